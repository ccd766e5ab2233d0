/*
 * Shows the news screen: two child fragments in a ViewPager, with a TabLayout whose tabs carry
 * custom text views. Building them waits until the fragment is visible. onCreateView sets
 * pendingLoad, and setupMainTabs runs either right there, if the user-visible hint is already
 * true, or later from setUserVisibleHint. Clearing pendingLoad keeps setup to one run per view.
 * onDestroyView clears the flag so that a later hint does not set up a view that is gone.
 * highlightTab colors the selected tab's text c_5898fd and the others c_9b9b9b.
 */
package com.king.jinduoduo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.CallCanceller;
import com.king.jinduoduo.fragment.child.NewsChild1Fragment;
import com.king.jinduoduo.fragment.child.NewsChild2Fragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsFragment extends Fragment {

    @BindView(R.id.tab)
    TabLayout mainTabLayout;
    @BindView(R.id.vp)
    ViewPager mainViewPager;

    private FragmentActivity activity;
    private List<Call> calls = new ArrayList<>();
    /**
     * True only between view creation and the setup that follows.
     */
    private boolean pendingLoad = false;
    /**
     * Titles by tab position; createNewsTabView reads entry i for tab i, so this list needs at
     * least as many entries as there are pages.
     */
    private List<NewsTab> tabItems = new ArrayList<>();
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        pendingLoad = true;
        if (getUserVisibleHint()) {
            setupMainTabs();
            pendingLoad = false;
        }
        return view;
    }

    private void setupMainTabs() {
        // Stored first because createNewsTabView and highlightTab both use it as a context.
        activity = getActivity();
        //初始化小标签
        initTabItems();
        //初始化fragment
        initFragments();
        //ViewPager
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        mainViewPager.setAdapter(adapter);
        mainViewPager.setCurrentItem(0);
        // With two pages, a limit of three keeps both created while either is shown.
        mainViewPager.setOffscreenPageLimit(3);
        //TabLayout
        mainTabLayout.setupWithViewPager(mainViewPager);
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
            View tabView = createNewsTabView(activity, i);
            TabLayout.Tab tab = mainTabLayout.getTabAt(i);
            tab.setCustomView(tabView);
        }
        // Runs after the custom views exist, since highlightTab skips tabs without one.
        highlightTab(0);
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mainViewPager.setCurrentItem(tab.getPosition());
                // The switch has only a default branch, so every position goes to highlightTab.
                switch (tab.getPosition()) {
                    default:
                        highlightTab(tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabItems() {
        tabItems.add(new NewsTab(0, 0, "首页"));
        tabItems.add(new NewsTab(0, 0, "发现"));
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        NewsChild1Fragment firstFragment = NewsChild1Fragment.newInstance();
        NewsChild2Fragment secondFragment = NewsChild2Fragment.newInstance();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
    }

    public View createNewsTabView(Context context, int position) {
        // Inflated with no parent; setCustomView attaches it later.
        View tabView = LayoutInflater.from(context).inflate(R.layout.item_news_tab, null);
        ViewHolder holder = new ViewHolder(tabView);
        holder.tabText.setText(tabItems.get(position).title);
        return tabView;
    }

    private void highlightTab(int selected) {
        for (int i = 0; i < mainTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mainTabLayout.getTabAt(i);
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabText = tabView.findViewById(R.id.inc_tab_item_text);
                if (i == selected) {
                    tabText.setTextColor(ContextCompat.getColor(activity, R.color.c_5898fd));
                } else {
                    tabText.setTextColor(ContextCompat.getColor(activity, R.color.c_9b9b9b));
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a fragment created while hidden: the first visible hint after onCreateView does
        // the setup.
        if (pendingLoad && isVisibleToUser) {
            setupMainTabs();
            pendingLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this no view is bound, so a later visible hint must not run setupMainTabs until
        // onCreateView sets the flag again.
        pendingLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallCanceller.cancelAll(calls);
    }

    /**
     * Holds the title view of one custom tab; the binding happens in the constructor through the
     * ViewHolder binding class.
     */
    static class ViewHolder {
        @BindView(R.id.inc_tab_item_text)
        TextView tabText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
