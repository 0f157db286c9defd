/*
 * Shows an ad in one of three areas and reports ad actions to the server. showScreen picks the
 * area from a screen name. The name can select the horizontal RecyclerView in DuaData driven by a
 * new AdAdapter, the image button loaded from ad.imageUrl, or the single-item layout filled from
 * ad. Any other name hides all three and posts a LoadNativeAdEvent. onAdActionEvent builds an
 * AdActionSender from the event, AppState.advertisingId and the app package name. It runs the
 * sender on AdThreads.executor with an AdActionResult as its callback. The static appContext must
 * be set before either method is used, and the view fields must be set before showScreen.
 */
package adlist;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dua.DuaData;
import app.ui.AppState;
import app.ui.HomeDelayedAction;

import events.AdActionEvent;
import events.LoadNativeAdEvent;

import com.google.android.material.card.MaterialCardView;

import results.AdActionResult;

import java.util.ArrayList;

import tk.evlano.duarizq.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.squareup.picasso.Picasso;

public final class AdContentView {
  /**
   * Shared by the static event handler and every instance, for package name lookup, the adapter
   * and the single-item helper.
   */
  public static Context appContext;

  @Subscribe
  public static void onAdActionEvent(AdActionEvent event) {
    Log.d("TAG_AD_ID", "Event Called Success. Sending Request... " + appContext.getPackageName());
    // May be null when no advertising ID was obtained, and AdActionSender then sends an empty
    // ad_id.
    String adId = AppState.advertisingId;
    String packageName = appContext.getPackageName();
    AdActionResult result = new AdActionResult();
    // The request is sent on AdThreads.executor; result receives the response or the error.
    AdThreads.executor.execute(new AdActionSender(adId,
        event.action, event.itemId, packageName, result));
  }

  /**
   * Read only by the "img" and "single_item" screens, so it may stay unset for the others.
   */
  public AdItem ad;
  public RelativeLayout contentLayout;
  public TextView statusText;
  public ImageButton imageAdButton;

  /**
   * Accepts "items", "img" and "single_item"; any other value posts a LoadNativeAdEvent. statusText is
   * shown in every case.
   */
  public final void showScreen(final String screen) {
    View view;
    statusText.setVisibility(View.VISIBLE);

    if (screen.equals("items")) {
      imageAdButton.setVisibility(View.GONE);
      contentLayout.setVisibility(View.GONE);
      DuaData.recyclerView.setVisibility(View.VISIBLE);

      Context context = appContext;
      AdAdapter adapter = new AdAdapter();
      // Starts empty; rows appear once the registered adapter receives an AdLoadedEvent.
      adapter.items = (new ArrayList());
      adapter.context = (context);

      DuaData.adapter = (adapter);
      // Registration is what lets onAdLoadedEvent fill the list, so it must happen after context
      // is set, since the handler toasts with it.
      EventBus.getDefault().register(adapter);
      // Horizontal layout so the ad cards scroll sideways; the manager is kept in
      // DuaData.pageSnapper alongside the adapter.
      DuaData.pageSnapper = (new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
      DuaData.recyclerView.setAdapter(DuaData.adapter);
      DuaData.recyclerView.setLayoutManager(DuaData.pageSnapper);
    } else if (screen.equals("img")) {
      // The "img" screen loads into imageAdButton itself, since an ImageButton is an ImageView.
      ImageView imageView = imageAdButton;
      imageView.setVisibility(View.VISIBLE);
      DuaData.recyclerView.setVisibility(View.GONE);
      contentLayout.setVisibility(View.GONE);

      String url = ad.imageUrl;
      Picasso.get().load(url).into(imageView);
    } else if (screen.equals("single_item")) {
      imageAdButton.setVisibility(View.GONE);
      DuaData.recyclerView.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);

      Context context = appContext;
      LinearLayout ratingLayout = this.ratingLayout;
      AdItem item = ad;
      // The helper receives the same context and ad that the click listeners and the delayed
      // action use.
      AdShowHelper helper = new AdShowHelper();
      helper.context = context;
      helper.ad = item;

      titleText.setText(item.title);
      sourceText.setText(item.source);
      actionText.setText(item.action);
      Picasso.get().load(item.imageUrl).into(bgImage);
      try {
        // A null avatarUrl hides avatarImage instead of loading into it.
        if (item.avatarUrl != null) {
          Picasso.get().load(item.avatarUrl).into(avatarImage);
        } else {
          avatarImage.setVisibility(View.GONE);
        }
        Log.d("single_item_ad", "Loading... " + item.avatarUrl);
      } catch (Exception e) {
        Log.d("single_item_ad", "Failed to Load...");
        avatarImage.setVisibility(View.GONE);
      }

      // onClick Listener
      ContentClickListener parentListener = new ContentClickListener(helper, item, 0);
      bottomLayout.setOnClickListener(parentListener);
      ContentClickListener imageListener = new ContentClickListener(helper, item, 1);
      imageCard.setOnClickListener(imageListener);
      ContentClickListener avatarListener = new ContentClickListener(helper, item, 2);
      avatarCard.setOnClickListener(avatarListener);
      ContentClickListener actionListener = new ContentClickListener(helper, item, 3);
      actionLayout.setOnClickListener(actionListener);

      try {
        float fr = Float.parseFloat(item.rating);

        int fullStars = (int) fr;
        // Same star rule as AdAdapter. For example, 4.5 gives four full stars and then one half
        // star.
        boolean halfStar = (fr - fullStars) >= 0.5;

        for (int i = 0; i < ratingLayout.getChildCount(); i++) {
          ImageView star = (ImageView) ratingLayout.getChildAt(i);

          if (i < fullStars) {
            star.setImageResource(R.drawable.star); // full
          } else if (halfStar) {
            star.setImageResource(R.drawable.star_outline_half_ic); // half
            halfStar = false; // show only one half
          } else {
            star.setImageResource(R.drawable.star_outline_ic); // empty
          }
        }

      } catch (Exception e) {
        ratingLayout.setVisibility(View.GONE);
      }

      // new Handler() binds to the calling thread's Looper, so showScreen must run on a thread
      // that has one, such as the main thread. The action fires 2000 ms later.
      new Handler().postDelayed(new HomeDelayedAction(helper, 19), 2000L);
    } else {
      imageAdButton.setVisibility(View.GONE);
      DuaData.recyclerView.setVisibility(View.GONE);
      contentLayout.setVisibility(View.GONE);

      // Hides all three areas before handing off to whoever listens for LoadNativeAdEvent.
      LoadNativeAdEvent event = new LoadNativeAdEvent();
      EventBus.getDefault().post(event);
    }
  }

  /**
   * These single-item views are used only by the "single_item" screen.
   */
  public ImageView bgImage;
  public LinearLayout bottomLayout;
  public MaterialCardView avatarCard;
  public MaterialCardView imageCard;
  public LinearLayout ratingLayout;
  public ImageView avatarImage;
  public TextView actionText;
  public TextView titleText;
  public TextView sourceText;
  public RelativeLayout actionLayout;
}
