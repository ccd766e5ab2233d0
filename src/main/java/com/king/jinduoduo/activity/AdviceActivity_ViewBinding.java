/*
 * Binds AdviceActivity's text field and counter label to its fields, and wires the submit view to
 * the no-argument onViewClicked through a debouncing listener. unbind nulls the two fields,
 * detaches the submit listener and clears target, so a second call throws IllegalStateException.
 */
package com.king.jinduoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
	protected T target;

	private View submitView;

	@UiThread
	public AdviceActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.etSuggestMsg = Utils.findRequiredViewAsType(source, R.id.et_suggest_msg, "field 'etSuggestMsg'", EditText.class);
		target.tvSuggestWordNum = Utils.findRequiredViewAsType(source, R.id.tv_suggest_word_num, "field 'tvSuggestWordNum'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_suggest_submit, "method 'onViewClicked'");
		submitView = view;
		// DebouncingOnClickListener drops further clicks until a re-enable it posts to the main
		// thread has run, so a rapid double tap calls onViewClicked once.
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

		submitView.setOnClickListener(null);
		submitView = null;

		this.target = null;
	}
}
