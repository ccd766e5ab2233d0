/*
 * Shows a vertically scrolling news list in a fragment. The list is filled first from a bundled
 * JSON asset and then from paged TianApi requests. onCreateView binds the views and runs init,
 * which builds the RecyclerView and its StateCell adapter before the first loadNews and the
 * listeners, because both use the adapter. Each response goes through renderData and toItems,
 * which turn every news entry into a NewsChild1Adapter cell. The page field is shared by the
 * scroll listener, loadNews and the Observer callbacks: reaching the bottom raises it, a failed
 * later page lowers it, and pull-to-refresh resets it to 1.
 */
package com.king.jinduoduo.fragment.child;

import app.cell.StateCell;
import app.util.DensityUtil;

import api.TianApi;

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

import com.google.gson.Gson;
import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.NewsChild1Data;
import com.king.jinduoduo.widget.DividerItemDecoration;
import com.king.jinduoduo.widget.LoadMoreChecker;

import feed.NewsChild1Adapter;

import app.cell.CellDelegate;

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

public class NewsChild1Fragment extends Fragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout srlView;

    /**
     * Created in setupRecyclerView, so it stays null until init runs.
     */
    private StateCell adapter;
    /**
     * Stays -1 until the first scroll, so the load-more test cannot match a real last index before
     * the user scrolls.
     */
    private int lastVisiblePosition = -1;
    /**
     * The 1-based page sent as the page parameter; the value 1 also makes renderData recycle
     * before adding cells.
     */
    private int page = 1;
    private FragmentActivity activity;

    public static NewsChild1Fragment newInstance() {
        return new NewsChild1Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_child_1, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Stored first because the layout manager, the divider sizes and the asset read all use
        // it.
        activity = getActivity();
        setupRecyclerView();
        loadNews();
        setupListeners();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(layoutmanager);
        adapter = new StateCell();
        rvView.setAdapter(adapter);

        // The divider is added only when none is present, so it is never doubled; its sizes are
        // given in dp and converted to pixels.
        if (rvView.getItemDecorationCount() == 0) {
            rvView.addItemDecoration(new DividerItemDecoration(DensityUtil.dp2px(activity, 1),
                    getResources().getColor(R.color.c_f0f0f0), DensityUtil.dp2px(activity, 10)));
        }

    }

    /**
     * Page 1 first shows the asset data; each call then requests the current page with 10 entries.
     */
    private void loadNews() {
        // On page 1 the asset list is shown at once; a non-empty page-1 response later recycles it
        // and replaces it.
        if (page == 1) loadLocalData();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("num", "10");
        map.put("col", "32");
        map.put("key", "YOUR_TIANAPI_KEY");
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // renderData can change the adapter.
        TianApi.getInstance().getNewsList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NewsChild1Data>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsChild1Data model) {
                renderData(model);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    // For example, a failed page 3 sets page back to 2, so the next increment
                    // yields 3 again.
                    page--;
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void setupListeners() {

        srlView.setOnRefreshListener(() -> {
            refreshData();

        });
        rvView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Recorded here because onScrollStateChanged gets no position to compare with the
                // item count.
                lastVisiblePosition = llm.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View topView = recyclerView.getChildAt(0);
                if (topView == null) {
                    return;
                }
                // True only once the first child has moved above the top padding, so a short list
                // that fits on screen never pages.
                boolean enable = topView.getTop() < recyclerView.getPaddingTop();

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // With 10 items the last index is 9, so stopping with item 9 in view raises page
                // from 1 to 2 and loads it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount - 1 && enable && LoadMoreChecker.canLoadMore(adapter)) {
                    page++;
                    loadNews();
                }
            }
        });

    }

    private void refreshData() {
        // Back to page 1, so the asset data is shown again and renderData recycles before adding
        // the new cells.
        page = 1;
        loadNews();
        // The spinner is hidden as soon as the request starts, because loadNews returns before the
        // response arrives.
        srlView.setRefreshing(false);
    }

    private void loadLocalData() {
        try {
            // If opening the asset throws an IOException, the local step is skipped and the
            // network request still runs.
            String jsonStr = readStream(activity.getAssets().open("News1Data.json"));
            Gson gson = new Gson();
            NewsChild1Data data = gson.fromJson(jsonStr, NewsChild1Data.class);
            adapter.recycle();
            adapter.setCells(toItems(data));

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the lines with no separator; JSON still parses because line breaks are only
     * whitespace, e.g. '{', '"a":1', '}' become {"a":1}. On a read error, the text read so far is
     * returned.
     */
    public String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private void renderData(NewsChild1Data newsChild1Data) {
        // A null response, a null list and an empty list all count as no data: on page 1 the
        // adapter shows the empty state, on later pages it shows the end of the feed.
        if (newsChild1Data == null || newsChild1Data.getNewslist() == null || newsChild1Data.getNewslist().size() <= 0) {
            if (page == 1) {
                adapter.showEmptyState();
            } else {
                adapter.showNoMore();
            }
            return;
        }
        // Only page 1 recycles before setCells; later pages set their cells without recycling.
        if (adapter != null && page == 1) adapter.recycle();
        adapter.setCells(toItems(newsChild1Data));
    }

    /**
     * One cell per entry, in list order; needs a non-null list, which renderData checks before
     * calling.
     */
    private List<CellDelegate> toItems(NewsChild1Data newsChild1Data) {
        List<CellDelegate> items = new ArrayList<>();
        for (int i = 0; i < newsChild1Data.getNewslist().size(); i++) {
            items.add(new NewsChild1Adapter(activity, newsChild1Data.getNewslist().get(i)));
        }
        return items;
    }


}
