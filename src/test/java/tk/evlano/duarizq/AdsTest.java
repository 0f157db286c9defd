/*
 * Drives HomeActivity and MainActivity against a local AdServer to check ad loading, the splash,
 * load retries, the layout picked for the server's ad type, action reporting and the interstitial
 * gate on navigation. Each test serves a reply, builds activities with start, moves time with idle
 * and drains the ad thread with settle; started intents are read back with next. Activities and
 * this class subscribe to the default EventBus, and stop unregisters them and restores the
 * animator scale.
 */
package tk.evlano.duarizq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adlist.AdThreads;
import adlist.AdViewHolder;
import adserver.AdServer;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.dua.DuaData;
import app.ui.AppState;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.PlaybackStateEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a fresh instance per test, so this stays null unless serve ran.
     */
    AdServer server;
    /**
     * Everything subscribed to the default EventBus during a test, so stop can unregister it.
     */
    final List<Object> registered = new ArrayList<>();

    @Before
    public void reset() {
        // Static fields outlive a test, so ads, failure counters, splash length and the rewarded
        // instance's ready flag are reset; failLoads sets how many coming loads the ad classes
        // fail.
        DuaData.instance = null;
        DuaData.mediaPlayer = null;
        HomeActivity.splashDurationMs = 7250;
        HomeActivity.interstitialLoadFailures = 0;
        HomeActivity.rewardedLoadFailures = 0;
        HomeActivity.interstitialAd = null;
        HomeActivity.rewardedAd = null;
        MaxInterstitialAd.failLoads = 0;
        MaxRewardedAd.failLoads = 0;
        MaxRewardedAd.getInstance(RuntimeEnvironment.getApplication().getString(R.string.reward_id), null).ready = false;
        AppState.advertisingId = null;
        ValueAnimator.setDurationScale(0); // else each idle runs the 7.25 s splash bar to its end
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void stop() {
        // The duration scale is process-wide, so it is put back for other test classes.
        ValueAnimator.setDurationScale(1);
        for (Object o : registered) EventBus.getDefault().unregister(o); // homes the tests leave alive
        if (server != null) server.stop();
    }

    /** Starts a local ad server answering type with the given ads and points the app at it. */
    void serve(String type, String ads) throws Exception {
        // ads is spliced in raw as comma-separated JSON objects; serve("none", "") serves
        // {"type":"none","ads_list":[]}.
        server = new AdServer("{\"type\":\"" + type + "\",\"ads_list\":[" + ads + "]}", null, 0);
        // The app reads the ad endpoint from this property, so it is set before any activity is
        // built.
        System.setProperty("adActionUrl", server.url());
    }

    HomeActivity home(String type, String ads) throws Exception {
        serve(type, ads);
        return start();
    }

    HomeActivity start() throws Exception {
        // setup runs create, start and resume; the activity is then recorded for unregistering and
        // the first ad round is drained.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        registered.add(home);
        settle();
        return home;
    }

    static String ad(int n) {
        return "{\"ad_item_id\":\"" + n + "\",\"title\":\"T" + n + "\",\"link_url\":\"http://127.0.0.1/" + n + "\"}";
    }

    /** Waits for the ad thread's work, then runs what it posted to the main looper. */
    static void settle() throws Exception {
        // get returns once the executor reaches this empty task, queued behind the work already
        // submitted; idle(0) then runs only main-looper tasks due now, not delayed ones.
        AdThreads.executor.submit(() -> { }).get();
        idle(0);
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock on by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent next() {
        // The oldest started intent not read yet, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchLoadsAdsAndEndsSplash() throws Exception {
        home("none", "");
        // The settle inside home already left both full-screen ads loaded while the splash still
        // shows.
        assertTrue(HomeActivity.interstitialAd.isReady());
        assertTrue(HomeActivity.rewardedAd.isReady());
        assertTrue(HomeActivity.splashDialog.isShowing());
        idle(600); // ended by the load, well before its 2.2 s time-out
        assertFalse(HomeActivity.splashDialog.isShowing());
        assertEquals(View.INVISIBLE, HomeActivity.homeLoadingLayout.getVisibility());
        assertEquals("Google Play Services not available or up to date", ShadowLog.getLogsForTag("AdvertisingIdHelper").get(0).msg);

        // A second home, destroyed at once, must leave the EventBus; it is not added to registered
        // because its destroy already unregistered it.
        ActivityController<HomeActivity> destroyed = Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        assertFalse(EventBus.getDefault().isRegistered(destroyed.get()));
    }

    @Test
    public void splashEndsOnTimeWhileFailedLoadsRetryWithBackOff() throws Exception {
        MaxInterstitialAd.failLoads = 2;
        MaxRewardedAd.failLoads = 1;
        home("none", "");
        // Clock times add up: at 2.3 s the splash has timed out, at 5.8 s the interstitial is
        // still not loaded, by 6.3 s a retry has succeeded, and by 8.3 s the rewarded ad's retry
        // has too.
        idle(2300);
        assertFalse(HomeActivity.splashDialog.isShowing());
        assertFalse(HomeActivity.interstitialAd.isReady());
        assertNull(HomeActivity.rewardedAd);
        idle(3500);
        assertFalse(HomeActivity.interstitialAd.isReady());
        idle(500);
        assertTrue(HomeActivity.interstitialAd.isReady());
        assertFalse(HomeActivity.rewardedAd.isReady());
        idle(2000); // the rewarded ad's own retry (HomeDelayedAction 15)
        assertTrue(HomeActivity.rewardedAd.isReady());
    }

    @Test
    public void watchingTheRewardedAdAloneGrantsNoTrial() throws Exception {
        HomeActivity home = home("none", "");
        HomeActivity.playRewardedVideo(home);
        idle(1000);
        // In CoreRulesTest onUserRewarded is what grants the trial; showing and hiding the ad here
        // leaves premium off.
        assertFalse(app.dua.PremiumStatus.isPremium(home));
        assertTrue(HomeActivity.rewardedAd.isReady()); // reloaded once hidden
    }

    /**
     * Store prefix that the donate, rate and share links build on, followed by a package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Test
    public void homeMenuDialogStoreShareAndDua() throws Exception {
        HomeActivity home = home("none", "");
        home.removeAdButton.performClick();
        assertTrue(home.removeAdDialog.isShowing());
        home.closeRemoveAdLayout.performClick();
        assertFalse(home.removeAdDialog.isShowing());
        home.removeAdButton.performClick();
        home.skipRemoveAdLayout.performClick();
        assertFalse(home.removeAdDialog.isShowing());
        home.donateLayout.performClick();
        assertEquals(STORE + home.getString(R.string.package_name_pro), next().getDataString());
        home.rateButton.performClick();
        assertEquals(STORE + home.getPackageName(), next().getDataString());
        home.shareLayout.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        home.goToDuaLayout.performClick(); // first cold start: the ad is skipped
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The second click shows the interstitial: nothing starts at idle(0), and MainActivity
        // starts only once the ad is hidden, within a second of looper time.
        home.goToDuaLayout.performClick();
        idle(0);
        assertNull(next());
        idle(1000); // hidden
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void settingsFromDuaScreenSkipsOnceThenAfterInterstitial() throws Exception {
        home("none", "");
        // Home is started first so the interstitial is already loaded when MainActivity's settings
        // button needs it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        registered.add(main);
        idle(0);
        main.findViewById(R.id.settingsBtn).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.settingsBtn).performClick();
        idle(0);
        assertNull(next());
        idle(1000);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void singleItemShowsLastAdReportsImpressionAndClick() throws Exception {
        HomeActivity home = home("single_item", ad(1) + "," + ad(2));
        String pkg = home.getPackageName();
        // The first action is the list request, with empty ad and item ids.
        assertEquals(Map.of("ad_id", "", "ad_action", "request", "ad_item_id", "", "app_package", pkg), server.actions.get(0));
        assertEquals(View.VISIBLE, home.singleItemAdLayout.getVisibility());
        // Of the two ads served, the single-item layout shows the last one.
        assertEquals("T2", home.titleText.getText().toString());
        // The impression goes out only after 2 s on screen: at 1.9 s the server has just the
        // request, and 100 ms later the impression for item 2 arrives; settle waits for the send
        // on the ad thread.
        idle(1900);
        settle();
        assertEquals(1, server.actions.size());
        idle(100);
        settle();
        assertEquals(Map.of("ad_id", "", "ad_action", "impression", "ad_item_id", "2", "app_package", pkg), server.actions.get(1));
        home.actionLayout.performClick();
        settle();
        assertEquals("click", server.actions.get(2).get("ad_action"));
        assertEquals("2", server.actions.get(2).get("ad_item_id"));
        assertEquals("http://127.0.0.1/2", next().getDataString());
    }

    @Test
    public void itemsShowEveryAdInTheList() throws Exception {
        // ad(2) holds a single closing brace at its end, so the replace appends a rating field to
        // that ad alone.
        HomeActivity home = home("items", ad(1) + "," + ad(2).replace("}", ",\"rating\":\"4.5\"}") + "," + ad(3));
        assertEquals(View.VISIBLE, DuaData.recyclerView.getVisibility());
        assertEquals(View.GONE, home.singleItemAdLayout.getVisibility());
        RecyclerView.Adapter adapter = DuaData.recyclerView.getAdapter();
        assertEquals(3, adapter.getItemCount());
        AdViewHolder row = (AdViewHolder) adapter.createViewHolder(DuaData.recyclerView, 0);
        adapter.bindViewHolder(row, 0); // no rating: the row is hidden
        assertEquals(View.GONE, row.ratingLayout.getVisibility());
        adapter.bindViewHolder(row, 1); // recycled for a rated ad
        assertEquals(View.VISIBLE, row.ratingLayout.getVisibility());
    }

    @Test
    public void imgShowsTheImageScreen() throws Exception {
        HomeActivity home = home("img", ad(1));
        assertEquals(View.VISIBLE, home.imgAdButton.getVisibility());
        assertEquals(View.GONE, home.singleItemAdLayout.getVisibility());
        assertEquals(View.GONE, DuaData.recyclerView.getVisibility());
    }

    static void assertNativeAdShown(HomeActivity home, boolean shown) {
        FrameLayout container = home.findViewById(R.id.nativeAdContainer);
        // The container holds one child once a native ad view is attached, none before.
        assertEquals(shown ? 1 : 0, container.getChildCount());
    }

    @Test
    public void otherTypeFallsBackToNativeAd() throws Exception {
        // A type with no layout of its own falls back to a native ad, which appears within 300 ms
        // rather than at once.
        HomeActivity home = home("video", ad(1));
        assertNativeAdShown(home, false);
        idle(300);
        assertNativeAdShown(home, true);
    }

    @Test
    public void serverErrorFallsBackToNativeAd() throws Exception {
        serve("items", ad(1));
        server.stop();
        HomeActivity home = start();
        idle(300);
        assertNativeAdShown(home, true);
        assertEquals(View.GONE, DuaData.recyclerView.getVisibility());
    }

    @Test
    public void nativeAdLoadGivesUpAfter15s() throws Exception {
        serve("video", "");
        // Built by hand rather than through start so the SDK flag can be cleared before the first
        // settle.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        registered.add(home);
        AppLovinSdk.getInstance(home).initialized = false; // not ready: the loader keeps retrying
        settle();
        idle(15100);
        // Making the SDK ready after 15.1 s still shows nothing, so no retry is left scheduled.
        AppLovinSdk.getInstance(home).initialized = true;
        idle(1000);
        assertNativeAdShown(home, false);
    }

    final List<Boolean> playingAfterEvent = new ArrayList<>();

    @Subscribe(priority = -1) // after MainActivity's handler
    public void onPlaybackState(PlaybackStateEvent event) {
        playingAfterEvent.add(DuaData.mediaPlayer.isPlaying());
    }

    @Test
    public void interstitialPausesAndResumesDuaPlayback() throws Exception {
        home("none", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        registered.add(main);
        // Added to registered so stop unregisters this test instance too.
        EventBus.getDefault().register(this);
        registered.add(this);
        main.playOrPauseBtn.performClick();
        assertTrue(DuaData.mediaPlayer.isPlaying());
        main.findViewById(R.id.settingsBtn).performClick(); // first cold start: no ad
        main.findViewById(R.id.settingsBtn).performClick();
        idle(1000); // displayed, then hidden (playback's scrolling frames move the clock on)
        // Showing the interstitial paused the dua audio and hiding it resumed playback.
        assertEquals(List.of(false, true), playingAfterEvent);
    }
}
