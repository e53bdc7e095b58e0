// API server replacement (see ApiServer): routes for textbooks, units, words and favourites.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API server replacement for textbooks, units, words and favourites.
 * Seed data: course.json. Per-user state: subscribed textbooks, favourite words (newest first)
 * and studied words (most recent last; opening a word's detail records it).
 */
final class CourseApi {

    static class Data {
        Map<String, String> subjects = new LinkedHashMap<>();
        Map<String, String> publishers = new LinkedHashMap<>();
        /** Filter groups by the type the app asks for: 3 = my courses, 1 = one subject's list. */
        Map<String, List<Condition>> conditions = new LinkedHashMap<>();
        List<Textbook> textbooks = new ArrayList<>();
        List<Unit> units = new ArrayList<>();
        List<Word> words = new ArrayList<>();
        Map<String, List<String>> subscriptions = new LinkedHashMap<>();
        Map<String, List<String>> favorites = new LinkedHashMap<>();
        Map<String, List<String>> studied = new LinkedHashMap<>();
    }

    /** Group ids: 1 subscribed ("1"/"0"), 2 grade, 3 publisher, 4 term, 5 subject. */
    static class Condition {
        int id;
        String name;
        boolean multiple;
        List<Option> options = new ArrayList<>();
    }

    static class Option { String id, name; }

    static class Textbook {
        String id, name, subjectId, gradeId, publisherId, img, salesInfo, description;
        int term, pointsWillGet;
        /** Orders from outside this server's users; subscriptions held here are added. */
        int ordersCount;
        double fullPrice, preferentialPrice;
        List<Paper> workbooks = new ArrayList<>();
        List<Paper> papers = new ArrayList<>();
    }

    /** A practice of the exercise area (ExerciseApi) that the course detail links to. */
    static class Paper {
        String id, name;
        int type;
    }

    static class Unit { String id, textbookId, name; }

    static class Word {
        String id, unitId, content, phonogram, explain, split, association, img;
        boolean free;
    }

    private static ApiServer server;
    private static Data data;

    private CourseApi() {
    }

    static void register(ApiServer s) {
        server = s;
        data = s.seed("course.json", Data.class);
        s.route("GET", "conditions/textbook", r -> {
            List<Condition> list = data.conditions.get(String.valueOf(r.integer("type", 1)));
            if (list == null) throw ApiServer.refused("没有该类型的筛选条件");
            return list;
        });
        s.route("POST", "textbooks", r -> {
            ApiServer.User u = s.me(r);
            List<JsonObject> conditions = conditions(r.params.get("conditions"));
            String text = text(r.str("searchText"));
            List<Object> list = new ArrayList<>();
            for (Textbook t : data.textbooks) {
                if (t.name.toLowerCase().contains(text) && matches(t, u.id, conditions)) list.add(course(t, u.id, false));
            }
            return page(list, r);
        });
        s.route("GET", "textbooks/{id}", r -> course(textbook(r.path.get("id"), true), s.me(r).id, true));
        s.route("GET", "topics/last", r -> {
            List<String> studied = list(data.studied, s.me(r).id);
            return studied.isEmpty() ? null : lastTopic(word(studied.get(studied.size() - 1)));
        });
        s.route("GET", "units/english/{id}", r -> {
            s.me(r);
            Textbook t = textbook(r.path.get("id"), true);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Unit unit : data.units) {
                if (!unit.textbookId.equals(t.id)) continue;
                List<Word> words = words(unit.id);
                boolean free = false;
                for (Word w : words) free |= w.free;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", unit.id);
                m.put("name", unit.name);
                m.put("wordsCount", words.size());
                m.put("hasFreeWords", free);
                list.add(m);
            }
            return list;
        });
        s.route("GET", "units/{id}/english", r -> {
            String userId = s.me(r).id;
            Unit unit = unit(r.path.get("id"));
            Textbook t = textbook(unit.textbookId, true);
            Word last = null;
            for (String id : list(data.studied, userId)) {
                Word w = word(id);
                if (w != null && w.unitId.equals(unit.id)) last = w;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", unit.id);
            m.put("textbookId", t.id);
            m.put("textbookName", t.name);
            m.put("lastStudyInfo", last == null ? null : studyInfo(last));
            m.put("lastWord", last == null ? null : last.content);
            m.put("lastWordId", last == null ? null : last.id);
            return m;
        });
        s.route("GET", "words", r -> {
            String userId = s.me(r).id;
            List<Object> list = new ArrayList<>();
            if ("true".equals(r.str("favorite"))) {
                for (String id : list(data.favorites, userId)) list.add(wordJson(word(id), userId, false));
            } else if (!ApiServer.empty(r.str("unitId"))) {
                Unit unit = unit(r.str("unitId"));
                if (!subscribed(userId, unit.textbookId) && openable(words(unit.id), userId).isEmpty()) {
                    throw ApiServer.refused("您还未订阅过对应课本");
                }
                String text = text(r.str("searchText"));
                for (Word w : words(unit.id)) {
                    if (w.content.toLowerCase().contains(text)) list.add(wordJson(w, userId, false));
                }
            } else {
                String text = text(r.has("fuzzyName") ? r.str("fuzzyName") : r.str("searchText"));
                if (text.isEmpty()) throw ApiServer.refused("请输入要查找的单词");
                for (Word w : data.words) {
                    if (w.content.toLowerCase().contains(text) || w.explain.contains(text)) list.add(wordJson(w, userId, false));
                }
            }
            return page(list, r);
        });
        s.route("GET", "words/{id}", r -> {
            String userId = s.me(r).id;
            Word w = word(r.path.get("id"));
            if (w == null) throw ApiServer.refused("单词不存在");
            if (!w.free && !subscribed(userId, unit(w.unitId).textbookId)) throw ApiServer.refused("您还未订阅过对应课本");
            List<String> studied = list(data.studied, userId);
            studied.remove(w.id);
            studied.add(w.id);
            return wordJson(w, userId, true);
        });
        s.route("POST", "favorites/words", r -> {
            List<String> favorites = list(data.favorites, s.me(r).id);
            Word w = word(r.str("wordId"));
            if (w == null) throw ApiServer.refused("单词不存在");
            if (favorites.contains(w.id)) throw ApiServer.refused("已经收藏过这个单词了");
            favorites.add(0, w.id);
            return null;
        });
        s.route("DELETE", "favorites/words/{id}", r -> {
            if (!list(data.favorites, s.me(r).id).remove(r.path.get("id"))) throw ApiServer.refused("没有收藏这个单词");
            return null;
        });
    }

    // ---- for PayApi --------------------------------------------------------------

    /** Adds the textbook to the user's subscribed set (a paid order's effect); a second call changes nothing. */
    static void subscribeTextbook(String userId, String textbookId) {
        textbook(textbookId, true);
        List<String> subscribed = list(data.subscriptions, userId);
        if (!subscribed.contains(textbookId)) subscribed.add(textbookId);
    }

    /** id, name and price (the preferential price, in yuan) of a textbook; null when there is none. */
    static Map<String, Object> textbook(String id) {
        Textbook t = textbook(id, false);
        if (t == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("price", t.preferentialPrice);
        return m;
    }

    // ---- for SearchApi ----------------------------------------------------------

    /** The words (as GET words sends them) whose spelling or meaning holds the lower-case text. */
    static List<Object> findWords(String text, String userId) {
        List<Object> list = new ArrayList<>();
        for (Word w : data.words) {
            if (w.content.toLowerCase().contains(text) || w.explain.contains(text)) list.add(wordJson(w, userId, false));
        }
        return list;
    }

    /** The textbooks (as POST textbooks sends them) whose name holds the lower-case text. */
    static List<Object> findTextbooks(String text, String userId) {
        List<Object> list = new ArrayList<>();
        for (Textbook t : data.textbooks) if (t.name.toLowerCase().contains(text)) list.add(course(t, userId, false));
        return list;
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static List<JsonObject> conditions(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        List<JsonObject> list = new ArrayList<>();
        if (e == null || e.isJsonNull()) return list;
        if (!e.isJsonArray()) throw ApiServer.refused("筛选条件格式错误");
        for (JsonElement c : e.getAsJsonArray()) {
            if (!c.isJsonObject() || !c.getAsJsonObject().has("id")) throw ApiServer.refused("筛选条件格式错误");
            list.add(c.getAsJsonObject());
        }
        return list;
    }

    /** Each condition holds when the textbook has one of its options (whether sent as selected or not); all must hold. */
    private static boolean matches(Textbook t, String userId, List<JsonObject> conditions) {
        for (JsonObject c : conditions) {
            String value;
            switch (c.get("id").getAsInt()) {
                case 1: value = subscribed(userId, t.id) ? "1" : "0"; break;
                case 2: value = t.gradeId; break;
                case 3: value = t.publisherId; break;
                case 4: value = String.valueOf(t.term); break;
                case 5: value = t.subjectId; break;
                default: throw ApiServer.refused("未知的筛选条件：" + c.get("id"));
            }
            JsonArray options = c.has("options") && c.get("options").isJsonArray() ? c.getAsJsonArray("options") : new JsonArray();
            boolean any = false;
            for (JsonElement o : options) {
                any |= o.isJsonObject() && o.getAsJsonObject().has("id") && value.equals(o.getAsJsonObject().get("id").getAsString());
            }
            if (!options.isEmpty() && !any) return false;
        }
        return true;
    }

    private static Map<String, Object> course(Textbook t, String userId, boolean detail) {
        int subscribers = 0;
        for (List<String> set : data.subscriptions.values()) if (set.contains(t.id)) subscribers++;
        int units = 0;
        for (Unit unit : data.units) if (unit.textbookId.equals(t.id)) units++;
        ApiServer.Grade grade = server.grade(t.gradeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("img", t.img);
        m.put("publishingHouse", data.publishers.get(t.publisherId));
        m.put("subjectName", data.subjects.get(t.subjectId));
        m.put("gradeName", grade == null ? "" : grade.name);
        m.put("term", t.term);
        m.put("unitsCount", units);
        m.put("ordersCount", t.ordersCount + subscribers);
        m.put("fullPrice", t.fullPrice);
        m.put("preferentialPrice", t.preferentialPrice);
        m.put("pointsWillGet", t.pointsWillGet);
        m.put("salesInfo", t.salesInfo);
        m.put("subscribed", subscribed(userId, t.id));
        if (detail) {
            m.put("description", t.description);
            m.put("workbooks", t.workbooks);
            m.put("papers", t.papers);
            Word last = null;
            for (String id : list(data.studied, userId)) {
                Word w = word(id);
                if (w != null && unit(w.unitId).textbookId.equals(t.id)) last = w;
            }
            m.put("lastTopic", last == null ? null : lastTopic(last));
        }
        return m;
    }

    private static Map<String, Object> lastTopic(Word w) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", w.content);
        m.put("lastStudyInfo", studyInfo(w));
        m.put("unitId", w.unitId);
        m.put("domainId", w.id);
        return m;
    }

    /** The word comes first, so that the app finds and highlights it there. */
    private static String studyInfo(Word w) {
        Unit unit = unit(w.unitId);
        return "上次学到 " + w.content + "（" + textbook(unit.textbookId, true).name + " " + unit.name + "）";
    }

    private static Map<String, Object> wordJson(Word w, String userId, boolean detail) {
        Unit unit = unit(w.unitId);
        Textbook t = textbook(unit.textbookId, true);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", w.id);
        m.put("content", w.content);
        m.put("phonogram", w.phonogram);
        m.put("explain", w.explain);
        m.put("img", w.img);
        m.put("split", w.split);
        m.put("association", w.association);
        m.put("free", w.free);
        m.put("textbookSubscribed", subscribed(userId, t.id));
        m.put("favorite", list(data.favorites, userId).contains(w.id));
        m.put("source", t.name + " " + unit.name);
        m.put("textbookId", t.id);
        m.put("unitId", unit.id);
        m.put("unitName", unit.name);
        if (detail) {
            // previous/next walk the words of the unit that this user may open
            List<Word> open = openable(words(unit.id), userId);
            int i = open.indexOf(w);
            m.put("previousId", i > 0 ? open.get(i - 1).id : null);
            m.put("nextId", i < open.size() - 1 ? open.get(i + 1).id : null);
        }
        return m;
    }

    private static List<Word> openable(List<Word> words, String userId) {
        List<Word> list = new ArrayList<>();
        for (Word w : words) {
            if (w.free || subscribed(userId, unit(w.unitId).textbookId)) list.add(w);
        }
        return list;
    }

    private static Map<String, Object> page(List<Object> all, ApiServer.Req r) {
        int pageNo = r.integer("pageNo", 1);
        int pageSize = r.integer("pageSize", 20);
        if (pageNo < 1 || pageSize < 1) throw ApiServer.refused("分页参数错误");
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", all.subList(from, Math.min(from + pageSize, all.size())));
        m.put("total", all.size());
        m.put("pageNo", pageNo);
        m.put("pageSize", pageSize);
        return m;
    }

    private static String text(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private static boolean subscribed(String userId, String textbookId) {
        return list(data.subscriptions, userId).contains(textbookId);
    }

    private static List<String> list(Map<String, List<String>> map, String userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static Textbook textbook(String id, boolean required) {
        for (Textbook t : data.textbooks) if (t.id.equals(id)) return t;
        if (required) throw ApiServer.refused("课本不存在");
        return null;
    }

    private static Unit unit(String id) {
        for (Unit unit : data.units) if (unit.id.equals(id)) return unit;
        throw ApiServer.refused("单元不存在");
    }

    private static Word word(String id) {
        for (Word w : data.words) if (w.id.equals(id)) return w;
        return null;
    }

    private static List<Word> words(String unitId) {
        List<Word> list = new ArrayList<>();
        for (Word w : data.words) if (w.unitId.equals(unitId)) list.add(w);
        return list;
    }
}
