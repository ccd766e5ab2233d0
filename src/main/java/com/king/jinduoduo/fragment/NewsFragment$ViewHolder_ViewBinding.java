/*
 * Binding for NewsFragment.ViewHolder: it finds inc_tab_item_text in a tab view and stores it in
 * tabText, and unbind clears that field. ButterKnife.bind in the ViewHolder constructor reaches
 * this class through its name.
 */
package com.king.jinduoduo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class NewsFragment$ViewHolder_ViewBinding<T extends NewsFragment.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NewsFragment$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tabText = Utils.findRequiredViewAsType(source, R.id.inc_tab_item_text, "field 'tabText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabText = null;
    }
}
