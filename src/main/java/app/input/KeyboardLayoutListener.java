/*
 * Tracks the bottom of the window's visible frame across layout changes. A drop of more than 200px
 * with an unchanged right edge sets the input view's inputEnabled. A later change with inputEnabled set posts
 * FocusClearRunnable.
 */
package app.input;

import android.graphics.Rect;
import android.view.View;

import app.core.CallbackDispatcher;

import com.baidu.mobads.tools.widget.AIChatInputView;

public final class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Bottom of the last visible frame seen. It stays 0 until the first layout change records one.
     */
    public int previousBottom;
    public final AIChatInputView inputView;

    public KeyboardLayoutListener(AIChatInputView view) {
        this.inputView = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            Rect rect = new Rect();
            if (v == null) return;

            v.getWindowVisibleDisplayFrame(rect);
            // The first call only records the bottom, and an unchanged bottom needs no action.
            if (rect.bottom == previousBottom || previousBottom == 0) {
                previousBottom = rect.bottom;
                return;
            }

            // a drop of the visible bottom by more than 200px means the soft keyboard opened
            int diff = previousBottom - rect.bottom;
            if (diff > 200) {
                if (oldRight == right) {
                    inputView.inputEnabled = true;
                }
            } else {
                // For example, previousBottom 1100 and rect.bottom 1920 give diff -820, so a
                // recovery after a marked drop posts the focus clear. Any diff of 200 or less also
                // resets inputEnabled.
                if (oldRight == right && inputView.inputEnabled) {
                    CallbackDispatcher.post(new FocusClearRunnable(this));
                }
                inputView.inputEnabled = false;
            }

            previousBottom = rect.bottom;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
