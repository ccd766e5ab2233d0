/*
 * Binding class for NewsFragment. The constructor finds the TabLayout (id tab) and the ViewPager
 * (id vp) in the inflated view and stores them in the fragment's fields, and unbind sets both back
 * to null.
 */
package com.king.jinduoduo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mainTabLayout'", TabLayout.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mainViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainTabLayout = null;
        target.mainViewPager = null;
    }
}
