/*
 * Replaces the contents of DuaData.bookmarks, then shows the screen for type and announces that
 * the ads have loaded.
 */
package tasks;

import adlist.AdContentView;

import app.dua.DuaData;

import events.AdLoadedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on the main looper with the house-ad server's answer: the list becomes DuaData.bookmarks
 * (the home list's rows) and the screen for type is shown.
 */
public final class AdResultTask implements Runnable {
    public final AdContentView view;
    public final String type;
    public final ArrayList list;
    public final int kind;

    public AdResultTask(AdContentView view, String type, ArrayList list, int kind) {
        this.view = view;
        this.type = type;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // clear followed by addAll keeps the same list object, so anything already holding
        // DuaData.bookmarks sees the new rows.
        DuaData.bookmarks.clear();
        DuaData.bookmarks.addAll(list);
        view.showScreen(type);
        // Posted after showScreen, so subscribers see the screen already switched.
        EventBus.getDefault().post(new AdLoadedEvent());
    }
}
