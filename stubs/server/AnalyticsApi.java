// API server replacement (see ApiServer): routes for analytics records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Routes of the API server replacement for analytics records.
 *
 * The analytics library (com.example.mylibrary.analytics) posts its saved records, outside the
 * API path, to the address of "analytics.url" in the settings file: one form field "paramStr"
 * holding {"header":{sdk, app, sys, dev, net, geo}, "messages":[{type, time, session, ...}]}.
 * It counts a post as done only when the answer's "code" reads "200" and "data" is present; any
 * other answer keeps the records on the phone for the next try. The core's exchange() hands the
 * posts at {@link #path} to {@link #record}.
 */
final class AnalyticsApi {

    /** The path of analytics.url, read from the settings file when the server starts. */
    static String path;

    /** Records received by the running server, each one message with the header of its post as "header". */
    private static final List<JsonObject> records = new ArrayList<>();

    private AnalyticsApi() {
    }

    static void register(ApiServer s) {
        Properties config = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(ApiServer.CONFIG), StandardCharsets.UTF_8)) {
            config.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        path = URI.create(config.getProperty("analytics.url")).getPath();
        synchronized (records) {
            records.clear();
        }
    }

    /** One post of the library: checks it, stores its messages and answers in the library's own form. */
    static Map<String, Object> record(ApiServer.Req r) {
        JsonObject post;
        try {
            JsonElement e = JsonParser.parseString(r.str("paramStr") == null ? "" : r.str("paramStr"));
            post = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            post = null;
        }
        if (post == null) return answer(400, "paramStr 不是记录数据", null);
        JsonObject header = post.has("header") && post.get("header").isJsonObject() ? post.getAsJsonObject("header") : null;
        if (header == null || !header.has("app") || !header.getAsJsonObject("app").has("k")) {
            return answer(400, "缺少应用标识", null);
        }
        if (!post.has("messages") || !post.get("messages").isJsonArray()) return answer(400, "缺少记录", null);
        JsonArray messages = post.getAsJsonArray("messages");
        List<JsonObject> accepted = new ArrayList<>();
        for (JsonElement m : messages) {
            if (!m.isJsonObject() || !m.getAsJsonObject().has("type") || !m.getAsJsonObject().has("time")) {
                return answer(400, "记录缺少类型或时间", null);
            }
            JsonObject rec = m.getAsJsonObject().deepCopy();
            rec.add("header", header.deepCopy());
            accepted.add(rec);
        }
        int total;
        synchronized (records) {
            records.addAll(accepted);
            total = records.size();
        }
        System.out.println("analytics: " + accepted.size() + " records from app " + header.getAsJsonObject("app").get("k"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("received", accepted.size());
        data.put("total", total);
        return answer(200, "成功", data);
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }
}
