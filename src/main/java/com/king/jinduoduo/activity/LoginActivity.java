/*
 * Validates the phone and password fields, then shows a loading dialog and hands both values to
 * SignInStandIn.signIn. The dialog stays up until the success callback runs, which shows a toast,
 * dismisses the dialog and closes the screen.
 */
package com.king.jinduoduo.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.BaseActivity;
import com.king.jinduoduo.config.LoadingDialog;

import signin.SignInStandIn;

/**
 * Sign-in form: an 11-digit phone number and a password.
 */
public class LoginActivity extends BaseActivity {
    private EditText phoneEt;
    private EditText passwordEt;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText("登录");
        phoneEt = findViewById(R.id.login_phone);
        passwordEt = findViewById(R.id.login_password);
        // One dialog is created here and reused on every submit.
        loadingDialog = new LoadingDialog(this, "");
        findViewById(R.id.login_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String phone = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        // matches requires the whole text to be exactly eleven digits: "13800138000" passes, while
        // a ten-digit number, a "+" prefix or spaces fail.
        if (!phone.matches("\\d{11}")) {
            showToast("请输入11位手机号");
            return;
        } else if (password.isEmpty()) {
            showToast("请输入密码");
            return;
        }

        loadingDialog.show();
        SignInStandIn.signIn(phone, password, () -> {
            showToast("登录成功");
            loadingDialog.dismiss();
            finish();
        });
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
}
