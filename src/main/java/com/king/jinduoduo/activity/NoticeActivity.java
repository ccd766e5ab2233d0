/*
 * Builds the notice screen's list with a vertical linear layout and a StateCell adapter, then
 * switches the adapter to its empty-state row.
 */
package com.king.jinduoduo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.cell.StateCell;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.BaseActivity;

/**
 * Notice list. The app has no source of notices, so the list shows its empty state.
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitleText("消息通知");
        RecyclerView noticeRv = findViewById(R.id.notice_rv);
        noticeRv.setLayoutManager(new LinearLayoutManager(this));
        StateCell adapter = new StateCell();
        noticeRv.setAdapter(adapter);
        // This is called after setAdapter, and nothing afterwards adds rows, so the empty state is
        // all the list ever shows.
        adapter.showEmptyState();
    }
}
