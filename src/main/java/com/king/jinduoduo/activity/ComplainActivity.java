/*
 * Complaint form with a text field capped at 100 characters, a live character counter and a
 * three-column grid of up to three gallery pictures. Tapping submit requires at least 10
 * characters, then shows a loading dialog for 1.2 seconds before a success toast and finish.
 * Pictures come from PictureSelector under request code 188, and the returned list is swapped into
 * the grid adapter.
 */
package com.king.jinduoduo.activity;

import app.util.PermissionChecker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.jinduoduo.R;
import com.king.jinduoduo.adapter.FullyGridLayoutManager;
import com.king.jinduoduo.adapter.MediaGridAdapter;
import com.king.jinduoduo.config.BaseActivity;
import com.king.jinduoduo.config.LoadingDialog;
import com.landon.f_picture.PictureSelector;
import com.landon.f_picture.config.PictureMimeType;
import com.landon.f_picture.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ComplainActivity extends BaseActivity {
	@BindView(R.id.et_suggest_msg)
	EditText etSuggestMsg;
	@BindView(R.id.tv_suggest_word_num)
	TextView tvSuggestWordNum;
	@BindView(R.id.recycler)
	RecyclerView recyclerView;

	private ComplainActivity activity;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		ButterKnife.bind(this);
		activity = this;

		loadingDialog = new LoadingDialog(this, "");
		setTitleText("投诉");
		initViews();
	}

	private MediaGridAdapter mediaAdapter;

	private void initViews() {
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		mediaAdapter = new MediaGridAdapter(this, addPicListener);
		mediaAdapter.setMediaList(selectedMedia);
		mediaAdapter.setMaxCount(3);
		recyclerView.setAdapter(mediaAdapter);

		//编辑框文字改变监听器
		etSuggestMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int num = s.length();
				if (num < 100) {
					tvSuggestWordNum.setText(num + "/100");
				} else if (num == 100) {
					showToast("字数已达上限");
					tvSuggestWordNum.setText(num + "/100");
				} else {
					showToast("字数已达上限");
					// The deletion fires this watcher again with exactly 100 characters; pasting
					// 130 characters trims to 100, shows the limit toast twice, sets 100/100 and
					// moves the cursor to the end.
					s.delete(100, num);
					tvSuggestWordNum.setText("100/100");
					etSuggestMsg.setSelection(100);
				}
			}
		});
	}

	private void showToast(String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}

	private List<LocalMedia> selectedMedia = new ArrayList<>();

	/**
	 * Opens the gallery only when PermissionChecker.check passes, limits the pick to three images
	 * and passes the current selection to the picker.
	 */
	private MediaGridAdapter.OnAddClickListener addPicListener = () -> {
		if (PermissionChecker.check(activity))
			PictureSelector.create(activity)
					.openGallery(PictureMimeType.ofImage())
					.theme(R.style.picture_default_style)
					.maxSelectNum(3)
					.d(1)
					.b(2)
					.p(true)
					.n(false)
					.a(false)
					.j(true)
					.c(160, 160)
					.m(true)
					.a(0, 0)
					.selectionMedia(selectedMedia)
					.forResult(188);
	};

	@OnClick(R.id.tv_suggest_submit)
	public void onViewClicked() {
		String msg = etSuggestMsg.getText().toString();
		if (TextUtils.isEmpty(msg)) {
			showToast("请输入投诉的内容");
			return;
		} else if (msg.length() < 10) {
			showToast("请至少输入10个字");
			return;
		}

		loadingDialog.show();
		// The delayed callback runs on the UI thread's looper, where it dismisses the dialog shown
		// just before.
		new Handler().postDelayed(() -> finishWithSuccess(), 1200);
	}

	private void finishWithSuccess() {
		showToast("投诉已提交成功");
		loadingDialog.dismiss();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns early and keeps the grid's current pictures.
		if (resultCode == RESULT_CANCELED) return;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 188:
					// The field is reassigned to the picker's list, so the adapter gets the new
					// object and the next picker launch receives it as the current selection.
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					mediaAdapter.setMediaList(selectedMedia);
					mediaAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}
}
