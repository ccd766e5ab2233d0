/*
 * Connects NewsChild2Fragment's two view fields to the views with ids rv_view and srl_view in an
 * inflated layout, and clears them on unbind.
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

public class NewsChild2Fragment_ViewBinding<T extends NewsChild2Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsChild2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views must be present in the layout with these types.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvView = null;
    target.srlView = null;

    this.target = null;
  }
}
