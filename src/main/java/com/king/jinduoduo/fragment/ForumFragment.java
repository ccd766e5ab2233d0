/*
 * Shows a vertical, pull-to-refresh list of forum posts built from JSON strings stored through
 * SpHelper. On the first load, if slot 0 holds nothing, it writes eighteen built-in posts,
 * assembled from the parallel arrays below, into slots 0 to 17. Each rebuild reads the user's own
 * posts from POSTS_KEY first and then the eighteen slots. It wraps each post as a CommAdapter cell
 * and hands the list to the StateCell adapter. Rebuilds run on view creation, on swipe refresh,
 * and when an EventCommPost arrives over RxBus, which is subscribed only between onViewCreated and
 * onDestroyView.
 */
package com.king.jinduoduo.fragment;

import app.cell.CellDelegate;
import app.cell.StateCell;
import app.util.DensityUtil;
import app.util.SpHelper;

import android.content.Intent;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.king.jinduoduo.R;
import com.king.jinduoduo.activity.CommPostActivity;
import com.king.jinduoduo.bean.CommItemData;
import com.king.jinduoduo.bean.CommPostData;
import com.king.jinduoduo.bean.EventCommPost;
import com.king.jinduoduo.widget.ColorDividerDecoration;
import com.landon.f_picture.rxbus2.RxBus;
import com.landon.f_picture.rxbus2.Subscribe;
import comm.CommAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends Fragment {

    @BindView(R.id.comm_rv)
    RecyclerView commRv;
    @BindView(R.id.comm_srl)
    SwipeRefreshLayout commSrl;

    private FragmentActivity activity;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once and afterwards
     * returns the same view.
     */
    private View rootView;
    private StateCell adapter;

    /**
     * The arrays from here through zanStates are parallel: loadData reads index i from each for
     * post i, so each must hold at least 18 entries.
     */
    private int[] headerIds = {R.mipmap.user_head1, R.mipmap.user_head2, R.mipmap.user_head3, R.mipmap.user_head4, R.mipmap.user_head5, R.mipmap.user_head6,
            R.mipmap.user_head7, R.mipmap.user_head8, R.mipmap.user_head9, R.mipmap.user_head10, R.mipmap.user_head11, R.mipmap.user_head12,
            R.mipmap.user_head13, R.mipmap.user_head14, R.mipmap.user_head15, R.mipmap.user_head16, R.mipmap.user_head17, R.mipmap.user_head18};

    private String[] names = {"Shani", "我是一只小蘑菇", "毛毛", "萌男一号", "小凶许", "迷途狗", "想谈恋爱的黄先森", "钱多多",
            "夜那么美", "我只是个铲屎官", "80年代", "用户14250378", "左耳", "种草小能手", "力哥", "健身达人", "用户12589587", "零食少女"};

    private String[] contents = {"我于黑夜之中盛放，亦如黎明中的花朵。 I flourish in dark, like flowers in the dawn! ",
            "只有你长高了，别人才能看得到你；只有你厉害了，别人才能看得起你；只有你有价值了，别人才会想起你",
            "李嘉诚说：“打工是最愚蠢的投资，浪费青春”所有打工者，其创造的价值与其收入都是不对等的，要知道，如果你创造的价值没有高于自身收入不对等，想致富计较难。多数的富豪，往往都是从低做起，从打工一族开始起步，例如李嘉诚、马云等富豪，在其进入社会开始，基本上都是从打工族，从低做起。",
            "共享经济是全球新业态、新模式创生的前沿领域，围绕共享经济开展持续研究具有重要意义。今天互联网能够让我们重新回到准熟人社会共享经济，“共享经济”就是一场精神的还乡”共享经济，不管你知道多少金玉良言，不管你具备多好的条件，在机会降临时，你若不具体的运用，就不会有进步。自己有好的构想，而不贡献出来，人生就不会改善。",
            "自2008年全球金融危机冲击全球经济以来，美联储周三首次宣布降息25个基点。美联储还宣布从8月1日起将停止缩减总的持债规模，较原计划提早了2个月。通常情况下，放松货币政策会提振风险资产并使本币汇率下跌。不过，美联储声明发布后，金融市场的反应完全相反。在美联储主席鲍威尔的新闻发布会后，美元兑欧元升至两年高点，股市大幅下挫",
            "英国央行对通胀和经济增长的预测不会是决定利率下一步走向的主要指标。总体而言，我们预计英国央行将维持基准利率0.75%不变，英国脱欧话题将主导卡尼的新闻发布会。英镑料延续跌势，除非英国央行重申可能需要收紧货币政策",
            "好无聊啊", "好像明天发工资哦",
            "我之前了解币圈 还是从股市行情不好的时候开始，大盘跌跌不休。股票亏了几万！", "邻居欠了很多朋友的钱，但是并没有感觉到他的生活有变化。之前还有借款村的事情，全村人以小额贷为生，征信受损，成为老赖，真的对于生活没有实际影响吗？",
            "在你杳无音信、你的家人、朋友想念你的日子里，或许，他们在小区散步的时候，在坐公交、地铁外出购物的时候，在市中心大屏幕上看广告的时候，都会猛然看到你的照片。看到你熟悉的样子，他们的心里一定会无比欣慰",
            "你觉得自己颜值逆天、气质出众，但总是缺少一个机会，一个被别人惊为天人而顶礼膜拜的成名机会。没关系，我们全媒体覆盖的执行直播活动会让你瞬间成为超级“网红”，秒杀凤姐、papi酱——想想看，自己很快就会成大家瞩目的“红人”，走上人生巅峰，是不是还有些小激动呢？",
            "没有了无聊工作的羁跘，你可以遵从内心的呼唤，放飞自我，背上背包，去追寻诗和远方。",
            "你是否还单枪匹马在商海打拼？表面风光内心孤独彷徨 你是否为了企业发展强大而到处学习？越学越迷茫，感叹无法落地你是否学习了财商知识和资本运作后，不仅仅资产没增加，反而增加了巨额负债，随时处于现金流断裂和破产边缘",
            "兄弟姐妹们，每天都要开心哦",
            "希望大家多交流一些财经类的东西",
            "刚从某大公司的门卫出来。问他们有项目如果想和他们公司合作能不能进？或者不能进还有没有其他办法 得到的答案是可以上网上找联系方式",
            "希望大家都能成为自己喜欢的样子"};

    private int[] image1Ids = {R.mipmap.image_1_1};
    private int[] image2Ids = {R.mipmap.image_2_1, R.mipmap.image_2_2};
    private int[] image3Ids = {R.mipmap.image_3_1, R.mipmap.image_3_2};
    private int[] image4Ids = {R.mipmap.image_4_1, R.mipmap.image_4_2, R.mipmap.image_4_3};
    private int[] image5Ids = {R.mipmap.image_5_1};
    private int[] image6Ids = {R.mipmap.image_6_1, R.mipmap.image_6_2};
    private int[] image7Ids = {R.mipmap.image_7_1};
    private int[] image8Ids = {R.mipmap.image_8_1};
    private int[] image9Ids = {R.mipmap.image_9_1, R.mipmap.image_9_2};
    private int[] image10Ids = {R.mipmap.image_10_1};
    private int[] image11Ids = {R.mipmap.image_11_1};
    private int[] image12Ids = {R.mipmap.image_12_1};
    private int[] image13Ids = {R.mipmap.image_13_1, R.mipmap.image_13_2, R.mipmap.image_13_3};
    private int[] image14Ids = {R.mipmap.image_14_1, R.mipmap.image_14_2};
    private int[] image15Ids = {R.mipmap.image_15_1};
    private int[] image16Ids = {R.mipmap.image_16_1};
    private int[] image17Ids = {R.mipmap.image_17_1};
    private int[] image18Ids = {R.mipmap.image_18_1, R.mipmap.image_18_2, R.mipmap.image_18_3};

    /**
     * One image array per built-in post, holding one to three ids; the whole array is passed to
     * setImageList.
     */
    private int[][] imageGroups = {image1Ids, image2Ids, image3Ids, image4Ids, image5Ids, image6Ids, image7Ids, image8Ids, image9Ids,
            image10Ids, image11Ids, image12Ids, image13Ids, image14Ids, image15Ids, image16Ids, image17Ids, image18Ids};

    private int[] zanNums = {102, 319, 204, 209, 592, 597, 976, 672, 972, 671, 18, 396, 18, 671, 972, 976, 672, 712};

    private int[] commentNums = {222, 901, 910, 301, 234, 765, 189, 210, 491, 177, 240, 88, 240, 177, 491, 189, 210, 888};

    private String[] times = {"08-14 12:21", "08-12 12:21", "08-11 12:21", "08-10 12:21", "08-10 12:21", "08-09 12:21", "08-09 12:26", "08-08 12:38",
            "08-08 12:56", "08-08 10:21", "08-08 12:21", "08-08 17:21", "08-07 12:21", "08-07 12:28", "08-07 14:52", "08-06 12:21", "08-06 15:21", "08-06 16:21"};

    /**
     * Boxed Booleans, all false, so every seeded post starts in the not-liked state.
     */
    private Boolean[] zanStates = {false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false};


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_forum, container, false);
        }
        // Binding must come before loadData, because initRecyclerView and initRefresh use commRv
        // and commSrl.
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView means events only reach
        // updateAdapter while the bound views exist.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    private void loadData() {
        activity = getActivity();
        // Only slot 0 is checked; if it holds any non-empty string, none of the 18 slots is
        // rewritten and previously stored posts are kept.
        String firstPost = SpHelper.getString(activity, 0);
        // Seed the built-in posts when nothing has been stored yet
        if (null == firstPost || firstPost.length() == 0) {
            for (int i = 0; i < 18; i++) {
                CommItemData commItemData = new CommItemData();
                commItemData.setHeader(headerIds[i]);
                commItemData.setName(names[i]);
                commItemData.setContent(contents[i]);
                commItemData.setImageList(imageGroups[i]);
                commItemData.setZanNum(zanNums[i]);
                commItemData.setCommentNum(commentNums[i]);
                commItemData.setTime(times[i]);
                commItemData.setBoolZan(zanStates[i]);
                // Each post is stored as Gson JSON under its index, which buildItemList later
                // reads back with the same index.
                String jsonCommItem = new Gson().toJson(commItemData);
                SpHelper.putString(activity, i, jsonCommItem);
            }
        }
        // The order matters: initRecyclerView creates the adapter that updateAdapter fills.
        initRecyclerView();
        initRefresh();
        updateAdapter();
    }

    @OnClick(R.id.comm_post)
    public void onViewClicked() {
        Intent intent = new Intent(activity, CommPostActivity.class);
        startActivity(intent);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commRv.setLayoutManager(layoutManager);
        // A new StateCell is created on every loadData call and replaces the previous one on the
        // RecyclerView.
        adapter = new StateCell();
        commRv.setAdapter(adapter);
        // Because the same rootView and RecyclerView can be re-initialised, this guard keeps
        // dividers from stacking. Each divider is 1dp, converted to pixels, in colour c_f0f0f0.
        if (commRv.getItemDecorationCount() == 0) {
            commRv.addItemDecoration(new ColorDividerDecoration(DensityUtil.dp2px(activity, 1), getResources().getColor(R.color.c_f0f0f0)));
        }
    }

    private void initRefresh() {
        commSrl.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The rebuild reads local storage synchronously, so the spinner can be stopped right after it
     * finishes.
     */
    private void onRefresh() {
        updateAdapter();
        commSrl.setRefreshing(false);
    }

    /**
     * Rebuilds the whole list each time. It calls recycle on the current adapter, then supplies a
     * freshly built cell list and calls showNoMore after it.
     */
    private void updateAdapter() {
        if (adapter != null) {
            adapter.recycle();
        }
        adapter.setCells(buildItemList());
        adapter.showNoMore();
    }

    /**
     * User posts come first, in stored order, followed by the 18 seeded slots. For example, two
     * stored user posts give 20 cells, with the user's at positions 0 and 1 tagged "mine" and the
     * rest tagged "comm".
     */
    private List<CellDelegate> buildItemList() {
        List<CellDelegate> postItemList = new ArrayList<>();

        // Posts the user made are stored as one CommPostData under SpHelper.POSTS_KEY. When that
        // key is empty, Gson returns null and this section adds nothing.
        String jsonPostItem = SpHelper.getString(activity, SpHelper.POSTS_KEY);
        CommPostData commPostData = new Gson().fromJson(jsonPostItem, CommPostData.class);
        if (commPostData != null && commPostData.getCommItemData() != null && commPostData.getCommItemData().size() > 0) {
            List<CommItemData> commItemData = commPostData.getCommItemData();
            for (int i = 0; i < commItemData.size(); i++) {
                postItemList.add(new CommAdapter(activity, commItemData.get(i), "mine"));
            }
        }

        // All 18 slots are read on every rebuild, so changes written back to a slot show up on the
        // next refresh.
        for (int i = 0; i < 18; i++) {
            String jsonCommItem = SpHelper.getString(activity, i);
            CommItemData commItemData = new Gson().fromJson(jsonCommItem, CommItemData.class);
            postItemList.add(new CommAdapter(activity, commItemData, "comm"));
        }
        return postItemList;
    }

    // 发帖后更新列表
    @Subscribe
    public void onCommPostEvent(EventCommPost eventCommentPost) {
        // Reloads from storage, so any post now stored under POSTS_KEY appears at the top of the
        // list.
        updateAdapter();
    }

}
