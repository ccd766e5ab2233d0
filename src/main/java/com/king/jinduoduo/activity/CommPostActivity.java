/*
 * Composes a community post from text and up to three gallery pictures and saves it locally. A
 * header text view triggers publish, which does nothing until the watcher has seen non-blank text.
 * publish reads the saved post list from SpHelper as JSON, puts the new CommItemData first and
 * writes it back, then posts an EventCommPost on RxBus and finishes. Pictures come from
 * PictureSelector under request code 188.
 */
package com.king.jinduoduo.activity;

import app.util.ChannelUtils;
import app.util.PermissionChecker;
import app.util.SpHelper;
import app.util.TimeUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.king.jinduoduo.R;
import com.king.jinduoduo.adapter.FullyGridLayoutManager;
import com.king.jinduoduo.adapter.MediaGridAdapter;
import com.king.jinduoduo.bean.CommItemData;
import com.king.jinduoduo.bean.CommPostData;
import com.king.jinduoduo.bean.EventCommPost;
import com.king.jinduoduo.config.BaseActivity;
import com.landon.f_picture.PictureSelector;
import com.landon.f_picture.config.PictureMimeType;
import com.landon.f_picture.entity.LocalMedia;
import com.landon.f_picture.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CommPostActivity extends BaseActivity {
	@BindView(R.id.comm_post_et)
	EditText commPostEt;
	@BindView(R.id.recycler)
	RecyclerView recycler;

	private CommPostActivity activity;
	private MediaGridAdapter mediaAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_post);
		activity = this;
		ButterKnife.bind(this);
		setTitleText("发帖");

		// Builds the publish button in code as 14sp black text, centred vertically and filling the
		// header height; setNavViews receives it as the third view, with null for the other two.
		TextView view = new TextView(this);
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setText("发表");
		setNavViews(null, null, view);
		view.setOnClickListener(v -> publish(v));


		initMediaGrid();
		listenContentChange();
	}

	private String content;
	private List<String> imagePaths;
	private void publish(View v) {
		//判断是否有内容，没有内容，不允许发表
		if (!hasContent) return;

		// A missing value gives null, which is handled below.
		String jsonData = SpHelper.getString(activity, SpHelper.POSTS_KEY);
		CommPostData entity = new Gson().fromJson(jsonData, CommPostData.class);

		//此项处为真正更新数据
		CommItemData data = new CommItemData();
		// The author fields are fixed, a built-in header image and a name from ChannelUtils, and
		// like and comment counts start at zero.
		data.setHeader(R.mipmap.ic_mine_header_man);
		data.setName(ChannelUtils.getName(activity));
		// content is the text as last seen by the watcher with every space removed, so "a b" is
		// stored as "ab".
		data.setContent(content);
		// imagePaths stays null until a picker result arrives, so a text-only post stores null
		// here. Otherwise it is rebuilt from the grid, which deletes may have shortened.
		if (imagePaths != null) {
			imagePaths.clear();
			for (LocalMedia media : selectedMedia) imagePaths.add(media.getPath());
		}
		data.setImageListPost(imagePaths);
		data.setZanNum(0);
		data.setCommentNum(0);
		data.setTime(TimeUtils.getCurrentTime());
		data.setBoolZan(false);

		if (entity == null)
			entity = new CommPostData();


		List<CommItemData> listData = entity.getCommItemData();
		if (listData == null) {
			listData = new ArrayList<>();
		}
		// Inserting at index 0 keeps the newest post first: with two posts already saved, the new
		// one becomes item 0 and the old ones move to 1 and 2.
		listData.add(0, data);

		entity.setCommItemData(listData);

		String json = new Gson().toJson(entity);
		SpHelper.putString(activity, SpHelper.POSTS_KEY, json);

		showToast("发表成功");
		// Posted after the save, so a subscriber that reloads from SpHelper sees the new post.
		RxBus.getDefault().post(new EventCommPost());
		finish();
	}

	private void showToast(String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * selectedMedia is shared with the adapter and passed to the picker as the current selection;
	 * onActivityResult replaces it with the picker's returned list.
	 */
	private List<LocalMedia> selectedMedia = new ArrayList<>();

	/**
	 * Runs when the grid's add cell is tapped; nothing opens unless PermissionChecker.check
	 * passes, and the picker allows at most three images and answers under request code 188.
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

	private void initMediaGrid() {
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
		recycler.setLayoutManager(layoutManager);

		// The grid shows three columns and is capped at three items, matching the picker's limit.
		mediaAdapter = new MediaGridAdapter(this, addPicListener, 0);
		mediaAdapter.setMediaList(selectedMedia);
		mediaAdapter.setMaxCount(3);
		recycler.setAdapter(mediaAdapter);
	}

	private boolean hasContent = false;

	private void listenContentChange() {
		commPostEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only spaces are stripped before the emptiness test, so text of nothing but
				// spaces leaves hasContent false, while text with a newline still counts as
				// content.
				content = commPostEt.getText().toString().replace(" ", "");
				if (TextUtils.isEmpty(content))
					hasContent = false;
				else
					hasContent = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick leaves the earlier selection and imagePaths as they were.
		if (resultCode == Activity.RESULT_OK) {
			// 图片选择结果回调
			switch (requestCode) {
				case 188:
					// The adapter is handed the new list object because the field no longer points
					// at the list it held.
					selectedMedia = PictureSelector.obtainMultipleResult(data);
					mediaAdapter.setMediaList(selectedMedia);
					mediaAdapter.notifyDataSetChanged();

					// From the first result on, a post carries pictures; publish fills the paths
					// from the grid.
					imagePaths = new ArrayList<>();

					break;
				default:
					break;
			}
		}
	}
}
