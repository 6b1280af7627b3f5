/*
 * Keeps the input view's send button shown while the watched text is non-empty and gone while it is empty or
 * null. Only afterTextChanged acts, and it calls setVisibility only when the state would change.
 */
package app.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mobads.tools.widget.AIChatInputView;

public final class InputTextWatcher implements TextWatcher {
    public final AIChatInputView inputView;

    public InputTextWatcher(AIChatInputView view) {
        this.inputView = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean isEmpty = s == null || s.length() == 0;
        if (!isEmpty && inputView.sendButton.getVisibility() != View.VISIBLE) {
            inputView.sendButton.setVisibility(View.VISIBLE);
        } else if (isEmpty && inputView.sendButton.getVisibility() != View.GONE) {
            // GONE rather than INVISIBLE, so the send button takes no layout space while the text is empty.
            inputView.sendButton.setVisibility(View.GONE);
        }
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
