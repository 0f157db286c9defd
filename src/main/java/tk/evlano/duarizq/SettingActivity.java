/*
 * Settings screen: applies the stored theme, builds the font-size, translation, premium and
 * free-trial dialogs, and hands each control to a listener class along with this activity and an
 * int code. The premium and free-trial dialogs are published through AppState statics, which the
 * event handlers and other classes use. Six FontItem rows pair a typeface with a row and a check
 * icon; the row whose name matches the selected dua's font shows its check. Lookups inside a
 * dialog must follow that dialog's setContentView, and EventBus registration comes last in
 * onCreate and is undone in onDestroy.
 */
package tk.evlano.duarizq;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dua.DuaData;
import app.dua.ThemeSettings;
import app.ui.AppState;
import app.ui.FontSizeSeekListener;
import app.ui.SettingActionClickListener;
import app.ui.SettingSwitchListener;
import app.ui.SettingToggleListener;
import app.ui.ShareMenuItemListener;
import app.ui.ThemeListAdapter;

import androidx.core.content.res.ResourcesCompat;

import handlers.FontItemClickListener;

import model.FontItem;

import events.LanguageChangedEvent;
import events.RefreshEvent;
import events.ShowEngTransliterationEvent;
import events.ShowEngTranslationEvent;
import events.ShowHindiTransliterationEvent;
import events.ShowHindiTranslationEvent;
import events.ShowUrduTranslationEvent;
import events.ThemeChangedEvent;
import events.UrduHindiRomanEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import bus.DialogHolder;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends AppCompatActivity {
    /**
     * Built in onCreate and also published as AppState.settingFreeTrialDialog, the reference the
     * event handlers use.
     */
    public Dialog freeTrialDialog;


    public RelativeLayout startSurveyButton;

    public RelativeLayout closeFreeTrialButton;


    public RelativeLayout donateButton;
    public Dialog fontSizeDialog;
    public Dialog translationDialog;
    public RelativeLayout freeTrialButton;

    public Switch themeSwitch;
    public RecyclerView themesRecycler;
    public ImageButton goToDuaButton;
    public ThemeListAdapter themesAdapter;
    public RelativeLayout changeFontSizeButton;
    public RelativeLayout changeTranslationButton;

    public SeekBar fontSizeSeekBar;
    public RelativeLayout fontSizeDoneButton;
    public RelativeLayout translationDoneButton;

    public CheckBox engTranslationCheck;
    public CheckBox engTransliterationCheck;
    public CheckBox urduTranslationCheck;
    public CheckBox urduHindiRomanCheck;
    public CheckBox hindiTranslationCheck;
    public CheckBox hindiTransliterationCheck;

    public TextView engTranslationPreview;
    public TextView engTransliterationPreview;
    public TextView urduTranslationPreview;
    public TextView hindiTranslationPreview;
    public TextView hindiTransliterationPreview;
    public TextView urduHindiRomanPreview;

    public ImageButton threeDotMenuButton;

    /**
     * Created by the field initializer with this activity, before onCreate runs, and attached to
     * fontSizeSeekBar in onCreate.
     */
    public final FontSizeSeekListener fontSizeSeekListener = new FontSizeSeekListener(this);

    public ImageButton fontSizeCloseButton;
    public ImageButton translationCloseButton;

    public PopupMenu threeDotMenu;


    public ThemeChangedEvent themeChangeListener;

    /**
     * Raw list filled with six FontItem objects; the loop reads it through an Iterator<FontItem>,
     * which holds only because nothing else is added.
     */
    public ArrayList fontFamilyItems;

    public ShowEngTranslationEvent showEngTranslationEvent;
    public ShowEngTransliterationEvent showEngTransliterationEvent;

    /** Methods for Setting Updates **/

    public static void setViewVisible(TextView view, Boolean condition) {
        // true gives VISIBLE and false GONE, so a hidden view takes no layout space; a null
        // condition throws NullPointerException on unboxing.
        view.setVisibility(condition ? View.VISIBLE : View.GONE);
    }


    /**
     * Only events whose screen is "setting" show AppState.settingFreeTrialDialog; events for other
     * screens are ignored, and Objects.equals keeps a null screen from throwing.
     */
    @Subscribe
    public void OnShowPremiumModalChangeEvent(LanguageChangedEvent event) {
        if(Objects.equals(event.screen, "setting")) {
            AppState.settingFreeTrialDialog.show();
        }
    }


    /**
     * Syncs the dialog with DuaData's textSize before showing it: the preview gets that size in sp
     * and the seek bar sits 20 below, so a textSize of 28 shows a 28 sp preview with progress 8.
     * It needs fontSizeDialog and fontSizeSeekBar from onCreate.
     */
    public final void showFontSizeDialog() {
        Log.d("TAG", "showAdjustFontSizeModal: Showing Dialog");

        TextView fontSizePreviewText = (TextView) fontSizeDialog.findViewById(R.id.fontSizePreview);
        fontSizePreviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DuaData.getInstance().textSize);

        // A textSize under 20 gives a negative progress, which SeekBar clamps to its minimum.
        fontSizeSeekBar.setProgress(DuaData.getInstance().textSize - 20);

        fontSizeDialog.show();
    }


    /**
     * Order matters: theme before super.onCreate, each dialog's setContentView before lookups in
     * it, every view before its listener, and EventBus registration last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only "white" selects the light style; "dark", any other value and null all select dark.
        String theme = ThemeSettings.getTheme(getBaseContext());
        if (Objects.equals(theme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(theme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            setTheme(R.style.Theme_MyApplication_dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        goToDuaButton = (ImageButton) findViewById(R.id.goToDuaBtnId);
        changeFontSizeButton = (RelativeLayout) findViewById(R.id.changeFontSizeBtn);
        changeTranslationButton = (RelativeLayout) findViewById(R.id.changeTranslationBtn);

        threeDotMenuButton = (ImageButton) findViewById(R.id.threeDotMenuBtn);

        // Both dialogs are created here but get their window features and layouts further down,
        // before any view is looked up in them.
        fontSizeDialog = new Dialog(this, R.style.FullScreen_Dialog);
        translationDialog = new Dialog(this, R.style.FullScreen_Dialog);


        // The theme is read once here. A later theme change does not update the value handed to
        // the holder below.
        String currentTheme = ThemeSettings.getTheme(getBaseContext());

        // Premium dialog: no title, cancelable, and a transparent window background so the
        // layout's own shape shows.
        Dialog premiumModal = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumModal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumModal.setCancelable(true);
        premiumModal.setContentView(R.layout.premium_dialog);
        premiumModal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The next two lookups cast AppState.settingPremiumDialog.dialog to Dialog, so they must stay after this assignment.
        AppState.settingPremiumDialog = new DialogHolder(premiumModal, 23, currentTheme);

        RelativeLayout dialogWatchRewardAdBtn = (RelativeLayout) premiumModal.findViewById(R.id.dialogWatchRewardAdBtn);
        donateButton = (RelativeLayout) ((Dialog) AppState.settingPremiumDialog.dialog).findViewById(R.id.dialogDonateBtn);
        freeTrialButton = (RelativeLayout) ((Dialog) AppState.settingPremiumDialog.dialog).findViewById(R.id.dialogFreeTrialAdBtn);

        // requestWindowFeature must come before setContentView; Android throws
        // AndroidRuntimeException if the content is already set.
        translationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        translationDialog.setCancelable(true);
        translationDialog.setContentView(R.layout.translation_dialog);

        fontSizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontSizeDialog.setCancelable(true);
        fontSizeDialog.setContentView(R.layout.adjustfontsize_modal);

        themeSwitch = (Switch) findViewById(R.id.themeSwitch);

        fontSizeDoneButton = (RelativeLayout) fontSizeDialog.findViewById(R.id.fontSizeDoneBtn);
        fontSizeCloseButton = (ImageButton) fontSizeDialog.findViewById(R.id.fontSizeChangeCloseBtn);

        translationDoneButton = (RelativeLayout) translationDialog.findViewById(R.id.translationChangeDoneBtn);
        translationCloseButton = (ImageButton) translationDialog.findViewById(R.id.translationChangeCloseBtn);

        // All six check boxes and six preview texts come from the translation dialog's layout, so
        // they depend on its setContentView above.
        engTranslationCheck = (CheckBox) translationDialog.findViewById(R.id.ayatEngTranslationCheckBox);
        engTransliterationCheck = (CheckBox) translationDialog.findViewById(R.id.ayatEngTransliterationCheckBox);
        urduTranslationCheck = (CheckBox) translationDialog.findViewById(R.id.ayatUrduTranslationCheckBox);
        urduHindiRomanCheck = (CheckBox) translationDialog.findViewById(R.id.ayatUrduHindiRomanCheckBox);
        hindiTranslationCheck = (CheckBox) translationDialog.findViewById(R.id.ayatHindiTranslationCheckBox);
        hindiTransliterationCheck = (CheckBox) translationDialog.findViewById(R.id.ayatHindiTransliterationCheckBox);

        engTranslationPreview = (TextView) translationDialog.findViewById(R.id.ayatEngTranslationPreviewTxt);
        engTransliterationPreview = (TextView) translationDialog.findViewById(R.id.ayatEngTransliterationPreviewTxt);

        urduTranslationPreview = (TextView) translationDialog.findViewById(R.id.ayatUrduTranslationPreviewTxt);
        urduHindiRomanPreview = (TextView) translationDialog.findViewById(R.id.ayatUrduHindiRomanPreviewTxt);

        hindiTranslationPreview = (TextView) translationDialog.findViewById(R.id.ayatHindiTranslationPreviewTxt);
        hindiTransliterationPreview = (TextView) translationDialog.findViewById(R.id.ayatHindiTransliterationPreviewTxt);


        // Configured like the premium dialog; its two buttons get codes 7 and 8 below.
        freeTrialDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        freeTrialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        freeTrialDialog.setCancelable(true);
        freeTrialDialog.setContentView(R.layout.free_trial_dialog);
        freeTrialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        startSurveyButton = (RelativeLayout) freeTrialDialog.findViewById(R.id.dialogStartSurveyBtn);
        closeFreeTrialButton = (RelativeLayout) freeTrialDialog.findViewById(R.id.closeFreeTrialDialogBtn);

        // Both the premium-modal event handler and onFreePremiumEnabledEvent reach this dialog
        // through AppState.settingFreeTrialDialog. Until this line runs, they see whatever was assigned earlier.
        AppState.settingFreeTrialDialog = freeTrialDialog;

        // One event object per translation option: the English pair are kept in fields, the other
        // four go only to their SettingSwitchListener.
        showEngTranslationEvent = new ShowEngTranslationEvent();
        showEngTransliterationEvent = new ShowEngTransliterationEvent();
        ShowUrduTranslationEvent urduTranslationListener = new ShowUrduTranslationEvent();
        ShowHindiTranslationEvent hindiTranslationListener = new ShowHindiTranslationEvent();
        ShowHindiTransliterationEvent hindiTransliterationListener = new ShowHindiTransliterationEvent();
        UrduHindiRomanEvent urduHindiListener = new UrduHindiRomanEvent();

        themeChangeListener = new ThemeChangedEvent();



        // SettingActionClickListener codes in this method: 0 to 6 for the screen and dialog
        // buttons, 7 and 8 for the free-trial dialog, 9 and 10 for the premium dialog, 11 for the
        // menu button.
        startSurveyButton.setOnClickListener(new SettingActionClickListener(this, 7));
        closeFreeTrialButton.setOnClickListener(new SettingActionClickListener(this, 8));
        donateButton.setOnClickListener(new SettingActionClickListener(this, 9));
        freeTrialButton.setOnClickListener(new SettingActionClickListener(this, 10));

        // The popup is anchored to the three-dot button, and ShareMenuItemListener handles item
        // clicks; the button itself gets code 11 below.
        threeDotMenu = new PopupMenu(getBaseContext(), threeDotMenuButton);
        threeDotMenu.getMenuInflater().inflate(R.menu.setting_menu, threeDotMenu.getMenu());
        threeDotMenu.setOnMenuItemClickListener(new ShareMenuItemListener(this));


        threeDotMenuButton.setOnClickListener(new SettingActionClickListener(this, 11));




        themesRecycler = (RecyclerView) findViewById(R.id.themesRecyclerView);
        // The adapter's items and screen are set directly, and notifyDataSetChanged runs before it
        // is attached to the recycler.
        themesAdapter = new ThemeListAdapter(this);
        themesAdapter.items = ThemeSettings.getBackgrounds();
        themesAdapter.notifyDataSetChanged();
        themesAdapter.screen = "setting";
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        themesRecycler.setAdapter(themesAdapter);

        // This horizontal manager is the one set on the recycler, so the themes scroll sideways.
        RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        themesRecycler.setLayoutManager(horizontalLayoutManager);


        // The English options use SettingToggleListener with codes 1 and 2, code 0 going to the
        // theme switch; the other four use SettingSwitchListener with their own event object and
        // codes 0 to 3.
        engTranslationCheck.setOnCheckedChangeListener(new SettingToggleListener(this, 1));
        engTransliterationCheck.setOnCheckedChangeListener(new SettingToggleListener(this, 2));

        urduTranslationCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, urduTranslationListener, 3));
        hindiTranslationCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, hindiTranslationListener, 0));
        hindiTransliterationCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, hindiTransliterationListener, 1));
        urduHindiRomanCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, urduHindiListener, 2));

        goToDuaButton.setOnClickListener(new SettingActionClickListener(this, 0));
        changeFontSizeButton.setOnClickListener(new SettingActionClickListener(this, 1));
        changeTranslationButton.setOnClickListener(new SettingActionClickListener(this, 2));


        fontSizeDoneButton.setOnClickListener(new SettingActionClickListener(this, 3));
        translationDoneButton.setOnClickListener(new SettingActionClickListener(this, 4));
        translationCloseButton.setOnClickListener(new SettingActionClickListener(this, 5));
        fontSizeCloseButton.setOnClickListener(new SettingActionClickListener(this, 6));

        // Found in the font-size dialog after its layout is set; showFontSizeDialog reads this
        // field, so it must not run before this line.
        fontSizeSeekBar = (SeekBar) fontSizeDialog.findViewById(R.id.adjustFontSizeSeekBarId);
        fontSizeSeekBar.setOnSeekBarChangeListener(fontSizeSeekListener);


        ImageView checkQuranMajeedBgPos = (ImageView) findViewById(R.id.changeFontFamilyQuranMajeedIcon);
        ImageView checkAlQalamQuranBgPos = (ImageView) findViewById(R.id.changeFontFamily_al_qalam_quranIcon);
        ImageView checkAmiriBgPos = (ImageView) findViewById(R.id.changeFontFamily_amiriIcon);
        ImageView checkMeQuranBgPos = (ImageView) findViewById(R.id.changeFontFamily_me_quranIcon);
        ImageView checkNoorehiraBgPos = (ImageView) findViewById(R.id.changeFontFamily_noorehiraIcon);
        ImageView checkOthmaniBgPos = (ImageView) findViewById(R.id.changeFontFamily_othmaniIcon);

        // Each FontItem pairs a typeface with its row, its check icon and a name compared with
        // selectedDua.fontName.
        fontFamilyItems = new ArrayList();


        RelativeLayout fontQuranMajeedBgPos = (RelativeLayout) findViewById(R.id.changeFontFamilyQuranMajeed);
        RelativeLayout fontAlQalamQuranBgPos = (RelativeLayout) findViewById(R.id.changeFontFamily_al_qalam_quran);
        RelativeLayout fontAmiriBgPos = (RelativeLayout) findViewById(R.id.changeFontFamily_amiri);
        RelativeLayout fontMeQuranBgPos = (RelativeLayout) findViewById(R.id.changeFontFamily_me_quran);
        RelativeLayout fontNoorehiraBgPos = (RelativeLayout) findViewById(R.id.changeFontFamily_noorehira);
        RelativeLayout fontOthmaniBgPos = (RelativeLayout) findViewById(R.id.changeFontFamily_othmani);


        // ResourcesCompat.getFont loads each bundled font synchronously, so all six load during
        // onCreate.
        fontFamilyItems.add(new FontItem(ResourcesCompat.getFont(getBaseContext(), R.font.quran_majeed), fontQuranMajeedBgPos, checkQuranMajeedBgPos, "quran_majeed"));
        fontFamilyItems.add(new FontItem(ResourcesCompat.getFont(getBaseContext(), R.font.al_qalam_quran), fontAlQalamQuranBgPos, checkAlQalamQuranBgPos, "al_qalam_quran"));
        fontFamilyItems.add(new FontItem(ResourcesCompat.getFont(getBaseContext(), R.font.amiri), fontAmiriBgPos, checkAmiriBgPos, "amiri"));
        fontFamilyItems.add(new FontItem(ResourcesCompat.getFont(getBaseContext(), R.font.me_quran), fontMeQuranBgPos, checkMeQuranBgPos, "me_quran"));
        fontFamilyItems.add(new FontItem(ResourcesCompat.getFont(getBaseContext(), R.font.noorehira), fontNoorehiraBgPos, checkNoorehiraBgPos, "noorehira"));
        fontFamilyItems.add(new FontItem(ResourcesCompat.getFont(getBaseContext(), R.font.othmani), fontOthmaniBgPos, checkOthmaniBgPos, "othmani"));

        // Every row gets FontItemClickListener with code 2; icons are only ever made visible here,
        // so rows that do not match keep the visibility set in the layout.
        Iterator<FontItem> _itr = fontFamilyItems.iterator();
        while(_itr.hasNext()) {
            FontItem fontItem = _itr.next();

            // Font changer for this item
            fontItem.layout.setOnClickListener(new FontItemClickListener(this, fontItem, 2));

            // Mark the currently selected font
            if((DuaData.getInstance().selectedDua != null)) {
                if(Objects.equals(DuaData.getInstance().selectedDua.fontName, fontItem.fontName)) {
                    fontItem.icon.setVisibility(View.VISIBLE);
                }
            }

        }

        // With no selected dua the loop marks nothing, so the first font's icon is shown as the
        // default choice.
        if((DuaData.getInstance().selectedDua == null)){
            checkQuranMajeedBgPos.setVisibility(View.VISIBLE);
        }


        // setChecked runs before the listener is attached, so restoring the saved state does not
        // fire SettingToggleListener code 0.
        themeSwitch.setChecked(Objects.equals(ThemeSettings.getTheme(getBaseContext()), "dark"));
        themeSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, 0));

        // Registration comes after AppState.settingFreeTrialDialog is set above, so events handled
        // from here on find the dialog built in this method.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onFreePremiumEnabledEvent(RefreshEvent __) {
        // Dismisses the dialog published through AppState.settingFreeTrialDialog, which is freeTrialDialog once onCreate has
        // run.
        AppState.settingFreeTrialDialog.dismiss();
    }

    /**
     * Only stores the new theme; this class does not recreate itself here, so the screen keeps its
     * current style until it is rebuilt.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent event) {
        Log.d("TAG", "onThemeChangeEvent: Triggerd: " + event.theme);

        ThemeSettings.setTheme(getBaseContext(), event.theme);
    }



    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * The same slide transition pair is applied when the activity stops and again in finish.
     */
    @Override
    public final void onStop() {
        super.onStop();

        overridePendingTransition(
                R.transition.slide_in_right,
                R.transition.slide_out_left);
    }

    /**
     * Unregisters before super.onDestroy, pairing with the registration at the end of onCreate.
     */
    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * overridePendingTransition follows super.finish() so it applies to this activity's closing
     * animation.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }

    @Override
    public final void recreate() {
        super.recreate();
    }
}
