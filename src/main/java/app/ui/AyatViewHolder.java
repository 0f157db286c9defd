/*
 * Holds one dua row's views so the adapter can bind a row without looking them up again; the
 * holder itself only passes the row view to RecyclerView.ViewHolder.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one dua row. AyatAdapter.onCreateViewHolder fills them after construction.
 */
public final class AyatViewHolder extends RecyclerView.ViewHolder {
    public TextView ayatName, englishTranslation, englishTransliteration, urduHindiRoman, ayatNum, urduTranslation,
            hindiTransliteration, hindiTranslation, bodyText, headText, secondaryHeadText, readMoreText, border, infoText;
    public RelativeLayout parent, headParent, grandParent, infoParent;
    public ImageView lineDivider;

    /**
     * Every field stays null until the adapter assigns it.
     */
    public AyatViewHolder(View view) {
        super(view);
    }
}
