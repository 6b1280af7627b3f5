/*
 * Centered dialog with cancel and confirm buttons. Callers set title, content and callback before
 * showing it. onCreate copies title and content into the layout's text views and wires the two
 * buttons: cancel only dismisses, while confirm first runs callback.execute when one is set.
 */
package belsarel.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

final public class UploadDialog extends Dialog {
    /**
     * Optional; ConfirmClickListener checks it for null at tap time.
     */
    public Task callback;
    public String content;
    public TextView cancelView;
    public TextView confirmView;
    public TextView contentView;
    public String title;
    public TextView titleView;

    public UploadDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.upload_dialog_layout);
        // Touches outside do not close the dialog, so it closes through its buttons or the back
        // key.
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        params.copyFrom(window.getAttributes());
        // -2 is WRAP_CONTENT for both sizes, and 17 is Gravity.CENTER.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.cancelView = this.findViewById(R.id.tv_cancel);
        this.confirmView = this.findViewById(R.id.tv_confirm);
        this.titleView = this.findViewById(R.id.tv_title);
        this.contentView = this.findViewById(R.id.tv_content);
        // title and content are read only here, so changes after onCreate are not shown; null
        // keeps the layout's own text.
        if (this.title != null) {
            this.titleView.setText(this.title);
        }

        if (this.content != null) {
            this.contentView.setText(this.content);
        }

        // The button labels are fixed Chinese text for cancel and confirm.
        this.cancelView.setText("取消");
        this.confirmView.setText("确认");
        this.cancelView.setOnClickListener(new DismissClickListener(this));
        this.confirmView.setOnClickListener(new ConfirmClickListener(this));
    }
}
