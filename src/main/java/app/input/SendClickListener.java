/*
 * On click, takes the text of the input view's b as a String before clearing it and passes that to
 * a() on f's field a. It then empties b and calls the view's a().
 */
package app.input;

import android.text.Editable;
import android.view.View;

import com.baidu.mobads.tools.c_2;
import com.baidu.mobads.tools.widget.AIChatInputView;

public final class SendClickListener implements View.OnClickListener {
    public final AIChatInputView inputView;

    public SendClickListener(AIChatInputView view) {
        this.inputView = view;
    }

    @Override
    public final void onClick(View v) {
        Editable text = inputView.b.getText();
        ((c_2) inputView.f).a.a(text.toString());
        inputView.b.setText("");
        inputView.a();
    }
}
