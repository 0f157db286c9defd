/*
 * Binds a list of AdItem objects to horizontally scrolled ad cards and opens an item's link when
 * any of four areas on its card is tapped. AdContentView creates it with an empty list and a
 * context, and registers it on the EventBus. An AdLoadedEvent then replaces the list and redraws
 * every row. onCreateViewHolder looks up each card's views once into an AdViewHolder, and
 * onBindViewHolder fills them from the item at that position. It also attaches one
 * ItemClickListener per clickable area, and each listener calls back into openLink.
 */
package adlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dua.DuaData;

import events.AdLoadedEvent;

import java.util.ArrayList;

import tk.evlano.duarizq.R;

import org.greenrobot.eventbus.Subscribe;

import com.squareup.picasso.Picasso;

public final class AdAdapter extends RecyclerView.Adapter {
  /**
   * Used for the toast and to start the link activity, so it must be set before an event arrives
   * or a link is tapped.
   */
  public Context context;
  /**
   * Raw list whose elements are cast to AdItem on bind; it must be non-null, because getItemCount
   * reads its size.
   */
  public ArrayList items;

  @Subscribe
  public void onAdLoadedEvent(AdLoadedEvent event) {
    // Replaces the whole list rather than appending, and notifyDataSetChanged redraws every
    // visible row.
    items = DuaData.bookmarks;
    notifyDataSetChanged();
    Toast.makeText(context, "Ad Event changed", Toast.LENGTH_SHORT).show();
  }

  public final void openLink(String url) {
    Context context = this.context;
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // startActivity from a context that is not an Activity fails without this flag, and the
      // context here may be an application context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      // Any failure to parse or launch, such as no app able to handle the URL, only shows a toast.
      Toast.makeText(context, "Failed To Open Link", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_ad, parent, false);
    AdViewHolder holder = new AdViewHolder(itemView);

    RelativeLayout parentLayout = itemView.findViewById(R.id.grandParent);
    holder.bgImage = itemView.findViewById(R.id.lgBgImg);
    holder.avatarImage = itemView.findViewById(R.id.avatarImg);
    holder.titleText = itemView.findViewById(R.id.titleTxt);
    holder.sourceText = itemView.findViewById(R.id.sourceTxt);
    RelativeLayout actionLayout = itemView.findViewById(R.id.actionBtn);
    holder.actionText = itemView.findViewById(R.id.actionBtnTxt);
    holder.ratingLayout = itemView.findViewById(R.id.ratingParent);
    holder.imageCard = itemView.findViewById(R.id.lgImgCardId);
    holder.bottomLayout = itemView.findViewById(R.id.adBottomParentId);
    holder.avatarCard = itemView.findViewById(R.id.avatarCardId);
    holder.actionLayout = itemView.findViewById(R.id.actionBtn);

    return holder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    AdViewHolder viewHolder = (AdViewHolder) holder;
    // A row at position n shows the n-th element of items, which must be an AdItem or the cast
    // throws.
    AdItem item = (AdItem) items.get(position);

    TextView titleText = viewHolder.titleText;
    ImageView avatarImage = viewHolder.avatarImage;
    LinearLayout ratingLayout = viewHolder.ratingLayout;

    titleText.setText(item.title);
    viewHolder.sourceText.setText(item.source);
    viewHolder.actionText.setText(item.action);
    Picasso.get().load(item.imageUrl).into(viewHolder.bgImage);
    try {
      Picasso.get().load(item.avatarUrl).into(avatarImage);
      // Visibility is set back to VISIBLE on success, because a recycled holder may have hidden
      // the avatar on an earlier bind.
      avatarImage.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      avatarImage.setVisibility(View.GONE);
    }
    try {
      // A null or non-numeric rating throws here, and the catch hides the whole rating row.
      float rating = Float.parseFloat(item.rating);
      // Restores the row in case this recycled holder hid it for an earlier item.
      ratingLayout.setVisibility(View.VISIBLE);

      int fullStars = (int) rating;
      // For example, rating 3.7 gives fullStars 3 and halfStar true because 0.7 >= 0.5. With five
      // star children, indexes 0 to 2 are full, 3 is half and 4 is empty.
      boolean halfStar = (rating - fullStars) >= 0.5;

      // Every child of ratingLayout is assumed to be an ImageView. A rating above the child count
      // shows all stars full.
      for (int i = 0; i < ratingLayout.getChildCount(); i++) {
        ImageView star = (ImageView) ratingLayout.getChildAt(i);

        if (i < fullStars) {
          star.setImageResource(R.drawable.star); // fully rated star
        } else if (halfStar) {
          star.setImageResource(R.drawable.star_outline_half_ic); // half-filled star
          halfStar = false; // only once
        } else {
          star.setImageResource(R.drawable.star_outline_ic); // unrated star
        }
      }

    } catch (Exception e) {
      ratingLayout.setVisibility(View.GONE);
    }

    // onClick Listener
    ItemClickListener parentListener = new ItemClickListener(this, item, 0);
    // New listeners are created on each bind, so a recycled view always opens the link of the item
    // it currently shows.
    viewHolder.bottomLayout.setOnClickListener(parentListener);
    ItemClickListener imageListener = new ItemClickListener(this, item, 1);
    viewHolder.imageCard.setOnClickListener(imageListener);
    ItemClickListener avatarListener = new ItemClickListener(this, item, 2);
    viewHolder.avatarCard.setOnClickListener(avatarListener);
    ItemClickListener actionListener = new ItemClickListener(this, item, 3);
    viewHolder.actionLayout.setOnClickListener(actionListener);
  }
}
