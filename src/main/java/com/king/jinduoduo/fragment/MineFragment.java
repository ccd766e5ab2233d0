/*
 * Shows the "mine" page, a set of four clickable rows that each open another activity. The view is
 * inflated once and kept in contentView, while ButterKnife binds the click handler on every
 * onCreateView. onViewCreated stores the host activity, which onViewClicked uses as the Intent
 * context.
 */
package com.king.jinduoduo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.king.jinduoduo.R;
import com.king.jinduoduo.activity.AboutActivity;
import com.king.jinduoduo.activity.LoginActivity;
import com.king.jinduoduo.activity.NoticeActivity;
import com.king.jinduoduo.activity.SuggestActivity;

public class MineFragment extends Fragment {
    private View contentView;

    private FragmentActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls reuse the same view, so its state lasts as
        // long as this fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // Binds on each call, routing clicks on the four row ids to onViewClicked.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }

    @OnClick({R.id.mine_header, R.id.mine_notice, R.id.mine_suggest, R.id.mine_about})
    public void onViewClicked(View view) {
        Intent intent;
        // Each bound id starts its own activity; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.mine_header:
                intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_notice:
                intent = new Intent(activity, NoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_suggest:
                intent = new Intent(activity, SuggestActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_about:
                intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
