/*
 * Shows a news list in a fragment, filled from one Juhe web request whose JSON text is parsed by
 * hand. onCreateView only binds the views. onViewCreated then builds the RecyclerView and adapter,
 * starts loadData and adds the listeners, in that order because the Observer and the listeners use
 * the adapter. parseData turns thirteen keyed entries into NewsChild2Data2 objects, and toItems
 * wraps each one in a NewsChild2Adapter cell. Refresh and load-more both call loadData, which
 * always sends the same single key parameter.
 */
package com.king.jinduoduo.fragment.child;

import app.cell.StateCell;
import app.util.DensityUtil;

import api.JuheWebApi;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.NewsChild2Data2;
import com.king.jinduoduo.widget.DividerItemDecoration;
import com.king.jinduoduo.widget.LoadMoreChecker;

import feed.NewsChild2Adapter;

import app.cell.CellDelegate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsChild2Fragment extends Fragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout srlView;

    /**
     * Created in setupRecyclerView; every response that parses fully recycles it and gets new
     * cells.
     */
    private StateCell adapter;
    /**
     * Stays -1 until the first scroll, so the load-more test cannot match before then.
     */
    private int lastVisiblePosition = -1;
    private int page = 1;
    private FragmentActivity activity;
    private View rootView;

    public static NewsChild2Fragment newInstance() {
        return new NewsChild2Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_child_2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored first because the layout manager and the divider sizes use it.
        activity = getActivity();
        setupRecyclerView();
        loadData();
        setupListeners();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(layoutmanager);
        adapter = new StateCell();
        rvView.setAdapter(adapter);

        if (rvView.getItemDecorationCount() == 0) {
            rvView.addItemDecoration(new DividerItemDecoration(DensityUtil.dp2px(activity, 1),
                    getResources().getColor(R.color.c_f0f0f0), DensityUtil.dp2px(activity, 10)));
        }
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_JUHE_KEY");
        // Subscribed on io and observed on the main thread, so parseData can change the adapter
        // directly.
        JuheWebApi.getInstance().getNewsData(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String model) {
                // The response is the raw JSON text.
                parseData(model);
            }

            // A failed request leaves the cells already shown unchanged.
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }

            private void parseData(String data) {
                // The whole response text is logged at error level.
                Log.e("data----", data);
                try {
                    // Malformed text, a missing "result" array or a missing key throws a
                    // JSONException, which is printed and leaves the shown cells as they were.
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    List<NewsChild2Data2> list = new ArrayList<>();
                    // the first element of "result" holds the entries keyed "1" to "13"
                    JSONObject jsonObject2 = jsonObject.getJSONArray("result").getJSONObject(0);
                    // i runs from 1 to 13 inclusive and is used as a string key; for example, i =
                    // 5 reads the object at "5".
                    for (int i = 1; i < 14; i++) {
                        // Each entry is serialized back to text and mapped by Gson onto
                        // NewsChild2Data2, so the list keeps the key order.
                        list.add(gson.fromJson(jsonObject2.getJSONObject(""+i).toString(), NewsChild2Data2.class));
                    }

                    // Cells are set only after all 13 entries have parsed.
                    // The server answers the whole set each time, so each load replaces the list.
                    adapter.recycle();
                    adapter.setCells(toItems(list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
                lastVisiblePosition = llm.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Returns when no child is laid out, for example before any data has arrived.
                View topView = recyclerView.getChildAt(0);
                if (topView == null) {
                    return;
                }
                boolean enable = topView.getTop() < recyclerView.getPaddingTop();

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // With 13 cells the last index is 12, so stopping while the list is scrolled and
                // item 12 is in view triggers loadData.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount - 1 && enable && LoadMoreChecker.canLoadMore(adapter)) {
                    page++;
                    loadData();
                }
            }
        });

    }

    /**
     * Hides the spinner right after the request starts, without waiting for the response.
     */
    private void refreshData() {
        loadData();
        srlView.setRefreshing(false);
    }


    /**
     * Wraps each parsed entry in a NewsChild2Adapter cell, in the same order.
     */
    private List<CellDelegate> toItems(List<NewsChild2Data2> list) {
        List<CellDelegate> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(new NewsChild2Adapter(activity, list.get(i)));
        }
        return items;
    }


}
