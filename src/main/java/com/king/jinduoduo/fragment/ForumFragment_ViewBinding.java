/*
 * Connects ForumFragment's annotated fields and click handler to views in its layout. The
 * constructor looks up comm_rv and comm_srl, assigns them to the target's fields, and puts a
 * debounced click listener on comm_post that calls onViewClicked. unbind reverses this: it nulls
 * the fields, detaches the listener and drops the target. A second unbind call throws
 * IllegalStateException.
 */
package com.king.jinduoduo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class ForumFragment_ViewBinding<T extends ForumFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View commPostView;

  @UiThread
  public ForumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a RecyclerView; the string names the field in that
    // error.
    target.commRv = Utils.findRequiredViewAsType(source, R.id.comm_rv, "field 'commRv'", RecyclerView.class);
    target.commSrl = Utils.findRequiredViewAsType(source, R.id.comm_srl, "field 'commSrl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comm_post, "method 'onViewClicked'");
    commPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commRv = null;
    target.commSrl = null;

    commPostView.setOnClickListener(null);
    commPostView = null;

    this.target = null;
  }
}
