/*
 * Shows a paged list of items from JuheWebApi, with pull-to-refresh and load-more on scroll.
 * Requests run on the io scheduler and return on the main thread to handleData, which turns each
 * entry into a HomeChild3Adapter cell. When page 1 fails or returns no data, loadLocalData reads
 * the GoldData.json asset through readStream, parses it with Gson and shows those items instead.
 * The page field is shared by the request, the scroll listener, the refresh handler and both the
 * error and the empty branches.
 */
package com.king.jinduoduo.fragment.child;

import app.cell.CellDelegate;
import app.cell.StateCell;

import app.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import feed.HomeChild3Adapter;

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

import api.JuheWebApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.HomeChild3Data;
import com.king.jinduoduo.widget.DividerItemDecoration;
import com.king.jinduoduo.widget.LoadMoreChecker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：首页-黄金
 */

public class HomeChild3Fragment extends Fragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout srlView;

    /**
     * Last visible adapter position, written on each onScrolled call and read when scrolling
     * stops; it stays -1 until the list first scrolls.
     */
    private int lastVisiblePosition = -1;

    //列表数据适配器
    private StateCell adapter;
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
        // The root view is inflated once and reused on later view creations; binding runs each
        // time so the fields point at the kept widgets.
        if (null == rootView) {
            //界面初始化
            rootView = inflater.inflate(R.layout.fragment_home_child_3, container, false);
        }
        //绑定控件
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
        // The kept RecyclerView keeps its divider across view recreation, so a divider is added
        // only when none exists yet.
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
        params.put("key", "YOUR_GOLD_API_KEY");
        // page goes out as a string, so after one load-more the request carries page=2.
        params.put("page", String.valueOf(page));
        JuheWebApi.getInstance()
                .getHomeChild3Data(params)                   //配置
                .subscribeOn(Schedulers.io())               //配置
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeChild3Data>() {                                //订阅者

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(HomeChild3Data response) {
                        // observeOn delivers this on the main thread, so handleData may touch the
                        // adapter directly.
                        handleData(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page falls back to the bundled GoldData.json. A failed
                        // later page keeps the list and is asked for again by the next load-more.
                        if (1 == page) {
                            loadLocalData();
                        } else {
                            --page;
                        }
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Data is shown only when the response, its result and its data list are non-null and the list
     * is non-empty. Otherwise page 1 falls back to the asset instead of an empty state, and later
     * pages show no-more. Example: page 1 returning an empty list shows the GoldData.json items,
     * while page 4 returning one calls showNoMore.
     */
    private void handleData(HomeChild3Data response) {

        if (null != response && null != response.getResult()
                && null != response.getResult().getData()
                && response.getResult().getData().size() > 0) {

            if(null != adapter && 1 == page){
                adapter.recycle();
            }
            adapter.setCells(buildItems(response.getResult().getData()));
        } else {

            if (1 == page) {
                loadLocalData();
            } else {
                adapter.showNoMore();
            }
        }
    }

    /**
     * Replaces the list with the items from the bundled GoldData.json. The asset must
     * contain result.data. An IOException only prints the stack trace.
     */
    private void loadLocalData() {
        try {
            // Opens the asset from the activity's assets, so activity must already be set.
            InputStream bas = activity.getAssets().open("GoldData.json");
            String jsonStr = readStream(bas);
            Gson gson = new Gson();
            // Gson fills HomeChild3Data from the JSON by field names; parsing needs the asset to
            // match that shape.
            HomeChild3Data homeChild3Data = gson.fromJson(jsonStr, HomeChild3Data.class);
            // The old cells are recycled before the asset items are set, so the asset list
            // replaces whatever was shown, whatever the page.
            adapter.recycle();
            adapter.setCells(buildItems(homeChild3Data.getResult().getData()));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole stream into one string with the platform default charset and closes the
     * stream. A read error is only printed, and the text read up to that point is returned; an
     * empty stream gives an empty string.
     */
    public String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine drops line endings, so lines are joined with no separator; for JSON this is
            // harmless, since whitespace between tokens does not matter.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed on success and on failure.
            try {
                is.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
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
                // Records the last visible position on every scroll step, so it holds the final
                // value by the time scrolling stops.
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
                // a list still resting at its start does not load more.
                boolean top = (firstVisibleItem.getTop() < recyclerView.getPaddingTop());

                // 判断滚动到底部
                int totalCount = recyclerView.getLayoutManager().getItemCount();
                // Loads more only after scrolling stops with the last item visible and top true.
                // Example: with 10 items, lastVisiblePosition must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalCount - 1 && top) {
                    // LoadMoreChecker decides from the adapter whether another page may be
                    // requested; page is raised before loadData so the request carries the new
                    // number.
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

        // Back to page 1, so handleData recycles the old cells, or loadLocalData is used if the
        // request fails.
        page = 1;
        loadData();
        // Hides the spinner at once, because loadData only starts the request and returns before
        // any response.
        srlView.setRefreshing(false);
    }

    /**
     * 构建适配器数据
     */
    private List<CellDelegate> buildItems(List<HomeChild3Data.ResultBean.DataBean> listData) {

        // Makes one HomeChild3Adapter cell per entry, in list order.
        List<CellDelegate> dataList = new ArrayList<>();
        for(int i = 0; i < listData.size(); ++i) {
            dataList.add(new HomeChild3Adapter(activity, listData.get(i)));
        }
        return dataList;
    }
}
