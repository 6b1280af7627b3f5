/*
 * Builds, entirely in code, a panel with a title and two tappable recommended-question rows
 * stacked under it. initViews runs from every constructor. It creates the title, a vertical
 * LinearLayout placed below it, and two rows that styleItem styles the same way, each a
 * RelativeLayout holding a two-line label and a right-aligned arrow. setData passes the message's
 * items to ProblemTextUpdater through CallbackDispatcher instead of setting the labels itself.
 * Taps go to ProblemClickListener and SecondProblemClickListener, and both receive this view.
 */
package com.baidu.mobads.tools.aichat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

import app.chat2.ChatMessage;
import app.core.CallbackDispatcher;
import app.core.ScreenUtils;
import app.feedback.SecondProblemClickListener;
import app.feedback.ChatCallbackOwner;
import app.feedback.ProblemClickListener;
import app.feedback.ProblemTextUpdater;

import java.util.ArrayList;

public class RecommendProblemView extends RelativeLayout {

    /**
     * Set at the start of initViews, before any child is built, because styleItem and the dp
     * conversions read it.
     */
    public Context context;
    public TextView titleView;
    public TextView firstItemText;
    public TextView secondItemText;

    public RelativeLayout firstItemLayout;
    public RelativeLayout secondItemLayout;

    /**
     * Null until setProblemClickListener is called.
     */
    public ChatCallbackOwner problemClickListener;

    public long lastClickTime = 0;

    public RecommendProblemView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendProblemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Child order matters: the title must be added and given an id before the row container's
     * BELOW rule refers to it.
     */
    public final void initViews(Context context) {
        this.context = context;
        //顶部文字
        titleView = new TextView(this.context);
        titleView.setText("相关问题推荐:");
        // RelativeLayout rules refer to siblings by id, so the title needs an id for the container
        // to be placed below it.
        titleView.setId(10002);
        titleView.setTextSize(12);
        titleView.setTextColor(this.context.getResources().getColor(R.color.black));
        LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, titleParam);

        //推荐问题底部布局
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams llParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llParam.addRule(RelativeLayout.BELOW, titleView.getId());
        // Leaves 8 dp between the title and the rows and 12 dp free on the right.
        llParam.setMargins(0, ScreenUtils.dpToPx(this.context, 8), ScreenUtils.dpToPx(this.context, 12), 0);

        addView(linearLayout, llParam);

        //第一个item
        firstItemLayout = new RelativeLayout(this.context);
        // The two rows get different listener types: the first uses ProblemClickListener, the
        // second SecondProblemClickListener.
        firstItemLayout.setOnClickListener(new ProblemClickListener(this));
        firstItemText = new TextView(this.context);
        firstItemText.setTextColor(this.context.getResources().getColor(R.color.mobads_answer_text));
        // styleItem adds the label and arrow into the row, so the row is filled before it is
        // placed in the container.
        styleItem(firstItemLayout, firstItemText);

        LinearLayout.LayoutParams fillItem1Param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.addView(firstItemLayout, fillItem1Param);

        //第二个item
        secondItemLayout = new RelativeLayout(this.context);
        secondItemLayout.setOnClickListener(new SecondProblemClickListener(this));
        secondItemText = new TextView(this.context);
        secondItemText.setTextColor(this.context.getResources().getColor(R.color.mobads_answer_text));
        styleItem(secondItemLayout, secondItemText);

        LinearLayout.LayoutParams fillItem2LayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 10 dp top margin separates the second row from the first; the first row has none.
        fillItem2LayoutParam.setMargins(0, ScreenUtils.dpToPx(this.context, 10), 0, 0);
        linearLayout.addView(secondItemLayout, fillItem2LayoutParam);


    }

    /**
     * Passes the raw item list on as it is; which item lands in which row is decided by
     * ProblemTextUpdater.
     */
    public void setData(ChatMessage item) {
        ArrayList items = item.items;
        CallbackDispatcher.dispatch(new ProblemTextUpdater(this, items));
    }

    public void setProblemClickListener(ChatCallbackOwner problemClickListener) {
        this.problemClickListener = problemClickListener;
    }

    /**
     * Labels are limited to two lines with an ellipsis at the end. The 27 dp right margin keeps
     * text clear of the arrow: 17 dp arrow width plus its 10 dp right margin equals 27 dp.
     */
    public final void styleItem(RelativeLayout layout, TextView item) {
        item.setTextSize(12);
        item.setMaxLines(2);
        item.setEllipsize(TextUtils.TruncateAt.END);
        // 设置item文字的布局参数
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_VERTICAL);
        textParams.setMargins(ScreenUtils.dpToPx(context, 13), 0, ScreenUtils.dpToPx(context, 27), 0);
        layout.addView(item, textParams);

        // Each row gets its background from the same drawable resource.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_problem_con);
        layout.setBackground(drawable);

        // 箭头图标
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.icon_problem_send);

        // The arrow is a fixed 17 by 17 dp square, pinned to the right edge and centred
        // vertically. Its 9 dp top and 11 dp bottom margins also set the row's least height.
        LayoutParams arrowParams = new LayoutParams(ScreenUtils.dpToPx(context, 17), ScreenUtils.dpToPx(context, 17));
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.setMargins(0, ScreenUtils.dpToPx(context, 9), ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 11));
        layout.addView(arrow, arrowParams);
    }
}
