/*
 * Home screen: applies the stored theme, builds a splash dialog and a remove-ad dialog, starts
 * AppLovin initialization and hands the native-ad views to an advertising-id task. Each button
 * goes to HomeMenuClickListener with this activity and an int code. Dialogs, the progress bar, ad
 * objects and preferences live in static fields that other classes read. splashDurationMs must be
 * settled before the progress animation and the delayed HomeDelayedAction start, since both read
 * it. EventBus registration at the end of onCreate pairs with unregister in onDestroy; theme
 * events rebuild the activity and native-ad events schedule a load plus a timeout.
 */
package tk.evlano.duarizq;

import adlist.AdContentView;
import adlist.AdThreads;
import adlist.AdvertisingIdTask;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.AdTaskRunnable;
import app.dua.DuaData;
import app.dua.ThemeSettings;
import app.ui.AnimatorEndListener;
import app.ui.AppState;
import app.ui.HomeDelayedAction;
import app.ui.HomeMenuClickListener;
import app.ui.NativeAdLoadRunnable;
import app.ui.ProgressUpdateListener;
import app.ui.SdkInitListener;

import events.LoadNativeAdEvent;
import events.ThemeChangedEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends AppCompatActivity {

    /**
     * Static, so the ad objects outlive one activity instance and are reached through the class;
     * playRewardedVideo reads rewardedAd, which is null until assigned.
     */
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;

    /**
     * Static so other classes reach the splash dialog and its progress bar; each onCreate replaces
     * both with new instances from a fresh dialog.
     */
    public static Dialog splashDialog;
    public static ProgressBar progressBar;

    public static RelativeLayout homeLoadingLayout;

    public TextView versionText;

    public RelativeLayout goToDuaLayout;

    public RelativeLayout shareLayout;
    public ImageButton rateButton;
    public ImageButton removeAdButton;

    /**
     * Duration in ms shared by the progress animation and the delayed action posted at the end of
     * onCreate.
     */
    public static Integer splashDurationMs = 7250;
    public static int interstitialLoadFailures = 0;
    public static int rewardedLoadFailures = 0;

    public static Boolean pausedForRewardedAd = false;
    public static Boolean defaultFlag = true;

    public Dialog removeAdDialog;
    public RelativeLayout closeRemoveAdLayout;
    public LinearLayout skipRemoveAdLayout;
    public RelativeLayout donateLayout;

    /**
     * Set in onCreate from the private "MyPref" file through the application context; null before
     * the first onCreate.
     */
    public static SharedPreferences sharedPrefs;
    public static Boolean pausedForInterstitial = false;

    public Button testCrashButton;


    /* Native Implementation Variables */
    public static MaxNativeAdLoader nativeAdLoader; // Loading Native Ads with AppLovin Max
    public static MaxAd nativeAd; // Loading Native Ads with AppLovin Max
    /**
     * Native-ad views, found in onCreate from the activity layout and copied into an
     * AdContentView.
     */
    public RelativeLayout singleItemAdLayout;
    public ImageView largeBgImage;
    public ImageView avatarImage;
    public TextView titleText;
    public TextView sourceText;
    public TextView actionButtonText;
    public LinearLayout ratingLayout;
    public MaterialCardView largeImageCard;
    public LinearLayout adBottomLayout;
    public MaterialCardView avatarCard;
    public RelativeLayout actionLayout;
    public ImageButton imgAdButton;
    public TextView sponsoredText;

    /* Common Functions */
    public static void animateProgress(Integer durationMs, Integer startIndex, Integer endIndex) {
        // Animates ints from startIndex to endIndex over durationMs, feeding each value to
        // ProgressUpdateListener and the end to AnimatorEndListener; the splash call runs 0 to
        // progressBar.getMax() over 7250 ms, or 2200 ms once the first-cold-start branch has run.
        ValueAnimator lineAnimator = ValueAnimator.ofInt(startIndex, endIndex);
        // Unboxing durationMs means a null Integer throws NullPointerException here.
        lineAnimator.setDuration((long) durationMs);
        lineAnimator.addUpdateListener(new ProgressUpdateListener());

        AnimatorEndListener endAnimListener = new AnimatorEndListener();
        lineAnimator.addListener(endAnimListener);

        lineAnimator.start();
    }

    public static void playRewardedVideo(AppCompatActivity appCompatActivity) {

        // A null rewardedAd makes isReady() throw NullPointerException, which the catch turns into
        // the error toast rather than a crash; an ad not yet loaded gets the retry toast.
        MaxRewardedAd rewardAd = rewardedAd;

        try {

            if (rewardAd.isReady()) {
                rewardAd.showAd();
            } else {
                Toast.makeText(appCompatActivity, "The video is not yet loaded. Please try again after a few seconds.", Toast.LENGTH_LONG).show();
            }

        } catch (Exception err) {
            Toast.makeText(appCompatActivity, "Error while playing video. Try again after a few seconds or close & reopen the app", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Order in onCreate matters: the theme before super.onCreate, views before their listeners,
     * splashDurationMs before the animation and the delayed post, and EventBus registration last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // setTheme must precede super.onCreate and setContentView for the style to reach the
        // inflated layout; only "white" picks the light style, while "dark", any other value and
        // null all pick dark.
        String theme = ThemeSettings.getTheme(getBaseContext());
        if(Objects.equals(theme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(theme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        }
        else {
            setTheme(R.style.Theme_MyApplication_dark);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Picasso.get() needs its singleton; a second onCreate (recreate) finds it already set.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext()).build());
        } catch (IllegalStateException alreadySet) {
        }

        /* AppLovin SDK initilization with setting AppLovin Max as mediation */
        AppLovinSdk.getInstance(this).setMediationProvider( "max" );
        // The mediation provider is set on the SDK instance before initializeSdk; SdkInitListener,
        // built with this activity, gets the completion callback.
        AppLovinSdk.initializeSdk(this, new SdkInitListener(this));

        testCrashButton = (Button) findViewById(R.id.testCrashBtn);

        // A new splash dialog replaces the static one on every onCreate; being cancelable, it can
        // be dismissed with back before the delayed action runs.
        splashDialog = new Dialog(this, R.style.FullScreen_Dialog);
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashDialog.setCancelable(true);
        splashDialog.setContentView(R.layout.splashscreen_dialog);
        // versionText and progressBar come from the dialog's layout, so they are found through
        // splashDialog, not the activity.
        versionText = (TextView) splashDialog.findViewById(R.id.dialogAppVersionTxt);
        progressBar = (ProgressBar) splashDialog.findViewById(R.id.lineProgressBar);

        ImageView appIcon = (ImageView) splashDialog.findViewById(R.id.appIcon);
        appIcon.setImageResource(R.mipmap.ic_launcher);


        // The transparent window background lets the dialog layout's own shape show; its three
        // buttons get codes 0, 1 and 2 below.
        removeAdDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        removeAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeAdDialog.setCancelable(true);
        removeAdDialog.setContentView(R.layout.remove_ad_fullscreen_dialog);
        removeAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        closeRemoveAdLayout = (RelativeLayout) removeAdDialog.findViewById(R.id.closeRemoveAdDialogModalBtn);
        skipRemoveAdLayout = (LinearLayout) removeAdDialog.findViewById(R.id.skipRemoveAdDialogBtn);
        donateLayout = (RelativeLayout) removeAdDialog.findViewById(R.id.donateButton);



        /* Initializing Native Ad Layout Items */
        singleItemAdLayout = (RelativeLayout) findViewById(R.id.singleItemAdParent);
        largeBgImage = findViewById(R.id.lgBgImg);
        avatarImage = findViewById(R.id.avatarImg);
        titleText = findViewById(R.id.titleTxt);
        sourceText = findViewById(R.id.sourceTxt);
        actionLayout = findViewById(R.id.actionBtn);
        actionButtonText = findViewById(R.id.actionBtnTxt);
        ratingLayout = findViewById(R.id.ratingParent);
        largeImageCard = findViewById(R.id.lgImgCardId);
        adBottomLayout = findViewById(R.id.adBottomParentId);
        avatarCard = findViewById(R.id.avatarCardId);
        actionLayout = findViewById(R.id.actionBtn);
        sponsoredText = findViewById(R.id.sponsoredTxtId);

        // Published through a static field on DuaData so code there can reach this activity's ad
        // list.
        DuaData.recyclerView = (RecyclerView) findViewById(R.id.adItemsRecView);


        imgAdButton = (ImageButton) findViewById(R.id.imgAdBtn);


        // Single Native Ad
        AdContentView adContent = new AdContentView();

        // Bundles the native-ad views and the base context into one object that is passed with the
        // advertising-id task below.
        adContent.imageAdButton = imgAdButton;
        adContent.contentLayout = singleItemAdLayout;
        adContent.bgImage = largeBgImage;
        adContent.avatarImage = avatarImage;
        adContent.titleText = titleText;
        adContent.sourceText = sourceText;
        adContent.actionText = actionButtonText;
        adContent.ratingLayout = ratingLayout;
        adContent.imageCard = largeImageCard;
        adContent.bottomLayout = adBottomLayout;
        adContent.avatarCard = avatarCard;
        adContent.actionLayout = actionLayout;
        adContent.statusText = sponsoredText;
        adContent.appContext = getBaseContext();

        Context context = getBaseContext();
        // The task is queued only while AppState.advertisingId is null, so a recreate after the id
        // is set skips it; AdTaskRunnable runs on AdThreads.executor with code 9 and the ad views.
        if (AppState.advertisingId == null) {
            AdvertisingIdTask adTask = new AdvertisingIdTask(context);
            AdThreads.executor.execute(new AdTaskRunnable(adTask, 9, adContent));
        }

        // HomeMenuClickListener codes in this method run 0 to 7: 0 to 2 for the remove-ad dialog,
        // 3 for the test button, 4 to 7 for the home buttons.
        closeRemoveAdLayout.setOnClickListener(new HomeMenuClickListener(this, 0));
        skipRemoveAdLayout.setOnClickListener(new HomeMenuClickListener(this, 1));
        donateLayout.setOnClickListener(new HomeMenuClickListener(this, 2));
        testCrashButton.setOnClickListener(new HomeMenuClickListener(this, 3));

        // The try only logs when setText throws, such as a NullPointerException if the dialog
        // layout lacks the version view.
        String appVersionCodeName = "Version: 1.3 (3)";

        try {
            versionText.setText(appVersionCodeName);
        } catch(Exception err) {
            Log.d("TAG", "onCreate: " + err);
        }

        // The splash dialog is shown only when splashPending is true. If the nested check also passes, the
        // delay drops to 2200 ms. Because the field is static, 2200 stays in effect for later
        // launches in the same process.
        if (DuaData.getInstance().splashPending) {
            if (AppState.isFirstColdStart(getBaseContext())) {
                // This must come before the progress animation and the postDelayed call at the end
                // of onCreate, which read this field.
                splashDurationMs = 2200;
                splashDialog.show();
            } else {
                // This path keeps the current splashDurationMs: 7250 ms, unless a first cold start
                // earlier in this process set 2200.
                if (DuaData.getInstance().splashPending) {
                    splashDialog.show();
                }
            }
        }

        sharedPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        goToDuaLayout = (RelativeLayout) findViewById(R.id.goToDuaBtnId);
        rateButton = (ImageButton) findViewById(R.id.rateBtn);
        removeAdButton = (ImageButton) findViewById(R.id.removeAdBtn);
        shareLayout = (RelativeLayout) findViewById(R.id.shareBtn);
        homeLoadingLayout = (RelativeLayout) findViewById(R.id.homeLoading);

        removeAdButton.setOnClickListener(new HomeMenuClickListener(this, 4));
        shareLayout.setOnClickListener(new HomeMenuClickListener(this, 5));
        rateButton.setOnClickListener(new HomeMenuClickListener(this, 6));
        goToDuaLayout.setOnClickListener(new HomeMenuClickListener(this, 7));


        // Start animate progress bar
        animateProgress(splashDurationMs, 0, progressBar.getMax());

        // Posted on the main looper with code 14 after splashDurationMs, the same length as the
        // progress animation started just above, so both finish at about the same time: 7250 ms
        // normally, 2200 ms after a first cold start.
        Looper looper = Looper.getMainLooper();
        Handler splashHandler = new Handler(looper);
        splashHandler.postDelayed(new HomeDelayedAction(this, 14), splashDurationMs);

        // Being last, registration misses any non-sticky event posted during the earlier steps of
        // onCreate.
        EventBus.getDefault().register(this);

    }

    /**
     * Unregisters before super.onDestroy so no event reaches a destroyed instance.
     */
    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * recreate() destroys and rebuilds this activity, so onCreate runs again and applies whatever
     * theme ThemeSettings now holds.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent __) {
        recreate();
    }

    /**
     * Each event builds new handlers and runnables: the load runnable is posted 250 ms later, and
     * an AdTaskRunnable with code 8 that wraps it is posted 15000 ms later, both on the main
     * looper. Two events therefore schedule two loads and two timeouts.
     */
    @Subscribe
    public void onLoadNativeAdEvent(LoadNativeAdEvent __) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        NativeAdLoadRunnable loadSingleAdRunnable = new NativeAdLoadRunnable(250, this, mainHandler, 6);
        Runnable loadTimeoutThread = new AdTaskRunnable(mainHandler, 8, loadSingleAdRunnable);
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(loadTimeoutThread, 15000);
        mainHandler.postDelayed(loadSingleAdRunnable, 250); // Start loading Ad
    }
}
