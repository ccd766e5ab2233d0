/*
 * Butter Knife binding for MainActivity: the constructor looks up four views in source by id and
 * assigns them to the target's fields, and it throws if any view is missing or of the wrong type.
 * unbind nulls those fields and the target reference.
 */
package com.king.jinduoduo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MainActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", FNoScrollViewPager.class);
		target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mainTabLayout'", TabLayout.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.main_web_view, "field 'webView'", WebView.class);
		target.mainLine = Utils.findRequiredView(source, R.id.main_line, "field 'mainLine'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mainViewPager = null;
		target.mainTabLayout = null;
		target.webView = null;
		target.mainLine = null;

		// Clearing target is what makes a repeated unbind call hit the IllegalStateException check
		// above.
		this.target = null;
	}
}
