/*
 * Connects MineFragment's four clickable rows to its onViewClicked method. The constructor finds
 * each required view by id, keeps it in a field and gives it a click listener that forwards the
 * clicked view to the target. unbind later uses those fields to remove the listeners.
 */
package com.king.jinduoduo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener from each view.
     */
    private View headerView;
    private View noticeView;
    private View suggestView;
    private View aboutView;

    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming onViewClicked if the layout has no view with
        // this id.
        view = Utils.findRequiredView(source, R.id.mine_header, "method 'onViewClicked'");
        headerView = view;
        // DebouncingOnClickListener calls doClick for a click and drops further clicks that arrive
        // before its posted re-enable runs, so a quick double tap opens one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_notice, "method 'onViewClicked'");
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_suggest, "method 'onViewClicked'");
        suggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before the fields are nulled, so the views no longer call back
        // into the fragment.
        headerView.setOnClickListener(null);
        headerView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        suggestView.setOnClickListener(null);
        suggestView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
