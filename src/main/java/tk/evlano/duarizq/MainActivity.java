package tk.evlano.duarizq;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.ThemeAttrs;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import bus.DialogHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.card.MaterialCardView;

import org.json.simple.parser.ParseException;

import events.AdsShownEvent;
import events.CountEvent;
import events.CounterChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.CounterUpdateEvent;
import events.EventFired;
import events.IsPlayingEvent;
import events.LanguageChangedEvent;
import events.PlaybackStateEvent;
import events.PremiumEnabledEvent;
import events.RefreshEvent;
import events.ThemeChangedEvent;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import model.ActiveSelection;
import model.CounterTheme;
import model.DuaTheme;

import org.json.simple.parser.JSONParser;

import playback.PlaybackRunnable;

import tasks.DelayedTask;
import tasks.DragTouchListener;

import app.ui.AppState;
import app.ui.AyatAdapter;
import app.ui.AyatItem;
import app.ui.CenteringSmoothScroller;
import app.ui.DuaListScrollListener;
import app.ui.ThemeAdapter;
import app.ui.MainDelayedAction;
import app.ui.MainMenuClickListener;
import app.ui.MainToggleClickListener;
import app.ui.MediaCompletionListener;
import app.ui.PremiumDismissListener;
import app.ui.ThemeListAdapter;

import app.dua.DuaData;
import app.dua.ThemeSettings;
import app.dua.PremiumStatus;

