/*
 * Binding class for HomeFragment's two views. The constructor looks up tab_view and vp_view in the
 * inflated view and assigns them to the fragment's fields, and unbind nulls both fields again.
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

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", TabLayout.class);
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabView = null;
        target.vpView = null;
    }
}
