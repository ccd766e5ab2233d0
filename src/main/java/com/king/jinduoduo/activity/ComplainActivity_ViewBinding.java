/*
 * Binds ComplainActivity's text field, counter label and picture RecyclerView by id, and routes
 * clicks on the submit view to onViewClicked through a debouncing listener; a missing view or
 * wrong type throws during construction. unbind reverses this: it nulls the three fields, removes
 * the submit listener and clears target.
 */
package com.king.jinduoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
	protected T target;

	private View submitView;

	@UiThread
	public ComplainActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.etSuggestMsg = Utils.findRequiredViewAsType(source, R.id.et_suggest_msg, "field 'etSuggestMsg'", EditText.class);
		target.tvSuggestWordNum = Utils.findRequiredViewAsType(source, R.id.tv_suggest_word_num, "field 'tvSuggestWordNum'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_suggest_submit, "method 'onViewClicked'");
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.etSuggestMsg = null;
		target.tvSuggestWordNum = null;
		target.recyclerView = null;

		// Removing the listener drops the view's reference to the anonymous class that holds
		// target, so the view no longer keeps the activity reachable.
		submitView.setOnClickListener(null);
		submitView = null;

		this.target = null;
	}
}
