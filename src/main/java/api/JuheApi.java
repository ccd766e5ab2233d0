/*
 * Lazily creates one ApiService for this host, using double-checked locking so concurrent first
 * callers build it only once.
 */
package api;

import com.king.jinduoduo.config.http.ApiClient;
import com.king.jinduoduo.config.http.ApiService;

public class JuheApi {

    private static volatile ApiService instance;
    public String baseUrl = "http://v.juhe.cn/";

    private JuheApi() {
        instance = new ApiClient()
                .baseUrl(baseUrl)
                .create(ApiService.class);
    }

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (JuheApi.class) {
                if (instance == null) {
                    // The new object itself is discarded; its constructor stores the client in
                    // instance.
                    new JuheApi();
                }
            }
        }
        return instance;
    }

}
