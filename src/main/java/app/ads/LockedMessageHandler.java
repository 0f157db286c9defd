/*
 * Handler callback that, for messages whose what is 0, appends the message object to TextBuilder
 * and then, while holding the target's lock, appends the target's value; other messages return
 * false.
 */
package app.ads;

import text.TextBuilder;

import android.os.Handler;
import android.os.Message;

import sync.SyncTarget;

public final class LockedMessageHandler implements Handler.Callback {
    public final SyncTarget target;

    public LockedMessageHandler(final SyncTarget target) {
        this.target = target;
    }

    @Override
    public boolean handleMessage(final Message message) {
        if (message.what != 0) {
            return false;
        }
        final SyncTarget target = this.target;
        TextBuilder.append(message.obj);
        synchronized (target.lock) {
            TextBuilder.append(target.value);
            throw null;
        }
    }
}
