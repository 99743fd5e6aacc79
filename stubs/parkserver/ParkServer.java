// Stand-in replacement of the park's API server (the real one can't be had), written from the
// app's callers: the same POST /request protocol and /files/ paths, backed by park-data.json.
// Only the JDK HttpServer and org.json are used; all state is kept in memory per started instance.
package parkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkServer {

    private static final Map<Integer, ParkServer> RUNNING = new HashMap<>();
    private static final String MEMBER = "member", WORKER = "workerinfo", VISITOR = "visitor";

    /** A failed call; its message becomes resultMsg. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ApiError(String msg) { super(msg); }
    }

    /** A logged-in token: kind is member, workerinfo or visitor. */
    record Session(String kind, JSONObject account) {}

    private final HttpServer http;
    private final int port;
    private final String servletPath;
    private final SecureRandom random = new SecureRandom();

    private final JSONObject park;
    private final JSONArray types, optionGroups, news, messages;
    private final Map<String, JSONObject> facis = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> accounts = new HashMap<>(); // module -> phone -> account
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();       // phone -> last issued code
    private final Map<String, byte[]> uploads = new HashMap<>();      // "upload/<n>.jpg" -> bytes
    private int nextAccountId = 3001, nextVisitorId = 9001, nextUpload = 1;

    // ---------------------------------------------------------------- lifecycle

    public static synchronized ParkServer start(int port) {
        ParkServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            ParkServer server = new ParkServer(port);
            RUNNING.put(server.port, server);
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot start park server on port " + port, e);
        }
    }

    public void stop() {
        synchronized (ParkServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
    }

    /** The port actually bound (useful after start(0)). */
    public int getPort() {
        return port;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ParkServer server = start(port);
        System.out.println("park server listening at " + server.servletPath.replace("/files/", "/request"));
        Thread.currentThread().join();
    }

    private ParkServer(int requestedPort) throws IOException, JSONException {
        byte[] file = resource("/parkserver/park-data.json");
        if (file == null) throw new IOException("missing class path resource /parkserver/park-data.json");
        JSONObject data = new JSONObject(new String(file, StandardCharsets.UTF_8));
        park = data.getJSONObject("park");
        types = data.getJSONArray("types");
        optionGroups = data.getJSONArray("options");
        news = data.getJSONArray("news");
        messages = data.getJSONArray("messages");
        JSONArray fs = data.getJSONArray("facis");
        for (int i = 0; i < fs.length(); i++) facis.put(fs.getJSONObject(i).getString("id"), fs.getJSONObject(i));
        for (String module : new String[] {MEMBER, WORKER}) {
            Map<String, JSONObject> byPhone = new LinkedHashMap<>();
            JSONArray list = data.getJSONArray(module.equals(MEMBER) ? "members" : "workers");
            for (int i = 0; i < list.length(); i++) byPhone.put(list.getJSONObject(i).getString("phone"), list.getJSONObject(i));
            accounts.put(module, byPhone);
        }

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        port = http.getAddress().getPort();
        servletPath = "http://127.0.0.1:" + port + "/files/";
        http.createContext("/request", this::handleRequest);
        http.createContext("/files/", this::handleFile);
        // Each exchange on its own thread, so one slow client holds up no other.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handleRequest(HttpExchange ex) throws IOException {
        JSONObject reply;
        if (!ex.getRequestURI().getPath().equals("/request") || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            JSONObject req = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject params = req.optJSONObject("params");
            if (params == null) params = new JSONObject();
            JSONObject out;
            synchronized (this) {
                out = dispatch(str(req, "module").toLowerCase(), str(req, "method").toLowerCase(), str(req, "uid"), params);
            }
            reply = new JSONObject().put("success", true).put("resultMsg", "操作成功").put("params", out);
        } catch (ApiError e) {
            reply = failure(e.getMessage());
        } catch (JSONException e) {
            reply = failure("参数错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = failure("服务器错误");
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject failure(String msg) {
        try {
            return new JSONObject().put("success", false).put("resultMsg", msg).put("params", new JSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] body = null;
        if ("GET".equals(ex.getRequestMethod()) && !path.contains("..")) {
            synchronized (this) {
                body = fileBytes(path);
            }
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(path), body);
        }
    }

    private byte[] fileBytes(String path) {
        if (path.startsWith("tiles/")) return resource("/parkserver/files/tiles/tile.png");
        if (path.startsWith("news/") && path.endsWith(".html")) {
            JSONObject n = findById(news, path.substring(5, path.length() - 5));
            return n == null ? null : page(n.optString("title"), "<p>" + n.optString("cd") + "</p><p>" + n.optString("text") + "</p>");
        }
        if (path.startsWith("faci/") && path.endsWith(".html")) {
            JSONObject f = facis.get(path.substring(5, path.length() - 5));
            return f == null ? null : page(f.optString("title"), f.optString("faciInfos") + "<p>" + f.optString("content") + "</p>");
        }
        if (uploads.containsKey(path)) return uploads.get(path);
        return path.isEmpty() || path.endsWith("/") ? null : resource("/parkserver/files/" + path);
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String path) {
        if (path.startsWith("tiles/") || path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".html")) return "text/html;charset=UTF-8";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = ParkServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    private JSONObject dispatch(String module, String method, String uid, JSONObject p) throws JSONException {
        switch (module + "/" + method) {
            case "parkinfo/start": {
                JSONObject start = park.getJSONObject("start");
                return obj("isShow", start.optString("isShow"), "startMv", start.optString("startMv"), "servletPath", servletPath);
            }
            case "parkinfo/index": {
                JSONArray ts = new JSONArray();
                for (int i = 0; i < types.length(); i++) {
                    JSONObject t = types.getJSONObject(i);
                    ts.put(obj("id", t.getString("id"), "typeName", t.getString("typeName"), "typeImg", t.getString("typeImg"),
                            "typeNoCheckImg", t.getString("typeNoCheckImg"), "mapImg", t.getString("mapImg"), "servletPath", servletPath));
                }
                // The index's facilities are the first type's, which the map draws with that type's icon.
                List<JSONObject> first = new ArrayList<>();
                for (JSONObject f : facis.values()) {
                    if (f.optString("typeId").equals(types.getJSONObject(0).getString("id"))) first.add(f);
                }
                return obj("types", ts, "facis", faciList(first));
            }
            case "parkinfo/mapurl":
                return obj("mapUrl", "http://127.0.0.1:" + port + "/files/tiles/{z}/{x}/{y}.png",
                        "lat", park.getString("lat"), "lng", park.getString("lng"));
            case "parkinfo/ad":
                return obj("ads", park.getString("ad"), "servletPath", servletPath);
            case "parkinfo/info":
                return obj("openTime", park.getString("openTime"), "closeTime", park.getString("closeTime"),
                        "info", park.getString("info"), "servletPath", servletPath, "masInfo", park.getString("masInfo"),
                        "imgs", new JSONArray(park.getJSONArray("imgs").toString()));
            case "parkinfo/facis":
                return obj("facis", faciList(filterFacis(str(p, "typeId"), str(p, "options"))));
            case "parkinfo/facioption":
                return obj("options", new JSONArray(optionGroups.toString()));
            case "parkinfo/faciinfo":
                return faciInfo(str(p, "faciId"));
            case "parkinfo/searchfaci": {
                String title = str(p, "title").trim();
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject f : facis.values()) if (f.getString("title").contains(title)) found.add(f);
                int[] pg = paging(p, found.size());
                return obj("page", pageJson(pg, found.size()), "data", faciList(found.subList(pg[2], pg[3])));
            }
            case "parkinfo/news":
                return newsPage(p);
            case "parkinfo/newsinfo": {
                JSONObject n = findById(news, str(p, "newsId"));
                if (n == null) throw new ApiError("新闻不存在");
                return obj("news", obj("servletPath", servletPath, "url", "news/" + n.getString("id") + ".html"));
            }
            case "common/vercode": {
                String phone = phone(str(p, "phone"));
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                return obj("verCode", code);
            }
            case "common/updateimg":
                return uploadImage(str(p, "base"));
            case "member/regedit":
            case "workerinfo/regedit":
                return register(module, p);
            case "member/login":
            case "workerinfo/login":
                return login(module, str(p, "loginPhone").trim(), str(p, "loginPassWord"));
            case "member/visitorlogin": {
                String id = String.valueOf(nextVisitorId++);
                JSONObject visitor = obj("id", id, "name", "游客", "contact", "", "headImg", "img/avatar.png");
                String token = newToken();
                sessions.put(token, new Session(VISITOR, visitor));
                return obj("token", token, "uniqueId", id);
            }
            case "member/verfiycode": {
                String phone = str(p, "phone").trim();
                String code = codes.get(phone);
                if (code == null) throw new ApiError("请先获取验证码");
                return obj("checked", code.equals(str(p, "verCode").trim()));
            }
            case "member/initpass":
                return resetPass(MEMBER, str(p, "phone").trim(), p);
            case "workerinfo/forgetpass":
                return resetPass(WORKER, str(p, "forgetPhone").trim(), p);
            case "member/info":
                return infoJson(session(uid, MEMBER, VISITOR).account());
            case "workerinfo/info":
                return infoJson(session(uid, WORKER).account());
            case "member/updateinfo":
            case "workerinfo/updateinfo":
                return updateInfo(session(uid, module).account(), p);
            case "member/updatepass":
            case "workerinfo/updatepass":
                return updatePass(session(uid, module).account(), p);
            case "member/loginout":
            case "workerinfo/loginout":
                session(uid, module, module.equals(MEMBER) ? VISITOR : module);
                sessions.remove(uid);
                return new JSONObject();
            case "member/getmsg":
                // The park's messages go to members and park workers; a visitor has none.
                return messagePage(p, session(uid, MEMBER, VISITOR, WORKER).kind().equals(VISITOR) ? new JSONArray() : messages);
            case "workerinfo/facis": {
                JSONArray ids = session(uid, WORKER).account().optJSONArray("facis");
                List<JSONObject> mine = new ArrayList<>();
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject f = facis.get(ids.getString(i));
                    if (f != null) mine.add(f);
                }
                return obj("data", faciList(mine));
            }
            case "workerinfo/faciinfo": {
                session(uid, WORKER);
                JSONObject f = faci(str(p, "faciId"));
                return obj("waitTime", f.getString("waitTime"), "showInfo", f.getString("info"), "delFlag", f.getString("delFlag"));
            }
            case "workerinfo/faciset":
                session(uid, WORKER);
                return faciSet(p);
            default:
                throw new ApiError("未知接口");
        }
    }

    // ---------------------------------------------------------------- park data

    private JSONObject faci(String id) {
        JSONObject f = facis.get(id.trim());
        if (f == null) throw new ApiError("设施不存在");
        return f;
    }

    private JSONObject type(String id) {
        JSONObject t = findById(types, id);
        return t == null ? new JSONObject() : t;
    }

    private JSONArray faciList(List<JSONObject> list) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject f : list) out.put(faciJson(f));
        return out;
    }

    private JSONObject faciJson(JSONObject f) throws JSONException {
        return obj("id", f.getString("id"), "servletPath", servletPath, "covertImg", f.getString("covertImg"),
                "delFlag", f.getString("delFlag"), "info", f.getString("info"), "lat", f.getString("lat"),
                "lng", f.getString("lng"), "range", f.getString("range"), "title", f.getString("title"),
                "typeId", f.getString("typeId"), "typeName", type(f.getString("typeId")).optString("typeName"),
                "waitTime", f.getString("waitTime"), "mapLat", f.getString("lat"), "mapLng", f.getString("lng"),
                "isPlush", f.getString("isPlush"), "url", f.getString("url"));
    }

    /** Facilities of a type ("" = all) whose option values match the ";"-joined selection. */
    private List<JSONObject> filterFacis(String typeId, String options) throws JSONException {
        Map<Integer, Set<String>> selected = new HashMap<>();
        for (String value : options.split("[;,]")) {
            int group = groupOf(value.trim());
            if (group >= 0) selected.computeIfAbsent(group, g -> new HashSet<>()).add(value.trim());
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : facis.values()) {
            if (!typeId.trim().isEmpty() && !f.getString("typeId").equals(typeId.trim())) continue;
            boolean match = true;
            for (Map.Entry<Integer, Set<String>> e : selected.entrySet()) {
                match &= e.getValue().contains(faciValue(f, e.getKey()));
            }
            if (match) out.add(f);
        }
        return out;
    }

    private int groupOf(String value) throws JSONException {
        if (value.isEmpty()) return -1;
        for (int g = 0; g < optionGroups.length(); g++) {
            JSONArray opts = optionGroups.getJSONObject(g).getJSONArray("option");
            for (int i = 0; i < opts.length(); i++) if (opts.getJSONObject(i).getString("value").equals(value)) return g;
        }
        return -1;
    }

    /** The facility's value in option group g, or "" when it has none. */
    private String faciValue(JSONObject f, int g) throws JSONException {
        JSONArray values = f.getJSONArray("options");
        for (int i = 0; i < values.length(); i++) if (groupOf(values.getString(i)) == g) return values.getString(i);
        return "";
    }

    /**
     * A facility's details. Its mapLat/mapLng here are the facility's real coordinates (guideLat/
     * guideLng), which the guidance map turns into tile map coordinates; the lists' mapLat/mapLng
     * are tile map points, drawn as they are on the main map.
     */
    private JSONObject faciInfo(String id) throws JSONException {
        JSONObject f = faci(id);
        JSONArray options = new JSONArray();
        for (int g = 0; g < optionGroups.length(); g++) {
            String value = faciValue(f, g);
            JSONArray opts = optionGroups.getJSONObject(g).getJSONArray("option");
            for (int i = 0; i < opts.length(); i++) {
                if (opts.getJSONObject(i).getString("value").equals(value)) {
                    options.put(obj("name", optionGroups.getJSONObject(g).getString("name"),
                            "option", new JSONArray().put(new JSONObject(opts.getJSONObject(i).toString()))));
                }
            }
        }
        return obj("typeName", type(f.getString("typeId")).optString("typeName"), "title", f.getString("title"),
                "waitTime", f.getString("waitTime"), "info", f.getString("info"), "delFlag", f.getString("delFlag"),
                "faciInfos", f.getString("faciInfos"), "openTime", f.getString("openTime"),
                "closeTime", f.getString("closeTime"), "content", f.getString("content"),
                "mapLat", f.getString("guideLat"), "mapLng", f.getString("guideLng"), "servletPath", servletPath,
                "mapImgUrl", type(f.getString("typeId")).optString("mapImg"),
                "imgs", new JSONArray(f.getJSONArray("imgs").toString()), "options", options);
    }

    private JSONObject faciSet(JSONObject p) throws JSONException {
        JSONObject f = faci(str(p, "faciId"));
        String wait = str(p, "waitTime").trim(), flag = str(p, "delFlag").trim();
        if (!wait.matches("\\d{1,4}") || !(flag.equals("0") || flag.equals("1"))) throw new ApiError("参数错误");
        f.put("waitTime", String.valueOf(Integer.parseInt(wait)));
        f.put("delFlag", flag);
        if (p.has("showInfo")) f.put("info", str(p, "showInfo"));
        return obj("waitTime", f.getString("waitTime"));
    }

    private JSONObject newsPage(JSONObject p) throws JSONException {
        JSONArray all = new JSONArray();
        for (int i = 0; i < news.length(); i++) all.put(obj("id", news.getJSONObject(i).getString("id")));
        int[] pg = paging(p, news.length());
        JSONArray items = new JSONArray();
        for (int i = pg[2]; i < pg[3]; i++) {
            JSONObject n = news.getJSONObject(i);
            items.put(obj("id", n.getString("id"), "servletPath", servletPath, "covertImg", n.getString("covertImg"),
                    "intro", n.getString("intro"), "cd", n.getString("cd"), "title", n.getString("title"),
                    "url", "news/" + n.getString("id") + ".html"));
        }
        return obj("page", pageJson(pg, news.length()), "allnews", all, "news", items);
    }

    private JSONObject messagePage(JSONObject p, JSONArray list) throws JSONException {
        int[] pg = paging(p, list.length());
        JSONArray items = new JSONArray();
        for (int i = pg[2]; i < pg[3]; i++) {
            JSONObject m = list.getJSONObject(i);
            String url = m.optString("url");
            items.put(obj("id", m.getString("id"), "aboutId", m.optString("aboutId"), "cd", m.getString("cd"),
                    "imgPath", absolute(m.optString("imgPath")), "title", m.getString("title"), "type", m.getString("type"),
                    "desc", m.optString("desc"), "url", absolute(url)));
        }
        return obj("page", pageJson(pg, list.length()), "data", items);
    }

    private static JSONObject findById(JSONArray list, String id) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o != null && o.optString("id").equals(id.trim())) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- paging

    /** {page, rows, fromIndex, toIndex} for a list of total items. */
    private static int[] paging(JSONObject p, int total) {
        int page = Math.max(1, intParam(p, "page", 1)), rows = Math.max(1, intParam(p, "rows", 10));
        int from = (int) Math.min((long) (page - 1) * rows, total);
        return new int[] {page, rows, from, (int) Math.min((long) from + rows, total)};
    }

    private static JSONObject pageJson(int[] pg, int total) throws JSONException {
        int maxPage = Math.max(1, (total + pg[1] - 1) / pg[1]);
        return obj("maxPage", maxPage, "nextPage", Math.min(pg[0] + 1, maxPage), "page", pg[0], "rows", pg[1], "total", total);
    }

    private static int intParam(JSONObject p, String key, int fallback) {
        try {
            String s = str(p, key).trim();
            return s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- accounts

    private String phone(String phone) {
        phone = phone.trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式错误");
        return phone;
    }

    private static void checkNewPassword(String pass, String again) {
        if (pass.isEmpty()) throw new ApiError("参数错误");
        if (!pass.equals(again)) throw new ApiError("两次密码不一致");
        if (pass.length() < 6 || pass.length() > 16) throw new ApiError("密码长度应为6-16位");
    }

    private JSONObject register(String module, JSONObject p) throws JSONException {
        String phone = phone(str(p, "regeditPhone"));
        String code = codes.get(phone);
        if (code == null || !code.equals(str(p, "verCode").trim())) throw new ApiError("验证码错误");
        checkNewPassword(str(p, "passWord"), str(p, "rePassWord"));
        Map<String, JSONObject> byPhone = accounts.get(module);
        if (byPhone.containsKey(phone)) throw new ApiError("该手机号已注册");
        JSONObject account = obj("id", String.valueOf(nextAccountId++), "phone", phone, "passWord", str(p, "passWord"),
                "name", "", "contact", phone, "headImg", "img/avatar.png");
        if (module.equals(WORKER)) account.put("facis", new JSONArray());
        byPhone.put(phone, account);
        return new JSONObject();
    }

    private JSONObject login(String module, String phone, String pass) throws JSONException {
        if (phone.isEmpty() || pass.isEmpty()) throw new ApiError("参数错误");
        JSONObject account = accounts.get(module).get(phone);
        if (account == null) throw new ApiError("用户不存在");
        if (!account.getString("passWord").equals(pass)) throw new ApiError("密码错误");
        String token = newToken();
        sessions.put(token, new Session(module, account));
        return obj("token", token, "uniqueId", account.getString("id"));
    }

    private JSONObject resetPass(String module, String phone, JSONObject p) throws JSONException {
        if (phone.isEmpty()) throw new ApiError("参数错误");
        if (!codes.containsKey(phone)) throw new ApiError("请先获取验证码");
        JSONObject account = accounts.get(module).get(phone);
        if (account == null) throw new ApiError("用户不存在");
        checkNewPassword(str(p, "passWord"), str(p, "rePassWord"));
        account.put("passWord", str(p, "passWord"));
        return new JSONObject();
    }

    private Session session(String token, String... kinds) {
        Session s = sessions.get(token == null ? "" : token.trim());
        if (s != null) for (String kind : kinds) if (kind.equals(s.kind())) return s;
        throw new ApiError("请先登录");
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private JSONObject infoJson(JSONObject account) throws JSONException {
        return obj("name", account.optString("name"), "contact", account.optString("contact"),
                "headImg", absolute(account.optString("headImg")), "servletPath", "");
    }

    private JSONObject updateInfo(JSONObject account, JSONObject p) throws JSONException {
        if (p.has("name")) account.put("name", str(p, "name"));
        if (p.has("contact")) account.put("contact", str(p, "contact"));
        if (p.has("headImg")) {
            String head = str(p, "headImg").trim();
            account.put("headImg", head.startsWith(servletPath) ? head.substring(servletPath.length()) : head);
        }
        return infoJson(account);
    }

    private JSONObject updatePass(JSONObject account, JSONObject p) throws JSONException {
        if (!account.getString("passWord").equals(str(p, "oldPassWord"))) throw new ApiError("原密码错误");
        checkNewPassword(str(p, "newPassWord"), str(p, "reNewPassWord"));
        account.put("passWord", str(p, "newPassWord"));
        return new JSONObject();
    }

    private JSONObject uploadImage(String base) throws JSONException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) throw new ApiError("图片上传失败");
        String path = "upload/" + nextUpload++ + ".jpg";
        uploads.put(path, bytes);
        return obj("fileUrl", path, "servletPath", servletPath);
    }

    // ---------------------------------------------------------------- helpers

    /** A relative files path made absolute; "" stays "", absolute urls are kept. */
    private String absolute(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path == null ? "" : path;
        return servletPath + path;
    }

    /** A param as a string; absent or null gives "". */
    private static String str(JSONObject o, String key) {
        Object v = o.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
