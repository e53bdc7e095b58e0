// API server replacement (see ApiServer): routes for global search.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the API server replacement for global search. Seed data: search.json (the search
 * modules, and the texts searched before, counted per module, that rank the hot words).
 * Global search looks through the other areas' data: words and textbooks (CourseApi), practices
 * (ExerciseApi), memory videos (MemoryApi) and questions (CommunityApi). The search within one kind
 * is served by those areas themselves (POST textbooks, POST practices, GET memory/videos, GET words,
 * GET comments).
 */
final class SearchApi {

    static class Data {
        /** Ids 1 知识点, 2 课本, 3 习题, 4 视频 can be chosen in the filter; -100 单词 and -200 问答社区 only show as result tags. */
        List<Module> modules = new ArrayList<>();
        /** Module id ("0" = all) → search text → how many times it was searched and found something there. */
        Map<String, Map<String, Integer>> searches = new LinkedHashMap<>();
    }

    static class Module {
        int id;
        String name;
    }

    static final int HOT_COUNT = 6;
    static final int SUGGESTION_COUNT = 10;

    private static Data data;

    private SearchApi() {
    }

    static void register(ApiServer s) {
        data = s.seed("search.json", Data.class);
        s.route("GET", "globalItems/modules", r -> {
            List<Module> list = new ArrayList<>();
            for (Module m : data.modules) if (m.id > 0) list.add(m);
            return list;
        });
        s.route("GET", "globalItems/recSearchTexts", r -> {
            int moduleId = r.integer("moduleId", 0);
            if (moduleId != 0 && module(moduleId) == null) throw ApiServer.refused("搜索模块不存在");
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts(moduleId).entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue()); // stable: earlier first among equal counts
            List<String> hot = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(HOT_COUNT, ranked.size()))) hot.add(e.getKey());
            return hot;
        });
        s.route("GET", "globalItems/{text}/associations", r -> suggestions(0, r.path.get("text"), s.me(r).id));
        s.route("GET", "globalItems/{type}/{text}/associations", r -> {
            int type;
            try {
                type = Integer.parseInt(r.path.get("type"));
            } catch (NumberFormatException e) {
                throw ApiServer.refused("搜索模块不存在");
            }
            if (type <= 0 || module(type) == null) throw ApiServer.refused("搜索模块不存在");
            return suggestions(type, r.path.get("text"), s.me(r).id);
        });
        s.route("GET", "globalItems/topic", r -> {
            String userId = s.me(r).id;
            String text = text(r);
            Map<String, Object> topic = topic(text, userId);
            if (found(topic)) record(1, text);
            return topic;
        });
        s.route("GET", "globalItems", r -> {
            String userId = s.me(r).id;
            String text = text(r);
            Map<String, Object> topic = topic(text, userId);
            List<Object> textbooks = CourseApi.findTextbooks(text, userId);
            List<Object> practices = ExerciseApi.findPractices(text, userId);
            List<Object> videos = new ArrayList<>();
            for (Map<String, Object> v : MemoryApi.videos()) if (lower(v.get("title")).contains(text)) videos.add(v);
            int questions = 0;
            for (String q : CommunityApi.questions()) if (lower(q).contains(text)) questions++;
            // the modules that found something, in the seed's order: the app shows them as tags and opens the first
            List<Module> modules = new ArrayList<>();
            for (Module m : data.modules) {
                boolean hit;
                switch (m.id) {
                    case 1: hit = found(topic); break;
                    case 2: hit = !textbooks.isEmpty(); break;
                    case 3: hit = !practices.isEmpty(); break;
                    case 4: hit = !videos.isEmpty(); break;
                    case -100: hit = found(topic); break;
                    case -200: hit = questions > 0; break;
                    default: hit = false;
                }
                if (!hit) continue;
                modules.add(m);
                if (m.id > 0) record(m.id, text);
            }
            if (!modules.isEmpty()) record(0, text);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("modules", modules);
            m.put("topic", topic);
            m.put("textbooks", page(textbooks));
            m.put("practices", page(practices));
            m.put("videos", page(videos));
            m.put("merchants", null);
            return m;
        });
    }

    /** The TopicBean: the words whose spelling or meaning holds the text, and the Chinese characters of the text found in their meanings. */
    private static Map<String, Object> topic(String text, String userId) {
        List<Object> words = CourseApi.findWords(text, userId);
        Set<String> sinograms = new LinkedHashSet<>();
        for (Object w : words) {
            String explain = String.valueOf(((Map<?, ?>) w).get("explain"));
            for (char c : text.toCharArray()) {
                if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN && explain.indexOf(c) >= 0) sinograms.add(String.valueOf(c));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("words", page(words));
        m.put("sinograms", sinograms.isEmpty() ? null : String.join("、", sinograms));
        return m;
    }

    /** Whether the topic holds words (the sinograms come from them). */
    @SuppressWarnings("unchecked")
    private static boolean found(Map<String, Object> topic) {
        return (int) ((Map<String, Object>) topic.get("words")).get("total") > 0;
    }

    /**
     * Names in the module's data (0: all four kinds) that hold the text: a word's spelling (also when its meaning holds
     * the text), textbook and practice names, video titles; those starting with the text first, each once.
     */
    private static List<String> suggestions(int type, String raw, String userId) {
        String text = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) throw ApiServer.refused("请输入搜索内容");
        List<String> names = new ArrayList<>();
        if (type == 0 || type == 1) for (Object w : CourseApi.findWords(text, userId)) names.add((String) ((Map<?, ?>) w).get("content"));
        if (type == 0 || type == 2) for (Object t : CourseApi.findTextbooks(text, userId)) names.add((String) ((Map<?, ?>) t).get("name"));
        if (type == 0 || type == 3) for (Object p : ExerciseApi.findPractices(text, userId)) names.add((String) ((Map<?, ?>) p).get("practiceName"));
        if (type == 0 || type == 4) for (Map<String, Object> v : MemoryApi.videos()) if (lower(v.get("title")).contains(text)) names.add((String) v.get("title"));
        Set<String> first = new LinkedHashSet<>(), then = new LinkedHashSet<>();
        for (String n : names) (lower(n).startsWith(text) ? first : then).add(n);
        first.addAll(then);
        List<String> list = new ArrayList<>(first);
        return list.subList(0, Math.min(SUGGESTION_COUNT, list.size()));
    }

    private static String text(ApiServer.Req r) {
        String text = r.str("searchTextV2") == null ? "" : r.str("searchTextV2").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) throw ApiServer.refused("请输入搜索内容");
        return text;
    }

    private static Map<String, Integer> counts(int moduleId) {
        return data.searches.computeIfAbsent(String.valueOf(moduleId), k -> new LinkedHashMap<>());
    }

    private static void record(int moduleId, String text) {
        counts(moduleId).merge(text, 1, Integer::sum);
    }

    private static Module module(int id) {
        for (Module m : data.modules) if (m.id == id) return m;
        return null;
    }

    /** The first page (20) of a result list, in the app's list form. */
    private static Map<String, Object> page(List<Object> all) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(0, Math.min(20, all.size()))));
        m.put("total", all.size());
        m.put("pageNo", 1);
        m.put("pageSize", 20);
        return m;
    }

    private static String lower(Object o) {
        return String.valueOf(o).toLowerCase(Locale.ROOT);
    }
}
