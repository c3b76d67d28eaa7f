// Replacement for the app's backend server, which cannot be had. A small in-memory HTTP server on
// the JDK's com.sun.net.httpserver: one route POST /<endpoint> per endpoint string of the app
// (R.string.getLogin -> /getLogin ...), form fields in, JSON out with the field names and types that
// the client reads, plus GET /files/<name> for the images, e-books and the update file. The data
// starts from seed.json and files/ beside this file.
// One more route, /user/get_user_info (R.string.qq_user_info_url), is a stand-in of QQ's user-info
// service, which no machine here reaches.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class MippServer {
    public static final int DEFAULT_PORT = 8089;
    static final String[] BOOK_FIELDS = {"id", "title", "book_url", "author", "category_id", "cover_photo", "info",
        "is_members", "is_price", "price", "start_tryread", "end_tryread", "is_audit", "audit_info", "is_recommend",
        "creater", "createtime", "updater", "updatetime", "praisenum", "starsnum"};
    static final String[] PROFILE_FIELDS = {"nickname", "name", "email", "gender", "individuality_signature",
        "height", "weight", "industry", "position", "birthday", "nowhome", "phone", "age"};

    // The store. Records are maps with the client's field names; counts such as commentsnum and
    // replynum are computed from the lists when answering.
    public final List<Map<String, Object>> users = new ArrayList<>();          // login data and profile
    public final List<Map<String, Object>> categories = new ArrayList<>();     // business categories, also the focus types
    public final List<Map<String, Object>> articles = new ArrayList<>();       // news items, plus category_id and hot (1 = in the hot feed)
    public final List<Map<String, Object>> comments = new ArrayList<>();       // on an article (business_id) or a book (book_id), newest first
    public final List<Map<String, Object>> bookCategories = new ArrayList<>(); // id, name
    public final List<Map<String, Object>> books = new ArrayList<>();          // BOOK_FIELDS; is_recommend "1" = system shelf
    public final Map<String, List<String>> collections = new LinkedHashMap<>(); // username -> book ids
    public final List<Map<String, Object>> posts = new ArrayList<>();          // zone xianzhi/simi, parent_id "0" or the post id
    public final List<Map<String, Object>> ads = new ArrayList<>();            // id, img_url, url, type
    public final List<Map<String, Object>> feedback = new ArrayList<>();       // title, name, contact, createtime
    public final Map<String, Object> about = new LinkedHashMap<>();
    public final Map<String, Object> version = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();           // password reset code -> username
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();          // uploaded avatars, served as /files/<name>
    public final List<Map<String, Object>> qq = new ArrayList<>();             // stand-in of QQ's users: openid, nickname, figureurl_qq_2, gender

    public final Path dir;
    public String base;
    private HttpServer http;
    private int nextId = 1000;
    private final Random random = new Random();

    MippServer(Path dir) {
        this.dir = dir;
    }

    /** Starts on localhost:port (0 picks a free port); the data comes from -Dmipp.server.dir or stubs/server. */
    public static MippServer start(int port) {
        MippServer s = new MippServer(Paths.get(System.getProperty("mipp.server.dir", "stubs/server")));
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.base = "http://localhost:" + s.http.getAddress().getPort() + "/";
            s.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        MippServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("MIPP replacement server on " + s.base + " (data from " + s.dir.toAbsolutePath() + ")");
    }

    @SuppressWarnings("unchecked")
    void load() throws IOException {
        String text = Files.readString(dir.resolve("seed.json"), UTF_8).replace("{base}", base);
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        users.addAll((List<Map<String, Object>>) seed.get("users"));
        categories.addAll((List<Map<String, Object>>) seed.get("categories"));
        articles.addAll((List<Map<String, Object>>) seed.get("articles"));
        comments.addAll((List<Map<String, Object>>) seed.get("comments"));
        bookCategories.addAll((List<Map<String, Object>>) seed.get("bookCategories"));
        books.addAll((List<Map<String, Object>>) seed.get("books"));
        ((Map<String, Object>) seed.get("collections")).forEach((k, v) -> collections.put(k, new ArrayList<>((List<String>) v)));
        posts.addAll((List<Map<String, Object>>) seed.get("posts"));
        ads.addAll((List<Map<String, Object>>) seed.get("ads"));
        about.putAll((Map<String, Object>) seed.get("about"));
        version.putAll((Map<String, Object>) seed.get("version"));
        qq.addAll((List<Map<String, Object>>) seed.get("qq"));
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                byte[] file = file(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? "text/plain" : type(path), file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                multipart(body, ct, p, files);
            } else {
                form(new String(body, UTF_8), p);
            }
            Object answer;
            synchronized (this) {
                answer = answer(path.substring(1), p, files);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String type(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** An uploaded file, a file of files/, or for x.feb the folder files/x zipped. */
    byte[] file(String name) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(name)) {
                return uploads.get(name);
            }
        }
        if (name.contains("..")) {
            return null;
        }
        Path f = dir.resolve("files").resolve(name);
        if (Files.isRegularFile(f)) {
            return Files.readAllBytes(f);
        }
        Path book = dir.resolve("files").resolve(name.replaceAll("\\.feb$", ""));
        if (!name.endsWith(".feb") || !Files.isDirectory(book)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(book)) {
            for (Path x : walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(book.relativize(x).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(x));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** name=value&... in UTF-8; a bare name counts as "", and so does the text "null". */
    static void form(String text, Map<String, String> p) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            p.put(k, v.equals("null") ? "" : v);
        }
    }

    /** multipart/form-data: text parts go to p, parts with a filename to files. */
    static void multipart(byte[] body, String contentType, Map<String, String> p, Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher n = name.matcher(part);
            if (end < 0 || !n.find() || n.start() > end) {
                continue;
            }
            String data = part.substring(end + 4);
            byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(ISO_8859_1);
            if (part.substring(0, end).contains("filename=")) {
                files.put(n.group(1), bytes);
            } else {
                String v = new String(bytes, UTF_8);
                p.put(n.group(1), v.equals("null") ? "" : v);
            }
        }
    }

    // ---------------------------------------------------------------- routes

    Object answer(String endpoint, Map<String, String> p, Map<String, byte[]> files) {
        switch (endpoint) {
            case "getabout": return about;
            case "getAd": return getAd(arg(p, "type"));
            case "getAndroidVersion": return version;
            case "getLogin": return getLogin(p);
            case "setSnsUser": return setSnsUser(p);
            case "setuser": return setuser(p);
            case "getUserVcard": return getUserVcard(p);
            case "getForgotUserPass": return getForgotUserPass(p);
            case "isToken": return isToken(p);
            case "setNewPassword": return setNewPassword(p);
            case "setUserInfo": return setUserInfo(p);
            case "updateIcon": return updateIcon(p, files.get("u_logo"));
            case "getheadhot": return items(page(filter(articles, a -> num(a.get("hot")) == 1), p, 10), this::article);
            case "getUserBusinessFocus": return getUserBusinessFocus(p);
            case "setUserBusinessFocus": return setUserBusinessFocus(p);
            case "getBusinessInfo": return getBusinessInfo(arg(p, "id"));
            case "getbusinesscommentslist": return commentList("business_id", article(arg(p, "id")), p);
            case "setBusinessComments": return addComment("business_id", article(arg(p, "id")), p);
            case "setPraise": return setPraise(arg(p, "id"));
            case "getbusinesscategorylist": return page(search(categories, p), p, 20);
            case "getbusinesslist": return getbusinesslist(p);
            case "getCategoryTobook": return getCategoryTobook();
            case "getCollectionToUser": return shelf(arg(p, "username"));
            case "setCollection": return setCollection(p, true);
            case "deleteCollection": return setCollection(p, false);
            case "getbookcommentslist": return commentList("book_id", find(books, "id", arg(p, "id")), p);
            case "setbookcomments": return addComment("book_id", find(books, "id", arg(p, "id")), p);
            case "setBookDataToId":
            case "setbookPraise": return count(find(books, "id", arg(p, "id")), arg(p, "querytype"), "praisenum", "starsnum");
            case "getBookList": return getBookList(arg(p, "queryvar"));
            case "getClairvoyanceList": return postList("xianzhi", p, 8);
            case "getClairvoyanceListToId": return items(replies(arg(p, "id")), this::post);
            case "setClairvoyance": return addPost("xianzhi", p);
            case "getPrivatezoneList": return postList("simi", p, 11);
            case "getPrivatezoneListToId": return getPrivatezoneListToId(arg(p, "id"));
            case "setPrivatezone": return addPost("simi", p);
            case "setPrivatezoneDataToId": return count(post("simi", arg(p, "id")), arg(p, "querytype"), "praisenum", "steponnum");
            case "setfeedback": return setfeedback(p);
            case "user/get_user_info": return qqUserInfo(arg(p, "openid"));
            default: return null;
        }
    }

    Object getAd(String type) {
        List<Map<String, Object>> list = filter(ads, a -> s(a, "type").equals(type));
        List<Object> out = list.stream().map(a -> obj("id", s(a, "id"), "img_url", s(a, "img_url"), "url", s(a, "url"),
            "type", s(a, "type"))).collect(Collectors.toList());
        if (type.equals("businessad") || type.equals("menuad")) {
            return out.isEmpty() ? obj("id", "", "img_url", "", "url", "", "type", type) : out.get(0);
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    /** Stand-in of QQ's user-info service: the QQ user with this openid, else an error without the user's fields. */
    Object qqUserInfo(String openid) {
        // Only openid is looked at here, and only three user fields come back; QQ's get_user_info
        // service also requires access_token and oauth_consumer_key, and its answer has more
        // fields than these.
        Map<String, Object> u = find(qq, "openid", openid);
        if (u == null) {
            return obj("ret", 1002, "msg", "unknown openid");
        }
        return obj("ret", 0, "msg", "", "nickname", s(u, "nickname"), "figureurl_qq_2", s(u, "figureurl_qq_2"), "gender", s(u, "gender"));
    }

    Object getLogin(Map<String, String> p) {
        String login = arg(p, "email");
        Map<String, Object> u = find(users, "email", login);
        if (u == null) {
            u = find(users, "username", login);
        }
        if (u == null || arg(p, "password").isEmpty() || !s(u, "password").equals(arg(p, "password"))) {
            return obj("stats", false, "code", 1, "msg", "帐号或者密码不正确");
        }
        return obj("stats", true, "code", 0, "msg", "登录成功", "access_token", "token" + nextId++,
            "item", obj("username", s(u, "username"), "nickname", s(u, "nickname"), "user_icon", s(u, "user_icon")));
    }

    Object setSnsUser(Map<String, String> p) {
        String type = arg(p, "type").equals("qq") ? "tencent_qq" : arg(p, "type").equals("sina") ? "sina_weibo" : arg(p, "type");
        String openid = arg(p, "openid");
        if (openid.isEmpty()) {
            return obj("stats", 2, "code", 1, "msg", "失败");
        }
        Map<String, Object> u = first(filter(users, x -> s(x, "openid").equals(openid) && s(x, "type").equals(type)));
        if (u == null) {
            String email = arg(p, "email").equals("-") ? "" : arg(p, "email");
            u = newUser(type + "_" + openid, "sns" + (100000 + random.nextInt(900000)), email, "", "1");
            u.put("openid", openid);
            u.put("type", type);
        }
        String nick = arg(p, "nickname").isEmpty() ? arg(p, "name") : arg(p, "nickname");
        if (!nick.isEmpty()) {
            u.put("nickname", nick);
            u.put("name", arg(p, "name").isEmpty() ? nick : arg(p, "name"));
        }
        if (!arg(p, "user_icon").isEmpty()) {
            u.put("user_icon", arg(p, "user_icon"));
        }
        if (!arg(p, "gender").isEmpty()) {
            u.put("gender", arg(p, "gender").equals("1") ? "1" : "2");
        }
        return obj("stats", 1, "code", 0, "msg", "ok", "item", obj("username", s(u, "username"),
            "mtmPassword", s(u, "password"), "nickname", s(u, "nickname"), "user_icon", s(u, "user_icon")));
    }

    Object setuser(Map<String, String> p) {
        String email = arg(p, "email");
        String username = arg(p, "username").isEmpty() ? email : arg(p, "username");
        String nickname = arg(p, "nickname").isEmpty() ? arg(p, "name") : arg(p, "nickname");
        String gender = arg(p, "gender").isEmpty() ? arg(p, "sex") : arg(p, "gender");
        if (email.isEmpty() || arg(p, "password").isEmpty()) {
            return obj("stats", 2);
        }
        if (find(users, "email", email) != null || find(users, "username", username) != null) {
            return obj("stats", 3);
        }
        newUser(username, arg(p, "password"), email, nickname, gender.equals("0") || gender.equals("2") ? "2" : "1");
        return obj("stats", 1);
    }

    Map<String, Object> newUser(String username, String password, String email, String nickname, String gender) {
        Map<String, Object> u = obj("username", username, "password", password, "email", email, "nickname", nickname,
            "name", nickname, "gender", gender, "user_icon", "", "monthlyincome", 3, "focustypes", "");
        users.add(u);
        return u;
    }

    Object getUserVcard(Map<String, String> p) {
        Map<String, Object> u = user(arg(p, "username"));
        if (u == null) {
            return obj("stats", false, "code", 1, "msg", "失败");
        }
        Map<String, Object> item = obj("username", s(u, "username"), "user_icon", s(u, "user_icon"),
            "monthlyincome", num(u.get("monthlyincome")));
        for (String f : PROFILE_FIELDS) {
            item.put(f, s(u, f));
        }
        return obj("stats", true, "code", 0, "msg", "ok", "nickname", s(u, "nickname"), "item", item);
    }

    Object getForgotUserPass(Map<String, String> p) {
        Map<String, Object> u = find(users, "email", arg(p, "email"));
        if (u == null) {
            return obj("stats", false, "code", 1, "msg", "邮箱不正确");
        }
        String token = String.format("%06d", random.nextInt(1000000));
        tokens.put(token, s(u, "username"));
        return obj("stats", true, "code", 0, "msg", "验证码已经发送到你的邮箱");
    }

    Object isToken(Map<String, String> p) {
        Map<String, Object> u = find(users, "username", tokens.getOrDefault(arg(p, "token"), ""));
        if (u == null) {
            return obj("stats", false, "code", 1, "msg", "验证码不正确");
        }
        tokens.remove(arg(p, "token"));
        return obj("stats", true, "code", 0, "msg", "ok", "username", s(u, "username"), "password", s(u, "password"));
    }

    Object setNewPassword(Map<String, String> p) {
        Map<String, Object> u = user(arg(p, "username"));
        boolean ok = u != null && s(u, "password").equals(arg(p, "old_password")) && !arg(p, "new_password").isEmpty();
        if (ok) {
            u.put("password", arg(p, "new_password"));
        }
        return obj("stats", ok, "code", ok ? 0 : 1, "msg", ok ? "修改成功" : "失败");
    }

    Object setUserInfo(Map<String, String> p) {
        Map<String, Object> u = user(arg(p, "username"));
        if (u == null) {
            return obj("stats", false, "code", 1, "msg", "失败");
        }
        for (String f : PROFILE_FIELDS) {
            // user_icon is always sent empty and is never taken from here; an empty e-mail would
            // lock the user out, so it is kept.
            if (p.containsKey(f) && !(f.equals("email") && arg(p, f).isEmpty())) {
                u.put(f, arg(p, f));
            }
        }
        if (p.containsKey("monthlyincome")) {
            u.put("monthlyincome", num(arg(p, "monthlyincome")));
        }
        return obj("stats", true, "code", 0, "msg", "保存成功");
    }

    Object updateIcon(Map<String, String> p, byte[] img) {
        Map<String, Object> u = user(arg(p, "username"));
        if (u == null || img == null || img.length == 0) {
            return obj("status", 2);
        }
        if (img.length > 2 * 1024 * 1024) {
            return obj("status", 3);
        }
        boolean png = img.length > 8 && (img[0] & 0xff) == 0x89 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
        boolean jpg = img.length > 2 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
        if (!png && !jpg) {
            return obj("status", 4);
        }
        String name = "avatar" + nextId++ + (png ? ".png" : ".jpg");
        uploads.put(name, img);
        u.put("user_icon", base + "files/" + name);
        return obj("status", 1, "user_icon", s(u, "user_icon"));
    }

    /** A user by login name, e-mail, nickname or name (the app sends any of these as username). */
    Map<String, Object> user(String name) {
        for (String key : new String[] {"username", "email", "nickname", "name"}) {
            Map<String, Object> u = find(users, key, name);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- news, focus, business

    Object getUserBusinessFocus(Map<String, String> p) {
        Map<String, Object> u = user(arg(p, "username"));
        List<String> focus = u == null ? List.of() : Arrays.asList(s(u, "focustypes").split(","));
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            types.add(obj("id", s(c, "id"), "cate_icon", s(c, "cate_icon"), "cate_name", s(c, "cate_name"),
                "is_focus", focus.contains(s(c, "id")) ? "1" : "0", "creation_time", s(c, "creation_time")));
        }
        List<Map<String, Object>> mine = page(filter(articles, a -> focus.contains(s(a, "category_id"))), p, 10);
        return obj("industry", u == null ? "" : s(u, "industry"), "position", u == null ? "" : s(u, "position"),
            "focustype_list", types, "user_focus", mine.stream().map(this::article).collect(Collectors.toList()));
    }

    Object setUserBusinessFocus(Map<String, String> p) {
        Map<String, Object> u = user(arg(p, "username"));
        if (u == null) {
            return obj("stats", false);
        }
        u.put("industry", arg(p, "industry"));
        u.put("position", arg(p, "position"));
        u.put("focustypes", arg(p, "focustypes"));
        return obj("stats", true);
    }

    /** An article by id or by title (several screens send the title as id), or "column_headhot/42". */
    Map<String, Object> article(String id) {
        Map<String, Object> a = find(articles, "id", id);
        if (a == null) {
            a = find(articles, "title", id);
        }
        return a == null && id.contains("/") ? find(articles, "id", id.substring(id.lastIndexOf('/') + 1)) : a;
    }

    Map<String, Object> article(Map<String, Object> a) {
        return obj("id", s(a, "id"), "title", s(a, "title"), "content", s(a, "content"), "source", s(a, "source"),
            "cover_photo", s(a, "cover_photo"), "creation_time", s(a, "creation_time"), "praisenum", s(a, "praisenum"),
            "commentsnum", String.valueOf(commentsOf("business_id", s(a, "id")).size()));
    }

    Object getBusinessInfo(String id) {
        Map<String, Object> a = article(id);
        if (a == null) {
            return obj("stats", false, "msg", "没有这篇文章");
        }
        List<Map<String, Object>> list = commentsOf("business_id", s(a, "id"));
        return obj("items", article(a), "commentsitems", list.stream().map(this::comment).collect(Collectors.toList()),
            "commentsnum", String.valueOf(list.size()));
    }

    Object setPraise(String id) {
        Map<String, Object> a = article(id);
        if (a != null) {
            a.put("praisenum", num(a.get("praisenum")) + 1);
        }
        return obj("stats", a != null, "praisenum", a == null ? "0" : s(a, "praisenum"));
    }

    Object getbusinesslist(Map<String, String> p) {
        String cat = arg(p, "category_id");
        List<Map<String, Object>> list = filter(search(articles, p), a -> cat.isEmpty() || s(a, "category_id").equals(cat));
        return items(page(list, p, 10), this::article);
    }

    /** querytype names the field to search (title and content when empty), queryvar the text. */
    static List<Map<String, Object>> search(List<Map<String, Object>> list, Map<String, String> p) {
        String var = arg(p, "queryvar");
        String type = arg(p, "querytype");
        return filter(list, r -> var.isEmpty() || (type.isEmpty() ? s(r, "title") + s(r, "content") + s(r, "cate_name")
            : s(r, type)).contains(var));
    }

    // ---------------------------------------------------------------- comments (news and books)

    List<Map<String, Object>> commentsOf(String key, String id) {
        return filter(comments, c -> s(c, key).equals(id));
    }

    Map<String, Object> comment(Map<String, Object> c) {
        String key = c.containsKey("book_id") ? "book_id" : "business_id";
        // username is shown as the author name by getBusinessInfo, nickname elsewhere.
        return obj("id", s(c, "id"), "nickname", s(c, "nickname"), "username", s(c, "nickname"),
            "user_icon", s(c, "user_icon"), "content", s(c, "content"), "createtime", s(c, "createtime"), key, s(c, key));
    }

    Object commentList(String key, Map<String, Object> parent, Map<String, String> p) {
        List<Map<String, Object>> list = parent == null ? List.of() : commentsOf(key, s(parent, "id"));
        Map<String, Object> out = items(page(list, p, 20), this::comment);
        if (num(p.get("page")) <= 1) {
            out.put("praisenum", parent == null ? "0" : s(parent, "praisenum"));
            out.put("commentsnum", String.valueOf(list.size()));
        }
        return out;
    }

    Object addComment(String key, Map<String, Object> parent, Map<String, String> p) {
        if (parent == null || arg(p, "content").trim().isEmpty()) {
            return obj("stats", false, "items", List.of());
        }
        Map<String, Object> u = user(arg(p, "username"));
        comments.add(0, obj("id", "c" + nextId++, key, s(parent, "id"), "username", u == null ? "" : s(u, "username"),
            "nickname", author(u, arg(p, "username")), "user_icon", u == null ? "" : s(u, "user_icon"),
            "content", arg(p, "content"), "createtime", now()));
        Map<String, Object> out = obj("stats", true);
        out.putAll(items(page(commentsOf(key, s(parent, "id")), Map.of(), 20), this::comment));
        return out;
    }

    // ---------------------------------------------------------------- books

    Map<String, Object> book(Map<String, Object> b) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : BOOK_FIELDS) {
            out.put(f, s(b, f));
        }
        out.put("commentsnum", String.valueOf(commentsOf("book_id", s(b, "id")).size()));
        return out;
    }

    Object getCategoryTobook() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : bookCategories) {
            out.add(obj("id", s(c, "id"), "name", s(c, "name"), "books",
                filter(books, b -> s(b, "category_id").equals(s(c, "id"))).stream().map(this::book).collect(Collectors.toList())));
        }
        return out;
    }

    Map<String, Object> shelf(String username) {
        Map<String, Object> u = user(username);
        List<String> ids = u == null ? List.of() : collections.getOrDefault(s(u, "username"), List.of());
        return obj("system", filter(books, b -> s(b, "is_recommend").equals("1")).stream().map(this::book).collect(Collectors.toList()),
            "user", ids.stream().map(id -> find(books, "id", id)).filter(b -> b != null).map(this::book).collect(Collectors.toList()));
    }

    Object setCollection(Map<String, String> p, boolean add) {
        Map<String, Object> u = user(arg(p, "username"));
        Map<String, Object> b = find(books, "id", arg(p, "id"));
        boolean ok = u != null && b != null;
        if (ok) {
            List<String> ids = collections.computeIfAbsent(s(u, "username"), k -> new ArrayList<>());
            ids.remove(s(b, "id"));
            if (add) {
                ids.add(s(b, "id"));
            }
        }
        Map<String, Object> out = obj("stats", ok);
        out.putAll(shelf(arg(p, "username")));
        return out;
    }

    Object getBookList(String var) {
        return items(filter(books, b -> (s(b, "title") + s(b, "author") + s(b, "info")).contains(var)), this::book);
    }

    // ---------------------------------------------------------------- community: xianzhi and simi

    Map<String, Object> post(String zone, String id) {
        return first(filter(posts, x -> s(x, "zone").equals(zone) && s(x, "id").equals(id)));
    }

    List<Map<String, Object>> replies(String id) {
        return filter(posts, x -> !id.isEmpty() && s(x, "parent_id").equals(id));
    }

    /** One shape for replies, xianzhi posts and simi posts: every field of each, items = [latest reply] or []. */
    Map<String, Object> post(Map<String, Object> x) {
        List<Map<String, Object>> replies = replies(s(x, "id"));
        List<Object> latest = new ArrayList<>();
        if (!replies.isEmpty()) {
            Map<String, Object> r = replies.get(0);
            latest.add(obj("id", s(r, "id"), "nickname", s(r, "nickname"), "content", s(r, "content"), "createtime", s(r, "createtime")));
        }
        return obj("id", s(x, "id"), "nickname", s(x, "nickname"), "username", s(x, "nickname"), "user_icon", s(x, "user_icon"),
            "content", s(x, "content"), "content_text", s(x, "content_text"), "img", s(x, "img"), "parent_id", s(x, "parent_id"),
            "praisenum", String.valueOf(num(x.get("praisenum"))), "steponnum", String.valueOf(num(x.get("steponnum"))),
            "createtime", s(x, "createtime"), "sharenum", String.valueOf(num(x.get("sharenum"))),
            "isshown", x.containsKey("isshown") ? s(x, "isshown") : "1", "replynum", replies.size(),
            "friendsnum", num(x.get("friendsnum")), "items", latest);
    }

    Object postList(String zone, Map<String, String> p, int size) {
        List<Map<String, Object>> list = filter(posts, x -> s(x, "zone").equals(zone) && s(x, "parent_id").equals("0"));
        if (!arg(p, "queryvar").isEmpty()) {
            // The xianzhi search sends querytype=content and no page: every match.
            return items(search(list, p), this::post);
        }
        return items(page(list, p, size), this::post);
    }

    Object getPrivatezoneListToId(String id) {
        Map<String, Object> x = post("simi", id);
        Map<String, Object> out = items(replies(id), this::post);
        out.put("praisenum", x == null ? "0" : String.valueOf(num(x.get("praisenum"))));
        out.put("steponnum", x == null ? "0" : String.valueOf(num(x.get("steponnum"))));
        return out;
    }

    Object addPost(String zone, Map<String, String> p) {
        // "0" is a new post; any other value must be the id of a post (the client's reply screens
        // sometimes send an image URL or "" instead, which fails here).
        String parent = arg(p, "parent_id");
        if (arg(p, "content").trim().isEmpty() || (!parent.equals("0") && find(posts, "id", parent) == null)) {
            return obj("stats", false, "items", List.of());
        }
        Map<String, Object> u = user(arg(p, "username"));
        String text = arg(p, "content").replaceAll("<[^>]*>", "").trim();
        Matcher img = Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(arg(p, "content"));
        posts.add(0, obj("id", (zone.equals("simi") ? "s" : "x") + nextId++, "zone", zone, "parent_id", parent,
            "username", u == null ? "" : s(u, "username"), "nickname", author(u, arg(p, "username")),
            "user_icon", u == null ? "" : s(u, "user_icon"), "content", arg(p, "content"),
            "content_text", parent.equals("0") ? text.substring(0, Math.min(20, text.length())) : "",
            "img", parent.equals("0") && img.find() ? img.group(1) : "", "praisenum", 0, "steponnum", 0, "createtime", now()));
        Map<String, Object> out = obj("stats", true);
        if (parent.equals("0")) {
            out.putAll(items(page(filter(posts, x -> s(x, "zone").equals(zone) && s(x, "parent_id").equals("0")), Map.of(), 10), this::post));
        } else {
            out.putAll(items(replies(parent), this::post));
        }
        return out;
    }

    /** Adds 1 to the field querytype (one of the allowed ones, else the first) of r; stats is an int. */
    static Object count(Map<String, Object> r, String querytype, String... allowed) {
        if (r == null) {
            return obj("stats", 0);
        }
        String field = Arrays.asList(allowed).contains(querytype) ? querytype : allowed[0];
        r.put(field, num(r.get(field)) + 1);
        return obj("stats", 1, field, String.valueOf(num(r.get(field))));
    }

    // ---------------------------------------------------------------- feedback

    Object setfeedback(Map<String, String> p) {
        boolean ok = !arg(p, "title").trim().isEmpty();
        if (ok) {
            feedback.add(obj("title", arg(p, "title"), "name", arg(p, "name"), "contact", arg(p, "contact"), "createtime", now()));
        }
        return obj("stats", ok, "code", ok ? 0 : 1, "msg", ok ? "反馈成功" : "失败");
    }

    // ---------------------------------------------------------------- helpers

    static String author(Map<String, Object> u, String sent) {
        if (u == null) {
            return sent.equals("游客") ? "" : sent;
        }
        return s(u, "nickname").isEmpty() ? s(u, "username") : s(u, "nickname");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    Map<String, Object> items(List<Map<String, Object>> list, Function<Map<String, Object>, Object> shape) {
        return obj("items", list.stream().map(shape).collect(Collectors.toList()));
    }

    /** The page'th slice of num (default size) records; past the end it is empty. */
    static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int page = Math.max(1, num(p.get("page")));
        int num = num(p.get("num")) > 0 ? num(p.get("num")) : size;
        int from = Math.min(all.size(), (page - 1) * num);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        return value.isEmpty() ? null : first(filter(list, r -> s(r, key).equals(value)));
    }

    static Map<String, Object> first(List<Map<String, Object>> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    static String s(Map<String, ?> r, String key) {
        Object v = r.get(key);
        return v == null ? "" : v.toString();
    }

    static int num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
