/*
 * Connects HomeChild3Fragment's two view fields to views found by id in a source view, and clears
 * them in unbind. The constructor does the lookups and keeps the fragment as target. unbind nulls
 * both fields and target, so it works once and a second call throws IllegalStateException.
 */
package com.king.jinduoduo.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class HomeChild3Fragment_ViewBinding<T extends HomeChild3Fragment> implements Unbinder {

    protected T target;

    @UiThread
    public HomeChild3Fragment_ViewBinding(T target, View source) {

        this.target = target;

        // The lookup throws when the id is absent or the view has another type; the string names
        // the field in that message.
        target.rvView = Utils.findRequiredViewAsType(
                source, R.id.rv_view, "field 'rvView'", RecyclerView.class);

        target.srlView = Utils.findRequiredViewAsType(
                source, R.id.srl_view, "field 'srlView'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rvView = null;
        target.srlView = null;

        this.target = null;
    }
}
