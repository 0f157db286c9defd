/*
 * Dispatches settings-screen clicks by an integer action code fixed at construction. The actions
 * close the screen, open or dismiss the font-size, translation and free-trial dialogs, start a
 * rewarded video, and open the pro version's store page. Each instance handles one action, so one
 * listener is made per view. Dialogs and checkboxes come from fields of the SettingActivity, and
 * state comes from DuaData statics. Any code outside 0 to 10 shows the three-dot menu.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dua.DuaData;
import tk.evlano.duarizq.HomeActivity;
import tk.evlano.duarizq.R;
import tk.evlano.duarizq.SettingActivity;

public final class SettingActionClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingActionClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                try {
                    // finish runs first and the slide transition is set right after it, so the
                    // transition applies to the closing animation. Any exception only shows a
                    // short toast.
                    activity.finish();
                    activity.overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
                } catch (Exception ex) {
                    Toast.makeText(activity, "Error Occured", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                Log.d("TAG", "onClick: Change font size");
                try {
                    // Failures here are logged, not shown to the user.
                    activity.showFontSizeDialog();
                } catch (final Exception e) {
                    Log.d("TAG", "Error: ".concat(String.valueOf(e)));
                }
                break;
            }
            case 2: {
                Log.d("TAG", "onClick: Translation");
                // Before the translation dialog opens, each checkbox and preview is synced to the
                // saved DuaData flag, so the dialog shows stored state rather than what it showed
                // last time. getInstance's return value is not used, and the flags are read as
                // static fields.
                DuaData.getInstance();
                activity.engTransliterationCheck.setChecked(DuaData.showEngTransliteration);
                DuaData.getInstance();
                activity.engTranslationCheck.setChecked(DuaData.showEngTranslation);
                DuaData.getInstance();
                activity.urduTranslationCheck.setChecked(DuaData.showUrduTranslation);
                DuaData.getInstance();
                activity.urduHindiRomanCheck.setChecked(DuaData.showUrduHindiRoman);
                DuaData.getInstance();
                activity.hindiTranslationCheck.setChecked(DuaData.showHindiTranslation);
                DuaData.getInstance();
                activity.hindiTransliterationCheck.setChecked(DuaData.showHindiTransliteration);
                DuaData.getInstance();
                SettingActivity.setViewVisible(activity.engTransliterationPreview, DuaData.showEngTransliteration);
                DuaData.getInstance();
                SettingActivity.setViewVisible(activity.engTranslationPreview, DuaData.showEngTranslation);
                DuaData.getInstance();
                SettingActivity.setViewVisible(activity.urduTranslationPreview, DuaData.showUrduTranslation);
                DuaData.getInstance();
                SettingActivity.setViewVisible(activity.hindiTransliterationPreview, DuaData.showHindiTransliteration);
                DuaData.getInstance();
                SettingActivity.setViewVisible(activity.hindiTranslationPreview, DuaData.showHindiTranslation);
                DuaData.getInstance();
                SettingActivity.setViewVisible(activity.urduHindiRomanPreview, DuaData.showUrduHindiRoman);
                activity.translationDialog.show();
                break;
            }
            case 3: {
                // Codes 3 and 6 both dismiss the font-size dialog, just as codes 4 and 5 both
                // dismiss the translation dialog.
                activity.fontSizeDialog.dismiss();
                break;
            }
            case 4: {
                activity.translationDialog.dismiss();
                break;
            }
            case 5: {
                activity.translationDialog.dismiss();
                break;
            }
            case 6: {
                activity.fontSizeDialog.dismiss();
                break;
            }
            case 7: {
                HomeActivity.playRewardedVideo(activity);
                break;
            }
            case 8: {
                // The free-trial dialog is held in AppState, not in the activity, and code 10
                // shows it.
                AppState.settingFreeTrialDialog.dismiss();
                break;
            }
            case 9: {
                try {
                    // The store listing id comes from the package_name_pro string resource. If no
                    // app can open the link, startActivity throws and a toast is shown instead.
                    final String packageNamePro = activity.getBaseContext().getResources().getString(R.string.package_name_pro);
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageNamePro));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Error! Code: S0-9574979 Failed To Open Pro Version", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 10: {
                AppState.settingFreeTrialDialog.show();
                break;
            }
            default: {
                activity.threeDotMenu.show();
            }
        }
    }
}
