/*
 * Shows a paged vertical list of items fetched from JuheApi, with pull-to-refresh and load-more on
 * scroll. onViewCreated sets up the RecyclerView with a StateCell adapter, starts the first
 * request and then installs the listeners. The request runs on the io scheduler and its result
 * returns on the main thread, where handleData turns each entry into a HomeChild1Adapter cell or
 * shows the empty or no-more state. Refresh and load-more both go through loadData and differ only
 * in the page value they leave behind, which the request, handleData and onError all read.
 */
package com.king.jinduoduo.fragment.child;

import api.JuheApi;

import app.cell.CellDelegate;
import app.cell.StateCell;

import app.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.HomeChild1Data;
import com.king.jinduoduo.widget.DividerItemDecoration;
import com.king.jinduoduo.widget.LoadMoreChecker;

import feed.HomeChild1Adapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：首页  finance_frag
 */

public class HomeChild1Fragment extends Fragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout srlView;

    /**
     * Adapter position of the last visible item. It is written on each onScrolled call and read
     * when scrolling stops, and stays -1 until the list first scrolls.
     */
    private int lastVisiblePosition = -1;

    //列表数据适配器
    private StateCell adapter;
    /**
     * Incremented by load-more and reset by refresh. Page 1 clears the old cells before showing new
     * ones and shows the empty state on no data. Later pages skip the clear.
     */
    private int page = 1;

    //rootview
    private View rootView;
    //activity
    private FragmentActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup container,
                                         @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and kept on the fragment, so a recreated view reuses the
        // same widgets; binding runs on every call so the fields point at them again.
        if (null == rootView) {
            //界面初始化
            rootView = inflater.inflate(R.layout.fragment_home_child_1, container, false);
        }
        //绑定控件
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // activity must be set before initRecyclerView, because the layout manager and the dp
        // conversions use it.
        super.onViewCreated(view, savedInstanceState);
        //activity
        activity = getActivity();

        //初始化数据
        initRecyclerView();
        loadData();
        //初始化数据监听
        initListeners();
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {

        // onScrolled casts the layout manager to LinearLayoutManager, so this must stay one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(linearLayoutManager);
        adapter = new StateCell();
        rvView.setAdapter(adapter);
        // The kept RecyclerView still holds its divider after view recreation, so the divider is
        // added only when none is present; without the check each recreation would stack another
        // one.
        if(rvView.getItemDecorationCount() == 0){
            rvView.addItemDecoration(
                    new DividerItemDecoration(
                            DensityUtil.dp2px(activity, 1),
                            getResources().getColor(R.color.c_f0f0f0),
                            DensityUtil.dp2px(activity, 10)
                    )
            );
        }
    }

    /**
     * 加载网络数据
     */
    private void loadData() {

        // 网络请求
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_NEWS_API_KEY");
        params.put("type", "caijing");
        // page is sent as a string; for example, after two load-mores the request carries page=3.
        params.put("page", String.valueOf(page));
        // A failed request leaves the list as it was, and a failed later page is asked for again by
        // the next load-more.
        JuheApi.getInstance()
                .getHomeChild1Data(params)                   //配置
                .subscribeOn(Schedulers.io())               //配置
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeChild1Data>() {                                //订阅者

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(HomeChild1Data response) {
                        handleData(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page leaves page at 1.
                        if (page > 1) {
                            --page;
                        }
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Data is shown only when the response, its result and its data list are all non-null and the
     * list is non-empty; anything else goes to the empty or no-more branch. Example: page 3
     * answering with an empty list calls showNoMore, and page 1 with a null result shows the empty
     * state.
     */
    private void handleData(HomeChild1Data response) {

        if (null != response && null != response.getResult()
                && null != response.getResult().getData()
                && response.getResult().getData().size() > 0) {

            if(null != adapter && 1 == page){
                adapter.recycle();
            }
            adapter.setCells(buildItems(response.getResult().getData()));
        } else {

            if (1 == page) {
                adapter.showEmptyState();
            } else {
                adapter.showNoMore();
            }
        }
    }

    /**
     * 加载数据监听器
     */
    private void initListeners() {
        //下拉刷新
        srlView.setOnRefreshListener(() -> onRefresh());
        //滑动监听
        // The root view is kept across view recreation, so the listener of the last view goes first.
        rvView.clearOnScrollListeners();
        rvView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // 判断滚动到底部
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // 判断是否滚动到顶部
                View firstVisibleItem = recyclerView.getChildAt(0);
                // With no attached child the list is empty, so there is nothing to load after.
                if (null == firstVisibleItem) {
                    return;
                }
                // top is true only when the first attached child starts above the top padding, so
                // a list still resting at its start gives false and does not load more.
                boolean top = (firstVisibleItem.getTop() < recyclerView.getPaddingTop());

                // 判断滚动到底部
                int totalCount = recyclerView.getLayoutManager().getItemCount();
                // Loads more only after scrolling stops with the last item visible and top true.
                // Example: with 20 items, lastVisiblePosition must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalCount - 1 && top) {
                    // LoadMoreChecker decides from the adapter whether another page may be
                    // requested; page is raised first so loadData sends the next number.
                    if (LoadMoreChecker.canLoadMore(adapter)) {
                        // 加载更多
                        ++page;
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {

        // Back to page 1, so the response replaces the list.
        page = 1;
        loadData();
        // Hides the spinner at once: loadData only starts the request and returns, so this runs
        // before any response arrives.
        srlView.setRefreshing(false);
    }

    /**
     * 构建适配器数据
     */
    private List<CellDelegate> buildItems(List<HomeChild1Data.ResultBean.DataBean> listData) {

        // Makes one HomeChild1Adapter cell per entry, in list order; handleData calls it only with
        // a non-empty list.
        List<CellDelegate> dataList = new ArrayList<>();
        for(int i = 0; i < listData.size(); ++i) {
            dataList.add(new HomeChild1Adapter(activity, listData.get(i)));
        }
        return dataList;
    }
}
