/*
 * Holds one ApiService for this host, built on the first getInstance call and returned unchanged
 * afterward.
 */
package api;

import com.king.jinduoduo.config.http.ApiClient;
import com.king.jinduoduo.config.http.ApiService;

public class JuheWebApi {

    /**
     * volatile lets the unlocked null check see a client fully built by another thread.
     */
    private static volatile ApiService instance;
    public String baseUrl = "http://web.juhe.cn:8080/";

    private JuheWebApi() {
        instance = new ApiClient()
                .baseUrl(baseUrl)
                .create(ApiService.class);
    }

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (JuheWebApi.class) {
                if (instance == null) {
                    new JuheWebApi();
                }
            }
        }
        return instance;
    }
}
