/*
 * Binds a list of DuaTheme entries to cards so the user can pick a theme, marking the saved choice
 * and, for non-premium users, the locked themes. onCreateViewHolder inflates a row and caches its
 * views in a ThemeViewHolder2. onBindViewHolder styles that holder from the theme at the position,
 * the saved theme position and the premium status. The adapter also registers itself on the
 * default EventBus on first bind and redraws every row when a PremiumEnabledEvent arrives.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import app.compat.ThemeAttrs;
import app.dua.PremiumStatus;
import app.dua.ThemeSettings;
import org.greenrobot.eventbus.EventBus;
import events.PremiumEnabledEvent;
import org.greenrobot.eventbus.Subscribe;
import model.DuaTheme;
import tk.evlano.duarizq.R;

public final class ThemeListAdapter extends RecyclerView.Adapter {
    public String screen;
    /**
     * Holds DuaTheme objects. The raw list is cast back to DuaTheme on each read, so any other
     * element type throws during binding.
     */
    public ArrayList items = new ArrayList();
    public final Context context;

    public ThemeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder2 viewHolder = (ThemeViewHolder2) holder;
        TextView childText = (TextView) viewHolder.childText;
        childText.setText(((DuaTheme) this.items.get(position)).title);


        // Colours are resolved from theme attributes against the row's root view, so they follow
        // the current app theme.
        int textColor = ThemeAttrs.resolveColor(R.attr.textPrimary, viewHolder.grandParent);
        String ColorCode = ((DuaTheme) this.items.get(position)).colorCode;
        // Only whether colorCode is null matters. A non-null code gives a plain colour card with
        // the image hidden, and null gives an image card with fixed dark text.
        if (ColorCode != null) {
            int bgColor = ThemeAttrs.resolveColor(R.attr.bgPrimary, viewHolder.grandParent);
            viewHolder.cardViewChild.setBackgroundColor(bgColor);
            viewHolder.backgroundImage.setVisibility(View.INVISIBLE);
            viewHolder.ayatName.setTextColor(textColor);
            viewHolder.ayatTranslation.setTextColor(textColor);
        } else {
            viewHolder.ayatName.setTextColor(Color.parseColor("#222222"));
            viewHolder.ayatTranslation.setTextColor(Color.parseColor("#222222"));
            viewHolder.backgroundImage.setVisibility(View.VISIBLE);
            viewHolder.backgroundImage.setImageResource(((DuaTheme) this.items.get(position)).imageRes);
        }
        // Recycled holders keep earlier state, so each visibility is set on every bind. This
        // default is then changed by the branches below.
        viewHolder.checkIconParent.setVisibility(View.VISIBLE);


        int dPO = ThemeSettings.getDuaThemePosition(context);
        // The saved theme position is compared with the adapter position, so the saved value acts
        // as an index into items.
        if (dPO == position) {
            int textMuted = ThemeAttrs.resolveColor(R.attr.textTheme, viewHolder.grandParent);
            viewHolder.card.setStrokeWidth(7);
            viewHolder.card.setStrokeColor(textMuted);
            viewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            int textMuted = ThemeAttrs.resolveColor(R.attr.textMuted, viewHolder.grandParent);
            viewHolder.card.setStrokeWidth(1);
            viewHolder.card.setStrokeColor(textMuted);
            // Premium users see no icon on unselected cards. Other users see a lock on locked
            // themes and no icon row at all on unlocked ones, since GONE also frees the row's
            // space.
            if (PremiumStatus.isPremium(context)) {
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                viewHolder.checkIconParent.setVisibility(View.INVISIBLE);
            } else {
                boolean flag = ((DuaTheme) this.items.get(position)).locked;
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                if (!flag) {
                    viewHolder.checkIconParent.setVisibility(View.GONE);
                } else {
                    viewHolder.checkIconParent.setVisibility(View.VISIBLE);
                    viewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
                }

            }
        }

        viewHolder.card.setOnClickListener(new ListRowClickListener(this, position, 3));
        // Runs on every bind. The isRegistered check keeps register from being called twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(PremiumEnabledEvent event) {
        // A full refresh rebinds every row, which reads the premium status again and clears or
        // shows the lock icons.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so its layout params are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.themes_list_item, viewGroup, false);
        ThemeViewHolder2 themeViewHolder2 = new ThemeViewHolder2(view);
        RelativeLayout constraintLayout = view.findViewById(R.id.grandParent);
        themeViewHolder2.grandParent = constraintLayout;
        TextView textView = view.findViewById(R.id.childTxt);
        themeViewHolder2.childText = textView;
        ImageView imageView = view.findViewById(R.id.backgroundImage);
        themeViewHolder2.backgroundImage = imageView;
        MaterialCardView materialCardView = view.findViewById(R.id.cardId);
        themeViewHolder2.card = materialCardView;
        ImageView imageView2 = view.findViewById(R.id.checkIcon);
        themeViewHolder2.checkIcon = imageView2;
        RelativeLayout relativeLayout = view.findViewById(R.id.checkIconParent);
        themeViewHolder2.checkIconParent = relativeLayout;
        RelativeLayout relativeLayout2 = view.findViewById(R.id.cardViewChild);
        themeViewHolder2.cardViewChild = relativeLayout2;
        TextView textView2 = view.findViewById(R.id.ayatName);
        themeViewHolder2.ayatName = textView2;
        TextView textView3 = view.findViewById(R.id.ayatEngTransliteration);
        TextView textView4 = view.findViewById(R.id.ayatEngTranslation);
        themeViewHolder2.ayatTranslation = textView4;
        return themeViewHolder2;
    }
}
