/*
 * Opens the debug tool: the four pages of DebugPagerAdapter in a ViewPager, with one tab per page
 * title above it; tapping a tab shows its page.
 */
package com.baidu.mobads.tools;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import belsarel.config.DebugPagerAdapter;

public class DebugToolActivity extends FragmentActivity {
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool);
        pager = findViewById(R.id.debug_pager);
        DebugPagerAdapter adapter = new DebugPagerAdapter(this, getSupportFragmentManager());
        LinearLayout tabs = findViewById(R.id.debug_tabs);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(this);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pager.setAdapter(adapter);
    }
}
