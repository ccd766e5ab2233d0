/*
 * Provides a lazily built, process-wide ApiService for this host; it is created under the class
 * lock only while none exists.
 */
package api;

import com.king.jinduoduo.config.http.ApiClient;
import com.king.jinduoduo.config.http.ApiService;

public class PushApi {

    private static volatile ApiService instance;
    public String baseUrl = "http://push.example/";

    private PushApi() {
        // baseUrl is already set here, since field initializers run before the constructor body.
        instance = new ApiClient()
                .baseUrl(baseUrl)
                .create(ApiService.class);
    }

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (PushApi.class) {
                if (instance == null) {
                    new PushApi();
                }
            }
        }
        return instance;
    }


}
