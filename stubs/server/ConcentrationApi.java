// API server replacement (see ApiServer): routes for Schulte table results and rankings.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API server replacement for Schulte table results and rankings.
 * Seed data: concentration.json (ranked players who are not app users, and past results of both).
 * Modes are the app's 1-based ones (its mode index + 1: 1 in order, 2 reversed, 3 and 4 the same
 * with eyes closed); sizes are the board sizes of its concentration_difficulty array.
 */
final class ConcentrationApi {

    static final int MODES = 4;
    static final int[] SIZES = {3, 4, 5, 6, 7};

    static class Data {
        List<Player> players = new ArrayList<>();
        List<Result> results = new ArrayList<>();
    }

    /** A ranked player who is not an app user: only a name and a photo. */
    static class Player { String id, name, profilePhoto; }

    /** One finished game of a user (id of an app user or of a player); seq orders equal times by who got there first. */
    static class Result {
        String userId;
        int mode, size, millis;
        long seq;
    }

    /** A user's best in one mode and size. */
    static class Best {
        String userId;
        int millis;
        long seq;
    }

    private static Data data = new Data();
    private static long seq;

    private ConcentrationApi() {
    }

    static void register(ApiServer s) {
        data = s.seed("concentration.json", Data.class);
        for (Result res : data.results) res.seq = ++seq;
        s.route("GET", "schulte/myResults/{mode}", r -> {
            ApiServer.User u = s.me(r);
            int mode = mode(parse(r.path.get("mode")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int size : SIZES) list.add(summary(u, mode, size));
            return list;
        });
        s.route("GET", "schulte/myResult", r -> {
            ApiServer.User u = s.me(r);
            return summary(u, mode(r.integer("mode", 0)), size(r.integer("size", 0)));
        });
        s.route("POST", "schulte/myResults", r -> {
            ApiServer.User u = s.me(r);
            int mode = mode(r.integer("mode", 0));
            int size = size(r.integer("size", 0));
            int millis = r.integer("millis", 0);
            if (millis <= 0) throw ApiServer.refused("成绩无效");
            Best before = best(u.id, mode, size);
            Result res = new Result();
            res.userId = u.id;
            res.mode = mode;
            res.size = size;
            res.millis = millis;
            res.seq = ++seq;
            data.results.add(res);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("current", millis);
            m.put("myBest", before == null ? 0 : before.millis);
            m.put("broken", before != null && millis < before.millis);
            m.put("rank", rank(u.id, mode, size));
            return m;
        });
        s.route("GET", "schulte/ranks", r -> {
            s.me(r);
            int mode = mode(r.integer("mode", 0));
            int size = size(r.integer("size", 0));
            int pageNo = Math.max(1, r.integer("pageNo", 1));
            int pageSize = Math.max(1, r.integer("pageSize", 20));
            List<Best> ranking = ranking(mode, size);
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(ranking.size(), pageNo * pageSize); i++) {
                Best b = ranking.get(i);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("rank", i + 1);
                m.put("name", name(s, b.userId));
                m.put("profilePhoto", photo(s, b.userId));
                m.put("millis", b.millis);
                records.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pageNo", pageNo);
            m.put("pageSize", pageSize);
            m.put("total", ranking.size());
            m.put("records", records);
            return m;
        });
    }

    /** The DifficultyBean of a user: their best and rank (0 when none), and the best of all. */
    private static Map<String, Object> summary(ApiServer.User u, int mode, int size) {
        List<Best> ranking = ranking(mode, size);
        Best mine = best(u.id, mode, size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mode", mode);
        m.put("size", size);
        m.put("myBest", mine == null ? 0 : mine.millis);
        m.put("myRank", rank(u.id, mode, size));
        m.put("best", ranking.isEmpty() ? 0 : ranking.get(0).millis);
        return m;
    }

    /** Each user's best in this mode and size, fastest first; of equal times the one set first. */
    private static List<Best> ranking(int mode, int size) {
        Map<String, Best> bests = new LinkedHashMap<>();
        for (Result res : data.results) {
            if (res.mode != mode || res.size != size) continue;
            Best b = bests.get(res.userId);
            if (b == null || res.millis < b.millis) {
                b = new Best();
                b.userId = res.userId;
                b.millis = res.millis;
                b.seq = res.seq;
                bests.put(res.userId, b);
            }
        }
        List<Best> list = new ArrayList<>(bests.values());
        list.sort(Comparator.comparingInt((Best b) -> b.millis).thenComparingLong(b -> b.seq));
        return list;
    }

    private static Best best(String userId, int mode, int size) {
        for (Best b : ranking(mode, size)) {
            if (b.userId.equals(userId)) return b;
        }
        return null;
    }

    /** 1-based place in the ranking; 0 without a result. */
    private static int rank(String userId, int mode, int size) {
        List<Best> ranking = ranking(mode, size);
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).userId.equals(userId)) return i + 1;
        }
        return 0;
    }

    private static String name(ApiServer s, String id) {
        for (Player p : data.players) {
            if (p.id.equals(id)) return p.name;
        }
        ApiServer.User u = s.userById(id);
        return ApiServer.empty(u.name) ? u.nickname : u.name;
    }

    private static String photo(ApiServer s, String id) {
        for (Player p : data.players) {
            if (p.id.equals(id)) return p.profilePhoto;
        }
        return s.userById(id).profilePhoto;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int mode(int mode) {
        if (mode < 1 || mode > MODES) throw ApiServer.refused("模式不存在");
        return mode;
    }

    private static int size(int size) {
        for (int s : SIZES) {
            if (s == size) return size;
        }
        throw ApiServer.refused("难度不存在");
    }
}
