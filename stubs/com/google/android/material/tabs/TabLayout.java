// Stand-in for Material Components' TabLayout: a row of text tabs; a tap selects a tab and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** Its first child holds one view per tab, each holding the tab's TextView. */
public class TabLayout extends FrameLayout {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final LinearLayout strip;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        // Each tab gets an equal share of the row's width, and the row never scrolls, unlike
        // TabLayout, which is a HorizontalScrollView.
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            select(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Listeners hear of the old tab being unselected and the new one selected, or of a reselect. */
    void select(Tab tab) {
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        for (OnTabSelectedListener listener : listeners) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    public static class Tab {
        public int position = -1;
        final LinearLayout view;
        private final TextView text;

        Tab(TabLayout parent) {
            Context context = parent.getContext();
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            // selected: dark blue, unselected: grey
            text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFF1565C0, 0xFF757575}));
            view.addView(text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.select(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence label) {
            text.setText(label);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabSelected(Tab tab);
    }

    /** Selects the tab of the page the pager turns to. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabLayout.tabs.size() && tabLayout.selected != tabLayout.tabs.get(position)) {
                tabLayout.select(tabLayout.tabs.get(position));
            }
        }
    }
}
