/*
 * Suggestion form: a watcher caps the text field at 100 characters and shows a running count, and
 * the submit button needs at least 10 characters before it shows a loading dialog. After a 1.5
 * second delay the screen shows a success toast, closes the dialog and finishes.
 */
package com.king.jinduoduo.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.king.jinduoduo.config.BaseActivity;
import com.king.jinduoduo.config.LoadingDialog;

public class AdviceActivity extends BaseActivity {
	@BindView(R.id.et_suggest_msg)
	EditText etSuggestMsg;
	@BindView(R.id.tv_suggest_word_num)
	TextView tvSuggestWordNum;

	private AdviceActivity activity;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		ButterKnife.bind(this);
		activity = this;
		setTitleText("建议");

		loadingDialog = new LoadingDialog(this, "");


		//编辑框文字改变监听器
		etSuggestMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int after) {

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
					// Deleting here re-enters afterTextChanged with exactly 100 characters, so
					// pasting 120 characters gives the limit toast twice and ends with 100/100 and
					// the cursor after the 100th character.
					s.delete(100, num);
					tvSuggestWordNum.setText("100/100");
					etSuggestMsg.setSelection(100);
				}
			}
		});

	}

	@OnClick(R.id.tv_suggest_submit)
	public void onViewClicked() {
		String msg = etSuggestMsg.getText().toString();
		if (TextUtils.isEmpty(msg)) {
			showToast("请输入建议的内容");
			return;
		} else if (msg.length() < 10) {
			showToast("请至少输入10个字");
			return;
		}

		loadingDialog.show();
		// This Handler uses the looper of the UI thread that runs onViewClicked, so
		// finishWithSuccess also runs there and can dismiss the dialog.
		new Handler().postDelayed(() -> finishWithSuccess(), 1500);

	}

	private void finishWithSuccess() {
		showToast("建议已提交成功");
		loadingDialog.dismiss();
		finish();
	}

	private void showToast(String content) {
		Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
	}
}
