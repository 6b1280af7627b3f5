/*
 * Runnable that pushes a list of problem texts into a RecommendProblemView's two item slots. It
 * acts only when the list and all four item views exist. It shows the first one or two texts and
 * hides any slot left without text; entries past the second are ignored.
 */
package app.feedback;

import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.tools.aichat.RecommendProblemView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProblemTextUpdater implements Runnable {
    public final RecommendProblemView view;
    /**
     * Kept by reference and read when run executes, not at construction.
     */
    public final ArrayList texts;

    public ProblemTextUpdater(RecommendProblemView view, ArrayList problemTexts) {
        this.view = view;
        this.texts = problemTexts;
    }

    @Override
    public final void run() {
        if (this.texts != null) {
            TextView firstItemText = this.view.firstItemText;
            TextView secondItemText = this.view.secondItemText;
            View firstItemLayout = this.view.firstItemLayout;
            View secondItemLayout = this.view.secondItemLayout;
            if (firstItemText != null && firstItemLayout != null && secondItemText != null && secondItemLayout != null) {
                // Copies the entries before reading sizes, so the size checks and the indexing use
                // one snapshot.
                ArrayList texts = new ArrayList();
                Iterator iterator = this.texts.iterator();

                while(iterator.hasNext()) {
                    String text = (String) iterator.next();
                    texts.add(text);
                }
                // A one-entry list shows the first item and sets the second layout GONE; an empty
                // list hides both.
                if (texts.size() > 0) {
                    this.view.firstItemText.setText((CharSequence) texts.get(0));
                    this.view.firstItemLayout.setVisibility(View.VISIBLE);
                }else {
                    this.view.firstItemLayout.setVisibility(View.GONE);
                }
                if (texts.size() > 1) {
                    this.view.secondItemText.setText((CharSequence) texts.get(1));
                    this.view.secondItemLayout.setVisibility(View.VISIBLE);
                }else {
                    this.view.secondItemLayout.setVisibility(View.GONE);
                }

            }
        }
    }
}
