/*
 * Assigns CommPostActivity's text field and picture RecyclerView from source by id, throwing if
 * either is absent or of another type; no click handlers are bound here. unbind nulls both fields
 * and the target.
 */
package com.king.jinduoduo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.jinduoduo.R;

public class CommPostActivity_ViewBinding<T extends CommPostActivity> implements Unbinder {
	protected T target;

	@UiThread
	public CommPostActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.commPostEt = Utils.findRequiredViewAsType(source, R.id.comm_post_et, "field 'commPostEt'", EditText.class);
		target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a repeated call fails instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.commPostEt = null;
		target.recycler = null;

		this.target = null;
	}
}
