/*
 * Loads a news list by fetching and parsing a web page with jsoup on a new thread, then shows it
 * in a RecyclerView through a StateCell adapter. fetchStockNews collects link, title and time
 * strings, pairs them by position into HomeChild2Data items and posts them to the main thread. On
 * the main thread, showItems replaces the cells. Pull-to-refresh runs the same fetch again.
 */
package com.king.jinduoduo.fragment.child;

import app.cell.CellDelegate;
import app.cell.StateCell;

import app.util.DensityUtil;

import feed.HomeChild2Adapter;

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

import com.king.jinduoduo.MainActivity;
import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.HomeChild2Data;
import com.king.jinduoduo.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * 描述：首页-股票资讯
 */

public class HomeChild2Fragment extends Fragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout srlView;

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
            rootView = inflater.inflate(R.layout.fragment_home_child_1, container, false);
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
        initListeners();
        loadData();
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {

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
     * 加载网络
     */
    private void loadData() {
        // The fetch blocks on the network, so it runs on its own thread; Android does not allow
        // network access on the main thread.
        new Thread(() -> fetchStockNews()).start();
    }

    // 1 拿到左边几个的全部数据
    // 2  拿到title
    // 3  拿到链接
    // 4 时间
    private void fetchStockNews(){

        Document doc = null;
        try {
            // Downloads and parses the page into a Document; network and HTTP failures raise
            // IOException, which is caught below.
            doc = org.jsoup.Jsoup.connect("http://stock.10jqka.com.cn/tzjh_list/").get();
            //标签对应的二级下网址
            List<String> urls = doc.getElementsByClass("list-con").select("a").eachAttr("href");
            //标签对应的新闻名字
            List<String> titles = doc.getElementsByClass("list-con").select("a").eachAttr("title");
            //标签对应的时间
            List<String> timeTexts = doc.getElementsByClass("arc-title").select("span").eachText();
            // Links and titles are deduplicated on their own. Time texts stay one per item, since
            // items may share a time, so the pairing below keeps matching positions.
            MainActivity.removeDuplicates(urls);
            // The deduplicated urls and titles are paired by index in the loop below, so both must
            // keep the same order as the page.
            MainActivity.removeDuplicates(titles);
            /**
             * 解析时间字段
             */
            List<String> times = new ArrayList<>();
            if (timeTexts.size() > 0) {
                for (int i = 0; i < timeTexts.size(); i++) {
                    String timeText = timeTexts.get(i);
                    // Keeps the last 12 characters of each time text; shorter texts are kept whole.
                    // Example: a 20-character text keeps characters 8 to 19.
                    if (timeText.length() >= 12) {
                        times.add(timeText.substring(timeText.length() - 12, timeText.length()));
                    } else {
                        times.add(timeText);
                    }
                }
            }
            List<HomeChild2Data> dataList = new ArrayList<>();
            // The loop counts by titles and reads each list at the same index, so urls and times
            // must hold at least as many entries as titles.
            for (int i = 0; i < titles.size(); i++) {
                HomeChild2Data data = new HomeChild2Data();
                data.setTitle(titles.get(i));
                data.setUrl(urls.get(i));
                data.setTime(times.get(i));
                dataList.add(data);
            }
            // Cells are changed only on the main thread, so the finished list is handed over
            // whole.
            activity.runOnUiThread(() -> showItems(dataList));
        } catch (IOException e) {
            // On IOException nothing is posted and the shown list stays as it was.
            e.printStackTrace();
        }
    }

    private void showItems(List<HomeChild2Data> dataList) {
        // Each load fetches the whole list, so it replaces the cells instead of adding to them.
        adapter.recycle();
        adapter.setCells(buildItems(dataList));
    }

    /**
     * 构建适配器数据
     */
    private List<CellDelegate> buildItems(List<HomeChild2Data> listData) {

        List<CellDelegate> dataList = new ArrayList<>();

        // A null or empty list gives no cells. showItems has already recycled the old cells, so in
        // that case the list ends up empty.
        if( null != listData && listData.size() > 0){
            for(int i = 0; i < listData.size(); ++i) {
                dataList.add(new HomeChild2Adapter(activity, listData.get(i)));
            }
        }
        return dataList;
    }

    /**
     * 加载数据监听器
     */
    private void initListeners() {
        //下拉刷新
        srlView.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {

        loadData();
        // Hides the spinner at once, because loadData only starts the thread and returns before
        // the page arrives.
        srlView.setRefreshing(false);
    }
}
