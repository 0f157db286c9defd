/*
 * Click handler for the home screen, one instance per control, with actionType choosing the
 * action: closing the remove-ads dialog, opening the pro app's store page, showing that dialog,
 * sharing or rating the app, or by default going to MainActivity. The default path reads
 * HomeActivity's static interstitial, AppState's checks and DuaData's shared flags. When it shows
 * an interstitial, it fills DuaData.selectedCategory, activity and activityClass so that
 * InterstitialAdListener.onAdHidden opens MainActivity after the ad closes, instead of this
 * listener doing it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dua.DuaData;
import tk.evlano.duarizq.HomeActivity;
import tk.evlano.duarizq.MainActivity;
import tk.evlano.duarizq.R;

public final class HomeMenuClickListener implements View.OnClickListener {
    // actionType selects the click action; the default opens MainActivity, showing an interstitial first when allowed
    public final int actionType;
    public final HomeActivity homeActivity;

    public HomeMenuClickListener(HomeActivity homeActivity, int actionType) {
        this.actionType = actionType;
        this.homeActivity = homeActivity;
    }

    public final void openMainActivity() {
        homeActivity.startActivity(
                new Intent(
                        homeActivity,
                        MainActivity.class
                )
        );
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 1:
            case 0:
                // Actions 0 and 1 share this branch.
                homeActivity.removeAdDialog.dismiss();
                break;
            case 2:
                try {
                    final String appName = homeActivity.getBaseContext()
                            .getResources()
                            .getString(R.string.package_name_pro);
                    // Builds a Play Store details URL from the pro package name resource; any
                    // exception from resolving it or starting the view intent shows a toast
                    // instead.
                    final String appPackageName = "https://play.google.com/store/apps/details?id=" + appName;
                    Intent promeium = new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName));
                    homeActivity.startActivity(promeium);
                } catch (Exception e) {
                    Toast.makeText(homeActivity, "Error! Code: S0-9574979 Failed To Open Pro Version", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Action 3 has no effect.
                break;
            case 4:
                homeActivity.removeAdDialog.show();
                break;
            case 5:
                try {
                    final String appName = homeActivity.getBaseContext().getPackageName();
                    final String appUrl = "https://play.google.com/store/apps/details?id=" + appName;
                    // Shares this app's own store URL as plain text through a chooser.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
                    homeActivity.startActivity(Intent.createChooser(shareIntent, "Share App Link via"));
                } catch (Exception e) {
                    Toast.makeText(homeActivity, "Error! Code: S0-9574981 (Share)", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                try {
                    final String appName = homeActivity.getBaseContext().getPackageName();
                    final String appUrl = "https://play.google.com/store/apps/details?id=" + appName;
                    homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                } catch (Exception er) {
                    Toast.makeText(homeActivity, "Error! Code: S0-9574979 (Rate!)", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    // The ad is shown only when it is loaded, AppState allows interstitials and
                    // the skip case below does not apply; every other path falls through to
                    // openMainActivity.
                    if (HomeActivity.interstitialAd.isReady()) {
                        if (AppState.interstitialsAllowed()) {
                            Log.d("TAG", "showInterstitialAd: firstCOld: " + AppState.isFirstColdStart(homeActivity.getBaseContext()) + " UTils:" + DuaData.getInstance().isLoaded);
                            // On a first cold start with DuaData.isLoaded set, one ad is skipped:
                            // the flag is cleared and skippedAdCount rises, so a later click with
                            // the flag cleared reaches showAd.
                            if (AppState.isFirstColdStart(homeActivity.getBaseContext()) && DuaData.getInstance().isLoaded) {
                                DuaData.getInstance().isLoaded = Boolean.FALSE;
                                DuaData.skippedAdCount++;
                            } else {
                                HomeActivity.interstitialAd.showAd();
                                DuaData.selectedCategory = "main";
                                DuaData.activity = homeActivity;
                                DuaData.activityClass = MainActivity.class;

                                // Breaking here skips openMainActivity, because the ad's hidden
                                // callback starts the screen from the DuaData fields just set.
                                break;
                            }
                        }
                    }
                    openMainActivity();
                } catch (Exception e) {
                    // Any exception on the ad path still opens MainActivity, so the click always
                    // navigates.
                    openMainActivity();
                }
        }
    }
}
