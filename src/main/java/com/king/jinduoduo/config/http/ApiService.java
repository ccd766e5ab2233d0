package com.king.jinduoduo.config.http;

import com.king.jinduoduo.bean.HomeChild1Data;
import com.king.jinduoduo.bean.HomeChild3Data;
import com.king.jinduoduo.bean.NewsChild1Data;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The news and market requests. Each takes its query parameters (key, page and so on) as a map.
 */
public interface ApiService {

    /** Juhe news headlines (base http://v.juhe.cn/), query type and key. */
    @GET("toutiao/index")
    Observable<HomeChild1Data> getHomeChild1Data(@QueryMap Map<String, String> params);

    /** Juhe A-share stock list (base http://web.juhe.cn:8080/), query key and page. */
    @GET("finance/stock/hsAll")
    Observable<HomeChild3Data> getHomeChild3Data(@QueryMap Map<String, String> params);

    /** Juhe Shanghai gold quotes (base http://web.juhe.cn:8080/), emitted as the raw JSON text. */
    @GET("finance/gold/shgold")
    Observable<String> getNewsData(@QueryMap Map<String, String> params);

    /** TianAPI finance news (base http://api.tianapi.com/), query key, page, num and col. */
    @GET("caijing/index")
    Observable<NewsChild1Data> getNewsList(@QueryMap Map<String, String> params);
}
