/*
 * Supplies the four pages of the debug tool's tab view. Each position gets a new fragment and a
 * title resource from tabTitles, in the same order.
 */
package belsarel.config;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.mobads.tools.R;

/* 调试工具中用到的内容 */
public final class DebugPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position, so its order must match the cases in getItem.
     */
    public final static int[] tabTitles = new int[]{
            R.string.tab_basic_info,
            R.string.tab_status_check,
            R.string.tab_self_check,
            R.string.tab_ad_config,
    };

    public final Context context;

    public DebugPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * 根据位置，获取对应的fragment
     *
     * @param position int 位置
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BasicInfoFragment();
            // 状态检测.
            case 1:
                return new StatusFragment();
            case 2:
                return new LogFragment();

            case 3:
                return new AdConfigFragment();
            default:
                // Only reached for positions outside 0 to 3, which the pager does not request
                // while getCount returns 4.
                return null;
        }
    }

    /**
     * 获取页面标题
     *
     * @param position int 位置
     * @return CharSequence 字符序列
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
        return context.getResources().getString(DebugPagerAdapter.tabTitles[position]);
    }

    /**
     * 获取页面数量
     *
     * @return int 数量
     */
    @Override
    public int getCount() {
        return 4;
    }

}
