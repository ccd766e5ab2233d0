/*
 * Builds a three-page home screen from a ViewPager holding three child fragments and a TabLayout
 * whose tabs get custom text views. onViewCreated must run the setup in this order: the pager
 * first, because setupWithViewPager creates the tabs that setupTabs then decorates, and the
 * listener last. The selected tab's text is drawn in color_029bff and the other tabs in
 * color_8B929D, with the indicator kept white. The first tab starts in the selected color when its
 * view is built. When the fragment is destroyed, its call list is passed to
 * CallCanceller.cancelAll.
 */
package com.king.jinduoduo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.CallCanceller;
import com.king.jinduoduo.fragment.child.HomeChild1Fragment;
import com.king.jinduoduo.fragment.child.HomeChild2Fragment;
import com.king.jinduoduo.fragment.child.HomeChild3Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends Fragment {
    @BindView(R.id.tab_view)
    TabLayout tabView;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    private FragmentActivity activity;
    private List<Call> calls = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @BindView fields tabView and vpView from the inflated layout; the fragment
        // uses them only after this, in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached so createTabView can inflate tab layouts from the host activity.
        activity = getActivity();
        setupViewPager();
        setupTabs();
        setupTabListener();
    }

    private void setupTabs() {
        // Assumes tabs 0 to 2 exist; setupWithViewPager creates them in setupViewPager, so running
        // this first would get null from getTabAt.
        tabView.getTabAt(0).setCustomView(createTabView(0));
        tabView.getTabAt(1).setCustomView(createTabView(1));
        tabView.getTabAt(2).setCustomView(createTabView(2));
    }

    private View createTabView(int position) {
        // Inflated without a parent; setCustomView attaches it to the tab.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_tab, null);
        TextView tabText = view.findViewById(R.id.tab_tv);
        // Position 0 is the tab selected at start, so it alone gets the selected color here, and
        // positions 1 and 2 start in the unselected color.
        if (position == 0) {
            tabView.setSelectedTabIndicatorColor(Color.WHITE);
            tabText.setText("今日要闻");
            tabText.setTextColor(getResources().getColor(R.color.color_029bff));
        } else if (position == 1) {
            tabText.setText("财经动态");
            tabText.setTextColor(getResources().getColor(R.color.color_8B929D));
        } else {
            tabText.setText("股票查询");
            tabText.setTextColor(getResources().getColor(R.color.color_8B929D));
        }
        return view;
    }

    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        Collections.addAll(fragmentList,
                new HomeChild1Fragment(),
                new HomeChild2Fragment(),
                new HomeChild3Fragment());
        // FragmentPagerAdapter first looks in this manager for an existing page by tag. getItem is
        // called only for pages it does not already hold. The pages live in this fragment's own
        // manager, so they follow its view when it is destroyed and made again.
        vpView.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragmentList));
        // Creates one tab per adapter page (three here) and keeps tab selection and the current
        // page in step.
        tabView.setupWithViewPager(vpView);
    }

    private void setupTabListener() {
        // The listener only restyles tab text; page switching already comes from
        // setupWithViewPager.
        tabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleSelectedTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleUnselectedTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void styleUnselectedTab(TabLayout.Tab tab) {
        // Relies on every tab having the custom view from createTabView, which setupTabs gives all
        // three.
        TextView tabText = tab.getCustomView().findViewById(R.id.tab_tv);
        // Whichever title matches, the indicator is set white and the text goes to color_8B929D.
        if (tabText.getText().toString().equals("今日要闻")) {
            tabView.setSelectedTabIndicatorColor(Color.WHITE);
            tabText.setTextColor(getResources().getColor(R.color.color_8B929D));
        } else {
            if (tabText.getText().toString().equals("财经动态")) {
                tabView.setSelectedTabIndicatorColor(Color.WHITE);
                tabText.setTextColor(getResources().getColor(R.color.color_8B929D));
            } else {
                tabView.setSelectedTabIndicatorColor(Color.WHITE);
                tabText.setTextColor(getResources().getColor(R.color.color_8B929D));
            }
        }
    }

    private void styleSelectedTab(TabLayout.Tab tab) {
        TextView tabText = tab.getCustomView().findViewById(R.id.tab_tv);
        // Same title check as styleUnselectedTab; any match sets the text to color_029bff with a
        // white indicator.
        if (tabText.getText().toString().equals("今日要闻")) {
            tabView.setSelectedTabIndicatorColor(Color.WHITE);
            tabText.setTextColor(getResources().getColor(R.color.color_029bff));
        } else {
            if (tabText.getText().toString().equals("财经动态")) {
                tabView.setSelectedTabIndicatorColor(Color.WHITE);
                tabText.setTextColor(getResources().getColor(R.color.color_029bff));
            } else {
                tabView.setSelectedTabIndicatorColor(Color.WHITE);
                tabText.setTextColor(getResources().getColor(R.color.color_029bff));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the calls list to CallCanceller.cancelAll at the end of the fragment's life.
        CallCanceller.cancelAll(calls);
    }

    final private class HomePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three fragments added in setupViewPager and the three
            // tabs setupTabs decorates; a list with fewer entries would make fragments.get throw
            // IndexOutOfBoundsException.
            return 3;
        }
    }
}
