/*
 * A stand-in for the four news servers the app names (v.juhe.cn, web.juhe.cn:8080,
 * api.tianapi.com, stock.10jqka.com.cn), written for this project; the real ones can't be had.
 * It runs as the JVM's HTTP proxy: start() binds a free loopback port and sets http.proxyHost and
 * http.proxyPort to it, so OkHttp, Jsoup and HttpURLConnection send it absolute-URI requests and it
 * answers by host and path from its made-up data in newsserver/*.json. Run it alone with main.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NewsServer {

    private static final String JSON = "application/json;charset=utf-8";
    private static final String HTML = "text/html;charset=utf-8";
    /** Stock rows per page of the Juhe stock list. */
    private static final int STOCK_PAGE_SIZE = 20;
    /** News items per page of the Juhe headlines. */
    private static final int HEADLINE_PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonArray headlines = load("toutiao.json");
    private final JsonArray stocks = load("stocks.json");
    private final JsonArray gold = load("gold.json");
    private final JsonArray tianNews = load("tianapi.json");
    private final JsonArray stockNews = load("stocknews.json");

    private NewsServer(HttpServer server) {
        this.server = server;
    }

    /** Binds a free loopback port, starts, and makes itself the JVM's HTTP proxy. */
    public static NewsServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        NewsServer newsServer = new NewsServer(http);
        http.createContext("/", newsServer::handle);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(newsServer.port()));
        return newsServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops answering. The proxy properties stay, so later requests fail to connect. */
    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        NewsServer newsServer = start();
        System.out.println("NewsServer: HTTP proxy on 127.0.0.1:" + newsServer.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String site = uri.getAuthority() + uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String key = query.get("key");
        // Any non-empty key passes here, whereas the real news services check the key's value;
        // only a missing or empty key gets the key-error answer.
        boolean hasKey = key != null && !key.isEmpty();

        // Every path on this host, article links included, gets the same list page here, unlike
        // the real site, which answers each path with its own page.
        if (site.startsWith("stock.10jqka.com.cn/")) {
            send(exchange, 200, HTML, stockNewsPage());
            return;
        }
        switch (site) {
            case "v.juhe.cn/toutiao/index":
                send(exchange, 200, JSON, hasKey ? headlines(query.get("type"), intParam(query, "page", 1)) : juheKeyError());
                break;
            case "web.juhe.cn:8080/finance/stock/hsAll":
                send(exchange, 200, JSON, hasKey ? stockPage(intParam(query, "page", 1)) : juheKeyError());
                break;
            case "web.juhe.cn:8080/finance/gold/shgold":
                send(exchange, 200, JSON, hasKey ? goldQuotes() : juheKeyError());
                break;
            case "api.tianapi.com/caijing/index":
                send(exchange, 200, JSON, hasKey
                        ? tianNewsPage(intParam(query, "page", 1), intParam(query, "num", 10))
                        : "{\"code\":230,\"msg\":\"key错误或为空\"}");
                break;
            default:
                send(exchange, 404, "text/plain;charset=utf-8", "404 Not Found");
        }
    }

    /** The given page of the news items whose category equals type. */
    private String headlines(String type, int page) {
        JsonArray data = new JsonArray();
        for (JsonElement item : headlines) {
            if (item.getAsJsonObject().get("category").getAsString().equals(type)) {
                data.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("stat", "1");
        result.add("data", slice(data, page, HEADLINE_PAGE_SIZE));
        JsonObject answer = new JsonObject();
        answer.addProperty("reason", "成功的返回");
        answer.add("result", result);
        answer.addProperty("error_code", 0);
        return gson.toJson(answer);
    }

    private String stockPage(int page) {
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", String.valueOf(stocks.size()));
        result.addProperty("page", String.valueOf(page));
        result.addProperty("num", String.valueOf(STOCK_PAGE_SIZE));
        result.add("data", slice(stocks, page, STOCK_PAGE_SIZE));
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.addProperty("reason", "SUCCESSED!");
        answer.add("result", result);
        return gson.toJson(answer);
    }

    /** The quotes keyed "1" to "n" in one object, the only element of result. */
    private String goldQuotes() {
        JsonObject keyed = new JsonObject();
        for (int i = 0; i < gold.size(); i++) {
            keyed.add(String.valueOf(i + 1), gold.get(i));
        }
        JsonArray result = new JsonArray();
        result.add(keyed);
        JsonObject answer = new JsonObject();
        answer.addProperty("resultcode", "200");
        answer.addProperty("reason", "SUCCESSED!");
        answer.add("result", result);
        answer.addProperty("error_code", 0);
        return gson.toJson(answer);
    }

    private String tianNewsPage(int page, int num) {
        JsonArray list = slice(tianNews, page, num);
        if (list.size() == 0) {
            return "{\"code\":250,\"msg\":\"数据返回为空\"}";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.add("newslist", list);
        return gson.toJson(answer);
    }

    /**
     * The list page: per item an image link and a titled link to the same href inside list-con,
     * and the time text in the span of its arc-title block.
     */
    private String stockNewsPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>投资机会</title></head><body><div class=\"list-con\"><ul>\n");
        for (JsonElement element : stockNews) {
            JsonObject item = element.getAsJsonObject();
            String url = item.get("url").getAsString();
            String title = item.get("title").getAsString();
            html.append("<li><a href=\"").append(url).append("\" class=\"pic\"><img alt=\"\"></a>")
                    .append("<div class=\"arc-title\"><a href=\"").append(url).append("\" title=\"")
                    .append(title).append("\">").append(title).append("</a><span>")
                    .append(item.get("time").getAsString()).append("</span></div></li>\n");
        }
        return html.append("</ul></div></body></html>\n").toString();
    }

    private static String juheKeyError() {
        return "{\"reason\":\"KEY ERROR!\",\"result\":null,\"error_code\":10001}";
    }

    /** Items of the 1-based page of size num; empty past the last page. */
    private static JsonArray slice(JsonArray all, int page, int num) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(0, (page - 1) * num); i < Math.min(all.size(), page * num); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonArray load(String name) {
        try (Reader reader = new InputStreamReader(
                NewsServer.class.getResourceAsStream("/newsserver/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read newsserver/" + name, e);
        }
    }
}
