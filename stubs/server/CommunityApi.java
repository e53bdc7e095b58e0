// API server replacement (see ApiServer): routes for Q&A comments, likes, replies and testimonials.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ApiServer.User;

/**
 * Routes of the API server replacement for Q&A comments, likes, replies and testimonials.
 * Seed data: community.json. A question is a comment without parentId; its answers name it as
 * parentId. A testimonial's content is the address of its H5 page, /dfc/reflections/{id}.html.
 */
final class CommunityApi {

    static class Data {
        List<Comment> comments = new ArrayList<>();
        List<Reflection> reflections = new ArrayList<>();
    }

    /** createTime "yyyy-MM-dd HH:mm" in the seed; likes holds the ids of the users who like it. */
    static class Comment {
        String id, userId, parentId, content, createTime;
        List<String> likes = new ArrayList<>();
    }

    /** img is a path on the server (/images/… placeholders); body is the text of its H5 page. */
    static class Reflection {
        String id, title, author, img, body, createTime;
    }

    private static final Pattern REFLECTION_PAGE = Pattern.compile("/dfc/reflections/(\\d+)\\.html");

    /** Newest first; of two posted in the same second, the later one (higher id). */
    private static final Comparator<Comment> NEWEST = Comparator.comparingLong((Comment c) -> millis(c.createTime))
            .thenComparingInt(c -> Integer.parseInt(c.id)).reversed();

    private static Data data = new Data();
    private static ApiServer server;

    private CommunityApi() {
    }

