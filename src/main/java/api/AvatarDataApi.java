/*
 * Builds one shared ApiService bound to this class's base URL on the first request and hands the
 * same object to every later caller; the constructor exists only to fill the static field.
 */
package api;

import com.king.jinduoduo.config.http.ApiClient;
import com.king.jinduoduo.config.http.ApiService;

public class AvatarDataApi {

    private static volatile ApiService instance;
    public String baseUrl = "http://api.avatardata.cn/";

    private AvatarDataApi() {
        instance = new ApiClient()
                .baseUrl(baseUrl)
                .create(ApiService.class);
    }

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (AvatarDataApi.class) {
                if (instance == null) {
                    new AvatarDataApi();
                }
            }
        }
        return instance;
    }

}
