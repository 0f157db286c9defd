/*
 * Binds a list of AyatItem rows into a RecyclerView, where each row is drawn as one of three
 * kinds: a header with collapsible body text, an info note, or a verse row with optional
 * translation and transliteration lines. onCreateViewHolder looks up every child view once per
 * holder, and onBindViewHolder then reads display settings from the ThemeSettings singleton (text
 * size, alignment, font, which lines to show, the active selection) and colors the row from theme
 * attributes. The adapter registers itself on the default EventBus during a bind. Most subscribers
 * write the new value into ThemeSettings and call notifyDataSetChanged, so every visible row is
 * rebound with it. Because those settings live in a shared singleton, any other writer of the same
 * fields also changes what the next bind shows.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Objects;

import app.dua.DuaData;
import app.dua.ThemeSettings;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.CounterThemeListUpdatedEvent;
import events.FontFamilyEvent;
import events.FontSizeEvent;
import events.IsPlayingEvent;
import events.ShowEngTranslationEvent;
import events.ShowEngTransliterationEvent;
import events.ShowHindiTranslationEvent;
import events.ShowHindiTransliterationEvent;
import events.ShowUrduTranslationEvent;
import events.UrduHindiRomanEvent;
import androidx.core.content.res.ResourcesCompat;
import model.ActiveSelection;
import model.DuaTheme;
import app.compat.ThemeAttrs;
import tk.evlano.duarizq.R;

public final class AyatAdapter extends RecyclerView.Adapter {

    /**
     * Holds AyatItem objects in a raw list; every access in onBindViewHolder casts, so any other
     * element type fails at bind time. It must be set before the RecyclerView first asks for the
     * item count.
     */
    public ArrayList items;
    /**
     * Used to load fonts and show error toasts during binding, so it must be set before the first
     * bind.
     */
    public Context context;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout params from the XML apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ayats_list_item, viewGroup, false);
        // Every child view is resolved here once and stored on the holder, so binding never has to
        // search the view tree again.
        AyatViewHolder ayatViewHolder = new AyatViewHolder(inflate);
        ayatViewHolder.ayatName = (TextView) inflate.findViewById(R.id.ayatName);
        ayatViewHolder.parent = (RelativeLayout) inflate.findViewById(R.id.parent);
        ayatViewHolder.englishTranslation = (TextView) inflate.findViewById(R.id.ayatEngTranslation);
        ayatViewHolder.englishTransliteration = (TextView) inflate.findViewById(R.id.ayatEngTransliteration);
        ayatViewHolder.urduHindiRoman = (TextView) inflate.findViewById(R.id.ayatUrduHindiRoman);
        ayatViewHolder.ayatNum = (TextView) inflate.findViewById(R.id.ayatNum);
        ayatViewHolder.urduTranslation = (TextView) inflate.findViewById(R.id.urduTranslation);
        ayatViewHolder.hindiTransliteration = (TextView) inflate.findViewById(R.id.ayatHindiTransliteration);
        ayatViewHolder.hindiTranslation = (TextView) inflate.findViewById(R.id.ayatHindiTranslation);
        ayatViewHolder.headParent = (RelativeLayout) inflate.findViewById(R.id.headParent);
        ayatViewHolder.bodyText = (TextView) inflate.findViewById(R.id.bodyTxt);
        ayatViewHolder.headText = (TextView) inflate.findViewById(R.id.headTxt);
        ayatViewHolder.secondaryHeadText = (TextView) inflate.findViewById(R.id.secondaryHeadTxt);
        ayatViewHolder.readMoreText = (TextView) inflate.findViewById(R.id.readMoreTxt);
        ayatViewHolder.grandParent = (RelativeLayout) inflate.findViewById(R.id.grandParent);
        ayatViewHolder.lineDivider = (ImageView) inflate.findViewById(R.id.lineDivider);
        ayatViewHolder.border = (TextView) inflate.findViewById(R.id.borderTop);
        ayatViewHolder.infoParent = (RelativeLayout) inflate.findViewById(R.id.infoParent);
        ayatViewHolder.infoText = (TextView) inflate.findViewById(R.id.infoTxt);
        return ayatViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AyatViewHolder ayatViewHolder = (AyatViewHolder) holder;
        if (((AyatItem) items.get(position)).isHeader) {
            ayatViewHolder.headParent.setVisibility(View.VISIBLE);
            ayatViewHolder.parent.setVisibility(View.GONE);
            ayatViewHolder.infoParent.setVisibility(View.GONE);
            String str = ((AyatItem) items.get(position)).headText;
            TextView textView = ayatViewHolder.headText;
            textView.setText(str);
            String str2 = ((AyatItem) items.get(position)).secondaryHeadText;
            TextView textView2 = ayatViewHolder.secondaryHeadText;
            textView2.setText(str2);
            ayatViewHolder.border.setVisibility(View.GONE);
            // Collapsed headers show one line of body text with a "Read More..." label; expanded
            // ones allow up to 100 lines and show "Hide". The flag is flipped outside this method,
            // and a rebind then applies it.
            if (((AyatItem) items.get(position)).isExpanded) {
                ayatViewHolder.bodyText.setText(((AyatItem) items.get(position)).bodyText);
                ayatViewHolder.bodyText.setMaxLines(100);
                ayatViewHolder.readMoreText.setText("Hide");
            } else {
                ayatViewHolder.bodyText.setText(((AyatItem) items.get(position)).bodyText);
                ayatViewHolder.bodyText.setMaxLines(1);
                ayatViewHolder.readMoreText.setText("Read More...");
            }
            // Only an exactly empty body hides the body and its label; a null bodyText does not
            // equal "", so the views stay visible with no text.
            if (Objects.equals(((AyatItem) items.get(position)).bodyText, "")) {
                ayatViewHolder.readMoreText.setVisibility(View.GONE);
                ayatViewHolder.bodyText.setVisibility(View.GONE);
            } else {
                ayatViewHolder.readMoreText.setVisibility(View.VISIBLE);
                ayatViewHolder.bodyText.setVisibility(View.VISIBLE);
            }
            ayatViewHolder.ayatName.setGravity(Gravity.CENTER);

            // Any language other than these three leaves the typeface and size that the recycled
            // holder already had.
            if (Objects.equals(((AyatItem) items.get(position)).language, "english")) {
                Typeface load = ResourcesCompat.getFont(context, R.font.poppins_regular);
                textView.setTypeface(load);
                ayatViewHolder.bodyText.setTypeface(load);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                ayatViewHolder.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            } else if (Objects.equals(((AyatItem) items.get(position)).language, "urdu")) {
                Typeface load2 = ResourcesCompat.getFont(context,R.font.urdu);
                Typeface load3 = ResourcesCompat.getFont(context,R.font.quran_majeed);
                textView.setTypeface(load3);
                ayatViewHolder.bodyText.setTypeface(load2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                ayatViewHolder.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            } else if (Objects.equals(((AyatItem) items.get(position)).language, "arabic")) {
                ResourcesCompat.getFont(context,R.font.al_qalam_quran);
                Typeface load5 = ResourcesCompat.getFont(context,R.font.quran_majeed);
                textView.setTypeface(load5);
                ayatViewHolder.bodyText.setTypeface(load5);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
                ayatViewHolder.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            }
            // isHeader is always true inside this branch, so the click handler depends only on
            // having body text. Clearing it otherwise stops a recycled holder from keeping the
            // previous header's listener.
            if (((AyatItem) items.get(position)).isHeader && !Objects.equals(((AyatItem) items.get(position)).bodyText, "")) {
                ayatViewHolder.headParent.setOnClickListener(new ListRowClickListener(this, position, 1));
            } else {
                ayatViewHolder.headParent.setOnClickListener(null);
            }

            // The header kind shows none of the verse lines, so all six are hidden here regardless
            // of the show flags.
            ayatViewHolder.hindiTransliteration.setVisibility(View.GONE);
            ayatViewHolder.hindiTranslation.setVisibility(View.GONE);
            ayatViewHolder.urduTranslation.setVisibility(View.GONE);
            ayatViewHolder.urduHindiRoman.setVisibility(View.GONE);
            ayatViewHolder.englishTransliteration.setVisibility(View.GONE);
            ayatViewHolder.englishTranslation.setVisibility(View.GONE);

        } else if (((AyatItem) items.get(position)).isInfo) {
            // Info rows show only infoParent; the other two containers are hidden so that a
            // recycled verse or header holder does not show through.
            ayatViewHolder.parent.setVisibility(View.GONE);
            ayatViewHolder.headParent.setVisibility(View.GONE);
            ayatViewHolder.infoParent.setVisibility(View.VISIBLE);

            String str = ((AyatItem) items.get(position)).infoText;
            TextView textView = ayatViewHolder.infoText;
            textView.setText(str);
            if (Objects.equals(((AyatItem) items.get(position)).language, "urdu")) {
                Typeface load2 = ResourcesCompat.getFont(context,R.font.urdu);
                textView.setTypeface(load2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (Objects.equals(((AyatItem) items.get(position)).language, "english")) {
                Typeface load3 = ResourcesCompat.getFont(context,R.font.poppins_regular);
                textView.setTypeface(load3);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // Padding and border depend on the neighbouring rows, in pixels. For rows [verse,
            // info, info, verse], index 1 has a non-info row before it and gets 30 of top padding
            // with no border; index 2 follows an info row and precedes a non-info row, so it gets
            // 30 of bottom padding and a visible border that closes the run.
            if (!((AyatItem) items.get(position - 1)).isInfo) {
                textView.setPadding(0, 30, 0, 0);
                ayatViewHolder.border.setVisibility(View.GONE);
            } else {
                if (((AyatItem) items.get(position + 1)).isInfo) {
                    ayatViewHolder.border.setVisibility(View.GONE);
                } else if (!((AyatItem) items.get(position + 1)).isInfo) {
                    textView.setPadding(0, 0, 0, 30);
                    ayatViewHolder.border.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Verse rows: the six optional lines follow the ThemeSettings flags below, and special
            // rows override them afterwards.
            ayatViewHolder.parent.setVisibility(View.VISIBLE);
            ayatViewHolder.headParent.setVisibility(View.GONE);
            ayatViewHolder.infoParent.setVisibility(View.GONE);

            // Each line's visibility comes from the flag the event handlers below write.
            if (!ThemeSettings.getInstance().showEngTranslation) {
                ayatViewHolder.englishTranslation.setVisibility(View.GONE);
            } else {
                ayatViewHolder.englishTranslation.setVisibility(View.VISIBLE);
            }

            if (!ThemeSettings.getInstance().showEngTransliteration) {
                ayatViewHolder.englishTransliteration.setVisibility(View.GONE);
            } else {
                ayatViewHolder.englishTransliteration.setVisibility(View.VISIBLE);
            }


            if (!ThemeSettings.getInstance().showUrduTranslation) {
                ayatViewHolder.urduTranslation.setVisibility(View.GONE);
            } else {
                ayatViewHolder.urduTranslation.setVisibility(View.VISIBLE);
            }

            if (!ThemeSettings.getInstance().showHindiTranslation) {
                ayatViewHolder.hindiTranslation.setVisibility(View.GONE);
            } else {
                ayatViewHolder.hindiTranslation.setVisibility(View.VISIBLE);
            }


            if (!ThemeSettings.getInstance().showHindiTransliteration) {
                ayatViewHolder.hindiTransliteration.setVisibility(View.GONE);
            } else {
                ayatViewHolder.hindiTransliteration.setVisibility(View.VISIBLE);
            }


            if (!ThemeSettings.getInstance().showUrduHindiRoman) {
                ayatViewHolder.urduHindiRoman.setVisibility(View.GONE);
            } else {
                ayatViewHolder.urduHindiRoman.setVisibility(View.VISIBLE);
            }

            // isSpecial is a boxed Boolean, so null counts as not special. Special rows show only
            // arabicText: the other texts are set but every line and the border are hidden,
            // whatever the show flags say.
            Boolean bool = ((AyatItem) items.get(position)).isSpecial;
            if (bool != null && ((AyatItem) items.get(position)).isSpecial) {
                ayatViewHolder.ayatName.setText(((AyatItem) items.get(position)).arabicText);
                ayatViewHolder.urduTranslation.setText(((AyatItem) items.get(position)).urduText);
                ayatViewHolder.englishTranslation.setText(((AyatItem) items.get(position)).englishText);
                ayatViewHolder.englishTransliteration.setText(((AyatItem) items.get(position)).englishTransliteration);
                ayatViewHolder.ayatName.setVisibility(View.VISIBLE);
                ayatViewHolder.hindiTransliteration.setVisibility(View.GONE);
                ayatViewHolder.hindiTranslation.setVisibility(View.GONE);
                ayatViewHolder.urduHindiRoman.setVisibility(View.GONE);
                ayatViewHolder.urduTranslation.setVisibility(View.GONE);
                ayatViewHolder.englishTranslation.setVisibility(View.GONE);
                ayatViewHolder.englishTransliteration.setVisibility(View.GONE);
                ayatViewHolder.border.setVisibility(View.GONE);

            } else {
                // The border under a verse row is hidden when the next row is a divider row, so a
                // divider is not doubled by a border line.
                if (((AyatItem) items.get(position + 1)).showDivider) {
                    ayatViewHolder.border.setVisibility(View.GONE);
                } else {
                    ayatViewHolder.border.setVisibility(View.VISIBLE);
                }


                ayatViewHolder.ayatName.setVisibility(View.VISIBLE);

                // Arabic rows show the English translation even when showEngTranslation is off.
                if (((AyatItem) items.get(position)).isArabic) {
                    Typeface arabicFont = ResourcesCompat.getFont(context,R.font.quran_majeed);
                    ayatViewHolder.ayatName.setTypeface(arabicFont);
                    ayatViewHolder.englishTranslation.setVisibility(View.VISIBLE);
                }

                String text = ((AyatItem) items.get(position)).arabicText;
                if (text != null) {
                    // Underline the part marked with <u>...</u> and drop the markers
                    String str = "<u>";
                    int indexOf = text.indexOf("<u>");
                    int indexOf2 = text.indexOf("</u>");
                    String replace = text.replace("<u>", "").replace("</u>", "");
                    final SpannableString spannableString = new SpannableString(replace);
                    ResourcesCompat.getFont(context,R.font.poppins_regular);

                    try {
                        // Example: "ab<u>cd</u>e" gives indexOf 2 and 7; the stripped text is
                        // "abcde" and the end is 7 - 3 = 4, so "cd" (indices 2 to 4) is
                        // underlined. This relies on one "<u>" appearing before its "</u>".
                        // Without markers both indices are -1, setSpan throws, and the text is
                        // shown plain.
                        spannableString.setSpan(new UnderlineSpan(), indexOf, indexOf2 - str.length(), 0);
                    } catch (Exception e) {
                    }
                    ayatViewHolder.ayatName.setText(spannableString);
                } else {
                    ayatViewHolder.ayatName.setText(text);
                }


                ayatViewHolder.urduTranslation.setText(((AyatItem) items.get(position)).urduText);
                ayatViewHolder.englishTranslation.setText(((AyatItem) items.get(position)).englishText);
                ayatViewHolder.urduHindiRoman.setText(((AyatItem) items.get(position)).urduHindiRomanText);
                ayatViewHolder.englishTransliteration.setText(((AyatItem) items.get(position)).englishTransliteration);
                ayatViewHolder.hindiTransliteration.setText(((AyatItem) items.get(position)).hindiTransliteration);
                ayatViewHolder.hindiTranslation.setText(((AyatItem) items.get(position)).hindiText);
                // Padding is set in pixels on every verse row bind; special rows skip this line
                // and keep whatever padding the holder already had.
                ayatViewHolder.parent.setPadding(20, 28, 20, 28);

                Typeface font;
                // selectedDua is written by onFontFamilyEventChanged. Until that runs, verse text
                // falls back to the bundled quran_majeed font.
                if (ThemeSettings.getInstance().selectedDua != null) {
                    font = ThemeSettings.getInstance().selectedDua.typeface;
                } else {
                    font = ResourcesCompat.getFont(context,R.font.quran_majeed);
                }
                ayatViewHolder.ayatName.setTypeface(font);

            }

            ayatViewHolder.ayatName.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize);
            ayatViewHolder.urduTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize - 8);
            ayatViewHolder.englishTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize - 12);
            ayatViewHolder.urduHindiRoman.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize - 12);
            ayatViewHolder.englishTransliteration.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize - 12);
            ayatViewHolder.hindiTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize - 10);
            ayatViewHolder.hindiTransliteration.setTextSize(TypedValue.COMPLEX_UNIT_SP, ThemeSettings.getInstance().textSize - 10);

            // This runs for special rows too. They skip the font choice above, so they get the
            // selected typeface only here.
            if (ThemeSettings.getInstance().selectedDua != null) {
                ayatViewHolder.ayatName.setTypeface(ThemeSettings.getInstance().selectedDua.typeface);
            }

            // One alignment setting applies to the Arabic line and all six text lines alike; the
            // non-center branch resets them to NO_GRAVITY so recycled holders drop an earlier
            // centering.
            if (ThemeSettings.getInstance().textAlignment == "center") {
                ayatViewHolder.ayatName.setGravity(Gravity.CENTER);
                ayatViewHolder.urduTranslation.setGravity(Gravity.CENTER);
                ayatViewHolder.englishTranslation.setGravity(Gravity.CENTER);
                ayatViewHolder.englishTransliteration.setGravity(Gravity.CENTER);
                ayatViewHolder.urduHindiRoman.setGravity(Gravity.CENTER);
                ayatViewHolder.hindiTranslation.setGravity(Gravity.CENTER);
                ayatViewHolder.hindiTransliteration.setGravity(Gravity.CENTER);
            } else {
                ayatViewHolder.ayatName.setGravity(Gravity.NO_GRAVITY);
                ayatViewHolder.urduTranslation.setGravity(Gravity.NO_GRAVITY);
                ayatViewHolder.englishTranslation.setGravity(Gravity.NO_GRAVITY);
                ayatViewHolder.englishTransliteration.setGravity(Gravity.NO_GRAVITY);
                ayatViewHolder.urduHindiRoman.setGravity(Gravity.NO_GRAVITY);
                ayatViewHolder.hindiTranslation.setGravity(Gravity.NO_GRAVITY);
                ayatViewHolder.hindiTransliteration.setGravity(Gravity.NO_GRAVITY);
            }
        }


        // The coloring below runs for all three row kinds. Any exception in it is turned into a
        // toast, and the divider step after it still runs.
        try {
            final RelativeLayout relativeLayout = ayatViewHolder.parent;
            // Theme colors are resolved against the row's own view, so they follow the theme of
            // the context that inflated it.
            int resolveColor = ThemeAttrs.resolveColor(R.attr.bgPrimary, ayatViewHolder.parent);
            ThemeAttrs.resolveColor(R.attr.bgAyatSecondary, ayatViewHolder.parent);
            int resolveColor3 = ThemeAttrs.resolveColor(R.attr.textTheme, ayatViewHolder.parent);
            // A row is the active one when its ayatKey equals the id of the ActiveSelection that
            // onActiveAyatEvent stored. Its text turns to fixed light colors, and its background
            // animates over 50 ms from bgPrimary to a fixed color.
            if (Objects.equals(ThemeSettings.getInstance().fontSettings.id, ((AyatItem) items.get(position)).ayatKey)) {
                ayatViewHolder.ayatName.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.urduTranslation.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.englishTranslation.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.englishTransliteration.setTextColor(Color.parseColor("#FFC107"));
                ayatViewHolder.urduHindiRoman.setTextColor(Color.parseColor("#FFC107"));
                ayatViewHolder.ayatNum.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.hindiTranslation.setTextColor(Color.parseColor("#ffffff"));

                ObjectAnimator ofObject = ObjectAnimator.ofObject(relativeLayout, "backgroundColor", new ArgbEvaluator(), Integer.valueOf(resolveColor), Integer.valueOf(0xFF750000));
                ofObject.setDuration(50);
                ofObject.start();
            } else {
                int arabicColor;
                int primaryColor;
                int secondaryColor;
                // The dua theme at the saved position picks the palette: a null colorCode uses
                // fixed colors, and any other value uses the textPrimary, textSecondary and
                // textTheme attributes.
                if (((DuaTheme) ThemeSettings.backgrounds.get(ThemeSettings.getDuaThemePosition(context))).colorCode == null) {
                    primaryColor = Color.parseColor("#222222");
                    secondaryColor = Color.parseColor("#555555");
                    arabicColor = Color.parseColor("#750000");
                } else {
                    primaryColor = ThemeAttrs.resolveColor(R.attr.textPrimary, ayatViewHolder.parent);
                    secondaryColor = ThemeAttrs.resolveColor(R.attr.textSecondary, ayatViewHolder.parent);
                    arabicColor = resolveColor3;
                }


                // The non-highlighted branch also clears the background left by the active-row
                // animation when a holder is rebound for a non-active row.
                if (((AyatItem) items.get(position)).isHighlighted) {
                    ayatViewHolder.parent.setBackgroundColor(Color.parseColor("#5542aaf5"));
                } else {
                    ayatViewHolder.parent.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    ayatViewHolder.grandParent.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                }

                ayatViewHolder.ayatNum.setTextColor(primaryColor);
                ayatViewHolder.ayatName.setTextColor(primaryColor);
                ayatViewHolder.englishTranslation.setTextColor(primaryColor);
                ayatViewHolder.englishTransliteration.setTextColor(arabicColor);
                ayatViewHolder.urduHindiRoman.setTextColor(arabicColor);
                ayatViewHolder.urduTranslation.setTextColor(primaryColor);

                ayatViewHolder.hindiTranslation.setTextColor(primaryColor);
                ayatViewHolder.hindiTransliteration.setTextColor(primaryColor);
                ayatViewHolder.headText.setTextColor(arabicColor);
                ayatViewHolder.bodyText.setTextColor(primaryColor);
                ayatViewHolder.readMoreText.setTextColor(primaryColor);
                ayatViewHolder.infoText.setTextColor(secondaryColor);
                ayatViewHolder.readMoreText.setTextColor(primaryColor);
                ayatViewHolder.border.setBackgroundColor(primaryColor);
                ayatViewHolder.lineDivider.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e2) {
            Toast.makeText(context, "Error! Null Pointer" + e2, Toast.LENGTH_SHORT).show();
        }

        // This runs last, so on divider rows it overrides the ayatName and header visibility set
        // above, leaving only the line divider visible.
        if (((AyatItem) items.get(position)).showDivider) {
            ayatViewHolder.lineDivider.setVisibility(View.VISIBLE);
            ayatViewHolder.ayatName.setVisibility(View.GONE);
            ayatViewHolder.headParent.setVisibility(View.GONE);
        } else {
            ayatViewHolder.lineDivider.setVisibility(View.GONE);
            ayatViewHolder.ayatName.setVisibility(View.VISIBLE);
        }


        // EventBus throws if the same subscriber registers twice, hence the check. Registration
        // happens on the first bind, so events posted before any row is bound never reach this
        // adapter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Rebinds all rows so the colors from the current dua theme position are read again.
     */
    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void  onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent cTLUE) {
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnFontSizeChangedEvent(FontSizeEvent o) {
        Log.d("TAG", "onEvent: Event Fired : " + o.value);
        ThemeSettings.getInstance().textSize = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnShowEngTranslationEvent(ShowEngTranslationEvent o) {
        ThemeSettings.getInstance().showEngTranslation = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnShowEngTransliteration(ShowEngTransliterationEvent o) {
        ThemeSettings.getInstance().showEngTransliteration = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnShowHindiTranslationEvent(ShowHindiTranslationEvent o) {
        ThemeSettings.getInstance().showHindiTranslation = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnShowHindiTransliterationEvent(ShowHindiTransliterationEvent o) {
        ThemeSettings.getInstance().showHindiTransliteration = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnShowUrduTranslationEvent(ShowUrduTranslationEvent o) {
        ThemeSettings.getInstance().showUrduTranslation = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void OnUrduHindiRomanEventChanged(UrduHindiRomanEvent o) {
        ThemeSettings.getInstance().showUrduHindiRoman = o.value;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void onActiveAyatEvent(ActiveSelection o) {
        ThemeSettings.getInstance().fontSettings = o;
        notifyDataSetChanged();
    }

    @Subscribe
    public void onIsPlayingEvent(IsPlayingEvent o) {
        ThemeSettings.getInstance();
        throw new NullPointerException();
    }

    @Subscribe
    public void onFontFamilyEventChanged(FontFamilyEvent o) {
        ThemeSettings.getInstance().selectedDua = o.value;
        notifyDataSetChanged();
    }
}
