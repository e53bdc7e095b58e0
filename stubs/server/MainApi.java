// API server replacement (see ApiServer): routes for the home page, subjects and messages.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes of the API server replacement for the home page, subjects, messages and push.
 * Seed data: main.json (banners, messages per user, the subjects' H5 pages); the home page's
 * memory videos are MemoryApi's featured ones.
 */
final class MainApi {

    /** Message types, as the app sends them: 0 system, 1 task; 2 organisation (counted, none seeded). */
    static final int SYSTEM = 0, TASK = 1, ORG = 2;

    static class Data {
        List<Banner> banners = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Subject> subjects = new ArrayList<>();
    }

    /** img is a path on the server (/images/… placeholders); a link starting with "/" is a path on the H5 base, other links (dowemm://…) go as they are. */
    static class Banner { String img, link; }

    /** A message to one user; read is that user's read flag. */
    static class Message {
        String id, userId, title, content;
        int type;
        boolean read;
        long createTime;
    }

    /** A subject of the home grid: its senior (gz) and junior (cz) high page texts; no cz page when empty. */
    static class Subject {
        int id;
        String name, gz, cz;
    }

    private static final Pattern SUBJECT_PAGE = Pattern.compile("/dfc/subject/(\\d+)-(gz|cz)\\.html");

    private static Data data = new Data();

    private MainApi() {
    }

    static void register(ApiServer s) {
        data = s.seed("main.json", Data.class);
        s.route("GET", "app/index", r -> {
            s.me(r);
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Banner b : data.banners) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("img", s.origin + b.img);
                m.put("link", b.link.startsWith("/") ? s.h5Base + b.link : b.link);
                banners.add(m);
            }
            List<Map<String, Object>> memoryVideos = new ArrayList<>();
            for (Map<String, Object> v : MemoryApi.videos()) {
                if ((Boolean) v.get("banner")) memoryVideos.add(v);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("banners", banners);
            m.put("memoryVideos", memoryVideos);
            return m;
        });
        s.route("GET", "messages/count/unread", r -> {
            ApiServer.User u = s.me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sysUnreadCount", unread(u, SYSTEM));
            m.put("eventUnreadCount", unread(u, TASK));
            m.put("orgUnreadCount", unread(u, ORG));
            return m;
        });
        s.route("GET", "messages", r -> {
            ApiServer.User u = s.me(r);
            int type = r.integer("type", -1);
            if (type != SYSTEM && type != TASK) throw ApiServer.refused("消息类型错误");
            int pageNo = r.integer("pageNo", 1);
            int pageSize = r.integer("pageSize", 20);
            if (pageNo < 1 || pageSize < 1) throw ApiServer.refused("分页参数错误");
            List<Message> mine = new ArrayList<>();
            for (Message msg : data.messages) {
                if (msg.userId.equals(u.id) && msg.type == type) mine.add(msg);
            }
            mine.sort(Comparator.comparingLong((Message msg) -> msg.createTime).reversed());
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
                Message msg = mine.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", msg.id);
                m.put("title", msg.title);
                m.put("content", msg.content);
                m.put("type", msg.type);
                m.put("read", msg.read);
                m.put("createTime", msg.createTime);
                records.add(m);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", records);
            page.put("total", mine.size());
            page.put("pageNo", pageNo);
            page.put("pageSize", pageSize);
            return page;
        });
        s.route("PUT", "messages/{id}/read", r -> {
            ApiServer.User u = s.me(r);
            for (Message msg : data.messages) {
                if (msg.id.equals(r.path.get("id")) && msg.userId.equals(u.id)) {
                    msg.read = true;
                    return null;
                }
            }
            throw ApiServer.refused("消息不存在");
        });
    }

    private static int unread(ApiServer.User u, int type) {
        int n = 0;
        for (Message msg : data.messages) {
            if (msg.userId.equals(u.id) && msg.type == type && !msg.read) n++;
        }
        return n;
    }

    /** The H5 page of a subject (path /dfc/subject/{id}-gz.html or -cz.html) as {title, body}; null when there is none. */
    static String[] subjectPage(String path) {
        Matcher m = SUBJECT_PAGE.matcher(path);
        if (!m.matches()) return null;
        for (Subject subject : data.subjects) {
            if (subject.id != Integer.parseInt(m.group(1))) continue;
            boolean senior = m.group(2).equals("gz");
            String text = senior ? subject.gz : subject.cz;
            if (ApiServer.empty(text)) return null;
            return new String[]{subject.name + (senior ? "（高中）" : "（初中）"), text};
        }
        return null;
    }
}
