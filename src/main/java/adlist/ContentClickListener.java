/*
 * Card tap handler: every tap reports a click for the helper's ad, then opens this item's link
 * through the same helper.
 */
package adlist;

import android.view.View;

public final class ContentClickListener implements View.OnClickListener {
    public final AdShowHelper helper;
    public final AdItem item;
    // Which of the four card views was tapped; each one reports the click and opens the link.
    public final int index;

    public ContentClickListener(AdShowHelper helper, AdItem item, int index) {
        this.helper = helper;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        helper.sendAction("click");
        // The reported id comes from helper.ad, while the link comes from item.
        helper.openLink(item.link);
    }
}
