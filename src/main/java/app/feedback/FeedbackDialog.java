/*
 * Shows a bottom-anchored, full-width feedback dialog with a text box of up to 500 characters and
 * six preset problem options laid out two per row. Each visible option view is registered in
 * selectionMap with "0". updateSubmitState reads that map and the text box to decide whether
 * submitting is allowed. The submit button's click listener doubles as its enabled flag, so its
 * current state is read from hasOnClickListeners rather than from a separate field. The close
 * button gets its listener as the last step of construction.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.core.ScreenUtils;
import app.input.AttributeLayoutParams;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.widget.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FeedbackDialog extends Dialog {
   /**
    * Rounded wrapper created in code around the text box and added to the layout's
    * custom_container at 81dp tall.
    */
   public final BaseRelativeLayout inputContainer;
   public final EditText inputEditText;
   public final Context context;
   public final TextView submitButton;
   public final LinearLayout optionContainer;

    // option view -> "1" when selected, "0" otherwise
    public final HashMap<View, String> selectionMap;
    public com.baidu.mobads.tools.ChatCallback callback;
    /**
     * Preset problem labels, filled in the constructor in display order; rows are built from
     * consecutive pairs.
     */
    public ArrayList<String> problems;
    /**
     * Fill colour of the enabled submit button, applied in updateSubmitState.
     */
    public final int themeColor;

    public FeedbackDialog(Context context) {
        super(context);
        this.problems = new ArrayList<>();
        this.selectionMap = new HashMap<>();
        this.themeColor = Color.parseColor("#FF6A4E");
        this.context = context;
        this.setContentView(R.layout.dialog_ai_bot_feedback);
        // A tap outside the dialog does not dismiss it.
        this.setCanceledOnTouchOutside(false);

        //设置外层背景
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(gradientDrawable);
        window.getDecorView().setPadding(0,0,0,0);

        inputContainer = new BaseRelativeLayout(context);
        RelativeLayout customContainer = findViewById(R.id.custom_container);
        // 10dp in pixels, rounded to nearest: at density 2.75, 27.5 + 0.5 truncates to 28.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        inputContainer.setBackgroundResource(R.drawable.bg_input_round_corner);

        inputEditText = new EditText(context);
        inputEditText.setId(3841);
        inputEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        inputEditText.setTextSize(14);
        inputEditText.setTextColor(context.getResources().getColor(R.color.black));
        inputEditText.setHintTextColor(ColorUtils.setAlphaComponent(0xFF858585, 127));
        // Input is capped at 500 characters, and longer pastes are cut by the filter.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // This drawable replaces the one set just above via setBackgroundResource, so only
        // bg_feedback_input shows.
        inputContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_feedback_input));
        inputEditText.setPadding(padding, padding, padding, padding);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        inputEditText.setSingleLine(false);
        inputEditText.setHint("期待你的反馈和意见让我持续成长");
        inputContainer.addView(inputEditText, new AttributeLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The height is 81dp converted with the same rounding as the padding.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (81 * context.getResources().getDisplayMetrics().density + 0.5f));
        customContainer.addView(inputContainer, rlParams);
        // Every text edit goes through InputWatcher, which receives this dialog.
        inputEditText.addTextChangedListener(new InputWatcher(this));

        // Holds the option rows; it must be resolved before the loop below, because addOptionRow
        // adds a row only when it is non-null.
        this.optionContainer = findViewById(R.id.error_container);
        problems.add("答非所问");
        problems.add("回答无法解决问题");
        problems.add("回答展现冗长不易读");
        problems.add("回答片面");
        problems.add("无法理解该回答");
        problems.add("回答速度太慢了");
        // two options per row; an odd last option gets an empty partner
        for (int i = 0; i < problems.size(); i += 2) {
            String leftName = problems.get(i);
            int nextIndex = i +1;
            String rightName = "";
            // Bound check for the partner: with five labels, i = 4 gives nextIndex 5, which fails,
            // so rightName stays empty.
            if (nextIndex <= problems.size() -1) {
                rightName = problems.get(nextIndex);
            }
            addOptionRow(leftName, rightName);
        }
        // No listener is attached here; updateSubmitState uses the presence of a listener as the
        // enabled flag.
        submitButton = findViewById(R.id.submit_btn);

        findViewById(R.id.close_btn).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Hides the soft keyboard for the window holding the given view; any failure, such as a null
     * view, is caught and printed rather than thrown.
     */
    public final void hideKeyboard(View view) {
        try {
            Object systemService = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one horizontal row with two equal-width cells and adds it to optionContainer with 14dp
     * left, top and right margins; if the container is missing, the row is discarded.
     */
    public final void addOptionRow(String leftName, String rightName) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        addOptionView(rowLayout, leftName, 1);
        addOptionView(rowLayout, rightName, 2);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(ScreenUtils.dpToPx(context, 14), ScreenUtils.dpToPx(context, 14), ScreenUtils.dpToPx(context, 14), 0);

        if (optionContainer != null) {
            optionContainer.addView(rowLayout ,layoutParams);
        }
    }

    /**
     * Appends a weighted option cell to the row; type 2 marks the right cell, which gets an 8dp
     * gap on its left.
     */
    public final void addOptionView(LinearLayout rowLayout, String name, int type) {
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ScreenUtils.dpToPx(context, 10), 0, ScreenUtils.dpToPx(context, 10));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(Color.BLACK);
        textView.setBackground(context.getResources().getDrawable(R.drawable.bg_feedback_content_no_select));

        // Zero width plus weight 1 splits the row evenly between its two cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(type == 2 ? ScreenUtils.dpToPx(context, 8) : 0, 0, 0, 0);
        layoutParams.weight = 1;
        rowLayout.addView(textView, layoutParams);

        // An empty label still takes its half of the row but is INVISIBLE, so a lone last option
        // stays half width; it is not tracked in selectionMap and gets no click listener.
        if (TextUtils.isEmpty(name)) {
            textView.setVisibility(View.INVISIBLE);
            return;
        }
        if (selectionMap == null) {
            return;
        }
        // Every visible option starts unselected.
        selectionMap.put(textView, "0");
        textView.setOnClickListener(new OptionClickListener(this));
    }

    // enables the submit button when an option is selected or text was entered
    public static void updateSubmitState(FeedbackDialog dialog) {
        // The scan stops at the first "1" found.
        String selected = "0";
        Iterator<String> iterator = dialog.selectionMap.values().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals("1", iterator.next())) {
                selected = "1";
                break;
            }
        }
        // With no option selected, validity depends on the text box being non-empty; a single
        // space counts as input.
        boolean isValid = true;
        if (!TextUtils.equals(selected, "1")) {
            EditText editText = dialog.inputEditText;
            isValid = editText != null && !TextUtils.isEmpty(editText.getText());
        }

        TextView textView = dialog.submitButton;
        if (textView != null) {
            // Only transitions act. An enabled button that becomes invalid is greyed and loses its
            // listener. A disabled button that becomes valid gets the theme pill and a
            // SubmitClickListener. In every other case nothing is redrawn.
            if (textView.hasOnClickListeners()) {
                if (!isValid) {
                    textView.setBackground(dialog.context.getResources().getDrawable(R.drawable.bg_feedback_button_no_click));
                    textView.setOnClickListener(null);
                }
            } else if (isValid) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(dialog.themeColor);
                // The eight radii are x/y pairs for the four corners, all 34dp, which gives fully
                // rounded ends on a button at most 68dp tall.
                drawable.setCornerRadii(new float[]{
                        ScreenUtils.dpToPx(dialog.context, 34), ScreenUtils.dpToPx(dialog.context, 34), ScreenUtils.dpToPx(dialog.context, 34),
                        ScreenUtils.dpToPx(dialog.context, 34), ScreenUtils.dpToPx(dialog.context, 34), ScreenUtils.dpToPx(dialog.context, 34),
                        ScreenUtils.dpToPx(dialog.context, 34), ScreenUtils.dpToPx(dialog.context, 34)
                });

                textView.setBackground(drawable);
                textView.setOnClickListener(new SubmitClickListener(dialog));
            }

        }
    }
}
