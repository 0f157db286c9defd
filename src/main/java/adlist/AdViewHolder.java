/*
 * Caches one ad card's views. AdAdapter.onCreateViewHolder fills the public fields right after
 * construction, and onBindViewHolder reads them. Each lookup therefore happens once per inflated
 * row instead of on every bind.
 */
package adlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
  public AdViewHolder(View itemView) {
    super(itemView);
  }

  public ImageView bgImage;
  public ImageView avatarImage;
  public LinearLayout bottomLayout;
  public MaterialCardView avatarCard;
  public MaterialCardView imageCard;
  public LinearLayout ratingLayout;
  public TextView actionText;
  public TextView titleText;
  public TextView sourceText;
  public RelativeLayout actionLayout;
}
