/*
 * Routes the two feedback buttons to their own screens; this screen only sets its title and starts
 * the chosen activity.
 */
package com.king.jinduoduo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.BaseActivity;

/**
 * Feedback entry: opens the advice form or the complaint form.
 */
public class SuggestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        setTitleText("意见反馈");
        // Inside the lambdas, this is the activity itself, because Java lambdas do not bind their
        // own this, so it serves as the Intent's context.
        findViewById(R.id.suggest_advice).setOnClickListener(v -> startActivity(new Intent(this, AdviceActivity.class)));
        findViewById(R.id.suggest_complain).setOnClickListener(v -> startActivity(new Intent(this, ComplainActivity.class)));
    }
}
