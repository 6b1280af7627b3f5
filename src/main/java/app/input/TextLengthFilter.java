/*
 * Caps the editable's content at 100 chars. filter works out how much room the edit leaves, then
 * accepts the insertion whole, rejects it, or truncates it and shows a short toast.
 */
package app.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.baidu.mobads.tools.widget.AIChatInputView;

public final class TextLengthFilter extends InputFilter.LengthFilter {
    public final AIChatInputView inputView;

    public TextLengthFilter(AIChatInputView view) {
        super(100);
        this.inputView = view;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                    Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced span dend-dstart is removed. For example, a
        // 98-char dest replacing nothing leaves 2, so inserting 5 chars from start 0 keeps 2.
        int remaining = 100 - (dest.length() - (dend - dstart));

        if (remaining <= 0) {
            return "";
        } else if (remaining >= end - start) {
            return null; // keep original
        } else {
            int keep = remaining + start;
            // 避免截断代理对
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                // If the surrogate pair was the only thing allowed, the kept range is empty and
                // the insertion is dropped without a toast.
                if (--keep == start) {
                    return "";
                }
            }
            Toast.makeText(inputView.getContext(),
                "文本超限，仅支持100字内容",
                Toast.LENGTH_SHORT).show();
            return source.subSequence(start, keep);
        }
    }
}
