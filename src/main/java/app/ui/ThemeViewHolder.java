/*
 * Holds the views of one theme card. ThemeAdapter fills every field with findViewById in
 * onCreateViewHolder, so the fields stay null until that step has run.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public RelativeLayout checkIconParent;
    public RelativeLayout decButton;
    public RelativeLayout resetButton;
    public MaterialCardView card;
    public RelativeLayout grandParent;
    public TextView themeNameText;
    public RelativeLayout themePreviewColor;

    public ThemeViewHolder(View view) {
        super(view);
    }
}
