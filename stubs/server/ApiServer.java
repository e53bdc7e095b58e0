// A replacement for the app's API server, for local runs and tests. It listens on 127.0.0.1 only,
// on the port of api.base.url in src/main/assets/config.properties, and keeps its state in memory,
// seeded from server/seed.json. No data leaves the machine: no request is forwarded anywhere, and
// SMS codes are printed on this server's console instead of being sent.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class ApiServer {

    static final String CONFIG = "src/main/assets/config.properties";

    /** Whole in-memory state; each top-level section of seed.json is one field. */
    static class State {
        List<User> users = new ArrayList<>();
        List<Binding> thirdBindings = new ArrayList<>();
        List<Grade> grades = new ArrayList<>();
        List<School> schools = new ArrayList<>();
        List<AppVersion> appVersions = new ArrayList<>();
        Map<String, Share> shares = new HashMap<>();
        List<Feedback> feedbacks = new ArrayList<>();
    }

    static class User {
        String id, phone, password, name, nickname, profilePhoto, gradeId, schoolId, schoolName,
                classNumber, inviterUserId, lastLoginTime;
        int sex, age, status;
        float points, studyBeans;
        /** School year (starting September) that gradeId was set for; behind the current one = grade increase due. */
        Integer gradeYear;
        List<Integer> unlockedSubjects = new ArrayList<>();
    }

    static class Binding {
        int type;
        String uniqueId, userId, openId, thirdNickname, thirdProfilePhoto;
    }

    static class Grade { String id, name; }

    /** A school; the partner schools page lists them by their distance from the user's position. */
    static class School { String id, name, concatAddress; double longitude, latitude; }

    static class AppVersion {
        int appType;
        String appVersion, versionName, forceBelow, content, downloadUrl;
    }

    static class Share { String title, content, url; }

    static class Feedback { String userId, title, content, createTime; }

    /** A refused request: answered with HTTP 200 and this code and message in the envelope. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    /** One request: query, form, JSON and multipart fields all end up in params. */
    static class Req {
        String method, token;
        final Map<String, JsonElement> params = new HashMap<>();
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        boolean has(String key) {
            return params.containsKey(key);
        }

        String str(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int integer(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw new Refused(1, "参数格式错误：" + key);
            }
        }
    }

    private static ApiServer running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    final String apiPath, h5Path, h5Base, origin;
    final State state;
    private final List<Object[]> routes = new ArrayList<>();
    /** token → user id; a user may hold several tokens. */
    private final Map<String, String> tokens = new HashMap<>();
    /** "purpose:phone" → the SMS code issued last. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** Starts the server once per JVM; later calls return the running instance. */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (ApiServer.class) {
            http.stop(0);
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) {
        ApiServer s = start();
        System.out.println("API server on " + s.origin + s.apiPath + ", H5 pages on " + s.h5Base);
    }

    private ApiServer() throws IOException {
        Properties config = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(CONFIG), StandardCharsets.UTF_8)) {
            config.load(in);
        }
        URI api = URI.create(config.getProperty("api.base.url"));
        URI h5 = URI.create(config.getProperty("h5.base.url"));
        apiPath = api.getPath().endsWith("/") ? api.getPath() : api.getPath() + "/";
        h5Path = h5.getPath().replaceAll("/+$", "");
        h5Base = config.getProperty("h5.base.url").replaceAll("/+$", "");
        origin = "http://127.0.0.1:" + api.getPort();
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            state = gson.fromJson(in, State.class);
        }
        for (User u : state.users) {
            if (u.gradeYear == null) u.gradeYear = schoolYear();
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", api.getPort()), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    void route(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h});
    }

    /** Reads one seed data file of stubs/server (copied to the class path) into the given type. */
    <T> T seed(String file, Class<T> type) {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/server/" + file), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addRoutes() {
        // each area of the app has its own routes and seed data
        MainApi.register(this);
        CourseApi.register(this);
        ExerciseApi.register(this);
        MemoryApi.register(this);
        ConcentrationApi.register(this);
        CommunityApi.register(this);
        PayApi.register(this);
        SearchApi.register(this);
        AnalyticsApi.register(this);
        UserApi.register(this);
        route("POST", "auth", this::login);
        route("GET", "auth", r -> userJson(me(r), r.token));
        route("DELETE", "auth", r -> { me(r); tokens.remove(r.token); return null; });
        route("GET", "sms/register", r -> {
            String phone = phone(r);
            if (byPhone(phone) != null) throw refused("该手机号已注册");
            return issueSms("register", phone);
        });
        route("GET", "sms/findPass", r -> {
            String phone = phone(r);
            if (byPhone(phone) == null) throw refused("该手机号未注册");
            return issueSms("findPass", phone);
        });
        route("POST", "users", this::register);
        route("PUT", "users/me/passForgot", r -> {
            String phone = phone(r);
            User u = byPhone(phone);
            if (u == null) throw refused("该手机号未注册");
            String password = password(r, "newPassword");
            checkSms("findPass", phone, r.str("smsCode"));
            u.password = password;
            return null;
        });
        route("POST", "auth/third", r -> {
            Binding b = binding(r.integer("type", 0), r.str("uniqueId"));
            if (b == null) throw new Refused(10, "该第三方账号未绑定手机号");
            return loggedIn(userById(b.userId));
        });
        route("POST", "auth/phone/binding", r -> {
            User u = me(r);
            String phone = phone(r);
            User owner = byPhone(phone);
            if (owner != null && owner != u) throw refused("该手机号已被其他账号使用");
            checkSms("register", phone, r.str("smsCode"));
            u.phone = phone;
            return userJson(u, null);
        });
        route("POST", "auth/third/binding/directly", this::bindThird);
        route("GET", "auth/third/accounts", r -> {
            User u = me(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Binding b : state.thirdBindings) {
                if (!b.userId.equals(u.id)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", b.type);
                m.put("uid", b.uniqueId);
                m.put("openId", b.openId);
                m.put("thirdNickname", b.thirdNickname);
                m.put("thirdProfilePhoto", b.thirdProfilePhoto);
                list.add(m);
            }
            return list;
        });
        route("PUT", "users/me", this::saveProfile);
        route("PUT", "users/me/password", r -> {
            User u = me(r);
            if (!u.password.equals(r.str("oldPassword"))) throw refused("原密码错误");
            u.password = password(r, "newPassword");
            return null;
        });
        route("PUT", "users/me/grade/inc", r -> {
            User u = me(r);
            Grade next = nextGrade(grade(u.gradeId));
            if (next == null) throw refused("当前年级无法升级");
            u.gradeId = next.id;
            u.gradeYear = schoolYear();
            return null;
        });
        route("GET", "grades/all", r -> state.grades);
        route("GET", "schools", r -> {
            String text = r.str("searchText") == null ? "" : r.str("searchText").trim();
            List<School> list = new ArrayList<>();
            for (School s : state.schools) {
                if (s.name.contains(text)) list.add(s);
            }
            return list;
        });
        route("POST", "files/images", this::upload);
        route("POST", "feedbacks", r -> {
            User u = me(r);
            String content = r.str("content");
            if (empty(content)) throw refused("反馈内容不能为空");
            Feedback f = new Feedback();
            f.userId = u.id;
            f.title = r.str("title");
            f.content = content;
            f.createTime = now();
            state.feedbacks.add(f);
            return null;
        });
        route("GET", "app/latestVersion", r -> {
            int appType = r.integer("appType", 2);
            for (AppVersion v : state.appVersions) {
                if (v.appType != appType) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("appType", v.appType);
                m.put("appVersion", v.appVersion);
                m.put("versionName", v.versionName);
                m.put("forceBelow", v.forceBelow);
                m.put("isForce", false);
                m.put("content", v.content);
                m.put("downloadUrl", h5Base + v.downloadUrl);
                return m;
            }
            throw refused("没有该类型应用的版本信息");
        });
        route("GET", "app/control", r -> {
            User u = me(r);
            Grade current = grade(u.gradeId);
            Grade next = nextGrade(current);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("needGradeInc", next != null && u.gradeYear < schoolYear());
            m.put("currentGrade", current == null ? "" : current.name);
            m.put("incedGrade", next == null ? "" : next.name);
            return m;
        });
        route("GET", "shares/{type}", r -> {
            Share s = state.shares.get(r.path.get("type"));
            if (s == null) throw refused("没有该类型的分享内容");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", s.title);
            m.put("content", s.content);
            m.put("url", h5Base + s.url);
            return m;
        });
        route("GET", "subjects/{id}/available", r -> me(r).unlockedSubjects.contains(subjectId(r)));
        route("POST", "subjects/{id}", r -> {
            User u = me(r);
            int id = subjectId(r);
            if (r.integer("shareType", 0) <= 0) throw refused("缺少分享类型");
            if (!u.unlockedSubjects.contains(id)) u.unlockedSubjects.add(id);
            return null;
        });
    }

    // ---- handlers -------------------------------------------------------------------------

    private Object login(Req r) {
        String phone = r.str("phone");
        User u = empty(phone) ? null : byPhone(phone);
        if (u == null) throw refused("该手机号未注册");
        if (!u.password.equals(r.str("password"))) throw refused("密码错误");
        return loggedIn(u);
    }

    private Object register(Req r) {
        String phone = phone(r);
        if (byPhone(phone) != null) throw refused("该手机号已注册");
        String password = password(r, "password");
        String inviterId = "";
        String inviterPhone = r.str("inviterPhone");
        if (!empty(inviterPhone)) {
            User inviter = byPhone(inviterPhone);
            if (inviter == null) throw refused("邀请人手机号未注册");
            inviterId = inviter.id;
        }
        checkSms("register", phone, r.str("smsCode"));
        User u = newUser(phone);
        u.password = password;
        u.inviterUserId = inviterId;
        UserApi.registered(this, u);
        return userJson(u, null);
    }

    /** With phone and smsCode: binds the identity to that phone's account (created if new) and logs in. Without: binds it to the token's user. */
    private Object bindThird(Req r) {
        int type = r.integer("type", 0);
        String uniqueId = r.str("uniqueId");
        if (empty(uniqueId)) throw refused("缺少第三方账号标识");
        User u;
        if (r.has("phone")) {
            String phone = phone(r);
            u = byPhone(phone);
            if (binding(type, uniqueId) != null) throw refused("该第三方账号已绑定其他账号");
            if (u != null && bindingOf(u, type) != null) throw refused("该手机号已绑定同类第三方账号");
            checkSms("register", phone, r.str("smsCode"));
            if (u == null) {
                u = newUser(phone);
                u.nickname = r.str("thirdNickname");
                u.profilePhoto = r.str("thirdProfilePhoto");
            }
        } else {
            u = me(r);
            if (binding(type, uniqueId) != null) throw refused("该第三方账号已绑定其他账号");
            if (bindingOf(u, type) != null) throw refused("已绑定同类第三方账号");
        }
        Binding b = new Binding();
        b.type = type;
        b.uniqueId = uniqueId;
        b.userId = u.id;
        b.openId = r.str("openId");
        b.thirdNickname = r.str("thirdNickname");
        b.thirdProfilePhoto = r.str("thirdProfilePhoto");
        state.thirdBindings.add(b);
        return r.has("phone") ? loggedIn(u) : null;
    }

    private Object saveProfile(Req r) {
        User u = me(r);
        String gradeId = r.str("gradeId");
        if (!empty(gradeId) && grade(gradeId) == null) throw refused("年级不存在");
        if (r.has("name")) u.name = r.str("name");
        if (r.has("nickname")) u.nickname = r.str("nickname");
        if (r.has("profilePhoto")) u.profilePhoto = r.str("profilePhoto");
        if (r.has("schoolId")) u.schoolId = r.str("schoolId");
        if (r.has("schoolName")) u.schoolName = r.str("schoolName");
        if (r.has("classNumber")) u.classNumber = r.str("classNumber");
        if (r.has("sex")) u.sex = r.integer("sex", u.sex);
        if (r.has("age")) u.age = r.integer("age", u.age);
        if (gradeId != null && !gradeId.equals(u.gradeId)) {
            u.gradeId = gradeId;
            u.gradeYear = schoolYear();
        }
        return userJson(u, null);
    }

    private Object upload(Req r) {
        byte[] bytes = r.files.get("file");
        if (bytes == null) throw refused("没有上传的图片");
        String fileName = r.fileNames.get("file");
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "jpg" : fileName.substring(dot + 1).toLowerCase();
        String name = (uploads.size() + 1) + "." + ext;
        uploads.put(name, bytes);
        return origin + "/files/" + name;
    }

    // ---- state helpers --------------------------------------------------------------------

    User me(Req r) {
        String id = empty(r.token) ? null : tokens.get(r.token);
        if (id == null) throw new Refused(9, "登录已失效，请重新登录");
        return userById(id);
    }

    Object loggedIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        u.lastLoginTime = now();
        return userJson(u, token);
    }

    Map<String, Object> userJson(User u, String token) {
        Grade g = grade(u.gradeId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("phone", u.phone);
        m.put("userPhone", u.phone);
        m.put("name", u.name);
        m.put("nickname", u.nickname);
        m.put("sex", u.sex);
        m.put("age", u.age);
        m.put("profilePhoto", u.profilePhoto);
        m.put("gradeId", u.gradeId);
        m.put("gradeName", g == null ? "" : g.name);
        m.put("schoolId", u.schoolId);
        m.put("schoolName", u.schoolName);
        m.put("classNumber", u.classNumber);
        m.put("points", u.points);
        m.put("studyBeans", u.studyBeans);
        m.put("status", u.status);
        m.put("inviterUserId", u.inviterUserId);
        m.put("lastLoginTime", u.lastLoginTime);
        if (token != null) m.put("token", token);
        return m;
    }

    private User newUser(String phone) {
        int max = 0;
        for (User u : state.users) max = Math.max(max, Integer.parseInt(u.id));
        User u = new User();
        u.id = String.valueOf(max + 1);
        u.phone = phone;
        u.password = u.name = u.nickname = u.profilePhoto = u.gradeId = u.schoolId = u.schoolName = u.classNumber = u.inviterUserId = "";
        u.sex = 1;
        u.status = 1;
        u.gradeYear = schoolYear();
        state.users.add(u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : state.users) {
            if (!empty(u.phone) && u.phone.equals(phone)) return u;
        }
        return null;
    }

    User userById(String id) {
        for (User u : state.users) {
            if (u.id.equals(id)) return u;
        }
        throw new Refused(9, "用户不存在，请重新登录");
    }

    private Binding binding(int type, String uniqueId) {
        for (Binding b : state.thirdBindings) {
            if (b.type == type && b.uniqueId.equals(uniqueId)) return b;
        }
        return null;
    }

    private Binding bindingOf(User u, int type) {
        for (Binding b : state.thirdBindings) {
            if (b.type == type && b.userId.equals(u.id)) return b;
        }
        return null;
    }

    Grade grade(String id) {
        for (Grade g : state.grades) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    private Grade nextGrade(Grade g) {
        int i = state.grades.indexOf(g);
        return i < 0 || i + 1 >= state.grades.size() ? null : state.grades.get(i + 1);
    }

    private Object issueSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    /** Accepts only the code issued last for this phone and purpose; a used code is gone. */
    private void checkSms(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (empty(code) || !code.equals(smsCodes.get(key))) throw refused("验证码错误");
        smsCodes.remove(key);
    }

    private static String phone(Req r) {
        String phone = r.str("phone");
        if (empty(phone)) throw refused("手机号不能为空");
        if (!phone.matches("1\\d{10}")) throw refused("手机号格式不正确");
        return phone;
    }

    private static String password(Req r, String key) {
        String password = r.str(key);
        if (empty(password)) throw refused("密码不能为空");
        return password;
    }

    private static int subjectId(Req r) {
        try {
            return Integer.parseInt(r.path.get("id"));
        } catch (NumberFormatException e) {
            throw refused("学科不存在");
        }
    }

    private static int schoolYear() {
        LocalDate d = LocalDate.now();
        return d.getMonthValue() >= 9 ? d.getYear() : d.getYear() - 1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static Refused refused(String message) {
        return new Refused(1, message);
    }

    // ---- HTTP -----------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            synchronized (this) {
                if (path.startsWith(apiPath)) {
                    api(ex, path.substring(apiPath.length()));
                } else if (path.startsWith(h5Path + "/")) {
                    h5(ex, path.substring(h5Path.length()));
                } else if (path.equals(AnalyticsApi.path)) { // analytics records: outside the API path, answered in their own form
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(AnalyticsApi.record(parse(ex))).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/files/") && uploads.containsKey(path.substring(7))) {
                    String name = path.substring(7);
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(name));
                } else if (path.startsWith("/images/")) {
                    send(ex, 200, "image/png", placeholderPng());
                } else {
                    envelope(ex, 404, 404, "接口不存在", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            envelope(ex, 500, 500, "服务器错误", null);
        } finally {
            ex.close();
        }
    }

    private byte[] placeholder;

    /** The picture served for every /images/... address of the seed data: one small grey square. */
    private byte[] placeholderPng() throws IOException {
        if (placeholder == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xD8DEE4);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req r = parse(ex);
        String[] parts = path.replaceAll("/$", "").split("/");
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[1];
            if (!route[0].equals(r.method) || pattern.length != parts.length) continue;
            r.path.clear();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{")) r.path.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                else match = pattern[i].equals(parts[i]);
            }
            if (!match) continue;
            int code = 0;
            try {
                Object data = ((Handler) route[2]).handle(r);
                envelope(ex, 200, 0, "成功", data);
            } catch (Refused e) {
                code = e.code;
                envelope(ex, 200, e.code, e.getMessage(), null);
            }
            System.out.println(r.method + " " + path + " -> " + code);
            return;
        }
        envelope(ex, 404, 404, "接口不存在", null);
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.token = ex.getRequestHeaders().getFirst("access-token");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return r;
        if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.params.put(en.getKey(), en.getValue());
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.contains("multipart/form-data")) {
            // The boundary is taken from the header as sent, since type is lower-cased.
            String header = ex.getRequestHeaders().getFirst("Content-Type");
            multipart(body, header.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void form(String query, Map<String, JsonElement> params) throws IOException {
        if (empty(query)) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, new JsonPrimitive(v));
        }
    }

    /** Splits a multipart body on its boundary; parts with a filename go to files, the others to params. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headStart = start + delim.length + 2;
            int next = indexOf(body, delim, headStart);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null && fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.params.put(name, new JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
            }
            start = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void envelope(HttpExchange ex, int status, int code, String message, Object data) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- H5 pages -------------------------------------------------------------------------

    private void h5(HttpExchange ex, String path) throws IOException {
        Map<String, JsonElement> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        String title, body;
        switch (path) {
            case "/dfc/agreement.html":
                title = "用户服务协议";
                body = "<p>欢迎使用本应用。使用本应用即表示您同意遵守本协议。</p><p>本应用为学生提供课程、练习与记忆训练服务；请妥善保管账号和密码。</p>";
                break;
            case "/dfc/privacy.html":
                title = "隐私政策";
                body = "<p>我们仅收集提供服务所必需的信息（手机号、昵称、年级、学校与班级），不会向第三方出售您的个人信息。</p>";
                break;
            case "/dfc/help.html":
                title = "帮助与反馈";
                body = "<p>忘记密码：在登录页点击“忘记密码”，通过短信验证码重设。</p><p>修改资料：在“我的”页点击头像进入个人信息。</p><p>其他问题请在“意见反馈”中告诉我们。</p>";
                break;
            case "/dfc/register.html":
                title = "注册";
                body = "<p>下载应用，用手机号注册，填写邀请人手机号即可和好友一起学习。</p>";
                break;
            case "/dfc/invitation.html":
                title = "邀请好友";
                body = "<p>邀请人手机号：" + esc(q.containsKey("userPhone") ? q.get("userPhone").getAsString() : "") + "</p>"
                        + "<p>好友注册时填写您的手机号作为邀请人。</p>"
                        + "<button onclick=\"window.index && index.andr_out_invite()\">立即邀请</button>";
                break;
            case "/dfc/merchants.html":
                title = "合作商家";
                body = schoolsNear(q.containsKey("longitude") ? q.get("longitude").getAsDouble() : 0,
                        q.containsKey("latitude") ? q.get("latitude").getAsDouble() : 0);
                break;
            case "/dfc/download.html":
                title = "下载应用";
                body = "<p>请在应用商店中搜索并下载最新版本。</p>";
                break;
            case "/jydsApi/h5/invite-friends-praise.html":
                title = "分享课程";
                body = "<p>好友为你点赞，一起解锁九大学科课程！</p>";
                break;
            default:
                String[] subject = MainApi.subjectPage(path);
                if (subject == null) subject = CommunityApi.reflectionPage(path);
                if (subject == null) {
                    envelope(ex, 404, 404, "页面不存在", null);
                    return;
                }
                title = subject[0];
                body = subject[1];
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The partner schools, nearest the position first, each with its distance. */
    private String schoolsNear(double longitude, double latitude) {
        List<School> list = new ArrayList<>(state.schools);
        list.sort(Comparator.comparingDouble(s -> kilometres(s, longitude, latitude)));
        StringBuilder html = new StringBuilder("<ol>");
        for (School s : list) {
            html.append("<li><b>").append(esc(s.name)).append("</b><br>").append(esc(s.concatAddress))
                    .append("<br>距离").append(String.format(Locale.ROOT, "%.1f", kilometres(s, longitude, latitude))).append("公里</li>");
        }
        return html.append("</ol>").toString();
    }

    /** Great-circle distance from a school to a position, in kilometres. */
    private static double kilometres(School s, double longitude, double latitude) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(s.latitude);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(s.longitude - longitude) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
