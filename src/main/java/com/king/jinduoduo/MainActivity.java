/*
 * Hosts the four top-level fragments in a pager and links the bottom tab strip to it by position:
 * the index of the selected tab becomes the pager's current item. The fragment list and the title
 * array must stay in the same order, because index 2 in one has to be index 2 in the other. It
 * also offers a static helper that removes duplicate strings from a list in place.
 */
package com.king.jinduoduo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.jinduoduo.fragment.ForumFragment;
import com.king.jinduoduo.fragment.FragmentListAdapter;
import com.king.jinduoduo.fragment.HomeFragment;
import com.king.jinduoduo.fragment.MineFragment;
import com.king.jinduoduo.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Launcher screen: the Home, News, Forum and Mine pages in a pager that does not swipe, switched by
 * the bottom tabs.
 */
public class MainActivity extends AppCompatActivity {
    @BindView(R.id.main_view_pager)
    FNoScrollViewPager mainViewPager;
    @BindView(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    @BindView(R.id.main_web_view)
    WebView webView;
    @BindView(R.id.main_line)
    View mainLine;

    private static final String[] TAB_TITLES = {"首页", "资讯", "论坛", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because ButterKnife looks up the bound ids in
        // the inflated layout.
        ButterKnife.bind(this);

        List<Fragment> fragments = new ArrayList<>();
        Collections.addAll(fragments, new HomeFragment(), new NewsFragment(), new ForumFragment(), new MineFragment());
        mainViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Every page stays alive once created, so switching tabs keeps each page's state.
        mainViewPager.setOffscreenPageLimit(fragments.size());

        // The tabs are added before the listener is registered, so the automatic selection of the
        // first tab fires no callback; the pager already starts at page 0.
        for (String title : TAB_TITLES) {
            mainTabLayout.addTab(mainTabLayout.newTab().setText(title));
        }
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page without the slide animation.
                mainViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Removes repeated entries in place, keeping each first occurrence in its order.
     */
    public static void removeDuplicates(List<String> list) {
        // Example: [a, b, a, c] becomes [a, b, c], and a null entry is kept once. The list must
        // support clear and addAll, so a fixed-size list from Arrays.asList throws
        // UnsupportedOperationException.
        LinkedHashSet<String> unique = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(unique);
    }
}
