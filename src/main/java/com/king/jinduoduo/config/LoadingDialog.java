/*
 * Shows a progress dialog with a frame-animation image and an optional message on a transparent
 * window. The constructor only stores the message and settings. Views are looked up in onCreate,
 * after which startAnimation runs the animation and shows or hides the text; updateMessage can
 * change the text later.
 */
package com.king.jinduoduo.config;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.jinduoduo.R;

public class LoadingDialog extends ProgressDialog {
    private TextView mMessageView;
    private ImageView mLoadingImage;
    private String mMsg;
    private Context mContext;
    private int mAnimRes;
    private AnimationDrawable mAnimation;


    public LoadingDialog(Context context, String msg) {
        super(context);
        mContext = context;
        mMsg = msg;
        mAnimRes = R.drawable.loading_anim;
        // Taps outside do not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because startAnimation uses both views it finds.
        initViews();
        startAnimation();
    }


    private void startAnimation() {
        mLoadingImage.setBackgroundResource(mAnimRes); // 设置动画资源
        // The cast requires loading_anim to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        mAnimation = (AnimationDrawable) mLoadingImage.getBackground();
        // Starting is posted to the image's message queue so it runs after onCreate returns, not
        // while the view is still being set up.
        mLoadingImage.post(new Runnable() {

            @Override
            public void run() {
                mAnimation.start();
            }
        });
        mMessageView.setText(mMsg);
        if (mMsg == null || mMsg.length() == 0) {
            mMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新加载对话框显示信息。
     *
     * @param msg
     *            消息内容
     */

    public LoadingDialog updateMessage(String msg) {
        try {
            // Before onCreate the views do not exist yet, so the call does nothing and the
            // constructor's message is what appears. The method returns this for chaining.
            if (mMessageView != null) {
                if (msg != null && msg.length() > 0) {
                    mMessageView.setText(msg);
                    mMessageView.setVisibility(View.VISIBLE);
                } else {
                    mMessageView.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    private void initViews() {
        setContentView(R.layout.progress_dialog);
        mMessageView = findViewById(R.id.loadingTv);
        mLoadingImage = findViewById(R.id.loadingIv);
    }
}
