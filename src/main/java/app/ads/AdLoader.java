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

import core.AdRequest;
import core.LockHolder;

import errors.AdFetchException;

import geometry.JsonUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import json.JsonArray;
import json.JsonObject;

import logging.LogHandler;

import network.ResponseListener;

import org.json.JSONObject;

import support.JsonParser;
import support.LogBuffer;
import support.RingBuffer;

import tasks.AdResultTask;

import time.DurationHolder;

/**
 * One class serves several roles chosen by mode, and the type of target depends on that mode.
 */
public final class AdLoader implements LogHandler, ResponseListener, AdActionCallback {
    public Object target;
    public int mode;

    public AdLoader(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 7 holds a duration holder, mode 8 a set, any other mode a location buffer.
    public AdLoader(final int mode, final int variant) {
        this.mode = mode;
        if (mode != 7) {
            if (mode != 8) {
                // Two slots receive the x and y that getLocationOnScreen writes.
                this.target = new int[2];
                return;
            }
            this.target = new LinkedHashSet<>();
            return;
        }
        this.target = new DurationHolder(TimeUnit.MINUTES);
    }

    public AdLoader(final int maxSize) {
        this.mode = 5;
        this.target = new RingBuffer(maxSize);
    }

    public AdLoader(final Context context) {
        // The ring buffer is sized from the heap budget rather than from a fixed count.
        this(memoryCacheSize(context));
    }

    public AdLoader(final SwipeDismissBehavior behavior) {
        this.mode = 0;
        // Both values are clamped to the range 0..1.
        behavior.f = Math.min(Math.max(0.0F, 0.1F), 1.0F);
        behavior.g = Math.min(Math.max(0.0F, 0.6F), 1.0F);
        behavior.d = 0;
    }

    public AdLoader(final TimeUnit unit) {
        this.mode = 7;
        this.target = new DurationHolder(unit);
    }

    /** A seventh of the app's memory class, in bytes. */
    private static int memoryCacheSize(final Context context) {
        // Value unused; the read initialises LogBuffer.
        final StringBuilder builder = LogBuffer.builder;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP, so large-heap apps use the larger memory
        // class.
        final int memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0
                ? activityManager.getLargeMemoryClass()
                : activityManager.getMemoryClass();
        // Long arithmetic keeps the product exact. For example, 64 MB gives 67108864 / 7 = 9586980
        // bytes.
        return (int) (memoryClass * 1048576L / 7L);
    }

    /**
     * Maps java.util.logging levels to android.util.Log priorities: below 500 is VERBOSE, below
     * 800 DEBUG, below 900 INFO, below 1000 WARN, and anything higher ERROR. CONFIG (700), for
     * example, becomes DEBUG.
     */
    public static int toAndroidPriority(final Level level) {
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
        // Mode 3 and a null view both report zero bounds.
        if (this.mode != 3) {
            if (view == null) {
                bounds = JsonUtils.bounds(0, 0, 0, 0);
            } else {
                final int width = view.getWidth();
                final int height = view.getHeight();
                // The shared array is overwritten on every call, so target must be an int array of
                // at least two elements.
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
            // target is used as the log tag, so it must be a String here.
            Log.println(toAndroidPriority(level), (String)this.target, s);
        }
    }

    @Override
    public void logWithThrowable(final Level level, final String s, final Throwable t) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), (String)this.target, s + "\n" + Log.getStackTraceString(t));
        }
    }

    @Override
    public void onError(final IOException ex) {
        Log.d("TAG_AD_ID", "Server Does not Exsists  1" + ex);
        ((AdContentView)this.target).showScreen("Native Ad");
    }

    @Override
    public void onSuccess(final String resp) throws AdFetchException {

        final AdContentView adContentView = (AdContentView) this.target;

        Log.d("TAG_AD_ID", "Response from server is  " + resp);
        Object json;
        try {
            json = new JsonParser().parse(new StringReader(resp));
        }
        catch (final IOException ex) {
            // Unparseable responses surface as AdFetchException rather than IOException.
            throw new AdFetchException(-1, 2, ex);
        }
        final JsonObject jsonObject = (JsonObject)json;
        final JsonArray value = (JsonArray)jsonObject.get((Object)"ads_list");
        final ArrayList<AdItem> list = new ArrayList<AdItem>();
        final Iterator<Object> iterator = (Iterator<Object>)value.iterator();
        while (iterator.hasNext()) {
            final JsonObject jsonObject2 = (JsonObject)iterator.next();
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
            ad.lgImg = value_lg_img;
            ad.avatarImg = value_avatar_img;
            ad.rating = value_rating;
            ad.sourceTitle = value_source_title;
            ad.btnTitle = value_btn_title;
            ad.linkUrl = value_link_url;

            // Each item overwrites the view's ad, so the last item in the list wins.
            adContentView.ad = ad;
            list.add(ad);
        }
        final String value_ad_source = (String)jsonObject.get("type");
        Log.d("TAG_AD_ID", "Ad Type is >>> " + value_ad_source);
        // The result is posted to the main looper so that the views are updated on the UI thread.
        new Handler(Looper.getMainLooper()).post(new AdResultTask(adContentView, value_ad_source, list, 5));
    }

    /**
     * This locks this loader, not the set itself, and target must be a Set.
     */
    public synchronized void removeRequest(final AdRequest request) {
        ((Set) this.target).remove(request);
    }

    // Acquires and releases the target's monitor.
    public void lockTarget() {
        synchronized ((LockHolder) this.target) {
        }
    }
}
