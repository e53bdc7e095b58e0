// API server replacement (see ApiServer): routes for points and invitations.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer.User;

/**
 * Routes of the API server replacement for points and invitations. Seed data: user.json
 * (the users that registered with a seed user as their inviter, each user's registration time, and
 * the point logs: user 1 has more than a page, users 2 and 4 have none).
 * Points are awarded only through award(), which adds to the user's points and writes the log
 * entry; the core's registration calls registered(), which awards the inviter.
 */
final class UserApi {

    /** Points the inviter gets when someone registers with the inviter's phone. */
    static final float INVITE_POINTS = 10;

    static class Data {
        List<User> users = new ArrayList<>();
        /** user id → registration time ("yyyy-MM-dd HH:mm" in the seed, with seconds when registered here). */
        Map<String, String> registered = new LinkedHashMap<>();
        List<PointLog> pointLogs = new ArrayList<>();
    }

    /** One entry of a user's point log; points negative when spent. */
    static class PointLog {
        String id, userId, content, createTime;
        int points;
    }

    /** Newest first; of two written in the same second, the later one (higher id). */
    private static final Comparator<PointLog> NEWEST = Comparator.comparingLong((PointLog l) -> millis(l.createTime))
            .thenComparingInt(l -> Integer.parseInt(l.id)).reversed();

    private static Data data = new Data();

    private UserApi() {
    }

    static void register(ApiServer s) {
        data = s.seed("user.json", Data.class);
        int year = LocalDate.now().getMonthValue() >= 9 ? LocalDate.now().getYear() : LocalDate.now().getYear() - 1;
        for (User u : data.users) {
            u.gradeYear = year;
            s.state.users.add(u);
        }
        for (int i = 0; i < data.pointLogs.size(); i++) data.pointLogs.get(i).id = String.valueOf(i + 1);
        s.route("GET", "users/me/pointLogs", r -> {
            User u = s.me(r);
            List<PointLog> list = new ArrayList<>();
            for (PointLog l : data.pointLogs) {
                if (l.userId.equals(u.id)) list.add(l);
            }
            list.sort(NEWEST);
            List<Map<String, Object>> records = new ArrayList<>();
            for (PointLog l : slice(r, list)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", l.id);
                m.put("content", l.content);
                m.put("points", l.points);
                m.put("createTime", millis(l.createTime));
                records.add(m);
            }
            return page(r, list.size(), records);
        });
        s.route("GET", "users/me/invitees", r -> {
            User u = s.me(r);
            List<User> list = new ArrayList<>();
            for (User x : s.state.users) {
                if (u.id.equals(x.inviterUserId)) list.add(x);
            }
            list.sort(Comparator.comparingLong((User x) -> registeredAt(x)).thenComparingInt(x -> Integer.parseInt(x.id)).reversed());
            List<Map<String, Object>> records = new ArrayList<>();
            for (User x : slice(r, list)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", x.id);
                m.put("name", x.name);
                m.put("phone", x.phone);
                m.put("profilePhoto", x.profilePhoto);
                m.put("createTime", registeredAt(x));
                records.add(m);
            }
            return page(r, list.size(), records);
        });
    }

    /** Called by the core once a user has registered: notes the time and awards the inviter, if any. */
    static void registered(ApiServer s, User u) {
        data.registered.put(u.id, ApiServer.now());
        if (!ApiServer.empty(u.inviterUserId)) {
            award(s, s.userById(u.inviterUserId), INVITE_POINTS, "邀请好友注册：" + u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        }
    }

    /** Adds points to the user (negative: spends them) and writes the entry of the user's point log. */
    static void award(ApiServer s, User u, float points, String content) {
        u.points += points;
        PointLog l = new PointLog();
        l.id = String.valueOf(data.pointLogs.size() + 1);
        l.userId = u.id;
        l.content = content;
        l.points = Math.round(points);
        l.createTime = ApiServer.now();
        data.pointLogs.add(l);
    }

    private static long registeredAt(User u) {
        String time = data.registered.get(u.id);
        return time == null ? 0 : millis(time);
    }

    private static <T> List<T> slice(ApiServer.Req r, List<T> list) {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int pageSize = r.integer("pageSize", 20);
        if (pageSize < 1) throw ApiServer.refused("每页条数必须大于0");
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, list.size());
        return list.subList(from, Math.min(from + pageSize, list.size()));
    }

    private static Map<String, Object> page(ApiServer.Req r, int total, List<?> records) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageNo", Math.max(1, r.integer("pageNo", 1)));
        m.put("pageSize", r.integer("pageSize", 20));
        m.put("total", total);
        m.put("records", records);
        return m;
    }

    /** "yyyy-MM-dd HH:mm" (seed) or "yyyy-MM-dd HH:mm:ss" (written here) in milliseconds. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time " + time, e);
        }
    }
}
