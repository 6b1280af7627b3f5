/*
 * Stand-in for AndroidX ViewPager: shows the fragment of the current page from its
 * FragmentPagerAdapter, and swaps it for another page's fragment on setCurrentItem.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private Fragment current;
    /**
     * Starts at -1 until an adapter is set, unlike ViewPager, whose current item starts at 0.
     */
    private int currentItem = -1;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public Fragment getCurrentFragment() {
        return current;
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored here, whereas ViewPager clamps it to the first or last
        // page.
        if (adapter == null || item == currentItem || item < 0 || item >= adapter.getCount()) {
            return;
        }
        if (current != null) {
            adapter.getFragmentManager().remove(current, this);
        }
        currentItem = item;
        current = adapter.getItem(item);
        adapter.getFragmentManager().show(current, this);
    }
}
