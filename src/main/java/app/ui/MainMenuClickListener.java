/*
 * Click handler for the main dua screen, one instance per control, with actionType choosing among
 * 28 numbered cases plus a default. Most cases act directly on MainActivity's dialogs, sheets,
 * icons and views, while shared state lives in DuaData statics. Counter changes are not written
 * here: those cases post a CounterUpdateEvent with the new count to EventBus for a subscriber to
 * apply. Verse stepping edits DuaData.fontSettings, notifies DuaData's selectionObserver and then
 * posts the same object on the bus.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import app.dua.DuaData;
import app.dua.PremiumStatus;
import events.CounterUpdateEvent;
import events.LanguageChangedEvent;
import model.ActiveSelection;
import tk.evlano.duarizq.HomeActivity;
import tk.evlano.duarizq.MainActivity;
import tk.evlano.duarizq.R;

public final class MainMenuClickListener implements View.OnClickListener {
    // actionType selects which click action on the main screen runs
    public final int actionType;
    public final MainActivity mainActivity;

    public MainMenuClickListener(MainActivity mainActivity, int actionType) {
        this.actionType = actionType;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                // The click flips soundEnabled, and the icon follows the new value (false shows
                // ic_volume_off).
                if (DuaData.soundEnabled) {
                    mainActivity.soundIcon.setImageResource(R.drawable.ic_volume_off);
                    DuaData.soundEnabled = Boolean.FALSE;
                } else {
                    mainActivity.soundIcon.setImageResource(R.drawable.ic_volume);
                    DuaData.soundEnabled = Boolean.TRUE;
                }
                break;
            case 1:
                mainActivity.counterThemeSheet.show();
                break;
            case 2:
                // Persian digits are applied only for premium users; otherwise a
                // LanguageChangedEvent with screen main is posted for a subscriber to handle.
                if (PremiumStatus.isPremium(mainActivity.getBaseContext()))
                    mainActivity.applyNumberStyle("persian");
                else {
                    LanguageChangedEvent event = new LanguageChangedEvent();
                    event.screen = "main";
                    EventBus.getDefault().post(event);
                }
                break;
            case 3:
                // Arabic digits have no premium check.
                mainActivity.applyNumberStyle("arabic");
                break;
            case 4:
                try {
                    // finish comes before overridePendingTransition so the slide animation applies
                    // to this activity's exit; any exception is swallowed.
                    mainActivity.finish();
                    mainActivity.overridePendingTransition(
                            R.transition.slide_in_left,
                            R.transition.slide_out_right
                    );
                } catch (Exception ignored) {
                }
                break;
            case 5: {
                // Toggles playback from the player's current state and assumes DuaData.mediaPlayer
                // has been set.
                if (DuaData.mediaPlayer.isPlaying()) {
                    mainActivity.setDuaPlayback(Boolean.FALSE, Boolean.TRUE);
                } else {
                    mainActivity.setDuaPlayback(Boolean.TRUE, Boolean.TRUE);
                }
                break;
            }
            case 6:
                mainActivity.duaThemeSheet.show();
                break;
            case 7:
                // Same effect as the default branch.
                HomeActivity.playRewardedVideo(mainActivity);
                break;
            case 8:
                ActiveSelection fontSettings = DuaData.fontSettings, duaListSelection;
                ArrayList<AyatItem> duaList = DuaData.duaList;
                // Steps back one item: the list entry at index id - 1 becomes current, e.g. id 4
                // reads duaList[3]; null settings or an id of 0 do nothing.
                if (fontSettings != null && fontSettings.id > 0) {
                    int nextDuaIndex = fontSettings.id - 1;
                    AyatItem ayatModelNext = duaList.get(
                            nextDuaIndex
                    );
                    duaListSelection = DuaData.fontSettings;
                    int activePosition = ayatModelNext.position;
                    // id takes the item's position field and position takes its startMs, so the
                    // next step indexes duaList with that position value.
                    duaListSelection.id = activePosition;
                    duaListSelection.position = ayatModelNext.startMs;
                    duaListSelection.enabled = Boolean.TRUE;
                    DuaData.fontSettings.id = activePosition;
                    // The observer is notified before the bus post, and both receive the same
                    // DuaData.fontSettings object.
                    DuaData.getInstance().selectionObserver.onSelectionChanged(DuaData.fontSettings);
                    EventBus.getDefault().post(duaListSelection);
                }
                break;
            case 9:
                fontSettings = DuaData.fontSettings;
                duaList = DuaData.duaList;
                // Steps forward: with id 3 and five items, duaList[4] is used; the bounds check
                // stops at the last item and rejects an id of -1.
                if (fontSettings != null && fontSettings.id > -1 && fontSettings.id + 1 < duaList.size()) {
                    int nextDuaIndex = fontSettings.id + 1;
                    AyatItem ayatModelNext = duaList.get(
                            nextDuaIndex
                    );
                    duaListSelection = DuaData.fontSettings;
                    int activePosition = ayatModelNext.position;
                    duaListSelection.id = activePosition;
                    duaListSelection.position = ayatModelNext.startMs;
                    duaListSelection.enabled = Boolean.TRUE;
                    DuaData.fontSettings.id = activePosition;
                    DuaData.getInstance().selectionObserver.onSelectionChanged(DuaData.fontSettings);
                    EventBus.getDefault().post(duaListSelection);
                }
                break;
            case 10:
                mainActivity.resetCounterLgDialog.dismiss();
                break;
            case 11:
                mainActivity.resetCounterSmDialog.dismiss();
                break;
            case 12: {
                int currentIndex = DuaData.currentIndex;
                // The reset is posted only when the count is above zero, and the large dialog
                // closes either way.
                if (currentIndex > 0) {
                    CounterUpdateEvent event = new CounterUpdateEvent();
                    event.count = 0;
                    EventBus.getDefault().post(event);
                }
                mainActivity.resetCounterLgDialog.dismiss();
                break;
            }
            case 13: {
                // Only a positive lastIndex is cleared to -1 before updateCounter(false); the
                // small reset dialog closes either way.
                if (DuaData.lastIndex > 0) {
                    DuaData.lastIndex = -1;
                    mainActivity.updateCounter(Boolean.FALSE);
                }
                mainActivity.resetCounterSmDialog.dismiss();
                break;
            }
            case 14: {
                if (DuaData.lastIndex > 0) {
                    // Subtracts 2 before calling updateCounter(false), e.g. lastIndex 5 becomes 3,
                    // and then plays the short sound.
                    int lastIndex = DuaData.lastIndex - 2;
                    DuaData.lastIndex = lastIndex;
                    mainActivity.updateCounter(Boolean.FALSE);
                    mainActivity.playSound("short");
                }
                break;
            }
            case 15:
                mainActivity.updateCounter(Boolean.TRUE);
                break;
            case 16:
                mainActivity.resetCounterSmDialog.show();
                break;
            case 17:
                mainActivity.freeTrialDialog.dismiss();
                break;
            case 18:
                mainActivity.fullScreenCounterDialog.show();
                break;
            case 19:
                mainActivity.fullScreenCounterDialog.dismiss();
                break;
            case 20:
                // Shows the small counter: it slides to 0 over 160 ms, the show button moves 500
                // px down, and the theme button moves up by the counter's measured height, e.g.
                // -240 px for a 240 px body.
                mainActivity.counterBodySm.animate().translationY(0).setDuration(160);
                mainActivity.showCounterBtn.animate().translationY(500).setDuration(120);
                int heightOffset = mainActivity.counterBodySm.getHeight() * -1;
                mainActivity.backgroundThemeBtn.animate().translationY(heightOffset).setDuration(385);
                break;
            case 21:
                // Reverses the previous case, sliding the counter 500 px down and returning both
                // buttons to 0.
                mainActivity.counterBodySm.animate().translationY(500).setDuration(160);
                mainActivity.showCounterBtn.animate().translationY(0).setDuration(120);
                mainActivity.backgroundThemeBtn.animate().translationY(0).setDuration(385);
                break;
            case 22: {
                int currentIndex = DuaData.currentIndex;
                // The increment has no upper bound: a count of 7 posts 8, then plays the short
                // sound and vibrates.
                currentIndex++;
                CounterUpdateEvent event = new CounterUpdateEvent();
                event.count = currentIndex;
                EventBus.getDefault().post(event);
                mainActivity.playSound("short");
                mainActivity.vibrate("short");
                break;
            }
            case 23: {
                int currentIndex = DuaData.currentIndex;
                // The decrement stops at zero: at 0 nothing is posted and no sound plays.
                if (currentIndex > 0) {
                    currentIndex--;
                    CounterUpdateEvent event = new CounterUpdateEvent();
                    event.count = currentIndex;
                    EventBus.getDefault().post(event);
                    mainActivity.playSound("short");
                }
                break;
            }
            case 24:
                mainActivity.resetCounterLgDialog.show();
                break;
            case 25:
                // Alignment flips between normal and center, the icon shows the other option, and
                // notifyDataSetChanged redraws every row with the new value.
                if (DuaData.textAlignment == "normal") {
                    mainActivity.alignBtn.setImageResource(R.drawable.ic_baseline_format_align_right_24);
                    DuaData.textAlignment = "center";
                } else {
                    mainActivity.alignBtn.setImageResource(R.drawable.ic_baseline_format_align_center_24);
                    DuaData.textAlignment = "normal";
                }
                DuaData.getInstance().duaAdapter.notifyDataSetChanged();
                Log.d("TAG", "onClick: " + DuaData.textAlignment);
                break;
            case 26:
                try {
                    // Opens the pro app's store listing; any exception from building or starting
                    // the intent shows a toast.
                    final String appName = mainActivity.getBaseContext()
                            .getResources()
                            .getString(R.string.package_name_pro);
                    final String appPackageName = "https://play.google.com/store/apps/details?id="
                            + appName;
                    Intent promeium = new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName));
                    mainActivity.startActivity(promeium);
                } catch (Exception e) {
                    Toast.makeText(mainActivity, "Error! Code: S0-9574979 Failed To Open Pro Version", Toast.LENGTH_SHORT).show();
                }
                break;
            case 27:
                // Uses the dialog held statically in AppState rather than one on mainActivity.
                AppState.mainFreeTrialDialog.show();
                break;
            default:
                // Any unlisted actionType plays the rewarded video.
                HomeActivity.playRewardedVideo(mainActivity);
                break;
        }
    }
}
