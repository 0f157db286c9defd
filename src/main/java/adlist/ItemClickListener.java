/*
 * Opens an AdItem's link through AdAdapter.openLink when the view it is attached to is clicked.
 * The index tells apart the four areas it is attached to.
 */
package adlist;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

	public final AdAdapter adapter;
	public final AdItem item;
	
	public ItemClickListener(final AdAdapter adapter, final AdItem item, int id) {
		super();
		this.adapter = adapter;
		this.item = item;
		this.index = id;
	}
	
	@Override
	public final void onClick(final View view) {
		// Every index value, 0 to 3 or any other, currently opens the same item.link.
		switch (index) {
			case 0:
				adapter.openLink(item.link);
				break;
			case 1:
				adapter.openLink(item.link);
				break;
			case 2:
				adapter.openLink(item.link);
				break;
			default:
				adapter.openLink(item.link);
				break;
		}
	}
	
	
	public final int index;
}
