/*
 * Caches the views of one theme row so that binding does not look them up again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ThemeViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Every field is set by ThemeListAdapter.onCreateViewHolder after construction, not by the
     * constructor, and stays null until then.
     */
    public RelativeLayout grandParent;
    public TextView childText;
    public ImageView backgroundImage;
    public MaterialCardView card;
    public ImageView checkIcon;
    public RelativeLayout checkIconParent;
    public RelativeLayout cardViewChild;
    public TextView ayatName;
    public TextView ayatTranslation;

    public ThemeViewHolder2(View view) {
        super(view);
    }
}
