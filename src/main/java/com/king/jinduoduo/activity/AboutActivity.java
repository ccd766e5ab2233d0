/*
 * Screen showing app information whose two links open bundled HTML pages from the app's assets in
 * FWebActivity, passing the page location as the "url" extra.
 */
package com.king.jinduoduo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.BaseActivity;

public class AboutActivity extends BaseActivity {
	private AboutActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
		setTitleText("关于我们");
		activity = this;
	}

	/**
	 * One handler serves both ids; the switch on the clicked view's id picks the privacy or user
	 * protocol page, and any other id does nothing.
	 */
	@OnClick({R.id.hide_protocol, R.id.user_protocol})
	public void onViewClicked(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.hide_protocol:
				intent = new Intent(activity, FWebActivity.class);
				intent.putExtra("url", "file:///android_asset/privacy_protocol.html");
				startActivity(intent);
				break;
			case R.id.user_protocol:
				intent = new Intent(activity, FWebActivity.class);
				intent.putExtra("url", "file:///android_asset/user_protocol.html");
				startActivity(intent);
				break;
		}
	}
}
