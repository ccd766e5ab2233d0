/*
 * Keeps one ApiService for this host, created lazily by getInstance and shared by all callers
 * afterward.
 */
package api;

import com.king.jinduoduo.config.http.ApiClient;
import com.king.jinduoduo.config.http.ApiService;

public class TianApi {

    private static volatile ApiService instance;
    public String baseUrl = "http://api.tianapi.com/";

    private TianApi() {
        instance = new ApiClient()
                .baseUrl(baseUrl)
                .create(ApiService.class);
    }

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (TianApi.class) {
                // Checked again inside the lock so a thread that waited does not build a second
                // client.
                if (instance == null) {
                    new TianApi();
                }
            }
        }
        return instance;
    }

}
