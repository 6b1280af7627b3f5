/*
 * On click, takes the edit text's text as a String before clearing it and passes it to the send
 * listener. It then empties the edit text and hides the soft keyboard.
 */
package app.input;

import android.text.Editable;
import android.view.View;

import com.baidu.mobads.tools.SendButtonListener;
import com.baidu.mobads.tools.widget.AIChatInputView;

public final class SendClickListener implements View.OnClickListener {
    public final AIChatInputView inputView;

    public SendClickListener(AIChatInputView view) {
        this.inputView = view;
    }

    @Override
    public final void onClick(View v) {
        Editable text = inputView.editText.getText();
        inputView.sendListener.onSend(text.toString());
        inputView.editText.setText("");
        inputView.hideSoftInput();
    }
}
