/*
 * A multi-purpose holder whose meaning depends on mode: the untyped target field is cast at each
 * use to whatever type that method needs, so each constructor must be paired with the methods that
 * match it. The int constructors put an OkHttp pool, a LinkedHashSet or a two-int location buffer
 * in target, and the size constructors put a Picasso LruCache there. As an EventBus logger it
 * needs a String tag as target. As a response listener it needs an AdContentView: it parses the
 * server's ads_list JSON into AdItems and posts an AdResultTask to the main thread.
 */
package app.ads;

import adlist.AdActionCallback;
import adlist.AdContentView;
import adlist.AdItem;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import okhttp3.Route;
import core.LockHolder;

import org.json.simple.parser.ParseException;

import geometry.JsonUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.json.simple.JSONArray;

import org.greenrobot.eventbus.Logger;

import network.ResponseListener;

import org.json.JSONObject;

import org.json.simple.parser.JSONParser;
import com.squareup.picasso.LruCache;

import tasks.AdResultTask;

import okhttp3.ConnectionPool;

public final class AdLoader implements Logger, ResponseListener, AdActionCallback {
    public Object target;
    public int mode;

    /**
     * Stores target unchanged; its type must match what later calls cast it to, for example a
     * String tag for log or an AdContentView for onSuccess and onError.
     */
    public AdLoader(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 7 holds a connection pool, mode 8 a set, any other mode a location buffer.
    public AdLoader(final int mode, final int variant) {
        this.mode = mode;
        if (mode != 7) {
            if (mode != 8) {
                // Two slots, x then y, filled by View.getLocationOnScreen in getViewBounds.
                this.target = new int[2];
                return;
            }
            this.target = new LinkedHashSet<>();
            return;
        }
        this.target = new ConnectionPool();
    }

    /**
     * Mode 5; the Picasso LruCache is bounded by maxSize, which is a byte count when it comes from
     * the Context constructor.
     */
    public AdLoader(final int maxSize) {
        this.mode = 5;
        this.target = new LruCache(maxSize);
    }

    public AdLoader(final Context context) {
        this(memoryCacheSize(context));
    }

    public AdLoader(final SwipeDismissBehavior behavior) {
        // Mode 0 leaves target null and only configures the behavior's alpha fade distances and
        // swipe direction.
        this.mode = 0;
        // Both values are clamped to the range 0..1.
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(0);
    }

    public AdLoader(final TimeUnit unit) {
        // At most 5 idle connections are kept, each evicted after 5 units of the given TimeUnit.
        this.mode = 7;
        this.target = new ConnectionPool(5, 5, unit);
    }

    /** A seventh of the app's memory class, in bytes. */
    private static int memoryCacheSize(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // The large memory class is chosen when the app's flags include bit 0x100000, otherwise
        // the standard one; both are in megabytes.
        final int memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0
                ? activityManager.getLargeMemoryClass()
                : activityManager.getMemoryClass();
        // Long arithmetic keeps the multiply from overflowing int; memory class 256 gives
        // 256*1048576/7 = 38347922 bytes.
        return (int) (memoryClass * 1048576L / 7L);
    }

    public static int toAndroidPriority(final Level level) {
        // Maps java.util.logging levels to android.util.Log priorities by intValue: FINER and
        // lower (below 500) give 2, FINE and CONFIG give 3, INFO (800) gives 4, WARNING (900)
        // gives 5, and SEVERE (1000) and above give 6.
        final int intValue = level.intValue();
        int n;
        if (intValue < 800) {
            if (intValue < 500) {
                n = 2;
            } else {
                n = 3;
            }
        } else if (intValue < 900) {
            n = 4;
        } else if (intValue < 1000) {
            n = 5;
        } else {
            n = 6;
        }
        return n;
    }

    public JSONObject getViewBounds(final View view) {
        JSONObject bounds;
        // Mode 3 and a null view both give all-zero bounds; otherwise target must be the int[2]
        // buffer, which is overwritten on every call.
        if (this.mode != 3) {
            if (view == null) {
                bounds = JsonUtils.bounds(0, 0, 0, 0);
            } else {
                final int width = view.getWidth();
                final int height = view.getHeight();
                view.getLocationOnScreen((int[])this.target);
                bounds = JsonUtils.bounds(((int[])this.target)[0], ((int[])this.target)[1], width, height);
            }
        } else {
            bounds = JsonUtils.bounds(0, 0, 0, 0);
        }
        return bounds;
    }

    @Override
    public void log(final Level level, final String s) {
        if (level != Level.OFF) {
            // Level.OFF is dropped, and target serves as the log tag.
            Log.println(toAndroidPriority(level), (String)this.target, s);
        }
    }

    @Override
    public void log(final Level level, final String s, final Throwable t) {
        if (level != Level.OFF) {
            // Log.println takes no Throwable, so the stack trace is appended to the message after
            // a newline.
            Log.println(toAndroidPriority(level), (String)this.target, s + "\n" + Log.getStackTraceString(t));
        }
    }

    @Override
    public void onError(final IOException ex) {
        Log.d("TAG_AD_ID", "Server Does not Exsists  1" + ex);
        // A failed request still posts a result, an empty list typed Native Ad, so the view is
        // called back on the main thread in both cases.
        new Handler(Looper.getMainLooper()).post(new AdResultTask((AdContentView)this.target, "Native Ad", new ArrayList<AdItem>(), 5));
    }

    @Override
    public void onSuccess(final String resp) throws ParseException {

        // The cast runs before parsing, so a loader whose target is not an AdContentView fails at
        // once.
        final AdContentView adContentView = (AdContentView) this.target;

        Log.d("TAG_AD_ID", "Response from server is  " + resp);
        Object json;
        try {
            json = new JSONParser().parse(new StringReader(resp));
        }
        catch (final IOException ex) {
            // Unparseable responses surface as ParseException rather than IOException.
            throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, ex);
        }
        final org.json.simple.JSONObject jsonObject = (org.json.simple.JSONObject)json;
        // The top level must be a JSON object holding an ads_list array; if the key is missing,
        // value is null and the iterator call throws.
        final JSONArray value = (JSONArray)jsonObject.get((Object)"ads_list");
        final ArrayList<AdItem> list = new ArrayList<AdItem>();
        final Iterator<Object> iterator = (Iterator<Object>)value.iterator();
        while (iterator.hasNext()) {
            final org.json.simple.JSONObject jsonObject2 = (org.json.simple.JSONObject)iterator.next();
            // Each field is cast to String; an absent key leaves the matching AdItem field null,
            // and a non-string value fails the cast.
            final String value_ad_item_id = (String)jsonObject2.get("ad_item_id");
            final String value_ad_title = (String)jsonObject2.get("title");
            final String value_lg_img = (String)jsonObject2.get("lg_img");
            final String value_avatar_img = (String)jsonObject2.get("avatar_img");
            final String value_rating = (String)jsonObject2.get("rating");
            final String value_source_title = (String)jsonObject2.get("source_title");
            final String value_btn_title = (String)jsonObject2.get("btn_title");
            final String value_link_url = (String)jsonObject2.get("link_url");
            final AdItem ad = new AdItem();

            ad.itemId = value_ad_item_id;
            ad.title = value_ad_title;
            ad.imageUrl = value_lg_img;
            ad.avatarUrl = value_avatar_img;
            ad.rating = value_rating;
            ad.source = value_source_title;
            ad.action = value_btn_title;
            ad.link = value_link_url;

            // Overwritten for each entry, so the view ends up holding the last item, or keeps its
            // previous ad when ads_list is empty.
            adContentView.ad = ad;
            list.add(ad);
        }
        // The top-level type string is passed on as the ad source label; the trailing 5 matches
        // the one used in onError.
        final String value_ad_source = (String)jsonObject.get("type");
        Log.d("TAG_AD_ID", "Ad Type is >>> " + value_ad_source);
        new Handler(Looper.getMainLooper()).post(new AdResultTask(adContentView, value_ad_source, list, 5));
    }

    /**
     * Only valid in mode 8, where target is the LinkedHashSet; the call is synchronized on this
     * loader.
     */
    public synchronized void removeRequest(final Route request) {
        ((Set) this.target).remove(request);
    }

    // Acquires and releases the target's monitor.
    public void lockTarget() {
        // Blocks until any other thread holding the LockHolder's monitor has released it.
        synchronized ((LockHolder) this.target) {
        }
    }
}
