/*
 * Handler callback that appends the object of any message whose what is 0 or 1 to TextBuilder;
 * messages with any other what return false.
 */
package app.ads;

import text.TextBuilder;

import android.os.Handler;
import android.os.Message;

public final class MessageThrower implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            TextBuilder.append(message.obj);
            throw null;
        }
        if (message.what == 1) {
            TextBuilder.append(message.obj);
            throw null;
        }
        return false;
    }
}
