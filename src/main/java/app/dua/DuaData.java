/*
 * Holds the app's process-wide state in static fields: display and counter settings, the dua list,
 * bookmarks and favorites, and playback and UI handles. A lazily created singleton carries a few
 * per-instance list-screen fields. The first getInstance call fills every setting that is still
 * null with its default, so reading a boxed setting before that call can give null.
 * loadJsonFromAsset reads the dua.json asset into a string for the caller to parse.
 */
package app.dua;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import adlist.AdAdapter;
import app.ui.AyatAdapter;
import model.ActiveSelection;
import model.FontItem;

import java.io.InputStream;
import java.util.ArrayList;

import tk.evlano.duarizq.MainActivity;

public final class DuaData {

    public static ArrayList duaList;
    /**
     * Set when the class loads, unlike most settings here, which stay null until getInstance
     * supplies defaults.
     */
    public static Boolean isInitialized = false;
    public static String language;
    public static Boolean soundEnabled;
    public static Boolean counterLocked;
    public static Boolean showMeaning;
    public static Boolean showReference;
    public static Boolean showNumbers;
    public static Boolean vibrateEnabled;
    public static Integer lastIndex;
    public static Integer currentIndex;
    public static Boolean showEngTranslation;
    public static Boolean showUrduHindiRoman;
    public static Boolean showEngTransliteration;
    public static Boolean showUrduTranslation;
    public static Boolean showHindiTranslation;
    public static Boolean showHindiTransliteration;
    public static Integer textSize;
    public static String textAlignment;
    /**
     * Final and created when the class loads, so the reference never changes and getInstance does
     * not touch it.
     */
    public static final ArrayList bookmarks = new ArrayList();
    public static ArrayList favorites;
    /**
     * Starts at -1 when the class loads; getInstance sets it to -1 again only if something has set
     * it to null.
     */
    public static Integer selectedPosition = -1;
    public static Boolean autoScroll = false;
    public static ActiveSelection fontSettings;
    public static Integer skippedAdCount;
    public static Integer repeatCount;

    /**
     * Instance fields for the list screen; getInstance leaves them null for the holder of the
     * instance to assign.
     */
    public AyatAdapter duaAdapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView listView;
    public LinearSmoothScroller scrollListener;

    /**
     * getInstance sets both to true on the new instance.
     */
    public Boolean splashPending;
    public Boolean isLoaded;
    public static MediaPlayer mediaPlayer;
    public static Handler handler;
    public static playback.SelectionObserver selectionObserver;
    public static Runnable playbackRunnable;

    public static String selectedCategory;
    public static Class activityClass;
    public static Class serviceClass;
    public static FontItem selectedDua;
    public static Activity activity;
    public static RecyclerView recyclerView;
    public static AdAdapter adapter;
    public static LinearLayoutManager pageSnapper;



    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static DuaData instance;

    // Creates the shared instance once and fills in defaults for settings that are still unset
    public static DuaData getInstance() {
        if (instance == null) {
            // splashPending and isLoaded are set only on the new instance. Static settings assigned
            // before the first call keep their values; only fields that are still null receive
            // these defaults.
            instance = new DuaData();
            instance.splashPending = true;
            instance.isLoaded = true;
            if (duaList == null) {
                duaList = new ArrayList();
            }
            if (language == null) {
                language = "arabic";
            }
            if (soundEnabled == null) {
                soundEnabled = true;
            }
            if (counterLocked == null) {
                counterLocked = false;
            }
            if (showMeaning == null) {
                showMeaning = true;
            }
            if (showReference == null) {
                showReference = true;
            }
            if (showNumbers == null) {
                showNumbers = true;
            }
            if (vibrateEnabled == null) {
                vibrateEnabled = true;
            }
            if (lastIndex == null) {
                lastIndex = 0;
            }
            if (currentIndex == null) {
                currentIndex = 0;
            }
            if (showEngTranslation == null) {
                showEngTranslation = false;
            }
            if (showUrduHindiRoman == null) {
                showUrduHindiRoman = false;
            }
            if (showEngTransliteration == null) {
                showEngTransliteration = false;
            }
            if (showUrduTranslation == null) {
                showUrduTranslation = false;
            }
            if (showHindiTranslation == null) {
                showHindiTranslation = false;
            }
            if (showHindiTransliteration == null) {
                showHindiTransliteration = false;
            }
            if (textSize == null) {
                textSize = 30;
            }
            if (textAlignment == null) {
                textAlignment = "center";
            }
            if (selectedPosition == null) {
                selectedPosition = -1;
            }
            if (autoScroll == null) {
                autoScroll = false;
            }
            if (fontSettings == null) {
                fontSettings = new ActiveSelection(-1, 0);
            }
            if (skippedAdCount == null) {
                skippedAdCount = 0;
            }
            if (repeatCount == null) {
                repeatCount = 3;
            }
            if (favorites == null) {
                favorites = new ArrayList();
            }

        }
        return instance;
    }

    // get json from asset folder
    public static String loadJsonFromAsset(MainActivity mainActivity) {
        String jsonString = null;
        try {
            InputStream is = mainActivity.getAssets().open("dua.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoded as UTF-8, so the asset must be stored in that encoding.
            jsonString = new String(buffer, "UTF-8");
            return jsonString;
        } catch (Exception ex) {
            Log.d("TAAAGGGGGGGGGG", "loadJSONFromAsset: " + ex);
            return jsonString;
        }
    }
}
