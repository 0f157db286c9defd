/*
 * Completion callback for a MediaPlayer, with actionType chosen per player. Type 0 updates
 * MainActivity when playback ends: the screen may sleep again, the verse step buttons hide, the
 * icon goes back to play, and MainActivity may show an interstitial. Every other type resets and
 * releases the player, so it cannot be reused after completing.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;

import tk.evlano.duarizq.MainActivity;
import tk.evlano.duarizq.R;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity mainActivity;
    public final int actionType;

    public MediaCompletionListener(MainActivity mainActivity, int actionType) {
        this.actionType = actionType;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (actionType) {
            case 0:
                try {
                    // Errors from clearing the flag are ignored so that the UI steps below still
                    // run.
                    mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception ignored) {
                }
                mainActivity.ayatForwardBtn.setVisibility(View.GONE);
                mainActivity.ayatRewindBtn.setVisibility(View.GONE);
                mainActivity.playOrPauseIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                mainActivity.showInterstitialAfterDua();
                break;
            case 1:
            case 2:
            default:
                mp.reset();
                mp.release();
        }
    }
}
