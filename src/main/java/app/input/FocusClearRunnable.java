/*
 * Clears focus from the input view's edit text if it exists. KeyboardLayoutListener posts this when the
 * visible frame grows back.
 */
package app.input;

import android.view.View;

public final class FocusClearRunnable implements Runnable {
    public final KeyboardLayoutListener owner;

    public FocusClearRunnable(KeyboardLayoutListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        View target = owner.inputView.editText;
        if (target != null) {
            target.clearFocus();
        }
    }
}
