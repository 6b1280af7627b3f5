/*
 * A Handler bound to the given Looper, with no added behavior.
 */
package app.chat.holder;

import android.os.Handler;
import android.os.Looper;

public final class ChatHandler extends Handler {
    public ChatHandler(Looper looper) {
        super(looper);
    }
}
