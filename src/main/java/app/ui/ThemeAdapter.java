/*
 * Shows a list of CounterTheme entries as selectable cards, each with three oval swatches filled
 * with the theme's color, its name, and a check or lock icon. The selected card is the one whose
 * index equals ThemeSettings.getCounterThemePosition. It gets a 7-wide stroke in the textTheme
 * color, while the other cards get a 1-wide textMuted stroke. A card click goes to
 * ListRowClickListener with the row index and code 2. The adapter registers on the default
 * EventBus on its first bind and rebinds every row on a PremiumEnabledEvent, because premium
 * status decides whether lock icons show.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import app.dua.ThemeSettings;
import app.dua.PremiumStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.PremiumEnabledEvent;
import model.CounterTheme;
import app.compat.ThemeAttrs;
import tk.evlano.duarizq.R;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public Context context;

    /**
     * Returns a new oval GradientDrawable filled with the given ARGB color; each call makes its
     * own drawable, so the three swatches of a card do not share state.
     */
    public static GradientDrawable createOvalDrawable(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    /**
     * Replaces the list reference and rebinds every row; later changes to the passed list show
     * only after another notify.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // items must be set before the RecyclerView asks for the count.
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.counter_theme_list_item, viewGroup, false);
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(inflate);
        themeViewHolder.grandParent = inflate.findViewById(R.id.grandParent);
        themeViewHolder.themePreviewColor = inflate.findViewById(R.id.themePreviewColor);
        themeViewHolder.resetButton = inflate.findViewById(R.id.resetBtnThemePreviewColor);
        themeViewHolder.decButton = inflate.findViewById(R.id.decBtnThemePreviewColor);
        themeViewHolder.themeNameText = inflate.findViewById(R.id.themeNameTxt);
        themeViewHolder.checkIcon = inflate.findViewById(R.id.checkIcon);
        themeViewHolder.checkIconParent = inflate.findViewById(R.id.checkIconParent);
        themeViewHolder.card = inflate.findViewById(R.id.cardId);
        return themeViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // theme's color must be a valid color string.
        themeViewHolder.themePreviewColor.setBackground(createOvalDrawable(Color.parseColor(((CounterTheme) this.items.get(i)).color)));
        RelativeLayout relativeLayout = themeViewHolder.decButton;
        RelativeLayout relativeLayout2 = themeViewHolder.resetButton;
        relativeLayout2.setBackground(createOvalDrawable(Color.parseColor(((CounterTheme) this.items.get(i)).color)));
        relativeLayout.setBackground(createOvalDrawable(Color.parseColor(((CounterTheme) this.items.get(i)).color)));
        // Appending through StringBuilder turns a null name into the text "null" instead of
        // throwing.
        themeViewHolder.themeNameText.setText(new StringBuilder().append(((CounterTheme) this.items.get(i)).name).append("").toString());
        // For unselected cards, premium users see no icon at all. Others see the lock for locked
        // themes, and unlocked themes have their icon container removed with GONE.
        if (ThemeSettings.getCounterThemePosition(this.context) != i) {
            int resolveColor = ThemeAttrs.resolveColor(R.attr.textMuted, themeViewHolder.grandParent);
            themeViewHolder.card.setStrokeWidth(1);
            themeViewHolder.card.setStrokeColor(resolveColor);
            if (PremiumStatus.isPremium(this.context)) {
                themeViewHolder.checkIcon.setVisibility(View.INVISIBLE);
                themeViewHolder.checkIconParent.setVisibility(View.INVISIBLE);
            } else if (((CounterTheme) this.items.get(i)).isLocked) {
                themeViewHolder.checkIcon.setVisibility(View.VISIBLE);
                themeViewHolder.checkIconParent.setVisibility(View.VISIBLE);
                themeViewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
            } else {
                themeViewHolder.checkIcon.setVisibility(View.VISIBLE);
                themeViewHolder.checkIconParent.setVisibility(View.GONE);
            }
        } else {
            int resolveColor = ThemeAttrs.resolveColor(R.attr.textTheme, themeViewHolder.grandParent);
            themeViewHolder.card.setStrokeWidth(7);
            themeViewHolder.card.setStrokeColor(resolveColor);
            themeViewHolder.checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            themeViewHolder.checkIcon.setVisibility(View.VISIBLE);
            themeViewHolder.checkIconParent.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so that it always carries the holder's current
        // position.
        themeViewHolder.card.setOnClickListener(new ListRowClickListener(this, i, 2));
        // Registers only once, because EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void onCounterThemeListUpdatedEvent(PremiumEnabledEvent premiumEnabledEvent) {
        notifyDataSetChanged();
    }
}