    static void register(ApiServer s) {
        server = s;
        data = s.seed("community.json", Data.class);
        s.route("GET", "comments", r -> {
            User viewer = viewer(r);
            boolean mine = bool(r, "mine"), hot = bool(r, "hot");
            if (mine && viewer == null) s.me(r);
            String text = r.str("fuzzyContent") == null ? "" : r.str("fuzzyContent").trim().toLowerCase(Locale.ROOT);
            List<Comment> list = new ArrayList<>();
            for (Comment c : data.comments) {
                if (!question(c) || (mine && !c.userId.equals(viewer.id))) continue;
                if (c.content.toLowerCase(Locale.ROOT).contains(text)) list.add(c);
            }
            // latest (or no order asked for): newest first; hot: most likes and answers first
            list.sort(hot ? Comparator.comparingInt((Comment c) -> -(c.likes.size() + answers(c).size())).thenComparing(NEWEST) : NEWEST);
            return page(r, list, viewer);
        });
        s.route("GET", "comments/{id}", r -> json(comment(r), viewer(r)));
        s.route("GET", "comments/{id}/replies", r -> {
            List<Comment> list = answers(comment(r));
            list.sort(NEWEST);
            return page(r, list, viewer(r));
        });
        s.route("POST", "comments", r -> {
            User u = s.me(r);
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) throw ApiServer.refused("内容不能为空");
            if (content.length() < 3) throw ApiServer.refused("内容太短了");
            String parentId = r.str("parentId");
            if (!ApiServer.empty(parentId)) {
                Comment parent = byId(parentId);
                if (parent == null || !question(parent)) throw ApiServer.refused("问题不存在");
            }
            int max = 0;
            for (Comment c : data.comments) max = Math.max(max, Integer.parseInt(c.id));
            Comment c = new Comment();
            c.id = String.valueOf(max + 1);
            c.userId = u.id;
            c.parentId = ApiServer.empty(parentId) ? "" : parentId;
            c.content = content;
            c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            data.comments.add(c);
            return json(c, u);
        });
        s.route("POST", "comments/{id}/likes", r -> {
            User u = s.me(r);
            Comment c = comment(r);
            if (c.likes.contains(u.id)) throw ApiServer.refused("已经赞过了");
            c.likes.add(u.id);
            return c.likes.size();
        });
        s.route("DELETE", "comments/{id}/likes", r -> {
            User u = s.me(r);
            Comment c = comment(r);
            if (!c.likes.remove(u.id)) throw ApiServer.refused("还没有赞过");
            return c.likes.size();
        });
        s.route("GET", "reflections", r -> {
            List<Reflection> list = new ArrayList<>(data.reflections);
            list.sort(Comparator.comparingLong((Reflection f) -> millis(f.createTime)).reversed());
            List<Map<String, Object>> records = new ArrayList<>();
            for (Reflection f : slice(r, list)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", f.id);
                m.put("title", f.title);
                m.put("img", server.origin + f.img);
                m.put("content", server.h5Base + "/dfc/reflections/" + f.id + ".html");
                m.put("createTime", millis(f.createTime));
                records.add(m);
            }
            return pageJson(r, list.size(), records);
        });
    }

    /** The H5 page of a testimonial: {title, body HTML}, or null when the path names none. */
    static String[] reflectionPage(String path) {
        Matcher m = REFLECTION_PAGE.matcher(path);
        if (!m.matches()) return null;
        for (Reflection f : data.reflections) {
            if (f.id.equals(m.group(1))) {
                return new String[]{esc(f.title), "<p>" + esc(f.author) + "</p><p>" + esc(f.body) + "</p>"};
            }
        }
        return null;
    }

    /** The content of every question (a comment without parentId); for global search. */
    static List<String> questions() {
        List<String> list = new ArrayList<>();
        for (Comment c : data.comments) if (question(c)) list.add(c.content);
        return list;
    }

    private static boolean question(Comment c) {
        return ApiServer.empty(c.parentId);
    }

    private static List<Comment> answers(Comment q) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : data.comments) {
            if (q.id.equals(c.parentId)) list.add(c);
        }
        return list;
    }

    private static Comment byId(String id) {
        for (Comment c : data.comments) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    private static Comment comment(ApiServer.Req r) {
        Comment c = byId(r.path.get("id"));
        if (c == null) throw ApiServer.refused("问题不存在");
        return c;
    }

    /** The token's user when there is one: lists and details are readable without it, "liked" needs it. */
    private static User viewer(ApiServer.Req r) {
        try {
            return server.me(r);
        } catch (ApiServer.Refused e) {
            return null;
        }
    }

    private static boolean bool(ApiServer.Req r, String key) {
        return "true".equalsIgnoreCase(r.str(key));
    }

    /** The app's CommentBean: the author's nickname and photo, counts, and whether the viewer likes it. */
    private static Map<String, Object> json(Comment c, User viewer) {
        User author = null;
        for (User u : server.state.users) {
            if (u.id.equals(c.userId)) author = u;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("parentId", c.parentId);
        m.put("nickname", author == null ? "" : author.nickname);
        m.put("profilePhoto", author == null ? "" : author.profilePhoto);
        m.put("content", c.content);
        m.put("createTime", millis(c.createTime));
        m.put("answersCount", answers(c).size());
        m.put("likesCount", c.likes.size());
        m.put("liked", viewer != null && c.likes.contains(viewer.id));
        return m;
    }

    private static Map<String, Object> page(ApiServer.Req r, List<Comment> list, User viewer) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Comment c : slice(r, list)) records.add(json(c, viewer));
        return pageJson(r, list.size(), records);
    }

    private static <T> List<T> slice(ApiServer.Req r, List<T> list) {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int pageSize = r.integer("pageSize", 20);
        if (pageSize < 1) throw ApiServer.refused("每页条数必须大于0");
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, list.size());
        return list.subList(from, Math.min(from + pageSize, list.size()));
    }

    private static Map<String, Object> pageJson(ApiServer.Req r, int total, List<?> records) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageNo", Math.max(1, r.integer("pageNo", 1)));
        m.put("pageSize", r.integer("pageSize", 20));
        m.put("total", total);
        m.put("records", records);
        return m;
    }

    /** "yyyy-MM-dd HH:mm" (seed) or "yyyy-MM-dd HH:mm:ss" (posted) in milliseconds. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time " + time, e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
