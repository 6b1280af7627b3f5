/*
 * A chat input widget that inflates a layout holding an edit text and a send image, then connects
 * a filter, a text watcher and a click listener to them, each built with this view. It also
 * creates a layout-change listener and keeps it registered on the host activity's decor view only
 * while this view is attached to a window. The attach and detach overrides use the same condition,
 * so every registration is matched by a removal. The remaining methods move focus to the edit text
 * and hide the soft keyboard.
 */
package com.baidu.mobads.tools.widget;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobads.tools.R;

import app.input.InputTextWatcher;
import app.input.KeyboardLayoutListener;
import com.baidu.mobads.tools.SendButtonListener;
import app.input.SendClickListener;
import app.input.TextLengthFilter;

/**
 * 聊天输入框控件
 * 它封装了一个EditText，并且支持键盘的显示和隐藏
 */
public class AIChatInputView extends FrameLayout {

    /**
     * Set by initView from the constructor's context; the attach and detach hooks only use it when
     * it is an Activity.
     */
    public Context context;

    // 布局文件中的控件
    public EditText editText;
    public ImageView sendButton;

    public boolean inputEnabled = false;

    // 控件事件监听
    public SendButtonListener sendListener;
    public KeyboardLayoutListener layoutChangeListener;

    public void setOnSendButtonListener(SendButtonListener listener) {
        this.sendListener = listener;
    }

    public AIChatInputView(Context context) {
        super(context);
        initView(context);
    }



    /**
     * Every constructor calls this. The layout must be inflated into this view before
     * findViewById, or both lookups return null and the setter calls below throw.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_chat_input, this, true);
        this.sendButton = findViewById(R.id.chat_input_send_btn);
        this.editText = findViewById(R.id.chat_input_edit_text);

        // setFilters replaces any filters the layout already set on the edit text with this single
        // filter.
        this.editText.setFilters(new InputFilter[]{new TextLengthFilter(this)});
        this.editText.addTextChangedListener(new InputTextWatcher(this));
        this.sendButton.setOnClickListener(new SendClickListener(this));
        // The listener is only created here. It is attached to the decor view in
        // onAttachedToWindow, not now.
        this.layoutChangeListener = new KeyboardLayoutListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        // If the context is not an Activity, for example an application context, no listener is
        // registered. The same check in onDetachedFromWindow then skips removal, so add and remove
        // stay paired.
        if (context != null && context instanceof Activity && ((Activity) context).getWindow() != null && layoutChangeListener != null) {
            View decorView = ((Activity)context).getWindow().getDecorView();
            decorView.addOnLayoutChangeListener(layoutChangeListener);
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The listener is removed before the superclass detach, so the decor view holds no
        // reference to this view after detach.
        if (context != null && context instanceof Activity && ((Activity)context).getWindow() != null && layoutChangeListener != null) {
            View decorView = ((Activity)context).getWindow().getDecorView();
            decorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        super.onDetachedFromWindow();
    }

    public void setEditTextFocus(boolean focus) {
        if (focus) {
            editText.requestFocus();
        } else {
            editText.clearFocus();
        }
    }

    /**
     * Any Throwable from the system service lookup or the hide call is printed and swallowed, and
     * the caller gets no result.
     */
    public final void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        
    }

    public AIChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AIChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
