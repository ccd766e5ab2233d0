/*
 * Connects AboutActivity's two protocol views to its onViewClicked(View) handler. The constructor
 * finds each view by id, keeps it in a field and sets a debouncing click listener that passes the
 * clicked view on, so the handler can switch on its id. unbind removes both listeners and drops
 * all references.
 */
package com.king.jinduoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
	protected T target;

	private View hideProtocolView;

	private View userProtocolView;

	@UiThread
	public AboutActivity_ViewBinding(T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.hide_protocol, "method 'onViewClicked'");
		hideProtocolView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onViewClicked'");
		userProtocolView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// The views are kept in fields so that their listeners, which reference target, can be
		// detached here.
		hideProtocolView.setOnClickListener(null);
		hideProtocolView = null;
		userProtocolView.setOnClickListener(null);
		userProtocolView = null;

		this.target = null;
	}
}