/**
 * View fields are bound in onCreate: the Lg controls come from fullScreenCounterDialog, the number
 * cards from counterThemeSheet, reset buttons from the two reset dialogs, and the rest from
 * activity_main. They stay null until then, so methods that touch them must not run before
 * onCreate has bound them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Read and flipped only by toggleBackgroundControls: "up" acts only while this is "hide" and
     * "down" only while it is "show", so repeated calls in one direction do not restart the
     * animation.
     */
    public String backgroundState = "show"; // "show" or "hide"
    /**
     * Set in onCreate to the display height in pixels, taken from the base context's display
     * metrics.
     */
    public Integer screenHeight;
    public Integer screenWidth;

    /**
     * Created and configured in onCreate but not shown there, except fullScreenCounterDialog when
     * DuaData.isInitialized is set. The two reset dialogs inflate the same layout, yet each
     * findViewById resolves inside its own instance, so each gets its own confirm and cancel
     * buttons.
     */
    public Dialog fullScreenCounterDialog, freeTrialDialog, expiredDialog, resetCounterSmDialog, resetCounterLgDialog;

    public RelativeLayout toggleLockBtn, togglePaletteBtn, toggleVibrationBtn, toggleSoundBtn, hideCounterBodyBtnLg, decCounterBtnLg, incCounterBtnLg, resetCounterBtnLg, showCounterBtn, counterBodySm, incCounterBtnSm, dialogDonateBtn,dialogFreeTrialAdBtn, ayatRewindBtn, ayatForwardBtn, backgroundThemeBtn,startSurveyBtn,closeFreeTrialDialogBtn,expiredDialogWatchRewardAdBtn,cancelResetLgBtn,confirmResetLgBtn,confirmResetSmBtn,cancelResetSmBtn;
    public RelativeLayout playOrPauseBtn;
    /**
     * updateCounter writes currentLoopTxt, totalCounterTxt and counterTextLg, converting digits
     * when the language is "persian"; counterTextSm is written with plain digits from
     * currentIndex.
     */
    public TextView currentLoopTxt, totalCounterTxt, counterTextLg, firstLoopTxt, secondLoopTxt, thirdLoopTxt, tasbeehTxt, counterTextSm, appNameTxt;
    public ImageButton fullScreenCounterBtn, decCounterBtnSm, resetCounterBtnSm,alignBtn, goToHomeBtn, hideCounterBodyBtnSm;
    /**
     * updateCounter reads these as integers, rewriting a blank field to "0" and all three to
     * 34/34/33 when their sum is not positive.
     */
    public EditText counterLimitFirstInput, counterLimitSecondInput, counterLimitThirdInput;

    public ImageView soundIcon, vibrationIcon, lockIcon, firstLoopIcon, secondLoopIcon, thirdLoopIcon;

    /**
     * Static and reassigned on every creation from the application context's "MyPref" file;
     * onShowedAdsListEvent stores the shown ad ids in it under "key".
     */
    public static SharedPreferences sharedPrefs;

    /**
     * Counter colour themes and dua background themes each have their own adapter, sheet and
     * horizontal RecyclerView, all created in onCreate.
     */
    public ThemeListAdapter duaThemeAdapter;
    public ThemeAdapter counterThemeAdapter;
    public BottomSheetDialog duaThemeSheet;
    public BottomSheetDialog counterThemeSheet;
    public RecyclerView themesRecyclerView,counterThemesRecyclerView;

    /**
     * Both cards live in counterThemeSheet; applyNumberStyle marks the chosen one with a thick
     * stroke and a check icon.
     */
    public MaterialCardView persianNumbersCard, arabicNumbersCard;
    public RelativeLayout draggableIcon,persianNumbersIconParent,arabicNumbersIconParent ;
    public ImageView persianNumbersIcon,arabicNumbersIcon;

    /**
     * counterProgressBar shows the percentage done in the current loop, as computed by
     * updateCounter; scrollProgressBar comes from the main layout.
     */
    public ProgressBar counterProgressBar;
    public ProgressBar scrollProgressBar;


    /**
     * Set in onCreate: true, then false when PremiumStatus.isPremium reports otherwise.
     */
    public Boolean isPremium;

    /**
     * Made visible by showInterstitialAfterDua just before the delayed ad task is posted.
     */
    public RelativeLayout duaScreenOverlay;
    public ImageView playOrPauseIcon,backgroundImage;

    /**
     * Replaces each ASCII digit with the matching Arabic-Indic digit (U+0660 to U+0669) and leaves
     * every other character as it is, e.g. "12/100" becomes "١٢/١٠٠". The replacement characters
     * are not ASCII digits, so the order of the ten passes does not matter. A null input returns
     * null.
     */
    public static String toEasternDigits(String number) {
        if (number != null) {
            return number.toString()
                    .replaceAll("1", "\u0661")
                    .replaceAll("2", "\u0662")
                    .replaceAll("3", "\u0663")
                    .replaceAll("4", "\u0664")
                    .replaceAll("5", "\u0665")
                    .replaceAll("6", "\u0666")
                    .replaceAll("7", "\u0667")
                    .replaceAll("8", "\u0668")
                    .replaceAll("9", "\u0669")
                    .replaceAll("0", "\u0660");
        }
        return null;
    }

    /**
     * Shows the free-trial dialog stored in AppState.mainFreeTrialDialog, only for events aimed at the "main" screen.
     */
    @Subscribe
    public void OnShowPremiumModalChangeEvent(LanguageChangedEvent event) {
        // Objects.equals tolerates a null screen; events for other screens are ignored. The dialog
        // is the one onCreate stored, so this handler needs onCreate to have run, which EventBus
        // registration at its end guarantees for this instance.
        if (Objects.equals(event.screen, "main")) {
            AppState.mainFreeTrialDialog.show();
        }
    }

    /**
     * Each call creates a new MediaPlayer. Only "short" honors the sound toggle; "ready" and "long"
     * always play, and unknown types play nothing.
     */
    public final void playSound(String _type){
        MediaPlayer counterBeep;

        // Each case starts playback right after creating the player and returns; the integer given
        // to MediaCompletionListener (1, 2 or 3) tells it which sound finished.
        switch (_type){
            case "ready":
                counterBeep =  MediaPlayer.create(getBaseContext(), R.raw.complete);
                counterBeep.setOnCompletionListener(new MediaCompletionListener(this,3 ));
                counterBeep.start();
                return;
            case "long":
                counterBeep =  MediaPlayer.create(getBaseContext(), R.raw.doublebeep);
                counterBeep.setOnCompletionListener(new MediaCompletionListener(this,2 ));
                counterBeep.start();
                return;
            case "short":
                if(!DuaData.getInstance().soundEnabled){
                    return;
                }
                counterBeep =  MediaPlayer.create(getBaseContext(), R.raw.counterbeep);
                counterBeep.setOnCompletionListener(new MediaCompletionListener(this,1 ));
                counterBeep.start();
                return;
        }
    }

    /**
     * Only the UI half of setDuaPlayback: it toggles the seek buttons, the play/pause icon and the
     * keep-screen-on flag without touching the MediaPlayer. onCreate uses it to mirror a player
     * that is already running after recreation.
     */
    public final void setPlaybackControlsVisible(Boolean _playing ){
        if(_playing){
            ayatForwardBtn.setVisibility(View.VISIBLE);
            ayatRewindBtn.setVisibility(View.VISIBLE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            ayatForwardBtn.setVisibility(View.GONE);
            ayatRewindBtn.setVisibility(View.GONE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }

    /**
     * Stores the chosen numeral style in DuaData and restyles the two cards; a value other than
     * "persian" or "arabic" leaves the cards as they were. Colours are resolved from theme
     * attributes on each call, so they follow the current light or dark theme.
     */
    public final void applyNumberStyle(String _language){
        DuaData.getInstance().language = _language;

        Integer primaryColor = ThemeAttrs.resolveColor(R.attr.textTheme,arabicNumbersCard);

        Integer mutedColor = ThemeAttrs.resolveColor(R.attr.textMuted,arabicNumbersCard);

        // Stroke width 7 marks the selected card and 1 the other; only the selected card's check
        // icon parent is visible.
        if(Objects.equals(_language, "persian")){
            persianNumbersCard.setStrokeWidth(7);
            persianNumbersCard.setStrokeColor(primaryColor);
            arabicNumbersCard.setStrokeWidth(1);
            arabicNumbersCard.setStrokeColor(mutedColor);

            persianNumbersIcon.setImageResource(R.drawable.ic_baseline_check_24);

            persianNumbersIconParent.setVisibility(View.VISIBLE);
            arabicNumbersIconParent.setVisibility(View.GONE);
        }else if(Objects.equals(_language, "arabic")){
            persianNumbersCard.setStrokeWidth(1);
            persianNumbersCard.setStrokeColor(mutedColor);
            arabicNumbersCard.setStrokeWidth(7);
            arabicNumbersCard.setStrokeColor(primaryColor);

            arabicNumbersIconParent.setVisibility(View.VISIBLE);
            arabicNumbersIcon.setImageResource(R.drawable.ic_baseline_check_24);
            persianNumbersIconParent.setVisibility(View.GONE);
        }

        // Without premium the Persian card always shows a lock icon, even when Arabic is selected,
        // because its icon parent is forced visible after the branches above.
        if(!PremiumStatus.isPremium(getBaseContext())){
            persianNumbersIconParent.setVisibility(View.VISIBLE);

            persianNumbersIcon.setImageResource(R.drawable.ic_baseline_lock_24);
        }

        // updateCounter adds one to lastIndex before drawing, so decrementing first makes the call
        // redraw the current count without advancing it, e.g. lastIndex 5 becomes 4, updateCounter
        // computes 5 and stores 5 again.
        DuaData.getInstance().lastIndex--;

        updateCounter(false);
    }

    /**
     * Counts are 1-based: lastIndex holds the last shown count, and clickedCount is the count this
     * call will show. isUserAction only controls feedback (toast, vibration, sounds); the drawing
     * is identical for redraws.
     */
    public final void updateCounter(Boolean isUserAction){

        int clickedCount = DuaData.getInstance().lastIndex + 1;


        String firstLoopText = counterLimitFirstInput.getText().toString();
        String secondLoopText = counterLimitSecondInput.getText().toString();
        String thirdLoopText = counterLimitThirdInput.getText().toString();

        // Empty inputs are treated as zero and written back so the field shows the value in use.
        if(firstLoopText.equals("")){
            firstLoopText = "0";
            counterLimitFirstInput.setText("0");
        }

        if(secondLoopText.equals("")){
            secondLoopText = "0";
            counterLimitSecondInput.setText("0");
        }

        if(thirdLoopText.equals("")){
            thirdLoopText = "0";
            counterLimitThirdInput.setText("0");
        }

        int loop1Limit = Integer.valueOf(firstLoopText);
        int loop2Limit = Integer.valueOf(secondLoopText);
        int loop3Limit = Integer.valueOf(thirdLoopText);

        // A non-positive total falls back to the default split 34 + 34 + 33 = 101, written into
        // the inputs as well.
        if (loop1Limit + loop2Limit + loop3Limit <= 0 ){
            loop1Limit = 34;
            loop2Limit = 34;
            loop3Limit = 33;
            counterLimitFirstInput.setText("34");
            counterLimitSecondInput.setText("34");
            counterLimitThirdInput.setText("33");
        }

        int total = loop1Limit + loop2Limit + loop3Limit;
        // count inside the current loop
        int loopCount = 0;
        // max is the length of the loop being shown and is the divisor for the progress
        // percentage; it starts as the first loop's limit.
        int max = loop1Limit;

        if(clickedCount > total){
            currentLoopTxt.setText("First Loop");
            DuaData.getInstance().lastIndex = 0;


            firstLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            clickedCount = 0;

        }else if (clickedCount == total){

            firstLoopIcon.setImageResource(R.drawable.ic_check_box);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box);

            if(isUserAction) { //is user action
                Toast.makeText(this,
                        "Counter Completed",
                        Toast.LENGTH_SHORT).show();
                vibrate("long");
                playSound("ready");
            }

        }else if (clickedCount >= loop1Limit + loop2Limit){
            currentLoopTxt.setText("Third Loop");
            loopCount = clickedCount - (loop1Limit + loop2Limit);
            firstLoopIcon.setImageResource(R.drawable.ic_check_box);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            if(clickedCount == loop1Limit + loop2Limit && isUserAction) {
                vibrate("long");
                playSound("long");
            }
            max = loop3Limit;

        }else if (clickedCount >= loop1Limit){
            currentLoopTxt.setText("Second Loop");
            loopCount = clickedCount - loop1Limit;


            firstLoopIcon.setImageResource(R.drawable.ic_check_box);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            if(clickedCount == loop1Limit && isUserAction) {
                vibrate("long");
                playSound("long");
            }
            max = loop2Limit;

        }else if (clickedCount < loop1Limit){
            currentLoopTxt.setText("First Loop");
            loopCount = clickedCount;

            firstLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
        }

        // When the first limit is 0, the completed branch leaves max at 0; it then falls back to
        // the second limit, or to the third when the second is also 0, before the division. E.g.
        // 0/10/5 at count 15 uses max 10 and shows 0 percent.
        if(max<= 0){


            if(loop2Limit <= 0){
                max = loop3Limit;
            }else{
                max = loop2Limit;
            }
        }

        // Integer division truncates toward zero, so a loop only reads 100 percent when loopCount
        // equals max.
        int percent = (loopCount * 100) / max;

        counterProgressBar.setProgress(percent);

        // Only "arabic" and "persian" write the texts: "arabic" shows ASCII digits, "persian" runs
        // them through toEasternDigits, and any other value leaves the previous text in place.
        String language = DuaData.getInstance().language;
        if(Objects.equals(language, "arabic")){
            totalCounterTxt.setText(clickedCount + "/" + total);
            counterTextLg.setText("" + loopCount);
        }else if(Objects.equals(language, "persian")){
            totalCounterTxt.setText(toEasternDigits(clickedCount + "/" + total));
            counterTextLg.setText(toEasternDigits("" + loopCount));
        }

        // Persisting the shown count is what lets the next call continue from here; the wrap
        // branch relies on this line to store 0.
        DuaData.getInstance().lastIndex = clickedCount;

        // The short feedback honours the sound and vibration toggles inside vibrate and playSound.
        if(isUserAction) { //is user action
            vibrate("short");
            playSound("short");
        }
    }

    /**
     * Opens SettingActivity, possibly after an interstitial. Any exception in the ad path,
     * including a null HomeActivity.interstitialAd, lands in the catch, which opens settings
     * directly.
     */
    public void goToSetting(View view){
        try{
            MaxInterstitialAd ad = HomeActivity.interstitialAd;
            Intent intent = null;
            if(ad.isReady()){
                if(AppState.interstitialsAllowed()){
                    Log.d("TAG", "showInterstitialAd: firstCOld: " + AppState.isFirstColdStart(getBaseContext()) + " UTils:" + DuaData.getInstance().isLoaded);
                    // When this holds, the ad is skipped this time: isLoaded is cleared and
                    // skippedAdCount incremented.
                    if(AppState.isFirstColdStart(getBaseContext()) && DuaData.getInstance().isLoaded){
                        DuaData.getInstance().isLoaded = false;
                        DuaData.getInstance().skippedAdCount++;
                        intent = new Intent(MainActivity.this, SettingActivity.class);
                    }else{
                        // When the ad is shown this method starts no activity; it records this
                        // activity, the "setting" category and SettingActivity.class in DuaData
                        // statics, for use outside this method, and returns.
                        ad.showAd();
                        DuaData.activity = this;
                        DuaData.selectedCategory = "setting";
                        DuaData.serviceClass = SettingActivity.class;

                        return;
                    }

                }else{
                    intent = new Intent(MainActivity.this, SettingActivity.class);
                }
            }else{
                intent = new Intent(MainActivity.this, SettingActivity.class);
            }

            startActivity(intent);
        }catch (Exception _err){
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        }

    }

    /**
     * playing starts or resumes the shared player and its tick runnable; otherwise it pauses both.
     * isFinished matters only when pausing, where it asks for the after-dua interstitial.
     */
    public final void setDuaPlayback(Boolean playing, Boolean isFinished){

        if (playing) {
            // Start or resume playback

            Log.d("TAG", "playDua: PLAYING DUA");

                // When DuaData's fontSettings.id is positive, playback starts and then jumps to
                // fontSettings.position; otherwise it resumes from the player's current position.
                if(DuaData.getInstance().fontSettings.id > 0){
                    Integer temp = DuaData.getInstance().fontSettings.position;
                    DuaData.getInstance().mediaPlayer.start();
                    DuaData.getInstance().mediaPlayer.seekTo(temp);
                }else{
                    DuaData.getInstance().mediaPlayer.start();
                }

                // Runs the shared PlaybackRunnable synchronously on this thread, so its first tick
                // happens now rather than after a delay.
                DuaData.getInstance().playbackRunnable.run();


            // Same UI changes as setPlaybackControlsVisible(true).
            ayatForwardBtn.setVisibility(View.VISIBLE);
            ayatRewindBtn.setVisibility(View.VISIBLE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Pause playback
            Log.d("TAG", "playDua: STOPPING FROM DUA");

            // Removing the runnable's pending posts from the shared handler before pausing stops
            // further ticks while the audio is paused.
            DuaData.getInstance().handler.removeCallbacks(DuaData.getInstance().playbackRunnable);

            DuaData.getInstance().mediaPlayer.pause();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            ayatForwardBtn.setVisibility(View.GONE);
            ayatRewindBtn.setVisibility(View.GONE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);

            if(isFinished){
                showInterstitialAfterDua();
            }

        }
    }

    /**
     * Shows the overlay, then runs DelayedTask 11 with the ad after 1.25 s and MainDelayedAction 2
     * after 5 s. Nothing happens when the ad is not ready or AppState.interstitialsAllowed() is false. Exceptions,
     * including a null ad, are swallowed.
     */
    public final void showInterstitialAfterDua(){

        try {
            MaxInterstitialAd ad = HomeActivity.interstitialAd;
            if(ad.isReady()){
                if(AppState.interstitialsAllowed()){
                    // Same first-cold-start skip as goToSetting: the flag is cleared and
                    // skippedAdCount incremented, so only the next qualifying finish shows the ad.
                    if(AppState.isFirstColdStart(getBaseContext()) && DuaData.getInstance().isLoaded){
                        DuaData.getInstance().isLoaded = false;
                        DuaData.getInstance().skippedAdCount++;
                    }else{

                        duaScreenOverlay.setVisibility(View.VISIBLE);
                        // The 5 s action is posted before the 1.25 s ad task but runs after it.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new MainDelayedAction(this, 2), 5000);

                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(
                                this, 11, ad
                        ), 1250);
                    }
                }
            }
        }catch (Exception err){

        }

    }

    /**
     * true greys out and disables the three loop-limit inputs and the large reset and decrement
     * buttons; false restores them. The large increment button is never changed. Callers pass
     * counterLocked, the same flag lockIcon shows, so a locked counter keeps its limits
     * fixed.
     */
    public final void setCounterInputsLocked(Boolean _locked){

        // Colours are resolved per call from firstLoopTxt, so the locked and unlocked looks follow
        // the current theme.
        Integer mutedColor = ThemeAttrs.resolveColor(R.attr.textMuted,firstLoopTxt);
        Integer primaryColor = ThemeAttrs.resolveColor(R.attr.textPrimary,firstLoopTxt);

        if(_locked){
            firstLoopTxt.setTextColor(mutedColor);
            secondLoopTxt.setTextColor(mutedColor);
            thirdLoopTxt.setTextColor(mutedColor);

            resetCounterBtnLg.setEnabled(false);
            decCounterBtnLg.setEnabled(false);

            // Locked styling dims icons to alpha 100 of 255, the inputs to half opacity, and the
            // two button backgrounds to 60 of 255; the else branch restores full values.
            firstLoopIcon.setImageAlpha(100);
            secondLoopIcon.setImageAlpha(100);
            thirdLoopIcon.setImageAlpha(100);
            counterLimitFirstInput.setAlpha(0.5f);
            counterLimitSecondInput.setAlpha(0.5f);
            counterLimitThirdInput.setAlpha(0.5f);
            // decCounterBtnLg and resetCounterBtnLg share one GradientDrawable set by
            // onCounterThemeChangedEvent, so these two calls change the same object.
            decCounterBtnLg.getBackground().setAlpha(60);
            resetCounterBtnLg.getBackground().setAlpha(60);
            counterLimitFirstInput.setTextColor(mutedColor);
            counterLimitSecondInput.setTextColor(mutedColor);
            counterLimitThirdInput.setTextColor(mutedColor);

            counterLimitFirstInput.setEnabled(false);
            counterLimitSecondInput.setEnabled(false);
            counterLimitThirdInput.setEnabled(false);

        }else{
            firstLoopTxt.setTextColor(primaryColor);
            secondLoopTxt.setTextColor(primaryColor);
            thirdLoopTxt.setTextColor(primaryColor);

            resetCounterBtnLg.setEnabled(true);
            decCounterBtnLg.setEnabled(true);

            decCounterBtnLg.getBackground().setAlpha(255);
            resetCounterBtnLg.getBackground().setAlpha(255);
            counterLimitFirstInput.setAlpha(1);
            counterLimitSecondInput.setAlpha(1);
            counterLimitThirdInput.setAlpha(1);
            firstLoopIcon.setImageAlpha(255);
            secondLoopIcon.setImageAlpha(255);
            thirdLoopIcon.setImageAlpha(255);

            counterLimitFirstInput.setTextColor(primaryColor);
            counterLimitSecondInput.setTextColor(primaryColor);
            counterLimitThirdInput.setTextColor(primaryColor);

            counterLimitFirstInput.setEnabled(true);
            counterLimitSecondInput.setEnabled(true);
            counterLimitThirdInput.setEnabled(true);
        }
    }

    /**
     * _direction must be non-null; strings other than "up" and "down" do nothing. "up" moves
     * backgroundThemeBtn from its place to 500 px below and sets "show"; "down" moves it from 500
     * px below back into place and sets "hide". setFillAfter keeps the end position after the 250
     * ms animation.
     */
    public final void toggleBackgroundControls(String _direction){
        if(_direction.equals("up")){
            if(Objects.equals(backgroundState, "hide")){
                TranslateAnimation animate = new TranslateAnimation(
                        0,                 // fromXDelta
                        0,                 // toXDelta
                        0,                 // fromYDelta
                        500);                // toYDelta
                animate.setDuration(250);
                animate.setFillAfter(true);
                backgroundThemeBtn.startAnimation(animate);
                backgroundState = "show";
                Log.d("TAG", "toggleThemeBackgroundBtn: Showed");
            }
        }else if(_direction.equals("down")){
            if(Objects.equals(backgroundState, "show")){
                TranslateAnimation animate = new TranslateAnimation(
                        0,                 // fromXDelta
                        0,                 // toXDelta
                        500,                 // fromYDelta
                        0);                // toYDelta
                animate.setDuration(250);
                animate.setFillAfter(true);
                backgroundThemeBtn.startAnimation(animate);
                backgroundState = "hide";
                Log.d("TAG", "toggleThemeBackgroundBtn: Hided");
            }
        }

    }

    /**
     * "long" (620 ms) ignores the vibration toggle; "short" (70 ms) honors it. VibrationEffect needs API
     * 26, so older devices use the plain duration overload.
     */
    public final void vibrate(String _mode){
        // _mode must be non-null and other values do nothing. The Vibrator may be null or absent
        // on the device, and both cases are checked before vibrating.
        Vibrator v;
        if(_mode.equals("long")){
            v = (Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE);
            if(v != null && v.hasVibrator()){
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(620, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(620); // Before API 26
                }
            }
        }else if (_mode.equals("short")){
            if(DuaData.getInstance().vibrateEnabled){
                v = (Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE);
                if(v != null && v.hasVibrator()){
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));

                    } else {
                        v.vibrate(70); // Before API 26
                    }
                }
            }
        }
    }

    /**
     * Only moves the shared player to event.position when enabled; it does not start or pause
     * playback.
     */
    @Subscribe
    public void onActiveAyatEvent(ActiveSelection event) {
        if(event.enabled){

            DuaData.getInstance().mediaPlayer.seekTo(event.position);

        }
    }

    @Subscribe
    public void onCountEvent(CountEvent event) {

    }

    /**
     * Stores the small counter's value in DuaData.currentIndex, which onCreate shows again after
     * recreation, and displays it with ASCII digits.
     */
    @Subscribe
    public void onCountEventSm(CounterUpdateEvent event) {
        DuaData.getInstance().currentIndex = event.count;
        counterTextSm.setText("" + event.count);
    }

    /**
     * event.theme is used as an index into ThemeSettings.colorThemes, which must already hold that
     * entry. Colours come from Color.parseColor, which throws IllegalArgumentException for strings
     * it cannot parse.
     */
    @Subscribe
    public void onCounterThemeChangedEvent(CounterChangedEvent event) {

        CounterTheme colorTheme = ThemeSettings.colorThemes.get(
                event.theme
        );

        Integer themeColor = Color.parseColor(colorTheme.color);
        // One drawable goes to the large increment button and a second, shared one to the
        // decrement and reset buttons; both are ovals in the theme colour.
        Drawable roundedDrawableBtn = new GradientDrawable();
        ((GradientDrawable) roundedDrawableBtn).setShape(GradientDrawable.OVAL);
        float[] cornerRadii3 = new float[8];
        cornerRadii3[0] = 0;// Top-left corner radius
        cornerRadii3[1] = 0; // Top-left corner radius
        cornerRadii3[2] =  0; // Top-right corner radius
        cornerRadii3[3] = 0; // Top-right corner radius
        cornerRadii3[4] = 0; // Bottom-right corner radius
        cornerRadii3[5] =0; // Bottom-right corner radius
        cornerRadii3[6] = 0; // Bottom-left corner radius
        cornerRadii3[7] =0; // Bottom-left corner radius
        ((GradientDrawable) roundedDrawableBtn).setCornerRadii(cornerRadii3);
        ((GradientDrawable) roundedDrawableBtn).setColor(themeColor);


        Integer textColor = Color.parseColor(colorTheme.color);
        Integer btnIconColor = Color.parseColor(colorTheme.secondColor);
        // The progress track is tinted with the theme colour and the progress itself with the
        // bgSecondary attribute, resolved against arabicNumbersCard.
        Integer btnBgColor = ThemeAttrs.resolveColor(R.attr.bgSecondary,arabicNumbersCard);
        Integer btnColor = Color.parseColor(colorTheme.color);

        Drawable roundedDrawableIncBtn = new GradientDrawable();
        ((GradientDrawable) roundedDrawableIncBtn).setShape(GradientDrawable.OVAL);
        float[] cornerRadii31 = new float[8];
        cornerRadii31[0] = 0;// Top-left corner radius
        cornerRadii31[1] = 0; // Top-left corner radius
        cornerRadii31[2] =  0; // Top-right corner radius
        cornerRadii31[3] = 0; // Top-right corner radius
        cornerRadii31[4] = 0; // Bottom-right corner radius
        cornerRadii31[5] =0; // Bottom-right corner radius
        cornerRadii31[6] = 0; // Bottom-left corner radius
        cornerRadii31[7] =0; // Bottom-left corner radius
        ((GradientDrawable) roundedDrawableIncBtn).setCornerRadii(cornerRadii31);
        ((GradientDrawable) roundedDrawableIncBtn).setColor(btnColor);


        incCounterBtnLg.setBackground(roundedDrawableIncBtn);

        decCounterBtnLg.setBackground(roundedDrawableBtn);
        resetCounterBtnLg.setBackground(roundedDrawableBtn);

        firstLoopIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        secondLoopIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        thirdLoopIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        tasbeehTxt.setTextColor(textColor);
        counterProgressBar.setProgressTintList(ColorStateList.valueOf(btnBgColor));
        counterProgressBar.setBackgroundTintList(ColorStateList.valueOf(textColor));

        // The new button drawables start fully opaque, so the lock styling is reapplied to dim
        // them again when the counter is locked.
        setCounterInputsLocked( DuaData.getInstance().counterLocked );

    }

    /**
     * Re-runs applyNumberStyle with the stored language, which refreshes the Persian card's lock
     * icon for the new premium state and redraws the counter without advancing it.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(PremiumEnabledEvent event) {
        applyNumberStyle(
                DuaData.getInstance().language
        );
    }

    @Override
    public final void recreate() {
        super.recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it; "white" picks the light style and any other value, null included, the dark one.
        String currentTheme = ThemeSettings.getTheme(getBaseContext());

        if(Objects.equals(currentTheme, "white")){
            setTheme(R.style.Theme_MyApplication_light);
        }else{
            setTheme(R.style.Theme_MyApplication_dark);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics metricsB = getBaseContext().getResources().getDisplayMetrics();

        screenHeight = metricsB.heightPixels;

        duaScreenOverlay = (RelativeLayout) findViewById(R.id.duaScreenOverlay);

         // Built here but only shown later; the Lg counter views below are looked up inside this
         // dialog, not in the activity layout.
         fullScreenCounterDialog  = new Dialog(this, R.style.FullScreen_Dialog);
        fullScreenCounterDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        fullScreenCounterDialog.setCancelable(true);
        fullScreenCounterDialog.setContentView(R.layout.counter_fullscreen_dialog);


        counterThemeSheet  = new BottomSheetDialog(this);
        counterThemeSheet.setContentView(R.layout.counter_theme_bottom_sheet);

        duaThemeSheet  = new BottomSheetDialog(this);
        duaThemeSheet.setContentView(R.layout.dua_theme_bottom_sheet);

        // These views belong to counterThemeSheet's content, so they are looked up on the sheet.
        arabicNumbersCard= counterThemeSheet.findViewById(R.id.arabicNumbersCard);
        persianNumbersCard = counterThemeSheet.findViewById(R.id.persianNumbersCard);
        persianNumbersIcon = counterThemeSheet.findViewById(R.id.persianNumbersIcon);
        arabicNumbersIcon = counterThemeSheet.findViewById(R.id.arabicNumbersIcon);
        arabicNumbersIconParent = counterThemeSheet.findViewById(R.id.arabicNumbersIconParent);
        persianNumbersIconParent = counterThemeSheet.findViewById(R.id.persianNumbersIconParent);

        toggleLockBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncLockBtn);
        togglePaletteBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncPaletteBtn);
        toggleVibrationBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncVibrationBtn);
        toggleSoundBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncSoundBtn);
        soundIcon = fullScreenCounterDialog.findViewById(R.id.counterSoundIcon);
        vibrationIcon = fullScreenCounterDialog.findViewById(R.id.counterVibrationIcon);
        lockIcon = fullScreenCounterDialog.findViewById(R.id.counterLockIcon);
        counterProgressBar = fullScreenCounterDialog.findViewById(R.id.counterCircleProgressBar);
        firstLoopIcon = fullScreenCounterDialog.findViewById(R.id.firstLoopIcon);
        secondLoopIcon = fullScreenCounterDialog.findViewById(R.id.secondLoopIcon);
        thirdLoopIcon = fullScreenCounterDialog.findViewById(R.id.thirdLoopIcon);
        currentLoopTxt = fullScreenCounterDialog.findViewById(R.id.currentLoopTxt);
        tasbeehTxt = fullScreenCounterDialog.findViewById(R.id.tasbeehTxt);
        totalCounterTxt = fullScreenCounterDialog.findViewById(R.id.totCounterTxtLg);
        firstLoopTxt = fullScreenCounterDialog.findViewById(R.id.firstLoopTxt);
        secondLoopTxt = fullScreenCounterDialog.findViewById(R.id.secondLoopTxt);
        thirdLoopTxt = fullScreenCounterDialog.findViewById(R.id.thirdLoopTxt);
        counterLimitFirstInput = fullScreenCounterDialog.findViewById(R.id.counterLimitFirst);
        counterLimitSecondInput = fullScreenCounterDialog.findViewById(R.id.counterLimitSecond);
        counterLimitThirdInput = fullScreenCounterDialog.findViewById(R.id.counterLimitThird);
        hideCounterBodyBtnLg = fullScreenCounterDialog.findViewById(R.id.hideCounterBodyBtnLg);
        decCounterBtnLg = fullScreenCounterDialog.findViewById(R.id.decCounterBtnLg);
        incCounterBtnLg = fullScreenCounterDialog.findViewById(R.id.incCounterBtnLg);
        resetCounterBtnLg = fullScreenCounterDialog.findViewById(R.id.resetCounterBtnLg);
        counterTextLg = fullScreenCounterDialog.findViewById(R.id.counterTextLg);

         // The small counter panel's views come from activity_main.
         showCounterBtn = findViewById(R.id.showCounterBtn);
         counterBodySm = findViewById(R.id.counterBodySm);
         hideCounterBodyBtnSm  = findViewById(R.id.hideCounterBodyBtnSm);
         incCounterBtnSm  = findViewById(R.id.incCounterBtnSm);
         fullScreenCounterBtn = findViewById(R.id.fullScreenCounterBtn);
         decCounterBtnSm = findViewById(R.id.decCounterBtnSm);
         resetCounterBtnSm = findViewById(R.id.resetCounterBtnSm);
         counterTextSm = findViewById(R.id.counterTextSm);

        String theme = ThemeSettings.getTheme(getBaseContext());

        // The premium dialog is not kept in a field; AppState.mainPremiumDialog holds it, and only
        // its free-trial and donate buttons are wired below.
        Dialog dialog  = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.premium_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // AppState.mainPremiumDialog.dialog is this premium dialog, so the two lookups below resolve in premium_dialog.
        AppState.mainPremiumDialog = new DialogHolder(dialog, 23, theme);


        RelativeLayout dialogWatchRewardAdBtn = dialog.findViewById(R.id.dialogWatchRewardAdBtn);
        dialogFreeTrialAdBtn = ((Dialog) AppState.mainPremiumDialog.dialog).findViewById(R.id.dialogFreeTrialAdBtn);
        dialogDonateBtn = ((Dialog) AppState.mainPremiumDialog.dialog).findViewById(R.id.dialogDonateBtn);

        // Free-trial dialog with a transparent window background so the layout's own shape shows;
        // its two buttons get MainMenuClickListener codes 7 and 17.
        freeTrialDialog  = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        freeTrialDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        freeTrialDialog.setCancelable(true);
        freeTrialDialog.setContentView(R.layout.free_trial_dialog);
        freeTrialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        startSurveyBtn = freeTrialDialog.findViewById(R.id.dialogStartSurveyBtn);
        closeFreeTrialDialogBtn = freeTrialDialog.findViewById(R.id.closeFreeTrialDialogBtn);

        // Kept in AppState.mainFreeTrialDialog, which the LanguageChangedEvent handler shows and the RefreshEvent
        // handler dismisses.
        AppState.mainFreeTrialDialog = freeTrialDialog;

        // Dismissing the expired dialog runs PremiumDismissListener; its reward-ad button uses
        // code 28.
        expiredDialog  = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        expiredDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        expiredDialog.setCancelable(true);
        expiredDialog.setContentView(R.layout.free_premium_expired_dialog);
        expiredDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        expiredDialogWatchRewardAdBtn = expiredDialog.findViewById(R.id.expiredDialogWatchRewardAdBtn);


        resetCounterLgDialog  = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        resetCounterLgDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        resetCounterLgDialog.setCancelable(true);
        resetCounterLgDialog.setContentView(R.layout.reset_counter_dialog);
        resetCounterLgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        resetCounterSmDialog  = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        resetCounterSmDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        resetCounterSmDialog.setCancelable(true);
        resetCounterSmDialog.setContentView(R.layout.reset_counter_dialog);
        resetCounterSmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        // Small and large reset dialogs get separate listener codes: cancel 10 and 11, confirm 12
        // and 13.
        confirmResetSmBtn  = resetCounterSmDialog.findViewById(R.id.confirmBtn);
        cancelResetSmBtn   = resetCounterSmDialog.findViewById(R.id.cancelBtn);

        confirmResetLgBtn = resetCounterLgDialog.findViewById(R.id.confirmBtn);
        cancelResetLgBtn = resetCounterLgDialog.findViewById(R.id.cancelBtn);

        startSurveyBtn.setOnClickListener(
                new MainMenuClickListener(this,7)
        );

        closeFreeTrialDialogBtn.setOnClickListener(
                new MainMenuClickListener(this,17)
        );

        Context context = getBaseContext();
        SharedPreferences premiumPreferences = context.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        boolean _freePremiumEnabled = premiumPreferences.getBoolean("freePremiumEnabled", false);


        // The ternary binds looser than ||, so this reads (isPremium || !freePremiumEnabled) ?
        // false : true, which is true only for a non-premium user with freePremiumEnabled set.
        // E.g. not premium and flag true gives true; premium gives false.
        Boolean isFreePremium =  PremiumStatus.isPremium(context) || (!_freePremiumEnabled) ? false : true;


        // In that case MainDelayedAction 1 runs after 100 ms.
        if (isFreePremium) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new MainDelayedAction(this, 1), 100);
        }


        dialogDonateBtn.setOnClickListener(
                new MainMenuClickListener(this,26)
        );


        dialogFreeTrialAdBtn.setOnClickListener(
                new MainMenuClickListener(this,27)
        );

        expiredDialog.setOnDismissListener(
                new PremiumDismissListener(this)
        );

        expiredDialogWatchRewardAdBtn.setOnClickListener(
                new MainMenuClickListener(this,28)
        );

        // Created only when DuaData has no player yet, so a player surviving from an earlier
        // instance is kept.
        if(DuaData.getInstance().mediaPlayer == null){
            DuaData.getInstance().mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.counterbeep);
        }

        // One main-looper handler is shared across instances; PlaybackRunnable is posted to it and
        // onDestroy removes its callbacks from it.
        if (DuaData.getInstance().handler == null) {
            DuaData.getInstance().handler = new Handler(Looper.getMainLooper());
        }

        draggableIcon = findViewById(R.id.draggableIcon);
        playOrPauseBtn = findViewById(R.id.playOrPauseBtn);
        ayatRewindBtn = findViewById(R.id.ayatRewindBtn);
        ayatForwardBtn = findViewById(R.id.ayatForwardBtn);
        playOrPauseIcon = findViewById(R.id.playOrPauseIcon);
        backgroundThemeBtn = findViewById(R.id.duaBackgroundThemeBtn);
        backgroundImage = findViewById(R.id.duaBackgroundImage);
        goToHomeBtn = findViewById(R.id.goToHomeBtnId);
        TextView errMsg = findViewById(R.id.errMsg);
        alignBtn = findViewById(R.id.duaAlignBtn);
        appNameTxt = findViewById(R.id.appName);
        scrollProgressBar = findViewById(R.id.scrollProgressBar);
        sharedPrefs =  getApplicationContext().getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);


         // The shared list view reference is replaced with this instance's RecyclerView on every
         // creation.
         DuaData.getInstance().listView = (RecyclerView) findViewById(R.id.ayatsRecView);
        // The adapter is reused across recreations; its context is this activity, set on every
        // creation.
        if(DuaData.getInstance().duaAdapter == null){
            AyatAdapter newAdapter = new AyatAdapter();
            newAdapter.items = new ArrayList<>();
            DuaData.getInstance().duaAdapter = newAdapter;
        }
        AyatAdapter adapter = DuaData.getInstance().duaAdapter;
        adapter.context = this;

        // Parsing runs only when duaList's size differs from the asset's entry count, so after the
        // first fill a recreation reuses the list. Entries are appended to duaList; nothing here
        // clears it first.
        try {
            JSONParser parser = new JSONParser();
            String jsonString = DuaData.loadJsonFromAsset(this);
            StringReader reader = new StringReader(jsonString);
            Object parsed;
            try {
                parsed = parser.parse(reader);
            } catch (IOException e) {
                // Wrapping the IOException as a ParseException sends both failure kinds to the
                // outer catch.
                throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, e);
            }
            JSONArray local = (JSONArray) parsed;
            local.size();

            if(DuaData.getInstance().duaList .size() != local.size()){


                String ayat = "";
                Integer start = 0;
                Boolean part = false;
                String english = "";
                String persian = "";
                String transliteration_english = "";
                String roman_urdu_hindi = "";
                String transliteration_hindi = "";
                String hindi = "";
                String urdu = "";
                String info_txt = "";
                String surah = "";
                Boolean info = false;
                Boolean primary = false;
                Boolean messageDivider = false;
                Boolean divider = false;
                Boolean headReadMore = false;
                String headTxt = "";
                String bodyTxt = "";
                String msg = "";
                String language = null;


                // index is passed to AyatItem as the item's position in the asset array.
                for (Integer index =  0; index < local.size(); index++){
                    JSONObject ayatObject = (JSONObject) local.get(index);

                    // json-simple returns null for a missing key, so absent text fields reach
                    // AyatItem as null.
                    ayat = (String) ayatObject.get("arabic");
                    english = (String) ayatObject.get("english");
                    persian = (String) ayatObject.get("persian");
                    transliteration_english = (String) ayatObject.get("transliteration_english");
                    transliteration_hindi = (String) ayatObject.get("transliteration_hindi");
                    roman_urdu_hindi = (String) ayatObject.get("roman_urdu_hindi");
                    hindi = (String) ayatObject.get("hindi");

                    urdu = (String) ayatObject.get("urdu");
                    info_txt = (String) ayatObject.get("info_txt");
                    surah = (String) ayatObject.get("surah");
                    // A missing "info" or "primary" defaults to false; these casts are outside a
                    // try, so a non-Boolean value ends the whole loop in the outer catch, keeping
                    // the items added so far.
                    info =  (Boolean) ayatObject.get("info");
                    if(info == null){
                        info = false;
                    }
                    primary = (Boolean) ayatObject.get("primary");

                    if(primary == null){
                        primary = false;
                    }
                    messageDivider = false;

                    try{
                        // json-simple parses integers as Long, hence the cast through long. A
                        // missing key or a decimal value throws, shows a toast and uses start 100.
                        start = (int)(long)ayatObject.get("start");
                    }catch(Exception e){
                        Toast.makeText(this,"ERROR UTILITIES" + e,Toast.LENGTH_SHORT).show();
                        start = 100;
                    }
                    try{
                        // A missing key yields null here, not false; only a non-Boolean value
                        // reaches the catch.
                        part = (Boolean) ayatObject.get("part");
                    }catch(Exception e){

                        part = false;
                    }

                    try{
                        // An entry with "msg" becomes a message divider: its English text is
                        // replaced by msg and its Arabic text by the "urdu" value.
                        msg = (String) ayatObject.get("msg");
                        if(msg != null){
                            messageDivider = true;
                            english = (String) ayatObject.get("msg");
                            ayat = (String) ayatObject.get("urdu");
                        }
                    }catch(Exception e){
                        messageDivider = false;
                    }

                    try{
                        // The cast to primitive boolean unboxes, so a missing key throws a
                        // NullPointerException and the catch sets false; the same holds for
                        // "line_divider" below.
                        boolean headReadMoreDefault = (boolean) ayatObject.get("headReadMore");
                        headReadMore =  headReadMoreDefault  ?   true  :  false;


                    }catch(Exception e){
                        headReadMore = false;
                    }

                    try{
                        boolean dividerDefault = (boolean) ayatObject.get("line_divider");
                        divider =  dividerDefault  ?   true  :  false;

                    }catch(Exception e){

                        divider = false;
                    }


                    try{
                        // Both branches yield the stored value, so a missing head_txt gives null;
                        // body_txt and language below work the same way.
                        headTxt =   (String) ayatObject.get("head_txt") == null ?   null  : (String) ayatObject.get("head_txt");
                    }catch(Exception e){

                        headTxt = null;
                    }


                    try{
                        bodyTxt =   (String) ayatObject.get("body_txt") == null ?   null  : (String) ayatObject.get("body_txt");
                    }catch(Exception e){

                        bodyTxt = null;
                    }
                    try{
                        language =  (String) ayatObject.get("language") == null ?   null  : (String) ayatObject.get("language");

                    }catch(Exception e){

                        language = null;
                    }


                    AyatItem ayatItem = new AyatItem(ayat,english,transliteration_english,urdu,hindi,transliteration_hindi,
                            roman_urdu_hindi, part, start,index,messageDivider, headReadMore, headTxt, bodyTxt, language,divider, info, info_txt, primary,surah);
                    DuaData.getInstance().duaList.add(ayatItem);

                }
            }
            }catch(Exception e){
                System.out.println("HHH");
        }


        // The adapter shares DuaData's list object rather than a copy.
        adapter.items = DuaData.getInstance().duaList;

        adapter.notifyDataSetChanged();

        DuaData.getInstance().listView.setAdapter(DuaData.getInstance().duaAdapter);

        // The binding is done twice; the second LinearLayoutManager is the one left on listView
        // and in DuaData.layoutManager.
        DuaData.getInstance().layoutManager = new LinearLayoutManager(this);

        DuaData.getInstance().listView.getLayoutManager();
        DuaData.getInstance().listView.setLayoutManager(DuaData.getInstance().layoutManager);

         DuaData.getInstance().listView.setAdapter(DuaData.getInstance().duaAdapter);
         DuaData.getInstance().layoutManager = new LinearLayoutManager(this);
         DuaData.getInstance().listView.getLayoutManager();
         DuaData.getInstance().listView.setLayoutManager(DuaData.getInstance().layoutManager);
         counterThemesRecyclerView =  counterThemeSheet.findViewById(R.id.counterThemesRecyclerView);
        counterThemeAdapter = new ThemeAdapter();
        counterThemeAdapter.items = new ArrayList<>();
        counterThemeAdapter.context = this;
        // Cleared before the adapter is filled; onCounterThemeChangedEvent, called a few lines
        // below, reads its entry at the saved position.
        ThemeSettings.colorThemes = new ArrayList<>();
        counterThemeAdapter.setItems(ThemeSettings.getColorThemes(getBaseContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        counterThemesRecyclerView.setAdapter(counterThemeAdapter);
        counterThemesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        Integer currentCounterThemePosition = ThemeSettings.getCounterThemePosition(getBaseContext());
        // The saved counter theme is applied by calling the handler directly, since EventBus
        // registration happens only at the end of onCreate.
        onCounterThemeChangedEvent(new CounterChangedEvent(currentCounterThemePosition));

        themesRecyclerView =  duaThemeSheet.findViewById(R.id.themesRecyclerView);
        duaThemeAdapter = new ThemeListAdapter(this);
        duaThemeAdapter.items = ThemeSettings.getBackgrounds();
        duaThemeAdapter.notifyDataSetChanged();
        duaThemeAdapter.screen = "main";
        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        themesRecyclerView.setAdapter(duaThemeAdapter);
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        try{
            appNameTxt.setText(R.string.app_name);
        }catch (Exception r){

        }

        try{
            // Restores the seek buttons, icon and keep-screen-on flag from the player's real
            // state; any exception leaves the default layout.
            setPlaybackControlsVisible(DuaData.getInstance().mediaPlayer.isPlaying());
        }catch (Exception r){

        }

        try{
            // The saved dua theme position indexes ThemeSettings.backgrounds; an out-of-range
            // position or any other failure lands in the catch, which hides the image.
            DuaTheme currentBgTheme = ThemeSettings.backgrounds.get(
                    ThemeSettings.getDuaThemePosition(getBaseContext())
            );

            // A theme with colorCode hides the built-in image; only imageRes themes are drawn here.
            if(currentBgTheme.colorCode != null){
                backgroundImage.setVisibility(View.GONE);
            }else{
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageResource(currentBgTheme.imageRes);
            }


        }catch(Exception er){
            backgroundImage.setVisibility(View.GONE);
        }

        // Lock styling and the lock icon are restored from DuaData.counterLocked so they match
        // after recreation.
        setCounterInputsLocked( DuaData.getInstance().counterLocked);

        if(DuaData.getInstance().counterLocked){
            lockIcon.setImageResource(R.drawable.ic_baseline_lock_24);
        }else{
            lockIcon.setImageResource(R.drawable.ic_lock_open);
        }
        // Lock and vibration use MainToggleClickListener with codes 1 and 0; sound and the palette
        // use MainMenuClickListener with codes 0 and 1, so the same integer means different
        // actions in the two listener classes.
        toggleLockBtn.setOnClickListener(
                new MainToggleClickListener(this,1)
        );

        if(DuaData.getInstance().vibrateEnabled ){
            vibrationIcon.setImageResource(R.drawable.ic_vibration);
        }else{
            vibrationIcon.setImageResource(R.drawable.ic_vibration_disabled);
        }
        toggleVibrationBtn.setOnClickListener(
                new MainToggleClickListener(this,0)
        );

        if(DuaData.getInstance().soundEnabled ){
            soundIcon.setImageResource(R.drawable.ic_volume);
        }else{
            soundIcon.setImageResource(R.drawable.ic_volume_off);
        }
        toggleSoundBtn.setOnClickListener(
                new MainMenuClickListener(this,0)
        );

        togglePaletteBtn.setOnClickListener(
                new MainMenuClickListener(this,1)
        );
        // Besides styling the number cards this redraws the counter once; it needs the full-screen
        // counter views bound above.
        applyNumberStyle(
                DuaData.getInstance().language
        );
        persianNumbersCard.setOnClickListener(
                new MainMenuClickListener(this,2)
        );
        arabicNumbersCard.setOnClickListener(
                new MainMenuClickListener(this,3)
        );

        DisplayMetrics metrics = new DisplayMetrics();
        metrics = this.getBaseContext().getResources().getDisplayMetrics();

        isPremium = true;


        // Non-premium users get MainDelayedAction 0 after 20 seconds.
        if(!PremiumStatus.isPremium(getBaseContext())){
            isPremium = false;

            new Handler(Looper.getMainLooper()).postDelayed(
                    new MainDelayedAction(this, 0), 20000); // 20 seconds
        }



         // The scroll listener is added to this instance's new RecyclerView, so each creation adds
         // its own.
         DuaData.getInstance().listView.addOnScrollListener(new DuaListScrollListener(this,1));

        goToHomeBtn.setOnClickListener(
                new MainMenuClickListener(this,4)
        );


        playOrPauseBtn.setOnClickListener(
                new MainMenuClickListener(this,5)
        );

        // Created once and kept in DuaData across recreations.
        if (DuaData.getInstance().scrollListener == null) {
            DuaData.getInstance().scrollListener = new CenteringSmoothScroller(DuaData.getInstance().listView.getContext(), 0);
        }

        backgroundThemeBtn.setOnClickListener(
                new MainMenuClickListener(this,6)
        );

        ayatRewindBtn.setOnClickListener(
                new MainMenuClickListener(this,8)
        );

        ayatForwardBtn.setOnClickListener(
                new MainMenuClickListener(this,9)
        );

        draggableIcon.setOnTouchListener(
                new DragTouchListener(this, 2)
        );

        cancelResetLgBtn.setOnClickListener(
                new MainMenuClickListener(this,10)
        );

        cancelResetSmBtn.setOnClickListener(
                new MainMenuClickListener(this,11)
        );

        confirmResetLgBtn.setOnClickListener(
                new MainMenuClickListener(this,12)
        );

        confirmResetSmBtn.setOnClickListener(
                new MainMenuClickListener(this,13)
        );


        counterTextSm.setText("" + DuaData.getInstance().currentIndex);

        // Same decrement-then-redraw as applyNumberStyle, so lastIndex ends unchanged and the
        // counter shows the stored count.
        DuaData.getInstance().lastIndex--;
        updateCounter(false);

        decCounterBtnLg.setOnClickListener(
                new MainMenuClickListener(this,14)
        );

        incCounterBtnLg.setOnClickListener(
                new MainMenuClickListener(this,15)
        );

        resetCounterBtnLg.setOnClickListener(
                new MainMenuClickListener(this,16)
        );

        fullScreenCounterBtn.setOnClickListener(
                new MainMenuClickListener(this,18)
        );

        hideCounterBodyBtnLg.setOnClickListener(
                new MainMenuClickListener(this,19)
        );

        // counterBodySm starts moving 500 px down from its layout position; the durations set here
        // stay on each view's ViewPropertyAnimator for later animate() calls.
        counterBodySm.animate().translationY(500);

        counterBodySm.animate().setDuration(160);

        showCounterBtn.animate().setDuration(120);

        backgroundThemeBtn.animate().setDuration(15000);

        showCounterBtn.setOnClickListener(
                new MainMenuClickListener(this,20)
        );

        hideCounterBodyBtnSm.setOnClickListener(
                new MainMenuClickListener(this,21)
        );

        incCounterBtnSm.setOnClickListener(
                new MainMenuClickListener(this,22)
        );

        decCounterBtnSm.setOnClickListener(
                new MainMenuClickListener(this,23)
        );

        resetCounterBtnSm.setOnClickListener(
                new MainMenuClickListener(this,24)
        );

        alignBtn.setOnClickListener(
                new MainMenuClickListener(this,25)
        );


        // These two scrollers are passed to PlaybackRunnable only when it is first created below.
        CenteringSmoothScroller scrolling = new CenteringSmoothScroller(DuaData.getInstance().listView.getContext(), 1);
        CenteringSmoothScroller scrollAfterOneSec = new CenteringSmoothScroller(DuaData.getInstance().listView.getContext(), 2);



        // Non-premium users get DelayedTask 10 after 2 s, posted on a new main-looper handler that
        // the task also receives.
        if(!PremiumStatus.isPremium(getBaseContext())){
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new DelayedTask(
                    this, 10, handler
            );

            if(!PremiumStatus.isPremium(getBaseContext())){
                handler.postDelayed(
                        runnable,
                        2000
                );
            }
        }


        // Created once and kept in DuaData with the shared duaList; it keeps no activity.
        if (DuaData.getInstance().playbackRunnable == null) {
            DuaData.getInstance().playbackRunnable = new PlaybackRunnable(
                    this, DuaData.getInstance().duaList,
                    new ActiveSelection(0,100), scrollAfterOneSec, scrolling, 1
            );
            DuaData.selectionObserver = (PlaybackRunnable) DuaData.getInstance().playbackRunnable;

        }

        // Each creation starts the ticks again; onDestroy removes them.
        DuaData.getInstance().handler.postDelayed(
                DuaData.getInstance().playbackRunnable,
                500
        );


        // Replaces the completion listener on every creation so it refers to the current instance;
        // code 0 marks the dua audio.
        if (DuaData.getInstance().mediaPlayer != null) {
            DuaData.getInstance().mediaPlayer.setOnCompletionListener(
                    new MediaCompletionListener(
                            this, 0
                    )
            );

        }

        // onThemeChangeEvent sets this flag when the full-screen counter was open, so the
        // recreated instance reopens it with the counter theme sheet and clears the flag.
        if(DuaData.isInitialized){
            fullScreenCounterDialog.show();
            counterThemeSheet.show();
            DuaData.isInitialized = false;
        }

        // Registering last keeps events from reaching handlers before the views they use are
        // bound.
        EventBus.getDefault().register(this);

    }


    @Override
    public final void onResume() {
        Log.d("Message", "onResume");
        super.onResume();
    }

    @Override
    public final void onPause() {
        Log.d("Message", "onPause");
        super.onPause();
    }

    @Override
    public final void onStop() {
        Log.d("Message", "onStop");
        super.onStop();
    }

    @Override
    public final void onStart() {
        Log.d("Message", "onStart");
        super.onStart();
    }

    /**
     * Unregisters from EventBus and stops pending playback ticks on the shared handler; the shared
     * MediaPlayer is neither paused nor released here.
     */
    @Override
    public final void onDestroy() {
        Log.d("Message", "onDestroy");
        EventBus.getDefault().unregister(this);
        DuaData.getInstance().handler.removeCallbacks(DuaData.getInstance().playbackRunnable);
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        Log.d("Message", "onCreate");
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Same colorCode rule as onCreate: event.selected.theme must be a DuaTheme, and a theme with
     * colorCode hides the image.
     */
    @Subscribe
    public void onDuaThemeChangedEvent(CounterThemeListUpdatedEvent event) {
        Log.d("TAG", "onDuaThemeChangedEvent: event Changed");
        if(((DuaTheme) event.selected.theme).colorCode != null){
            backgroundImage.setVisibility(View.GONE);
        }else{
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setImageResource(((DuaTheme) event.selected.theme).imageRes);
        }
    }

    @Subscribe
    public void onEvent(EventFired fired) {
        Log.d("TAG", "onEvent: Event Fired");
        throw new NullPointerException();
    }

    /**
     * Dismisses the free-trial dialog stored in AppState.mainFreeTrialDialog by onCreate.
     */
    @Subscribe
    public void onFreePremiumEnabledEvent(RefreshEvent event) {
        AppState.mainFreeTrialDialog.dismiss();
    }

    /**
     * isFinished is false, so pausing through this event never shows the after-dua interstitial.
     */
    @Subscribe
    public void onInterstitialAdPausedDuaEventChanged(PlaybackStateEvent e) {
      setDuaPlayback(e.playbackState, false);
    }

    @Subscribe
    public void onIsPlayingEvent(IsPlayingEvent event) {
        DuaData.getInstance();
        throw new NullPointerException();
    }

    /**
     * Each entry must be a Long and is stored as its decimal string; the HashSet drops duplicates,
     * e.g. [5, 5, 7] becomes {"5", "7"}. The set replaces whatever was under "key", and commit
     * writes synchronously.
     */
    @Subscribe
    public void onShowedAdsListEvent(AdsShownEvent event) {

        ArrayList<String> initialData = new ArrayList<>();

        SharedPreferences.Editor editor = sharedPrefs.edit();
        for (Object shownAd : event.shownAds) {
            initialData.add("" + ((Long) shownAd).longValue());
        }

        Set<String> myMutableSet = new HashSet<>();

        myMutableSet.addAll(initialData);
        editor.putStringSet("key", myMutableSet);

        editor.commit();

        Log.d("TAG", "onShowedAdsListEvent: Event List Updated size: "+ event.shownAds.size());
    }

    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent event) {

        Integer currentPosition= ThemeSettings.defaultPosition;
        String theme = event.theme;
        // recreate() only schedules the relaunch, so the lines after it still run on this
        // instance: the adapter refresh and, when the full-screen counter is open, closing it and
        // setting DuaData.isInitialized so the new instance reopens it.
        ThemeSettings.setTheme(getBaseContext(), theme);
        recreate();
        DuaData.getInstance().duaAdapter.notifyDataSetChanged();

        if(fullScreenCounterDialog.isShowing()){
            fullScreenCounterDialog.dismiss();
            counterThemeSheet.dismiss();
            DuaData.isInitialized = true;
        }
    }
}
