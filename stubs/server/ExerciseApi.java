// API server replacement (see ApiServer): routes for practices, papers, questions, answers and submissions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the API server replacement for practices, papers, questions, answers and submissions.
 * Seed data: exercise.json. The library holds practices: test papers (type 1) with a question tree, and
 * workbooks (type 2) whose units hold papers with a question tree of their own. A question's content,
 * answersParsing and words are rich-text JSON kept as objects in the seed and sent as JSON text; image
 * addresses there are paths on this server (pictures served by ApiServer's /images/).
 * Per-user state: subscribed practices, attempts at test papers (one submit id each), and answers kept
 * per user, submit id ("" for workbook papers) and question. The seed's users (the answering tests'
 * own, so that the core's users keep their sittings) join the core's users.
 */
final class ExerciseApi {

    static class Data {
        Map<String, String> subjects = new LinkedHashMap<>();
        Map<String, String> publishers = new LinkedHashMap<>();
        List<Practice> practices = new ArrayList<>();
        /** User id → subscribed practice ids (test papers and workbooks). */
        Map<String, List<String>> subscriptions = new HashMap<>();
        List<Attempt> attempts = new ArrayList<>();
        List<Answer> answers = new ArrayList<>();
        List<Feedback> feedbacks = new ArrayList<>();
        List<ApiServer.User> users = new ArrayList<>();
    }

    /** A practice of the library: a test paper (type 1, questions) or a workbook (type 2, units). */
    static class Practice {
        String id, practiceName, practiceImg, textbookId, subjectId, gradeId, publisherId, textbookPublishingHouse,
                description, salesInfo;
        int type, orders, timeLimit;
        double fullPrice, preferentialPrice;
        List<Question> questions;
        List<Unit> units;
    }

    static class Unit {
        String id, name;
        List<UnitPaper> papers = new ArrayList<>();
    }

    static class UnitPaper {
        String id, name;
        List<Question> questions = new ArrayList<>();
    }

    /** A question: a parent (childQuestions) or a leaf the user answers. */
    static class Question {
        String id, typeId, number, title;
        float score;
        boolean canError;
        JsonElement content, words, answersParsing, topics;
        List<JsonElement> options, answers;
        List<Question> childQuestions;
    }

    /** One sitting of a test paper. */
    static class Attempt {
        String userId, paperId, submitId, submitTime;
        boolean submitted;
        long duration;
        float userScore;
    }

    static class Answer {
        String userId, submitId, questionId, createTime;
        /** The answer items as the app sends them: [{is_right, index, scores, answer | left/middle/right}]. */
        JsonElement answerData;
        float score;
        int answerStatus;
        boolean done;
        long duration, seq;
    }

    static class Feedback { String userId, questionId, content, createTime; }

    /** A set of questions answered in one go: a test paper, or one paper of a workbook unit. */
    static final class Sheet {
        String id, name;
        Practice owner;
        Unit unit;
        List<Question> questions;

        boolean test() {
            return owner.type == 1;
        }
    }

    /** Types the app leaves out of its question lists (writing pinyin, select and circle). */
    private static final List<String> CLEARED = Arrays.asList("14", "22");
    private static final List<String> IMAGE_KEYS = Arrays.asList("fe_img", "bg_img", "fe_img_selected", "bg_img_selected", "file_url");

    private static ApiServer server;
    private static Data data;
    private static final Map<String, Sheet> sheets = new HashMap<>();
    private static final Map<String, Sheet> sheetOfQuestion = new HashMap<>();
    private static final Map<String, List<Question>> pathOfQuestion = new HashMap<>();
    private static long seq;
    private static int submitCount;

    private ExerciseApi() {
    }

    static void register(ApiServer s) {
        server = s;
        data = s.seed("exercise.json", Data.class);
        for (ApiServer.User u : data.users) {
            if (u.gradeYear == null) u.gradeYear = java.time.LocalDate.now().getYear() - (java.time.LocalDate.now().getMonthValue() >= 9 ? 0 : 1);
            s.state.users.add(u);
        }
        for (Practice p : data.practices) {
            if (p.type == 1) index(p, null, p.id, p.practiceName, p.questions);
            if (p.units == null) continue;
            for (Unit u : p.units) {
                for (UnitPaper up : u.papers) index(p, u, up.id, up.name, up.questions);
            }
        }
        for (Answer a : data.answers) {
            a.seq = ++seq;
            if (a.createTime == null) a.createTime = ApiServer.now();
        }

        s.route("GET", "conditions/practice", r -> conditions());
        s.route("POST", "practices", r -> {
            String userId = s.me(r).id;
            List<JsonObject> conditions = new ArrayList<>();
            JsonElement c = r.params.get("conditions");
            if (c != null && c.isJsonArray()) {
                for (JsonElement e : c.getAsJsonArray()) if (e.isJsonObject()) conditions.add(e.getAsJsonObject());
            }
            String text = r.str("searchText") == null ? "" : r.str("searchText").trim().toLowerCase();
            List<Object> list = new ArrayList<>();
            for (Practice p : data.practices) {
                if (p.practiceName.toLowerCase().contains(text) && matches(p, userId, conditions)) list.add(practiceJson(p, userId, false));
            }
            return page(list, r);
        });
        s.route("GET", "practices/{id}", r -> practiceJson(practice(r.path.get("id")), s.me(r).id, true));
        s.route("GET", "practices/paperTrees/{id}", r -> {
            String userId = s.me(r).id;
            Sheet sheet = sheet(r.path.get("id"));
            String key = submitKey(userId, sheet, r.str("submitId"));
            Attempt attempt = sheet.test() && key != null ? attempt(key) : null;
            boolean full = subscribed(userId, sheet.owner.id);
            List<Object> tree = new ArrayList<>();
            for (Question q : sheet.questions) {
                if (!leaves(q).isEmpty() || isLeaf(q)) tree.add(treeNode(q, userId, key, full));
            }
            int submitTimes = 0;
            for (Attempt a : data.attempts) {
                if (a.submitted && a.userId.equals(userId) && a.paperId.equals(sheet.id)) submitTimes++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("questions", tree);
            m.put("score", totalScore(sheet.questions));
            m.put("userScore", userScore(userId, key, sheet));
            m.put("submitted", attempt != null && attempt.submitted);
            m.put("submitTimes", submitTimes);
            return m;
        });
        s.route("GET", "practices/workbooks/{id}/units", r -> {
            String userId = s.me(r).id;
            Practice p = practice(r.path.get("id"));
            if (p.units == null) throw ApiServer.refused("该练习不是练习册");
            List<Object> list = new ArrayList<>();
            for (Unit u : p.units) {
                List<Object> papers = new ArrayList<>();
                for (UnitPaper up : u.papers) papers.add(unitPaperJson(sheets.get(up.id), userId));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.id);
                m.put("name", u.name);
                m.put("papers", papers);
                list.add(m);
            }
            return list;
        });
        s.route("POST", "practices/paperReplies", r -> {
            String userId = s.me(r).id;
            Sheet sheet = sheet(r.str("paperId"));
            if (!sheet.test()) throw ApiServer.refused("只有试卷需要开始作答");
            checkSubscribed(userId, sheet);
            Attempt a = new Attempt();
            a.userId = userId;
            a.paperId = sheet.id;
            a.submitId = "s" + (++submitCount) + "-" + sheet.id + "-" + userId;
            data.attempts.add(a);
            return a.submitId;
        });
        s.route("POST", "practices/paperSubmitLogs", r -> {
            String userId = s.me(r).id;
            Sheet sheet = sheet(r.str("paperId"));
            if (!sheet.test()) throw ApiServer.refused("只有试卷需要提交");
            if (blank(r.str("submitId"))) throw ApiServer.refused("缺少作答记录");
            Attempt a = attempt(submitKey(userId, sheet, r.str("submitId")));
            if (a.submitted) throw ApiServer.refused("该试卷已提交");
            long duration = r.integer("duration", 0);
            if (duration < 0) throw ApiServer.refused("用时不正确");
            a.userScore = userScore(userId, a.submitId, sheet);
            a.duration = duration;
            a.submitted = true;
            a.submitTime = ApiServer.now();
            // each submitted sitting earns points, logged as the seeded point logs are
            UserApi.award(s, s.me(r), 5, "完成试卷《" + sheet.name + "》");
            int submitTimes = 0;
            for (Attempt other : data.attempts) {
                if (other.submitted && other.userId.equals(userId) && other.paperId.equals(sheet.id)) submitTimes++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("score", totalScore(sheet.questions));
            m.put("userScore", a.userScore);
            m.put("submitTimes", submitTimes);
            return m;
        });
        // before questions/{paperId}/{questionId}: the same number of segments
        s.route("GET", "questions/{id}/answers", r -> {
            String userId = s.me(r).id;
            String questionId = r.path.get("id");
            Sheet sheet = sheetOfQuestion.get(questionId);
            if (sheet == null) throw ApiServer.refused("题目不存在");
            Answer a = answer(userId, submitKey(userId, sheet, r.str("submitId")), questionId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("answers", a == null ? new JsonArray() : a.answerData);
            m.put("score", a == null ? 0 : a.score);
            m.put("answerStatus", a == null ? 0 : a.answerStatus);
            m.put("done", a != null && a.done);
            return m;
        });
        s.route("GET", "questions/{paperId}/{questionId}", r -> {
            String userId = s.me(r).id;
            Sheet sheet = sheet(r.path.get("paperId"));
            String questionId = r.path.get("questionId");
            if (sheetOfQuestion.get(questionId) != sheet) throw ApiServer.refused("题目不存在");
            checkSubscribed(userId, sheet);
            Question q = question(questionId);
            if (!isLeaf(q)) {
                List<Question> leaves = leaves(q);
                if (leaves.isEmpty()) throw ApiServer.refused("该题没有可作答的小题");
                q = leaves.get(0);
            }
            String key = submitKey(userId, sheet, null);
            List<Question> path = pathOfQuestion.get(q.id);
            Map<String, Object> node = questionJson(q, userId, key);
            for (int i = path.size() - 2; i >= 0; i--) {
                Question parent = path.get(i);
                Map<String, Object> m = brief(parent);
                m.put("content", text(parent.content));
                m.put("childQuestions", list(node));
                node = m;
            }
            int unfinished = 0;
            for (Question leaf : leaves(sheet.questions)) {
                if (!done(userId, key, leaf.id)) unfinished++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("questionStructure", node);
            m.put("questionsUnfinished", unfinished);
            return m;
        });
        s.route("POST", "questions/{id}/answers", r -> {
            String userId = s.me(r).id;
            String questionId = r.path.get("id");
            Sheet sheet = sheetOfQuestion.get(questionId);
            Question q = sheet == null ? null : question(questionId);
            if (q == null || !isLeaf(q) || CLEARED.contains(q.typeId)) throw ApiServer.refused("题目不存在");
            String paperId = r.str("paperId");
            if (!blank(paperId) && !paperId.equals(sheet.id)) throw ApiServer.refused("题目不属于该试卷");
            checkSubscribed(userId, sheet);
            String key = "";
            if (sheet.test()) {
                if (blank(r.str("submitId"))) throw ApiServer.refused("缺少作答记录");
                Attempt a = attempt(submitKey(userId, sheet, r.str("submitId")));
                if (a.submitted) throw ApiServer.refused("该试卷已提交，不能再作答");
                key = a.submitId;
            }
            JsonElement answerData;
            try {
                String text = r.str("answerData");
                answerData = text == null ? null : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                answerData = null;
            }
            if (answerData == null || !answerData.isJsonArray()) throw ApiServer.refused("答案格式不正确");
            float score;
            try {
                score = r.str("score") == null ? 0 : Float.parseFloat(r.str("score"));
            } catch (NumberFormatException e) {
                throw ApiServer.refused("得分不正确");
            }
            if (score < 0 || score > q.score + 0.001f) throw ApiServer.refused("得分不正确");
            int status = r.integer("answerStatus", 0);
            if (status < 0 || status > 2) throw ApiServer.refused("作答状态不正确");
            Answer a = answer(userId, key, questionId);
            if (a == null) {
                a = new Answer();
                a.userId = userId;
                a.submitId = key;
                a.questionId = questionId;
                data.answers.add(a);
            }
            a.answerData = answerData;
            a.score = score;
            a.answerStatus = status;
            a.done = !r.has("done") || !"false".equals(r.str("done"));
            a.duration = Math.max(0, r.integer("duration", 0));
            a.seq = ++seq;
            a.createTime = ApiServer.now();
            return questionId;
        });
        s.route("POST", "questions/{id}/feedbacks", r -> {
            String userId = s.me(r).id;
            String questionId = r.path.get("id");
            if (!sheetOfQuestion.containsKey(questionId)) throw ApiServer.refused("题目不存在");
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) throw ApiServer.refused("反馈内容不能为空");
            if (content.length() > 140) throw ApiServer.refused("反馈内容不能超过140字");
            Feedback f = new Feedback();
            f.userId = userId;
            f.questionId = questionId;
            f.content = content;
            f.createTime = ApiServer.now();
            data.feedbacks.add(f);
            return null;
        });
    }

    // ---- for other areas (purchases) -------------------------------------------------

    /** Gives the user the practice (a test paper or a workbook); a second time changes nothing. */
    static void subscribePaper(String userId, String paperId) {
        Practice p = practice(paperId);
        List<String> list = data.subscriptions.get(userId);
        if (list == null) data.subscriptions.put(userId, list = new ArrayList<>());
        if (!list.contains(p.id)) list.add(p.id);
    }

    /** The practice's id, name, type and price (the preferential one), or null when there is none. */
    static Map<String, Object> paper(String id) {
        for (Practice p : data.practices) {
            if (!p.id.equals(id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("name", p.practiceName);
            m.put("type", p.type);
            m.put("price", p.preferentialPrice);
            return m;
        }
        return null;
    }

    static boolean subscribed(String userId, String practiceId) {
        List<String> list = data.subscriptions.get(userId);
        return list != null && list.contains(practiceId);
    }

    /** The practices (as POST practices sends them) whose name holds the lower-case text; for global search. */
    static List<Object> findPractices(String text, String userId) {
        List<Object> list = new ArrayList<>();
        for (Practice p : data.practices) if (p.practiceName.toLowerCase().contains(text)) list.add(practiceJson(p, userId, false));
        return list;
    }

    // ---- library ------------------------------------------------------------------------------

    /** Filter groups. Ids: 1 subscribed ("1"/"0"; the purchased tab sends it itself), 6 type, 5 subject, 2 grade, 3 publisher. */
    private static List<Object> conditions() {
        List<String> subjects = new ArrayList<>(), grades = new ArrayList<>(), publishers = new ArrayList<>();
        for (Practice p : data.practices) {
            if (!subjects.contains(p.subjectId)) subjects.add(p.subjectId);
            if (!grades.contains(p.gradeId)) grades.add(p.gradeId);
            if (!publishers.contains(p.publisherId)) publishers.add(p.publisherId);
        }
        List<Object> list = new ArrayList<>();
        list.add(group(1, "订阅", false, options("1", "已订阅", "0", "未订阅")));
        list.add(group(6, "类型", false, options("1", "试卷", "2", "练习册")));
        List<Object> o = new ArrayList<>();
        for (String id : data.subjects.keySet()) if (subjects.contains(id)) o.add(option(id, data.subjects.get(id)));
        list.add(group(5, "学科", true, o));
        o = new ArrayList<>();
        for (ApiServer.Grade g : server.state.grades) if (grades.contains(g.id)) o.add(option(g.id, g.name));
        list.add(group(2, "年级", true, o));
        o = new ArrayList<>();
        for (String id : data.publishers.keySet()) if (publishers.contains(id)) o.add(option(id, data.publishers.get(id)));
        list.add(group(3, "版本", false, o));
        return list;
    }

    private static Map<String, Object> group(int id, String name, boolean multiple, List<Object> options) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("multiple", multiple);
        m.put("options", options);
        return m;
    }

    private static List<Object> options(String... idName) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < idName.length; i += 2) list.add(option(idName[i], idName[i + 1]));
        return list;
    }

    private static Map<String, Object> option(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("selected", false);
        return m;
    }

    /** Every condition group with options must match one of its options; groups match as described in conditions(). */
    private static boolean matches(Practice p, String userId, List<JsonObject> conditions) {
        for (JsonObject c : conditions) {
            if (!c.has("id") || !c.has("options") || !c.get("options").isJsonArray()) continue;
            List<String> wanted = new ArrayList<>();
            for (JsonElement o : c.getAsJsonArray("options")) {
                if (o.isJsonObject() && o.getAsJsonObject().has("id") && !o.getAsJsonObject().get("id").isJsonNull()) {
                    wanted.add(o.getAsJsonObject().get("id").getAsString());
                }
            }
            if (wanted.isEmpty()) continue;
            String value;
            switch (c.get("id").getAsInt()) {
                case 1: value = subscribed(userId, p.id) ? "1" : "0"; break;
                case 2: value = p.gradeId; break;
                case 3: value = p.publisherId; break;
                case 5: value = p.subjectId; break;
                case 6: value = String.valueOf(p.type); break;
                default: continue;
            }
            if (!wanted.contains(value)) return false;
        }
        return true;
    }

    private static Map<String, Object> page(List<Object> list, ApiServer.Req r) {
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        int pageSize = r.integer("pageSize", 20);
        if (pageSize < 1 || pageSize > 100) throw ApiServer.refused("每页条数不正确");
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize))));
        m.put("total", list.size());
        m.put("pageNo", pageNo);
        m.put("pageSize", pageSize);
        return m;
    }

    /** A PaperBean: a test paper with its latest sitting, or a workbook with where the user left off (detail: its units). */
    private static Map<String, Object> practiceJson(Practice p, String userId, boolean detail) {
        int subscribers = 0;
        for (List<String> list : data.subscriptions.values()) if (list.contains(p.id)) subscribers++;
        List<Sheet> own = new ArrayList<>();
        if (p.type == 1) {
            own.add(sheets.get(p.id));
        } else if (p.units != null) {
            for (Unit u : p.units) for (UnitPaper up : u.papers) own.add(sheets.get(up.id));
        }
        int questions = 0, finished = 0;
        float score = 0;
        Attempt latest = p.type == 1 ? latest(userId, p.id) : null;
        for (Sheet sheet : own) {
            String key = sheet.test() ? (latest == null ? null : latest.submitId) : "";
            for (Question q : leaves(sheet.questions)) {
                questions++;
                score += q.score;
                if (done(userId, key, q.id)) finished++;
            }
        }
        ApiServer.Grade grade = server.grade(p.gradeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", p.practiceName);
        m.put("type", p.type);
        m.put("practiceName", p.practiceName);
        m.put("practiceImg", ApiServer.empty(p.practiceImg) ? "" : server.origin + p.practiceImg);
        m.put("textbookId", p.textbookId);
        m.put("textbookPublishingHouse", p.textbookPublishingHouse);
        m.put("subjectId", p.subjectId);
        m.put("gradeId", p.gradeId);
        m.put("gradeName", grade == null ? "" : grade.name);
        m.put("orders", p.orders + subscribers);
        m.put("description", p.description);
        m.put("subscribed", subscribed(userId, p.id));
        m.put("fullPrice", p.fullPrice);
        m.put("preferentialPrice", p.preferentialPrice);
        m.put("salesInfo", p.salesInfo);
        m.put("questions", questions);
        m.put("questionsFinished", finished);
        m.put("score", score);
        m.put("timeLimit", p.timeLimit);
        m.put("submitId", latest == null ? null : latest.submitId);
        m.put("lastQuestionSummary", p.type == 1 ? null : lastSummary(userId, own));
        if (detail && p.units != null) {
            List<Object> units = new ArrayList<>();
            for (Unit u : p.units) {
                Map<String, Object> um = new LinkedHashMap<>();
                um.put("id", u.id);
                um.put("name", u.name);
                units.add(um);
            }
            m.put("units", units);
        }
        return m;
    }

    /** A paper of a workbook unit with the user's progress: done count and the question to go on with. */
    private static Map<String, Object> unitPaperJson(Sheet sheet, String userId) {
        List<Question> leaves = leaves(sheet.questions);
        int finished = 0;
        float score = 0;
        for (Question q : leaves) {
            score += q.score;
            if (done(userId, "", q.id)) finished++;
        }
        Question next = nextQuestion(userId, sheet);
        ApiServer.Grade grade = server.grade(sheet.owner.gradeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", sheet.id);
        m.put("name", sheet.name);
        m.put("type", 2);
        m.put("practiceName", sheet.name);
        m.put("questions", leaves.size());
        m.put("questionsFinished", finished);
        m.put("score", score);
        m.put("timeLimit", 0);
        m.put("gradeId", sheet.owner.gradeId);
        m.put("gradeName", grade == null ? "" : grade.name);
        if (next == null) {
            m.put("lastQuestion", null);
        } else {
            Map<String, Object> last = new LinkedHashMap<>();
            last.put("id", next.id);
            last.put("typeId", next.typeId);
            m.put("lastQuestion", last);
        }
        return m;
    }

    /**
     * Where the user goes on in a workbook paper: the question after the one answered last, or, when
     * that was the last one, the first not done; null when nothing is answered yet or all is done.
     */
    private static Question nextQuestion(String userId, Sheet sheet) {
        List<Question> leaves = leaves(sheet.questions);
        Answer latest = null;
        for (Answer a : data.answers) {
            if (a.userId.equals(userId) && a.submitId.equals("") && sheet == sheetOfQuestion.get(a.questionId)
                    && (latest == null || a.seq > latest.seq)) latest = a;
        }
        if (latest == null) return null;
        int at = leaves.indexOf(question(latest.questionId));
        if (at + 1 < leaves.size()) return leaves.get(at + 1);
        for (Question q : leaves) if (!done(userId, "", q.id)) return q;
        return null;
    }

    /** "上次练到：unit paper 第n题" for the question the user answered last in the workbook. */
    private static String lastSummary(String userId, List<Sheet> own) {
        Answer latest = null;
        for (Answer a : data.answers) {
            if (a.userId.equals(userId) && a.submitId.equals("") && own.contains(sheetOfQuestion.get(a.questionId))
                    && (latest == null || a.seq > latest.seq)) latest = a;
        }
        if (latest == null) return null;
        Sheet sheet = sheetOfQuestion.get(latest.questionId);
        int n = leaves(sheet.questions).indexOf(question(latest.questionId)) + 1;
        return "上次练到：" + sheet.unit.name + " " + sheet.name + " 第" + n + "题";
    }

    // ---- questions ----------------------------------------------------------------------------

    private static void index(Practice owner, Unit unit, String id, String name, List<Question> questions) {
        Sheet sheet = new Sheet();
        sheet.id = id;
        sheet.name = name;
        sheet.owner = owner;
        sheet.unit = unit;
        sheet.questions = questions == null ? new ArrayList<Question>() : questions;
        sheets.put(id, sheet);
        indexQuestions(sheet, sheet.questions, new ArrayList<Question>());
    }

    private static void indexQuestions(Sheet sheet, List<Question> questions, List<Question> above) {
        for (Question q : questions) {
            List<Question> path = new ArrayList<>(above);
            path.add(q);
            sheetOfQuestion.put(q.id, sheet);
            pathOfQuestion.put(q.id, path);
            if (q.childQuestions != null) indexQuestions(sheet, q.childQuestions, path);
        }
    }

    private static boolean isLeaf(Question q) {
        return q.childQuestions == null || q.childQuestions.isEmpty();
    }

    /** The questions the user answers, in order: leaves other than the cleared types. */
    private static List<Question> leaves(List<Question> questions) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions) {
            if (isLeaf(q)) {
                if (!CLEARED.contains(q.typeId)) list.add(q);
            } else {
                list.addAll(leaves(q.childQuestions));
            }
        }
        return list;
    }

    private static List<Question> leaves(Question q) {
        return isLeaf(q) ? new ArrayList<Question>() : leaves(q.childQuestions);
    }

    private static float totalScore(List<Question> questions) {
        float sum = 0;
        for (Question q : leaves(questions)) sum += q.score;
        return sum;
    }

    private static float userScore(String userId, String key, Sheet sheet) {
        float sum = 0;
        for (Question q : leaves(sheet.questions)) {
            Answer a = answer(userId, key, q.id);
            if (a != null) sum += a.score;
        }
        return sum;
    }

    private static Question question(String id) {
        List<Question> path = pathOfQuestion.get(id);
        return path == null ? null : path.get(path.size() - 1);
    }

    /** Id, type, number, title and score (a parent's: its leaves' total). */
    private static Map<String, Object> brief(Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("typeId", q.typeId);
        m.put("number", q.number);
        m.put("title", q.title == null ? "" : q.title);
        m.put("score", isLeaf(q) ? q.score : totalScore(q.childQuestions));
        return m;
    }

    /** A leaf as the answering screens read it: content, options and right answers, parsing and how others did. */
    private static Map<String, Object> questionJson(Question q, String userId, String key) {
        int personsDone = 0, personsRight = 0;
        for (Answer a : data.answers) {
            if (!a.questionId.equals(q.id) || !a.done) continue;
            personsDone++;
            if (a.answerStatus == 2) personsRight++;
        }
        Map<String, Object> m = brief(q);
        m.put("content", text(q.content));
        m.put("options", q.options == null ? new ArrayList<>() : withOrigin(q.options));
        List<String> answers = new ArrayList<>();
        if (q.answers != null) {
            for (JsonElement e : q.answers) answers.add(e.isJsonPrimitive() ? e.getAsString() : withOrigin(e).toString());
        }
        m.put("answers", answers);
        m.put("answerObj", new ArrayList<>());
        m.put("words", q.words == null ? null : q.words.toString());
        m.put("canError", q.canError);
        m.put("hasBeenDone", done(userId, key, q.id));
        m.put("personsDone", personsDone);
        m.put("personsRight", personsRight);
        m.put("answersParsing", text(q.answersParsing));
        m.put("topics", q.topics == null ? new ArrayList<>() : q.topics);
        return m;
    }

    /**
     * A node of the question tree with done flags. For a subscriber the nodes also carry content; a
     * leaf's input boxes (rich-text items of types 3-6) then hold the user's own answer in this sitting
     * ("" when none), and answerObj holds the user's answers of judge ({index, answer} JSON), ordering
     * and egg-basket questions, so that unanswered questions can be counted.
     */
    private static Map<String, Object> treeNode(Question q, String userId, String key, boolean full) {
        Map<String, Object> m = brief(q);
        if (!isLeaf(q)) {
            List<Question> leaves = leaves(q);
            boolean done = !leaves.isEmpty();
            for (Question leaf : leaves) done &= done(userId, key, leaf.id);
            m.put("hasBeenDone", done);
            if (full) m.put("content", text(q.content));
            List<Object> children = new ArrayList<>();
            for (Question c : q.childQuestions) children.add(treeNode(c, userId, key, full));
            m.put("childQuestions", children);
            return m;
        }
        Answer a = answer(userId, key, q.id);
        m.put("hasBeenDone", a != null && a.done);
        if (!full) return m;
        List<JsonObject> items = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a.answerData.getAsJsonArray()) if (e.isJsonObject()) items.add(e.getAsJsonObject());
        }
        JsonElement content = q.content == null ? null : withOrigin(q.content);
        if (content != null && content.isJsonObject() && content.getAsJsonObject().has("richtext")) {
            JsonArray parts = content.getAsJsonObject().getAsJsonObject("richtext").getAsJsonArray("content");
            int box = 0;
            for (JsonElement e : parts) {
                JsonObject part = e.getAsJsonObject();
                int type = part.has("type") ? part.get("type").getAsInt() : 0;
                if (type < 3 || type > 6) continue;
                String idx = part.has("input_box_idx") ? part.get("input_box_idx").getAsString() : String.valueOf(box);
                box++;
                String mine = "";
                for (JsonObject item : items) {
                    if (item.has("index") && idx.equals(item.get("index").getAsString())) mine = str(item, "answer");
                }
                if (mine.isEmpty() && "15".equals(q.typeId) && !items.isEmpty()) mine = str(items.get(0), "answer");
                JsonArray answer = new JsonArray();
                answer.add(mine);
                part.add("answer", answer);
            }
        }
        m.put("content", content == null ? null : content.toString());
        List<String> answerObj = new ArrayList<>();
        if ("7".equals(q.typeId) && q.answers != null) {
            for (JsonElement e : q.answers) {
                String index = e.isJsonObject() && e.getAsJsonObject().has("index") ? e.getAsJsonObject().get("index").getAsString() : "";
                String mine = "";
                for (JsonObject item : items) {
                    if (item.has("index") && index.equals(item.get("index").getAsString())) mine = str(item, "answer");
                }
                JsonObject o = new JsonObject();
                o.addProperty("index", index);
                o.addProperty("answer", mine);
                answerObj.add(o.toString());
            }
        } else if (Arrays.asList("10", "11", "12").contains(q.typeId)) {
            for (JsonObject item : items) answerObj.add(str(item, "answer"));
        }
        m.put("answerObj", answerObj);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Rich text as the JSON text the app parses, with this server's address in front of image paths. */
    private static String text(JsonElement e) {
        return e == null ? null : withOrigin(e).toString();
    }

    private static List<JsonElement> withOrigin(List<JsonElement> list) {
        List<JsonElement> copy = new ArrayList<>();
        for (JsonElement e : list) copy.add(withOrigin(e));
        return copy;
    }

    private static JsonElement withOrigin(JsonElement e) {
        JsonElement copy = e.deepCopy();
        addOrigin(copy);
        return copy;
    }

    private static void addOrigin(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) addOrigin(c);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (IMAGE_KEYS.contains(en.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    en.setValue(new JsonPrimitive(server.origin + v.getAsString()));
                } else {
                    addOrigin(v);
                }
            }
        }
    }

    // ---- state helpers ------------------------------------------------------------------------

    private static Practice practice(String id) {
        for (Practice p : data.practices) {
            if (p.id.equals(id)) return p;
        }
        throw ApiServer.refused("练习不存在");
    }

    private static Sheet sheet(String id) {
        Sheet sheet = id == null ? null : sheets.get(id);
        if (sheet == null) throw ApiServer.refused("试卷不存在");
        return sheet;
    }

    private static void checkSubscribed(String userId, Sheet sheet) {
        if (!subscribed(userId, sheet.owner.id)) {
            throw ApiServer.refused("您还未订阅过对应" + (sheet.test() ? "试卷" : "练习册"));
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    /**
     * The submit id a sheet's answers are kept under: "" for a workbook paper; for a test paper the
     * given one (which must be the user's sitting of this paper), or else the user's latest sitting
     * (null when there is none yet).
     */
    private static String submitKey(String userId, Sheet sheet, String given) {
        if (!sheet.test()) return "";
        if (!blank(given)) {
            Attempt a = attempt(given);
            if (a == null || !a.userId.equals(userId) || !a.paperId.equals(sheet.id)) throw ApiServer.refused("作答记录不存在");
            return a.submitId;
        }
        Attempt latest = latest(userId, sheet.id);
        return latest == null ? null : latest.submitId;
    }

    private static Attempt attempt(String submitId) {
        for (Attempt a : data.attempts) {
            if (a.submitId.equals(submitId)) return a;
        }
        return null;
    }

    private static Attempt latest(String userId, String paperId) {
        Attempt latest = null;
        for (Attempt a : data.attempts) {
            if (a.userId.equals(userId) && a.paperId.equals(paperId)) latest = a;
        }
        return latest;
    }

    private static Answer answer(String userId, String key, String questionId) {
        if (key == null) return null;
        for (Answer a : data.answers) {
            if (a.userId.equals(userId) && a.submitId.equals(key) && a.questionId.equals(questionId)) return a;
        }
        return null;
    }

    private static boolean done(String userId, String key, String questionId) {
        Answer a = answer(userId, key, questionId);
        return a != null && a.done;
    }

    private static List<Object> list(Object one) {
        List<Object> list = new ArrayList<>();
        list.add(one);
        return list;
    }
}
