// API server replacement (see ApiServer): routes for memory coding tables, practice results and memory videos.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the API server replacement for memory coding tables, practice results and memory videos.
 * Seed data: memory.json (the number codes 0–9 and 00–99 as type 1, the letters A–Z as type 2, and the
 * memory videos; img and videoUrl are paths on this server, pictures served by ApiServer's /images/).
 */
final class MemoryApi {

    static class Data {
        List<Code> codes = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        /** Practice results sent by the app, in order of arrival. */
        List<Practice> practices = new ArrayList<>();
    }

    static class Code {
        int type;
        String key, value, img;
    }

    /** A memory video; banner ones are the featured three, left out of lists asked without containsBanner. */
    static class Video {
        String id, title, img, videoUrl, content, createTime;
        boolean banner;
        int views, likes;
        /** Users who liked it: each counts once. */
        Set<String> likedBy = new HashSet<>();
    }

    static class Practice {
        String userId, createTime;
        int type, duration, questions, questionsRight;
    }

    private static ApiServer server;
    private static Data data;

    private MemoryApi() {
    }

    static void register(ApiServer s) {
        server = s;
        data = s.seed("memory.json", Data.class);
        for (Video v : data.videos) {
            if (v.likedBy == null) v.likedBy = new HashSet<>();
        }
        s.route("GET", "memory/coding/list", r -> {
            int type = type(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Code c : data.codes) {
                if (c.type != type) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("key", c.key);
                m.put("value", c.value);
                m.put("img", s.origin + c.img);
                list.add(m);
            }
            return list;
        });
        s.route("POST", "memory/coding/practices", r -> {
            ApiServer.User u = s.me(r);
            Practice p = new Practice();
            p.type = type(r);
            p.duration = r.integer("duration", -1);
            p.questions = r.integer("questions", -1);
            p.questionsRight = r.integer("questionsRight", -1);
            if (p.duration < 0) throw ApiServer.refused("练习时长不正确");
            if (p.questions <= 0) throw ApiServer.refused("本次没有练习任何编码");
            if (p.questionsRight < 0 || p.questionsRight > p.questions) throw ApiServer.refused("正确题数不正确");
            p.userId = u.id;
            p.createTime = ApiServer.now();
            data.practices.add(p);
            int times = 0, questions = 0, right = 0;
            for (Practice q : data.practices) {
                if (!q.userId.equals(u.id) || q.type != p.type) continue;
                times++;
                questions += q.questions;
                right += q.questionsRight;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("practiceTimes", times);
            m.put("questions", questions);
            m.put("questionsRight", right);
            m.put("accuracy", Math.round(right * 100f / questions));
            return m;
        });
        s.route("GET", "memory/videos", r -> {
            String name = r.str("fuzzyName") == null ? "" : r.str("fuzzyName").trim();
            boolean banners = Boolean.parseBoolean(r.str("containsBanner"));
            int pageNo = r.integer("pageNo", 1), pageSize = r.integer("pageSize", 20);
            if (pageNo < 1 || pageSize < 1) throw ApiServer.refused("分页参数不正确");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> v : videos()) {
                if (!banners && (Boolean) v.get("banner")) continue;
                if (!v.get("title").toString().contains(name)) continue;
                found.add(v);
            }
            int from = Math.min((pageNo - 1) * pageSize, found.size());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pageNo", pageNo);
            m.put("pageSize", pageSize);
            m.put("total", found.size());
            m.put("records", new ArrayList<>(found.subList(from, Math.min(from + pageSize, found.size()))));
            return m;
        });
        s.route("GET", "memory/videos/{id}", r -> {
            Video v = video(r);
            v.views++;
            return json(v);
        });
        s.route("POST", "memory/videos/{id}/likes", r -> {
            ApiServer.User u = s.me(r);
            Video v = video(r);
            if (!v.likedBy.add(u.id)) throw ApiServer.refused("您已经赞过这个视频了");
            v.likes++;
            return v.likes;
        });
    }

    /**
     * All memory videos, newest first, with the app's VideoBean property names (createTime in ms)
     * plus banner: true for the featured ones. For the home page as well.
     */
    static List<Map<String, Object>> videos() {
        List<Video> sorted = new ArrayList<>(data.videos);
        sorted.sort(Comparator.comparingLong((Video v) -> millis(v.createTime)).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : sorted) list.add(json(v));
        return list;
    }

    private static Map<String, Object> json(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("title", v.title);
        m.put("img", server.origin + v.img);
        m.put("videoUrl", server.origin + v.videoUrl);
        m.put("content", v.content);
        m.put("likes", v.likes);
        m.put("views", v.views);
        m.put("createTime", millis(v.createTime));
        m.put("banner", v.banner);
        return m;
    }

    private static Video video(ApiServer.Req r) {
        for (Video v : data.videos) {
            if (v.id.equals(r.path.get("id"))) return v;
        }
        throw ApiServer.refused("视频不存在");
    }

    /** 1 numbers, 2 letters. */
    private static int type(ApiServer.Req r) {
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) throw ApiServer.refused("编码类型不存在");
        return type;
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in memory.json: " + date, e);
        }
    }
}
