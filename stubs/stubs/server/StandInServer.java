// Stand-in for the app's server and the school-data server (neither can be had here): one HTTP server on 127.0.0.1 that keeps what the app sends (in memory and in a JSON state file) and answers from it; what only the child's phone would send comes from a JSON input file. See docs/stand-in-server.md.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import crypto2.ObfuscationTables;

public class StandInServer {
    /** Path of ServerConfig.apiServer and locationServer (ApiService's "/TJunior/user/update/fcm" names it). */
    static final String API = "/TJunior/";
    /** Paths of the school-data server (SchoolApi). */
    static final String NEIS = "/hub/";
    /** Paths that the sign-in SDK stand-in calls. */
    static final String SSO = "/stub/sso/";
    /** Paths of the map SDK's requests (TMapData, through the stand-in HttpConnect). */
    static final String TMAP = "/tmap/";

    // Result codes that the app's callbacks read (KidzResponseCallback, TidMemberManager, card holders).
    static final String OK = "TJ_2000000";
    static final String BAD_REQUEST = "TJ_4000000";
    static final String BAD_TOKEN = "TJ_4010006";
    static final String NO_LOGIN = "TJ_4030000";
    static final String NOT_FOUND = "TJ_4040000";
    static final String OTHER_DEVICE = "TJ_4120010";
    /** SMS code wrong (AuthLayout.VerifyAuthCodeCallback). */
    static final String WRONG_CODE = "TJ_4120002";
    static final String NO_DATA = "TJ_5000000";

    /** The lists of a home card catalogue (HomeCardList, UserProfileResponse). */
    static final String[] CARD_LISTS = {"cardList", "iosCardList", "miniCardList", "serviceCardList", "miniServiceCardList", "blockList"};

    interface Route {
        JsonElement answer(Call c);
    }

    /** An answer with a result code other than OK. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson pretty = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final File stateFile;
    private final JsonObject state;
    private final JsonObject input;
    private final HttpServer http;

    /**
     * port 0 picks a free one. stateFile (may be null) is read if it exists and written after every
     * request; inputFile (may be null) holds what only the child's phone and the service operator
     * would send.
     */
    public StandInServer(int port, File stateFile, File inputFile) throws IOException {
        this.stateFile = stateFile;
        this.state = stateFile != null && stateFile.isFile() ? read(stateFile) : new JsonObject();
        this.input = inputFile != null ? read(inputFile) : new JsonObject();
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.http.createContext("/", this::exchange);

        routes.put("GET " + API + "version/get/v5", this::version);
        routes.put("POST " + API + "user/update/fcm", this::pushToken);
        routes.put("GET " + API + "user/tid/get", this::oidcRequest);
        routes.put("POST " + API + "user/tid/verify/v5", this::verify);
        routes.put("POST " + API + "user/tid/verify/terms", this::termsState);
        routes.put("GET " + API + "terms/gets/v3", this::terms);
        routes.put("POST " + API + "terms/approve/v3", this::approveTerms);
        routes.put("GET " + API + "private/get/v5", this::privacy);
        routes.put("POST " + API + "user/logout", this::logout);
        routes.put("POST " + API + "user/leave", this::leave);
        routes.put("GET " + API + "home/profile/gets", this::children);
        routes.put("GET " + API + "home/card/gets/v5", this::cardCatalogue);
        routes.put("POST " + API + "home/card/edit/v5", this::editCards);
        routes.put("POST " + API + "home/gets/v5", this::homeCards);
        routes.put("POST " + API + "user/service/confirm/encrypt", this::childLookup);
        routes.put("POST " + API + "child/add/v4", this::addChild);
        routes.put("POST " + API + "child/edit/v4", this::editChild);
        routes.put("POST " + API + "child/delete", this::deleteChild);
        routes.put("GET " + API + "talk/list/v3", this::talkList);
        routes.put("POST " + API + "talk/create", this::createTalk);
        routes.put("POST " + API + "talk/invite", this::inviteToTalk);
        routes.put("GET " + API + "talk/member/gets", this::talkMembers);
        routes.put("POST " + API + "talk/message/send/v3", this::sendTalkMessage);
        routes.put("GET " + API + "talk/message/gets/v5", this::talkMessages);
        routes.put("GET " + API + "talk/emoticon/category/gets/v2", this::emoticonCatalogue);
        routes.put("POST " + API + "talk/emoticon/make", this::makeEmoticon);
        routes.put("POST " + API + "talk/emoticon/delete", this::deleteEmoticons);
        routes.put("GET " + API + "talk/emoticon/recommend/gets", this::recommendedEmoticons);
        routes.put("POST " + API + "talk/snow/graphics/process", this::composite);
        routes.put("POST " + API + "talk/picture/edit", this::editTalkPicture);
        routes.put("POST " + API + "habit/add", this::addHabits);
        routes.put("GET " + API + "habit/gets", this::habits);
        routes.put("GET " + API + "habit/get", this::habit);
        routes.put("POST " + API + "habit/edit", this::editHabit);
        routes.put("GET " + API + "habit/report/gets", this::habitReport);
        routes.put("POST " + API + "habit/confirm", this::confirmHabits);
        routes.put("GET " + API + "habit/message/gets", this::habitMessages);
        routes.put("POST " + API + "habit/review/add", this::addHabitReview);
        routes.put("POST " + API + "habit/review/delete", this::deleteHabitReview);
        routes.put("GET " + API + "habit/review/gets", this::habitReviews);
        routes.put("GET " + API + "habit/review/get", this::habitReview);
        routes.put("GET " + API + "application/usage/gets/v5", this::usages);
        routes.put("POST " + API + "application/review/add", this::addReview);
        routes.put("POST " + API + "application/review/delete", this::deleteReview);
        routes.put("GET " + API + "application/review/gets", this::reviews);
        routes.put("GET " + API + "relief/blocked/browser/gets", this::blockedBrowsers);
        routes.put("GET " + API + "relief/report/gets", this::reliefReport);
        routes.put("POST " + API + "zone/edit/v5", this::editZones);
        routes.put("GET " + API + "faq/gets/v3", this::faqs);
        routes.put("POST " + API + "application/supervision/change/basic", this::changeModeApps);
        routes.put("POST " + API + "application/supervision/edit/v5", this::editMode);
        routes.put("POST " + API + "application/supervision/change/promise", this::changePromise);
        routes.put("GET " + API + "child/remain/gets", this::childRemain);
        routes.put("GET " + API + "user/tid/info", this::tidInfo);
        routes.put("POST " + API + "opinion/send/v3", this::sendOpinion);
        routes.put("GET " + API + "opinion/list", this::opinions);
        routes.put("GET " + API + "opinion/gets", this::opinion);
        routes.put("GET " + API + "allergy/gets", this::allergies);
        routes.put("POST " + API + "school/delete/v4", this::deleteSchool);
        routes.put("POST " + API + "school/add/v4", this::addSchool);
        routes.put("POST " + API + "location/aircondition/gets", this::airCondition);
        routes.put("GET " + API + "location/now", this::locationNow);
        routes.put("GET " + API + "location/medical/gets", this::hospitals);
        routes.put("GET " + API + "user/matching/wait", this::matchingRequests);
        routes.put("POST " + API + "user/matching/edit", this::answerMatching);
        routes.put("GET " + API + "gift/category/gets", this::giftCategories);
        routes.put("GET " + API + "gift/gets", this::gifts);
        routes.put("GET " + API + "gift/message/gets", this::giftMessages);
        routes.put("POST " + API + "gift/add", this::addGift);
        routes.put("GET " + API + "gift/get", this::gift);
        routes.put("POST " + API + "gift/delete", this::deleteGift);
        routes.put("POST " + API + "gift/edit", this::editGift);
        routes.put("POST " + API + "gift/confirm", this::confirmGift);
        routes.put("GET " + API + "marketing/benefit/list/v5", this::benefits);
        routes.put("GET " + API + "marketing/benefit/category/list/v5", this::benefitCategories);
        routes.put("GET " + API + "marketing/coupon/gets", this::coupons);
        routes.put("GET " + API + "download", this::download);
        routes.put("GET " + API + "voice/download", this::download);
        routes.put("GET " + API + "user/member/v3", this::ownProfile);
        routes.put("POST " + API + "user/member/edit/v3", this::editOwnProfile);
        routes.put("POST " + API + "authenticode/send", this::sendSmsCode);
        routes.put("GET " + API + "authenticode/verify", this::verifySmsCode);
        routes.put("GET " + API + "messagebox/request/gets", this::childRequest);
        routes.put("GET " + API + "notification/get/v5", this::notificationSettings);

        routes.put("POST " + SSO + "join", this::ssoJoin);
        routes.put("POST " + SSO + "login", this::ssoLogin);
        routes.put("POST " + SSO + "autologin", this::ssoAutoLogin);
        routes.put("POST " + SSO + "view", this::ssoAutoLogin);
        routes.put("POST " + SSO + "authpassword", this::ssoAutoLogin);
        routes.put("POST " + SSO + "changepassword", this::ssoAutoLogin);
        routes.put("POST " + SSO + "validate", this::ssoValidate);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the root that ServerChangerProvider points the app at. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** Arguments: [--port N] [--state FILE] [--input FILE]. */
    public static void main(String[] args) throws IOException {
        int port = 0;
        File stateFile = null;
        File inputFile = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--state": stateFile = new File(args[i + 1]); break;
                case "--input": inputFile = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        StandInServer server = new StandInServer(port, stateFile, inputFile);
        server.start();
        System.out.println("stand-in server on " + server.base());
    }

    // ---- HTTP ----

    /** One request: its path below the server root, query and body (JSON, form or multipart). */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final HttpExchange exchange;
        /** When the server took the request: the answer's time, and what it dates. */
        final Date at = new Date();
        /** The bytes of each file part of a multipart body, by part name. */
        final Map<String, byte[]> files = new HashMap<>();
        /** Set by a route that answers bytes (a picture) instead of the JSON envelope. */
        byte[] bytes;

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            // HEAD (the download library asks it for a file's length) is answered as GET, without the body
            method = "HEAD".equals(ex.getRequestMethod()) ? "GET" : ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            form(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject b = new JsonObject();
            if (type.startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), b, files);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> fields = new HashMap<>();
                form(new String(raw, StandardCharsets.UTF_8), fields);
                fields.forEach(b::addProperty);
            } else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) b = e.getAsJsonObject();
            }
            body = b;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query parameter, else a plain body field. */
        String param(String key) {
            if (query.containsKey(key)) return query.get(key);
            JsonElement e = body.get(key);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
        }

        private static void form(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** Text parts become fields; a file part is kept as its file name, its bytes in files. */
        private static void multipart(byte[] raw, String boundary, JsonObject into, Map<String, byte[]> files) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                if (name == null) continue;
                if (file != null) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                into.addProperty(name, file != null ? file : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private static String attribute(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        Call c = null;
        try {
            c = new Call(ex);
            synchronized (this) {
                out = route(c);
                save();
            }
        } catch (Exception e) {
            // Non-2xx answers are read as resultCode/resultMessage (every address here is 127.0.0.1,
            // the school-data server's host too, see KidzResponseCallback.processError).
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("resultCode", NO_DATA);
            err.addProperty("resultMessage", String.valueOf(e));
            out = err;
        }
        byte[] bytes = c != null && c.bytes != null ? c.bytes : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", c != null && c.bytes != null ? mediaType(bytes) : "application/json; charset=UTF-8");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    /** The type of a file answered as bytes, by its first bytes: a picture's image type, else application/octet-stream. */
    static String mediaType(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) return "image/png";
        if (head.startsWith("\u00ff\u00d8\u00ff")) return "image/jpeg";
        if (head.startsWith("GIF8")) return "image/gif";
        if (head.startsWith("RIFF") && head.startsWith("WEBP", 8)) return "image/webp";
        return "application/octet-stream";
    }

    private JsonElement route(Call c) {
        if (c.path.startsWith(SSO)) {
            Route r = routes.get(c.method + " " + c.path);
            try {
                if (r == null) throw new Fail("1100", "no such sign-in request: " + c.path);
                JsonObject answer = r.answer(c).getAsJsonObject();
                answer.addProperty("error", "0");
                return answer;
            } catch (Fail f) {
                JsonObject answer = new JsonObject();
                answer.addProperty("error", f.code);
                answer.addProperty("error_description", f.getMessage());
                return answer;
            }
        }
        if (c.path.startsWith(NEIS)) {
            return schoolData(c, c.path.substring(NEIS.length()));
        }
        if (c.path.startsWith(TMAP)) {
            return map(c, c.path.substring(TMAP.length()));
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(c.at));
        try {
            if (!c.path.startsWith(API)) throw new Fail(NOT_FOUND, "not served: " + c.path);
            Route r = routes.get(c.method + " " + c.path);
            JsonElement response = r != null ? r.answer(c) : stored(c, c.path.substring(API.length()));
            envelope.addProperty("code", OK);
            if (response != null) envelope.add("response", response);
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            JsonObject message = new JsonObject();
            message.addProperty("message", f.getMessage());
            envelope.add("response", message);
        }
        return envelope;
    }

    // ---- state ----

    private JsonObject read(File f) throws IOException {
        return JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void save() throws IOException {
        if (stateFile == null) return;
        File tmp = new File(stateFile.getPath() + ".tmp");
        Files.writeString(tmp.toPath(), pretty.toJson(state), StandardCharsets.UTF_8);
        Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    /** The object under key in parent, made if missing. */
    private static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private String nextId() {
        long seq = state.has("seq") ? state.get("seq").getAsLong() + 1 : 1000001;
        state.addProperty("seq", seq);
        return String.valueOf(seq);
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Operator data of the input file ("service"): terms, version, popups, card catalogue... */
    private JsonElement service(String key) {
        return obj(input, "service").get(key);
    }

    /** What the child's phone sends, from the input file, by the phone number the parent registered. */
    private JsonObject childInput(JsonObject child) {
        String mdn = str(child, "mdn");
        JsonElement e = mdn == null ? null : obj(input, "children").get(mdn);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---- who is asking ----

    /** The inverse of crypto2.StringObfuscator.encode, which the app applies to ids it sends. */
    static String reveal(String s) {
        if (s == null) return null;
        String a = new String(ObfuscationTables.ALPHABET);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < s.length(); i += 2) {
            int shift = a.indexOf(s.charAt(i));
            int c = a.indexOf(s.charAt(i + 1));
            if (shift < 0 || c < 0) return null;
            sb.append(a.charAt((c + shift) % a.length()));
        }
        return sb.toString();
    }

    /** What crypto2.StringObfuscator.encode makes of s (a random shift a character), which reveal undoes. */
    private String hide(String s) {
        char[] a = ObfuscationTables.ALPHABET;
        String alphabet = new String(a);
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) {
            int shift = random.nextInt(a.length - 1);
            sb.append(a[shift]).append(a[(alphabet.indexOf(ch) - shift + a.length) % a.length]);
        }
        return sb.toString();
    }

    private String deviceId(Call c) {
        String d = c.header("DEVICE-ID");
        if (d == null) d = c.param("deviceId");
        return d == null ? "unknown" : d;
    }

    private JsonObject device(Call c) {
        return obj(obj(state, "devices"), deviceId(c));
    }

    /** The signed-in member: by SERVICE-ID (the app's encoded id), else by the device's session. */
    private JsonObject member(Call c) {
        JsonObject members = obj(state, "members");
        String id = reveal(c.header("SERVICE-ID"));
        if (id == null || !members.has(id)) id = str(device(c), "user");
        return id != null && members.has(id) ? members.getAsJsonObject(id) : null;
    }

    private JsonObject requireMember(Call c) {
        JsonObject m = member(c);
        if (m == null) throw new Fail(NO_LOGIN, "not signed in");
        return m;
    }

    private static JsonArray children(JsonObject member) {
        return array(member == null ? null : obj(member, "store").get("child"));
    }

    /** The member's child that the request names (childId, id or idx, plain or as the app obfuscates it), if any. */
    private static JsonObject childOf(Call c, JsonObject member) {
        for (String key : new String[]{"childId", "id", "idx"}) {
            String v = c.param(key);
            for (JsonElement e : children(member)) {
                String id = str(e.getAsJsonObject(), "childId");
                if (v != null && (v.equals(id) || String.valueOf(reveal(v)).equals(id))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- start chain: version, push token ----

    /** The operator's release (input service.version), else the version this app reports itself. */
    private JsonElement version(Call c) {
        JsonElement release = service("version");
        JsonObject v;
        if (release != null && release.isJsonObject()) {
            v = release.getAsJsonObject();
        } else {
            v = new JsonObject();
            v.addProperty("versionCode", 0);
            v.addProperty("compulsion", 0);
            v.addProperty("name", c.header("APP-VERSION"));
            v.addProperty("notification", "");
        }
        JsonObject out = new JsonObject();
        out.add("updateVersion", v);
        out.add("latestVersion", v);
        return out;
    }

    private JsonElement pushToken(Call c) {
        String token = c.param("fcmId");
        if (token == null) throw new Fail(BAD_REQUEST, "fcmId missing");
        device(c).addProperty("fcmId", token);
        JsonObject m = member(c);
        if (m != null) m.addProperty("fcmId", token);
        return null;
    }

    // ---- sign-in: OIDC request, sign-in SDK stand-in, verification ----

    private JsonElement oidcRequest(Call c) {
        JsonObject req = new JsonObject();
        req.addProperty("state", token());
        req.addProperty("nonce", token());
        req.addProperty("clientSecret", token());
        obj(state, "oidc").add(str(req, "state"), req);
        return req;
    }

    /**
     * Sign-up at the sign-in service: stores the account (login_id made up when none is given),
     * then signs in with it.
     */
    private JsonElement ssoJoin(Call c) {
        String id = c.param("login_id") != null ? c.param("login_id") : "tid" + nextId();
        JsonObject accounts = obj(state, "accounts");
        if (accounts.has(id)) throw new Fail("1100", "account exists: " + id);
        JsonObject account = new JsonObject();
        account.addProperty("login_id", id);
        for (String key : new String[]{"password", "name", "birthDay", "sex", "email", "mdn", "ci"}) {
            if (c.param(key) != null) account.addProperty(key, c.param(key));
        }
        accounts.add(id, account);
        return signIn(c, account);
    }

    /**
     * Without a login_id the account last signed in on this phone is taken, as the sign-in app offers it;
     * none, or an unknown login_id, answers 3110, which the app routes to sign-up.
     */
    private JsonElement ssoLogin(Call c) {
        JsonObject account = c.param("login_id") == null && state.has("lastLoginId")
                ? obj(state, "accounts").getAsJsonObject(state.get("lastLoginId").getAsString()) : account(c);
        if (account == null) throw new Fail("3110", "no such account, sign up");
        if (account.has("password") && !str(account, "password").equals(c.param("password"))) {
            throw new Fail("1100", "wrong password");
        }
        return signIn(c, account);
    }

    /** A sign-in (auto_login "N" keeps no session); the session lets autologin and validate pass. */
    private JsonElement signIn(Call c, JsonObject account) {
        account.addProperty("session", !"N".equalsIgnoreCase(c.param("auto_login")));
        state.addProperty("lastLoginId", str(account, "login_id"));
        return idToken(c, account);
    }

    /** autologin, and view, authpassword and changepassword, which sign in again the same way. */
    private JsonElement ssoAutoLogin(Call c) {
        JsonObject account = account(c);
        if (account == null || !account.get("session").getAsBoolean()) throw new Fail("1201", "no sign-in session");
        return idToken(c, account);
    }

    private JsonObject account(Call c) {
        JsonElement e = obj(state, "accounts").get(String.valueOf(c.param("login_id")));
        return e != null ? e.getAsJsonObject() : null;
    }

    /** An id token for the state and nonce that user/tid/get handed out. */
    private JsonElement idToken(Call c, JsonObject account) {
        JsonObject req = obj(state, "oidc").getAsJsonObject(String.valueOf(c.param("state")));
        String secret = c.param("client_secret");
        if (req == null || !str(req, "nonce").equals(c.param("nonce")) || secret != null && !secret.equals(str(req, "clientSecret"))) {
            throw new Fail("1100", "unknown sign-in request");
        }
        String token = token();
        JsonObject t = new JsonObject();
        t.addProperty("login_id", str(account, "login_id"));
        t.addProperty("state", str(req, "state"));
        t.addProperty("nonce", str(req, "nonce"));
        obj(state, "tokens").add(token, t);
        boolean auto = account.get("session").getAsBoolean();
        JsonObject out = new JsonObject();
        out.addProperty("auto_login_yn", auto ? "Y" : "N");
        out.addProperty(auto ? "sso_login_id" : "login_id", str(account, "login_id"));
        out.addProperty("state", str(req, "state"));
        out.addProperty("id_token", token);
        return out;
    }

    private JsonElement ssoValidate(Call c) {
        JsonObject account = account(c);
        JsonObject out = new JsonObject();
        out.addProperty("validate_yn", account != null && account.get("session").getAsBoolean() ? "Y" : "N");
        return out;
    }

    /**
     * Signs the device in: with an id token from the sign-in stand-in (OIDC), or with the identity
     * check's fields (mdnCi, name, mdn, birthDay). Answers UserProfileResponse.
     */
    private JsonElement verify(Call c) {
        JsonObject members = obj(state, "members");
        JsonObject member = null;
        String idToken = c.param("idToken");
        String tokenKey = null;
        if (idToken != null) {
            JsonObject t = obj(state, "tokens").getAsJsonObject(idToken);
            JsonObject req = t == null ? null : obj(state, "oidc").getAsJsonObject(String.valueOf(c.param("state")));
            if (req == null || !str(t, "state").equals(str(req, "state")) || !str(t, "nonce").equals(str(req, "nonce"))) {
                throw new Fail(BAD_TOKEN, "id token does not match the sign-in request");
            }
            tokenKey = idToken;
            JsonObject account = obj(state, "accounts").getAsJsonObject(str(t, "login_id"));
            for (Map.Entry<String, JsonElement> e : members.entrySet()) {
                if (str(account, "login_id").equals(str(e.getValue().getAsJsonObject(), "tid"))) member = e.getValue().getAsJsonObject();
            }
            if (member == null) {
                member = newMember(members);
                member.addProperty("tid", str(account, "login_id"));
                member.addProperty("tname", str(account, "name"));
                for (String key : new String[]{"email", "sex", "birthDay", "mdn", "ci"}) {
                    if (account.has(key)) member.addProperty(key, str(account, key));
                }
            }
        } else {
            String ci = c.param("mdnCi");
            for (Map.Entry<String, JsonElement> e : members.entrySet()) {
                if (ci != null && ci.equals(str(e.getValue().getAsJsonObject(), "ci"))) member = e.getValue().getAsJsonObject();
            }
            if (member == null && ci == null) member = member(c);
            if (member == null && ci != null && c.param("name") != null) {
                member = newMember(members);
                member.addProperty("ci", ci);
                member.addProperty("tname", c.param("name"));
                member.addProperty("mdn", c.param("mdn"));
                member.addProperty("birthDay", c.param("birthDay"));
            }
            if (member == null) throw new Fail(NOT_FOUND, "no such member");
        }
        String dev = deviceId(c);
        String other = str(member, "device");
        if (other != null && !other.equals(dev) && !"1".equals(c.param("disregard"))) {
            throw new Fail(OTHER_DEVICE, "signed in on another device");
        }
        if (tokenKey != null) {
            obj(state, "oidc").remove(c.param("state"));
            obj(state, "tokens").remove(tokenKey);
        }
        if (other != null && !other.equals(dev)) obj(obj(state, "devices"), other).remove("user");
        JsonObject device = device(c);
        member.addProperty("device", dev);
        device.addProperty("user", str(member, "id"));
        if (device.has("fcmId")) member.add("fcmId", device.get("fcmId"));
        for (Map.Entry<String, JsonElement> e : obj(device, "terms").entrySet()) obj(member, "terms").add(e.getKey(), e.getValue());
        device.remove("terms");
        recordTerms(c, member);
        return profile(member);
    }

    private JsonObject newMember(JsonObject members) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        members.add(str(m, "id"), m);
        return m;
    }

    private JsonObject profile(JsonObject m) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"id", "tid", "tname", "email", "sex", "birthDay", "mdn", "ci"}) {
            if (m.has(key)) p.add(key, m.get(key));
        }
        p.add("niceMdn", m.get("mdn"));
        JsonElement own = obj(m, "store").get("user/member");
        if (own != null) p.add("image", own.getAsJsonObject().get("image"));
        // "1" once the parent has saved their own profile (user/member/edit/v3).
        p.addProperty("welcome", own != null ? "1" : "0");
        p.add("terms", termsFor(obj(m, "terms"), null));
        JsonObject catalogue = catalogue();
        for (String list : CARD_LISTS) p.add(list, catalogue.get(list));
        return p;
    }

    /**
     * user/member/v3: UserInfo of the signed-in parent, as last saved (user/member/edit/v3), else as
     * signed in; with the member's referral code, made once.
     */
    private JsonElement ownProfile(Call c) {
        JsonObject m = requireMember(c);
        JsonObject own = obj(obj(m, "store"), "user/member");
        if (!m.has("referralCode")) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            m.addProperty("referralCode", code.toString());
        }
        JsonObject u = new JsonObject();
        u.add("name", m.get("tname"));
        u.add("mdn", own.has("mdn") ? own.get("mdn") : m.get("mdn"));
        u.add("email", own.has("email") ? own.get("email") : m.get("email"));
        u.add("birth", own.has("birth") ? own.get("birth") : m.get("birthDay"));
        u.add("sex", own.has("sex") ? own.get("sex") : m.get("sex"));
        u.add("image", own.get("image"));
        u.add("mdnType", own.get("mdnType"));
        u.add("referralCode", m.get("referralCode"));
        return u;
    }

    /** user/member/edit/v3 (multipart mdn, mdnType, birth, sex, email, image): kept as the parent's own profile; answers UserProfileResponse. */
    private JsonElement editOwnProfile(Call c) {
        JsonObject m = requireMember(c);
        JsonObject own = obj(obj(m, "store"), "user/member");
        for (String key : new String[]{"mdn", "mdnType", "birth", "sex", "email"}) {
            if (c.body.has(key)) own.add(key, c.body.get(key));
        }
        if (c.files.containsKey("image")) own.addProperty("image", fileUrl(keepFile(c.files.get("image"))));
        return profile(m);
    }

    // ---- terms ----

    /** The operator's terms (input service.terms), each with this member's or device's approval. */
    private JsonArray termsFor(JsonObject approvals, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(service("terms"))) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (type != null && !type.equals("T000") && !type.equals(str(t, "type"))) continue;
            t.addProperty("approve", "1".equals(str(approvals, str(t, "idx"))) ? 1 : 0);
            out.add(t);
        }
        return out;
    }

    private JsonObject approvals(Call c) {
        JsonObject m = member(c);
        return obj(m != null ? m : device(c), "terms");
    }

    private void recordTerms(Call c, JsonObject holder) {
        for (JsonElement e : array(c.body.get("terms"))) {
            JsonObject t = e.getAsJsonObject();
            obj(holder, "terms").addProperty(str(t, "idx"), str(t, "approve"));
        }
    }

    private JsonElement terms(Call c) {
        JsonObject out = new JsonObject();
        out.add("terms", termsFor(approvals(c), c.param("type")));
        return out;
    }

    private JsonElement approveTerms(Call c) {
        JsonObject m = member(c);
        recordTerms(c, m != null ? m : device(c));
        return null;
    }

    /**
     * TermsAgreement: "terms" "1" when the identity-checked person (mdnCi) must agree to the terms
     * first (no member of that ci, or one of its terms not approved), else "0".
     */
    private JsonElement termsState(Call c) {
        JsonObject member = null;
        for (Map.Entry<String, JsonElement> e : obj(state, "members").entrySet()) {
            if (c.param("mdnCi") != null && c.param("mdnCi").equals(str(e.getValue().getAsJsonObject(), "ci"))) member = e.getValue().getAsJsonObject();
        }
        boolean approved = member != null;
        for (JsonElement t : member == null ? new JsonArray() : termsFor(obj(member, "terms"), null)) {
            approved &= t.getAsJsonObject().get("approve").getAsInt() == 1;
        }
        JsonObject out = new JsonObject();
        out.addProperty("terms", approved ? "0" : "1");
        return out;
    }

    /** The privacy policy: the operator's terms of type T002, of the version asked for or the last. */
    private JsonElement privacy(Call c) {
        JsonObject found = null;
        for (JsonElement e : array(service("terms"))) {
            JsonObject t = e.getAsJsonObject();
            if ("T002".equals(str(t, "type")) && (c.param("version") == null || c.param("version").equals(str(t, "version")))) found = t;
        }
        if (found == null) throw new Fail(NOT_FOUND, "no privacy policy");
        JsonObject out = new JsonObject();
        out.add("version", found.get("version"));
        out.add("content", found.get("content"));
        return out;
    }

    private JsonElement logout(Call c) {
        JsonObject m = requireMember(c);
        obj(obj(state, "devices"), String.valueOf(str(m, "device"))).remove("user");
        m.remove("device");
        return null;
    }

    private JsonElement leave(Call c) {
        JsonObject m = requireMember(c);
        logout(c);
        obj(state, "members").remove(str(m, "id"));
        return null;
    }

    // ---- home ----

    /**
     * ChildListInfo: the children the member added, with the count of the connection requests that
     * family news lists (user/matching/wait): requestCnt those unanswered, approveCnt those approved.
     */
    private JsonElement children(Call c) {
        JsonObject matching = matchingRequests(c).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.add("child", children(requireMember(c)));
        out.addProperty("approveCnt", matching.getAsJsonArray("approveList").size());
        out.addProperty("requestCnt", matching.getAsJsonArray("requestList").size());
        return out;
    }

    /**
     * The parent's answer to a child's request, or null: application/use/request/acceptability (kept
     * under the child by the generic store) whose requestId is the request's idx.
     */
    private static JsonObject answerTo(JsonObject m, JsonObject child, JsonObject request) {
        for (JsonElement a : array(obj(m, "store").get("application/use/request#" + str(child, "childId") + "/acceptability"))) {
            if (String.valueOf(str(request, "idx")).equals(str(a.getAsJsonObject(), "requestId"))) return a.getAsJsonObject();
        }
        return null;
    }

    /**
     * messagebox/request/gets: the request idx that the child (id) sent (input children.MDN.requests),
     * with acceptability = the parent's answer once given.
     */
    private JsonElement childRequest(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        if (child == null) throw new Fail(NOT_FOUND, "no such child");
        for (JsonElement r : array(childInput(child).get("requests"))) {
            if (!String.valueOf(c.param("idx")).equals(str(r.getAsJsonObject(), "idx"))) continue;
            JsonObject out = r.getAsJsonObject().deepCopy();
            JsonObject answer = answerTo(m, child, out);
            if (answer != null) out.add("acceptability", answer.get("type"));
            return out;
        }
        throw new Fail(NOT_FOUND, "no such request");
    }

    /** The operator's card catalogue (input service.cards), every list present. */
    private JsonObject catalogue() {
        JsonElement e = service("cards");
        JsonObject out = new JsonObject();
        for (String list : CARD_LISTS) out.add(list, array(e != null && e.isJsonObject() ? e.getAsJsonObject().get(list) : null).deepCopy());
        return out;
    }

    /**
     * HomeCardList and DeviceCardList (the same path, told apart by "type"): the catalogue, with
     * the member's own card order for the device where one was saved; home's list (type C002)
     * leaves out the cards saved as off (used 0), which the card settings (C001) list to switch on.
     */
    private JsonElement cardCatalogue(Call c) {
        JsonObject out = catalogue();
        String device = c.param("device");
        out.addProperty("device", device);
        JsonObject m = member(c);
        JsonElement own = m == null ? null : obj(m, "store").get("home/card#" + device);
        JsonArray cards = new JsonArray();
        for (JsonElement e : own != null ? array(own) : out.getAsJsonArray("cardList")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            for (JsonElement item : out.getAsJsonArray("cardList")) {
                if (String.valueOf(str(card, "card")).equals(str(item.getAsJsonObject(), "card"))) {
                    for (Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet()) if (!card.has(f.getKey())) card.add(f.getKey(), f.getValue());
                }
            }
            if (!card.has("used")) card.addProperty("used", 1);
            if (!"C002".equals(c.param("type")) || card.get("used").getAsInt() != 0) cards.add(card);
        }
        out.add("cardList", cards);
        return out;
    }

    private JsonElement editCards(Call c) {
        JsonObject m = requireMember(c);
        obj(m, "store").add("home/card#" + c.param("device"), array(c.body.get("cardList")));
        return null;
    }

    /**
     * The home cards asked for (CardGroup): each card's data as the child's phone sent it (input
     * children.MDN.cards.CODE) or as the operator set it (input service.cardData.CODE), else a
     * card with the no-data code. The meal card (L300) of a child with a school on its record
     * (school/add/v4) is that school and the child's allergies.
     */
    private JsonElement homeCards(Call c) {
        JsonObject m = member(c);
        JsonObject child = childOf(c, m);
        JsonElement phone = child == null ? null : childInput(child).get("cards");
        JsonElement operator = service("cardData");
        JsonArray out = new JsonArray();
        for (JsonElement e : array(c.body.get("cardList"))) {
            String code = str(e.getAsJsonObject(), "card");
            JsonElement data = phone != null && phone.isJsonObject() ? phone.getAsJsonObject().get(code) : null;
            if (data == null && operator != null && operator.isJsonObject()) data = operator.getAsJsonObject().get(code);
            if ("L300".equals(code) && str(child, "sdSchoolCode") != null) {
                JsonObject meal = allergiesOf(m, child);
                for (String key : new String[]{"sdSchoolCode", "sdSchoolName", "educationCode"}) meal.add(key, child.get(key));
                data = new JsonObject();
                data.getAsJsonObject().add("data", meal);
            }
            JsonObject card = data != null && data.isJsonObject() ? data.getAsJsonObject().deepCopy() : new JsonObject();
            card.addProperty("cardInfo", code);
            card.add("cardIdx", e.getAsJsonObject().get("cardIdx"));
            card.addProperty("resultCode", data != null ? OK : NO_DATA);
            out.add(card);
        }
        return out;
    }

    // ---- children ----

    /**
     * user/service/confirm/encrypt: the phone the parent typed (encoded) as that phone reports itself
     * (input children.MDN.profile), its name, sex and birth encrypted as the app decrypts them
     * (crypto2.StringObfuscator.decryptAes) with a new key, handed over encoded as decryptKey.
     */
    private JsonElement childLookup(Call c) {
        requireMember(c);
        JsonObject phone = new JsonObject();
        phone.addProperty("mdn", String.valueOf(reveal(c.param("mdn"))).replaceAll("\\D", ""));
        JsonElement profile = childInput(phone).get("profile");
        if (profile == null || !profile.isJsonObject()) throw new Fail(NOT_FOUND, "no service phone " + str(phone, "mdn"));
        JsonObject out = profile.getAsJsonObject().deepCopy();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append(ObfuscationTables.ALPHABET[random.nextInt(ObfuscationTables.ALPHABET.length)]);
        crypto2.StringObfuscator app = new crypto2.StringObfuscator();
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(app.transformation);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), app.algorithm),
                    new javax.crypto.spec.IvParameterSpec(app.aesKey.getBytes(StandardCharsets.UTF_8)));
            for (String field : new String[]{"name", "sex", "birth"}) {
                if (str(out, field) != null) out.addProperty(field, Base64.getEncoder().encodeToString(cipher.doFinal(str(out, field).getBytes(app.charsetName))));
            }
        } catch (java.security.GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        out.addProperty("decryptKey", hide(key.toString()));
        return out;
    }

    /**
     * child/add/v4 (multipart): a new child of the member with a new childId and the fields sent
     * (mdn, nickname, relationName, sex, birthDate, addresses...); a picture is kept and named by
     * its download address. The member's related child (relation "1"), named as the looked-up
     * phone reports itself (input children.MDN.profile.name).
     */
    private JsonElement addChild(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = c.body.deepCopy();
        child.addProperty("childId", nextId());
        child.addProperty("relation", "1");
        JsonElement phone = childInput(child).get("profile");
        if (phone != null && phone.isJsonObject() && phone.getAsJsonObject().has("name")) child.add("childName", phone.getAsJsonObject().get("name"));
        if (c.files.containsKey("image")) child.addProperty("image", fileUrl(keepFile(c.files.get("image"))));
        JsonObject store = obj(m, "store");
        if (!store.has("child") || !store.get("child").isJsonArray()) store.add("child", new JsonArray());
        store.getAsJsonArray("child").add(child);
        return null;
    }

    /**
     * child/edit/v4 (multipart): the body's fields stored on the member's child that "id" names; a
     * picture is kept and named by its download address.
     */
    private JsonElement editChild(Call c) {
        JsonObject child = childOf(c, requireMember(c));
        if (child == null) throw new Fail(NOT_FOUND, "no such child");
        JsonObject fields = c.body.deepCopy();
        fields.remove("id");
        merge(child, fields);
        if (c.files.containsKey("image")) child.addProperty("image", fileUrl(keepFile(c.files.get("image"))));
        return null;
    }

    /** child/delete: the member's child that "id" names is removed. */
    private JsonElement deleteChild(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        if (child == null) throw new Fail(NOT_FOUND, "no such child");
        children(m).remove(child);
        return null;
    }

    // ---- habits ----

    /**
     * The child's kept habits (store "habit#CHILD"), each with its task ({} for an own habit: no
     * order or title), which the habit screens read.
     */
    private static JsonArray keptHabits(JsonObject m, String childId) {
        JsonObject store = obj(m, "store");
        String key = "habit#" + childId;
        if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
        for (JsonElement e : store.getAsJsonArray(key)) {
            if (!e.getAsJsonObject().has("task")) e.getAsJsonObject().add("task", new JsonObject());
        }
        return store.getAsJsonArray(key);
    }

    /**
     * habit/add: each habit of the body's list, as sent, is kept for its child (its childId) with its
     * idx (a program's habit), else a new one: a request of the parent (reqUserType P, status S001,
     * a new historyIdx, requestDate now) that waits for the child in the ready tab.
     */
    private JsonElement addHabits(Call c) {
        JsonObject m = requireMember(c);
        JsonArray added = new JsonArray();
        for (JsonElement e : array(c.body.get("habits"))) {
            JsonObject habit = e.getAsJsonObject().deepCopy();
            if (str(habit, "childId") == null) habit.addProperty("childId", c.param("childId"));
            if (str(habit, "idx") == null) habit.addProperty("idx", nextId());
            habit.addProperty("status", "S001");
            habit.addProperty("reqUserType", "P");
            habit.addProperty("historyIdx", nextId());
            habit.addProperty("requestDate", new SimpleDateFormat("yyyyMMddHHmmss").format(c.at));
            keptHabits(m, str(habit, "childId")).add(habit);
            added.add(habit);
        }
        JsonObject out = new JsonObject();
        out.add("habits", added);
        return out;
    }

    /**
     * habit/gets: the child's kept habits of the asked type: T004 (ready) those waiting on a request
     * (status S001-S003: added, edited, deleted, as the ready tab shows them), the others by their
     * dates against today (T001 under way, T002 not started, T003 ended), with the count of each type.
     */
    private JsonElement habits(Call c) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Map<String, Integer> counts = new HashMap<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : keptHabits(requireMember(c), c.param("childId"))) {
            JsonObject habit = e.getAsJsonObject();
            String type = String.valueOf(str(habit, "status")).matches("S00[123]") ? "T004"
                    : String.valueOf(str(habit, "startDate")).compareTo(today) > 0 ? "T002"
                    : String.valueOf(str(habit, "endDate")).compareTo(today) < 0 ? "T003" : "T001";
            counts.merge(type, 1, Integer::sum);
            if (type.equals(c.param("type"))) list.add(habit);
        }
        JsonObject out = new JsonObject();
        out.add("habits", list);
        out.addProperty("cursor", "");
        out.addProperty("progressTotalCount", counts.getOrDefault("T001", 0));
        out.addProperty("aheadTotalCount", counts.getOrDefault("T002", 0));
        out.addProperty("completeTotalCount", counts.getOrDefault("T003", 0));
        out.addProperty("readyTotalCount", counts.getOrDefault("T004", 0));
        return out;
    }

    // ---- usage report ----

    /** The day n days after yyyyMMdd (before it for a negative n). */
    private static String dayAfter(String day, int n) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(format.parse(day));
            calendar.add(java.util.Calendar.DATE, n);
            return format.format(calendar.getTime());
        } catch (java.text.ParseException e) {
            throw new Fail(BAD_REQUEST, "not a date: " + day);
        }
    }

    /** Adds item's usage to the entry of list with the same value of key, or appends a copy of item. */
    private static void addUsage(JsonArray list, String key, JsonObject item) {
        for (JsonElement e : list) {
            JsonObject have = e.getAsJsonObject();
            if (String.valueOf(str(have, key)).equals(str(item, key))) {
                have.addProperty("usage", String.valueOf(Long.parseLong(str(have, "usage")) + Long.parseLong(str(item, "usage"))));
                return;
            }
        }
        list.add(item.deepCopy());
    }

    /**
     * application/usage/gets/v5: the child's usage as its phone sends it, one entry a day (input
     * children.MDN."application/usage": date yyyyMMdd, usageAvg, usageCategoryList, usageAppList),
     * summed per period of the asked type: D the eight days up to date (the week's Sunday; the first
     * is the day before the week), W each week (date and mondayOfWeek its Monday), M each month
     * (yyyyMM). usageAppList: the apps of the selectedDate's period, else of the last one (D: today,
     * when the week holds it); latestDate: the last day sent.
     */
    private JsonElement usages(Call c) {
        JsonObject child = childOf(c, requireMember(c));
        String type = String.valueOf(c.param("type"));
        String today = new SimpleDateFormat("yyyyMMdd").format(c.at);
        java.util.TreeMap<String, JsonObject> sums = new java.util.TreeMap<>();
        if (type.equals("D")) {
            for (int i = -7; i <= 0; i++) sums.put(dayAfter(c.param("date") != null ? c.param("date") : today, i), new JsonObject());
        }
        Map<String, JsonArray> apps = new HashMap<>();
        String latest = null;
        for (JsonElement e : array(child == null ? null : childInput(child).get("application/usage"))) {
            JsonObject day = e.getAsJsonObject();
            String date = str(day, "date");
            String key = date;
            if (type.equals("M")) key = date.substring(0, 6);
            if (type.equals("W")) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(date, new java.text.ParsePosition(0)));
                key = dayAfter(date, -((calendar.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
            }
            if (type.equals("D") && !sums.containsKey(key)) continue;
            JsonObject sum = sums.computeIfAbsent(key, k -> new JsonObject());
            sum.addProperty("usageAvg", (sum.has("usageAvg") ? sum.get("usageAvg").getAsLong() : 0) + (day.has("usageAvg") ? day.get("usageAvg").getAsLong() : 0));
            if (!sum.has("usageCategoryList")) sum.add("usageCategoryList", new JsonArray());
            for (JsonElement u : array(day.get("usageCategoryList"))) addUsage(sum.getAsJsonArray("usageCategoryList"), "category", u.getAsJsonObject());
            for (JsonElement u : array(day.get("usageAppList"))) addUsage(apps.computeIfAbsent(key, k -> new JsonArray()), "packageName", u.getAsJsonObject());
            if (latest == null || date.compareTo(latest) > 0) latest = date;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> s : sums.entrySet()) {
            JsonObject sum = s.getValue();
            sum.addProperty("date", s.getKey());
            if (type.equals("W")) sum.addProperty("mondayOfWeek", s.getKey());
            long total = 0;
            for (JsonElement u : array(sum.get("usageCategoryList"))) total += Long.parseLong(str(u.getAsJsonObject(), "usage"));
            sum.addProperty("usage", total);
            if (!sum.has("usageCategoryList")) sum.add("usageCategoryList", new JsonArray());
            if (!sum.has("usageAvg")) sum.addProperty("usageAvg", 0);
            list.add(sum);
        }
        String selected = c.param("selectedDate");
        if (selected == null || !sums.containsKey(selected)) {
            selected = type.equals("D") && sums.containsKey(today) ? today : sums.isEmpty() ? null : sums.lastKey();
        }
        JsonObject out = new JsonObject();
        out.addProperty("latestDate", latest);
        out.add("usageSumList", list);
        out.add("usageAppList", apps.getOrDefault(selected, new JsonArray()));
        return out;
    }

    // ---- app reviews ----

    /** The member's reviews of an app for their child (store "application/review#CHILD#PACKAGE"). */
    private JsonArray keptReviews(JsonObject m, String childId, String packageName) {
        boolean known = false;
        for (JsonElement e : children(m)) known |= String.valueOf(childId).equals(str(e.getAsJsonObject(), "childId"));
        if (!known) throw new Fail(BAD_REQUEST, "no such child");
        JsonObject store = obj(m, "store");
        String key = "application/review#" + childId + "#" + packageName;
        if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
        return store.getAsJsonArray(key);
    }

    /**
     * application/review/add (ReviewRequest): the member's review of packageName for writeChildId,
     * new or replacing the one of reviewId, as ReviewDto: title its idx, description the child,
     * address the text, polarity the grade of the first rate item checked (none: N).
     */
    private JsonElement addReview(Call c) {
        JsonObject m = requireMember(c);
        JsonObject review = keptOrNew(keptReviews(m, c.param("writeChildId"), c.param("packageName")), "title", c.param("reviewId"));
        String grade = null;
        for (JsonElement e : array(c.body.get("items"))) {
            if (grade == null && "1".equals(str(e.getAsJsonObject(), "checked"))) grade = str(e.getAsJsonObject(), "grade");
        }
        review.addProperty("description", c.param("writeChildId"));
        review.addProperty("address", c.param("review"));
        review.addProperty("userName", str(m, "tname"));
        review.addProperty("date", new SimpleDateFormat("yyyyMMddHHmmss").format(c.at));
        review.addProperty("polarity", grade != null ? grade : "N");
        review.addProperty("writerZemId", str(m, "id"));
        review.addProperty("visible", "1");
        return null;
    }

    /** application/review/delete: removes the review idx of packageName for the child. */
    private JsonElement deleteReview(Call c) {
        JsonObject m = requireMember(c);
        for (Iterator<JsonElement> it = keptReviews(m, c.param("childId"), c.param("packageName")).iterator(); it.hasNext(); ) {
            if (String.valueOf(c.param("idx")).equals(str(it.next().getAsJsonObject(), "title"))) it.remove();
        }
        return null;
    }

    /**
     * ReviewPage: the reviews of packageName for the child (id), newest first, count of them after
     * cursor (the last one shown; none or "" = from the first); totalCount of all, cursor and
     * hasMore ("1"/"0") of the next page.
     */
    private JsonElement reviews(Call c) {
        JsonArray kept = keptReviews(requireMember(c), c.param("id"), c.param("packageName"));
        JsonObject page = newestPage(kept, "title", c);
        JsonObject out = new JsonObject();
        out.add("reviews", page.get("items"));
        out.addProperty("totalCount", kept.size());
        out.add("cursor", page.get("last"));
        out.addProperty("hasMore", page.get("more").getAsBoolean() ? "1" : "0");
        return out;
    }

    /** The item of kept whose key is value, else a new one (key: a new id) appended to it. */
    private JsonObject keptOrNew(JsonArray kept, String key, String value) {
        for (JsonElement e : kept) {
            if (String.valueOf(value).equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        JsonObject item = new JsonObject();
        item.addProperty(key, nextId());
        kept.add(item);
        return item;
    }

    /**
     * A page of kept (oldest first), newest first: its items, count (10) of them after the one whose
     * key is cursor (none or "" = from the newest); last, the key of its last item; more, whether more follow.
     */
    private static JsonObject newestPage(JsonArray kept, String key, Call c) {
        int count = c.param("count") == null ? 10 : Integer.parseInt(c.param("count"));
        String cursor = c.param("cursor");
        boolean on = cursor == null || cursor.isEmpty();
        JsonArray items = new JsonArray();
        boolean more = false;
        for (int i = kept.size() - 1; i >= 0 && !more; i--) {
            JsonObject item = kept.get(i).getAsJsonObject();
            if (!on) on = cursor.equals(str(item, key));
            else if (items.size() < count) items.add(item);
            else more = true;
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.add("last", items.size() > 0 ? items.get(items.size() - 1).getAsJsonObject().get(key) : null);
        page.addProperty("more", more);
        return page;
    }

    // ---- habits (more) ----

    /** The child's kept habit of idx (habit/add keeps them under "habit#CHILD"). */
    private JsonObject keptHabit(JsonObject m, String childId, String idx) {
        for (JsonElement e : keptHabits(m, childId)) {
            if (String.valueOf(idx).equals(str(e.getAsJsonObject(), "idx"))) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "no habit " + idx);
    }

    /** HabitDetailParams: the child's kept habit of idx as "habit". */
    private JsonElement habit(Call c) {
        JsonObject out = new JsonObject();
        out.add("habit", keptHabit(requireMember(c), c.param("childId"), c.param("idx")));
        return out;
    }

    /** habit/edit (HabitRequestBody): the fields of its "habit" change the child's kept habit of that idx. */
    private JsonElement editHabit(Call c) {
        JsonElement sent = c.body.get("habit");
        JsonObject change = sent != null && sent.isJsonObject() ? sent.getAsJsonObject().deepCopy() : new JsonObject();
        JsonObject habit = keptHabit(requireMember(c), str(change, "childId"), str(change, "idx"));
        change.remove("childId");
        merge(habit, change);
        return null;
    }

    /**
     * habit/report/gets: the week's report (startDate..endDate) of the child's kept habits under way
     * then (none waiting on a request), by category type (ReportCategory: T001 own habits, T002
     * programs) and category (ReportItem), each habit with a record a day: progress "1" on the days
     * it is set for (its dates and weeks: W000 every day, W001 Sunday .. W007 Saturday), success "1"
     * on those when a completion was asked for that day (requestDate in completeReqList, or in
     * completeList once paid).
     */
    private JsonElement habitReport(Call c) {
        String from = String.valueOf(c.param("startDate"));
        String to = String.valueOf(c.param("endDate"));
        Map<String, JsonObject> types = new java.util.TreeMap<>();
        for (JsonElement e : array(obj(requireMember(c), "store").get("habit#" + c.param("childId")))) {
            JsonObject habit = e.getAsJsonObject();
            String start = String.valueOf(str(habit, "startDate"));
            String end = String.valueOf(str(habit, "endDate"));
            if (String.valueOf(str(habit, "status")).matches("S00[123]") || start.compareTo(to) > 0 || end.compareTo(from) < 0) continue;
            JsonArray weeks = array(habit.get("weeks"));
            JsonArray days = new JsonArray();
            for (String day = from; day.compareTo(to) <= 0; day = dayAfter(day, 1)) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(day, new java.text.ParsePosition(0)));
                boolean set = day.compareTo(start) >= 0 && day.compareTo(end) <= 0
                        && (weeks.contains(new com.google.gson.JsonPrimitive("W000")) || weeks.contains(new com.google.gson.JsonPrimitive("W00" + calendar.get(java.util.Calendar.DAY_OF_WEEK))));
                boolean done = false;
                JsonArray asked = array(habit.get("completeReqList")).deepCopy();
                asked.addAll(array(habit.get("completeList")));
                for (JsonElement r : asked) done |= String.valueOf(str(r.getAsJsonObject(), "requestDate")).startsWith(day);
                JsonObject record = new JsonObject();
                record.addProperty("date", day);
                record.addProperty("progress", set ? "1" : "0");
                record.addProperty("success", set && done ? "1" : "0");
                days.add(record);
            }
            JsonObject item = new JsonObject();
            item.add("idx", habit.get("idx"));
            item.add("title", habit.get("title"));
            item.add("weeks", weeks);
            item.add("data", days);
            JsonObject category = habit.has("category") && habit.get("category").isJsonObject() ? habit.getAsJsonObject("category") : new JsonObject();
            String type = str(category, "type") != null ? str(category, "type") : "T001";
            JsonObject group = types.computeIfAbsent(type, t -> new JsonObject());
            group.addProperty("type", type);
            if (!group.has("report")) group.add("report", new JsonArray());
            JsonObject report = null;
            for (JsonElement r : group.getAsJsonArray("report")) {
                if (String.valueOf(str(category, "idx")).equals(str(r.getAsJsonObject(), "idx"))) report = r.getAsJsonObject();
            }
            if (report == null) {
                report = new JsonObject();
                report.add("idx", category.get("idx"));
                report.add("title", category.get("title"));
                report.add("image", category.get("image"));
                report.add("habits", new JsonArray());
                group.getAsJsonArray("report").add(report);
            }
            report.getAsJsonArray("habits").add(item);
        }
        JsonArray list = new JsonArray();
        types.values().forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("reportList", list);
        return out;
    }

    /**
     * habit/confirm (HabitStatusParams): the parent's answer (status "1" yes, "0" no, "2" the request
     * taken back) to what each habit of idxs waits on. A completion request (historyIdx in the
     * habit's completeReqList; for an S004 habit without one, all of them) leaves that list, a paid
     * one ("1") for completeList with the coin sent; when none is left an S004 habit is under way
     * again (S005), or complete (S006) once ended. S001 added: yes = under way with the coin sent,
     * else removed; S002 edited: yes = its modification applied; S003 deleted: yes = removed; the
     * others are under way again. TJ_4000000 for a habit that waits on nothing.
     */
    private JsonElement confirmHabits(Call c) {
        JsonObject m = requireMember(c);
        boolean yes = "1".equals(c.param("status"));
        for (JsonElement e : array(c.body.get("idxs"))) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject habit = keptHabit(m, c.param("childId"), str(answer, "idx"));
            String status = String.valueOf(str(habit, "status"));
            JsonArray asked = habit.has("completeReqList") ? habit.getAsJsonArray("completeReqList") : new JsonArray();
            boolean named = false;
            for (JsonElement r : asked) named |= String.valueOf(str(answer, "historyIdx")).equals(str(r.getAsJsonObject(), "historyIdx"));
            if (named || status.equals("S004")) {
                for (Iterator<JsonElement> it = asked.iterator(); it.hasNext(); ) {
                    JsonObject request = it.next().getAsJsonObject();
                    if (named && !String.valueOf(str(answer, "historyIdx")).equals(str(request, "historyIdx"))) continue;
                    if (answer.has("coin")) request.add("coin", answer.get("coin"));
                    if (yes) {
                        if (!habit.has("completeList")) habit.add("completeList", new JsonArray());
                        habit.getAsJsonArray("completeList").add(request);
                    }
                    it.remove();
                }
                boolean ended = String.valueOf(str(habit, "endDate")).compareTo(new SimpleDateFormat("yyyyMMdd").format(c.at)) < 0;
                if (asked.size() == 0 && status.equals("S004")) habit.addProperty("status", ended ? "S006" : "S005");
                continue;
            }
            if (!status.matches("S00[123]")) throw new Fail(BAD_REQUEST, "habit " + str(answer, "idx") + " waits on no request");
            if (yes ? status.equals("S003") : status.equals("S001")) {
                keptHabits(m, c.param("childId")).remove(habit);
                continue;
            }
            if (yes && status.equals("S002")) merge(habit, obj(habit, "modification"));
            if (yes && status.equals("S001") && answer.has("coin")) habit.add("coin", answer.get("coin"));
            habit.remove("modification");
            habit.addProperty("status", "S005");
        }
        return null;
    }

    /**
     * habit/message/gets: NotificationListResponse of what the child's kept habits wait on, of the
     * kind asked (status): S004 each completion request (completeReqList), S001-S003 the habits
     * waiting on that request; answered ones are gone (confirmStatus "0"). Newest first, count (20)
     * of them after cursor (how many were shown before); cursor of the next page, "" after the last.
     */
    private JsonElement habitMessages(Call c) {
        String kind = String.valueOf(c.param("status"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : keptHabits(requireMember(c), c.param("childId"))) {
            JsonObject habit = e.getAsJsonObject();
            JsonArray asks = kind.equals("S004") ? array(habit.get("completeReqList")) : new JsonArray();
            if (kind.equals(str(habit, "status")) && !kind.equals("S004")) asks.add(habit);
            for (JsonElement a : asks) {
                JsonObject ask = a.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("idx", habit.get("idx"));
                item.add("historyidx", ask.get("historyIdx"));
                item.add("habitTitle", habit.get("title"));
                item.add("message", habit.get("title"));
                item.add("coin", ask.has("coin") ? ask.get("coin") : habit.get("coin"));
                item.add("requestDate", ask.get("requestDate"));
                item.addProperty("requestUserType", ask == habit ? str(habit, "reqUserType") : "C");
                item.addProperty("confirmStatus", "0");
                item.add("endDate", habit.get("endDate"));
                item.add("taskTitle", obj(habit, "task").get("title"));
                item.add("taskOrder", obj(habit, "task").get("order"));
                if (ask != habit) item.add("image", ask.get("image")); // the completion request's picture (iv_complete)
                found.add(item);
            }
        }
        found.sort((a, b) -> String.valueOf(str(b, "requestDate")).compareTo(String.valueOf(str(a, "requestDate"))));
        int from = c.param("cursor") == null || c.param("cursor").isEmpty() ? 0 : Integer.parseInt(c.param("cursor"));
        int count = c.param("count") == null ? 20 : Integer.parseInt(c.param("count"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + count); i++) page.add(found.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("cursor", from + count < found.size() ? String.valueOf(from + count) : "");
        out.add("message", page);
        return out;
    }

    /** The member's reviews of a habit, or of a program's task (store "habit/review#IDX"). */
    private static JsonArray keptHabitReviews(JsonObject m, String idx) {
        JsonObject store = obj(m, "store");
        String key = "habit/review#" + idx;
        if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
        return store.getAsJsonArray(key);
    }

    /**
     * habit/review/add (HabitReviewSubmit): the member's review of habitIdx for childId, new or
     * replacing the one of idx, as ReviewEntry: parentId and name the member's, childInfo the
     * child's name, pairing "1" (the member's own child), grade the type of the first grade
     * selected (none: N), comment, regDate now; with its gradeList, which habit/review/get answers.
     */
    private JsonElement addHabitReview(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        if (child == null) throw new Fail(BAD_REQUEST, "no such child");
        JsonObject review = keptOrNew(keptHabitReviews(m, c.param("habitIdx")), "idx", c.param("idx"));
        String grade = null;
        for (JsonElement e : array(c.body.get("gradeList"))) {
            if (grade == null && "1".equals(str(e.getAsJsonObject(), "selected"))) grade = str(e.getAsJsonObject(), "type");
        }
        review.addProperty("parentId", str(m, "id"));
        review.addProperty("name", str(m, "tname"));
        review.add("childId", child.get("childId"));
        review.add("childInfo", child.get("childName"));
        review.addProperty("pairing", "1");
        review.addProperty("report", "0");
        review.addProperty("grade", grade != null ? grade : "N");
        review.addProperty("comment", c.param("comment"));
        review.addProperty("regDate", new SimpleDateFormat("yyyyMMddHHmmss").format(c.at));
        review.add("gradeList", array(c.body.get("gradeList")).deepCopy());
        return null;
    }

    /** habit/review/delete: removes the member's review idx of habitIdx. */
    private JsonElement deleteHabitReview(Call c) {
        for (Iterator<JsonElement> it = keptHabitReviews(requireMember(c), c.param("habitIdx")).iterator(); it.hasNext(); ) {
            if (String.valueOf(c.param("idx")).equals(str(it.next().getAsJsonObject(), "idx"))) it.remove();
        }
        return null;
    }

    /**
     * HabitReviewPage: the reviews of the habit or task idx (filter H or T), newest first, count
     * (10) of them after cursor (the last one shown; none or "" = from the first); count = all of
     * them, cursor of the next page ("" after the last).
     */
    private JsonElement habitReviews(Call c) {
        JsonArray kept = keptHabitReviews(requireMember(c), c.param("idx"));
        JsonObject page = newestPage(kept, "idx", c);
        JsonObject out = new JsonObject();
        out.add("review", page.get("items"));
        out.addProperty("count", kept.size());
        out.addProperty("cursor", page.get("more").getAsBoolean() ? page.get("last").getAsString() : "");
        return out;
    }

    /**
     * HabitReview of review idx: the operator's grades (input service."habit/review", as for a new
     * review) with those the member selected in it, and its comment; an unknown idx answers the
     * operator's grades as they are.
     */
    private JsonElement habitReview(Call c) {
        JsonElement given = service("habit/review");
        JsonObject out = given != null && given.isJsonObject() ? given.getAsJsonObject().deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj(requireMember(c), "store").entrySet()) {
            if (!e.getKey().startsWith("habit/review#")) continue;
            for (JsonElement r : array(e.getValue())) {
                JsonObject review = r.getAsJsonObject();
                if (!String.valueOf(c.param("idx")).equals(str(review, "idx"))) continue;
                for (JsonElement g : array(out.get("gradeList"))) {
                    JsonObject grade = g.getAsJsonObject();
                    grade.addProperty("selected", "0");
                    for (JsonElement s : array(review.get("gradeList"))) {
                        if (String.valueOf(str(grade, "idx")).equals(str(s.getAsJsonObject(), "idx"))) grade.add("selected", s.getAsJsonObject().get("selected"));
                    }
                }
                out.add("comment", review.get("comment"));
            }
        }
        return out;
    }

    // ---- talk (more) ----

    /** The member's 1:1 talk with their child of that id, made (with no message) when there is none. */
    private JsonObject childTalk(JsonObject m, String id) {
        boolean known = false;
        for (JsonElement e : children(m)) known |= String.valueOf(id).equals(str(e.getAsJsonObject(), "childId"));
        if (!known) throw new Fail(NOT_FOUND, "no talk");
        for (JsonElement e : keptTalks(m)) {
            JsonObject talk = e.getAsJsonObject();
            JsonArray users = array(talk.get("users"));
            if ("O".equals(str(talk, "talkType")) && users.size() == 1 && id.equals(str(users.get(0).getAsJsonObject(), "id"))) return talk;
        }
        JsonObject talk = new JsonObject();
        talk.addProperty("talkIdx", nextId());
        talk.addProperty("talkType", "O");
        JsonArray users = new JsonArray();
        users.add(talkUser(m, id, "C"));
        talk.add("users", users);
        keptTalks(m).add(talk);
        return talk;
    }

    // ---- safety ----

    /**
     * relief/blocked/browser/gets: the browsers the child's phone reports (input
     * children.MDN."relief/blocked/browser"), each with the status the parent last saved
     * (relief/blocked/browser/edit, its webList by packageIdx), as BlockedBrowserData.
     */
    private JsonElement blockedBrowsers(Call c) {
        JsonObject m = member(c);
        JsonObject child = childOf(c, m);
        JsonObject out = new JsonObject();
        out.addProperty("childId", c.param("childId"));
        JsonArray list = new JsonArray();
        if (child != null) {
            JsonElement kept = obj(m, "store").get("relief/blocked/browser#" + str(child, "childId"));
            JsonElement saved = kept != null && kept.isJsonObject() ? kept.getAsJsonObject().get("webList") : null;
            for (JsonElement e : array(childInput(child).get("relief/blocked/browser"))) {
                JsonObject browser = e.getAsJsonObject().deepCopy();
                for (JsonElement s : array(saved)) {
                    if (String.valueOf(str(browser, "packageIdx")).equals(str(s.getAsJsonObject(), "packageIdx"))) browser.add("status", s.getAsJsonObject().get("status"));
                }
                list.add(browser);
            }
        }
        out.add("browserList", list);
        return out;
    }

    /**
     * relief/report/gets: ReliefReportResponse, the child's report (kept, else its phone's input
     * relief/report) with only the history rows of the asked `type` (ALL: every row), all in one
     * answer (no cursor).
     */
    private JsonElement reliefReport(Call c) {
        JsonObject out = stored(c, "relief/report/get").getAsJsonObject().deepCopy();
        String type = c.param("type");
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(out.get("history"))) {
            if (type == null || type.equals("ALL") || type.equals(str(e.getAsJsonObject(), "type"))) rows.add(e);
        }
        out.add("history", rows);
        out.remove("cursor");
        return out;
    }

    /**
     * zone/edit/v5: the child's zones (id) kept as sent, each sent without an index (an insert)
     * given a new one, which zone/gets/v5 then answers.
     */
    private JsonElement editZones(Call c) {
        for (JsonElement e : array(c.body.get("zone"))) {
            if (str(e.getAsJsonObject(), "idx") == null) e.getAsJsonObject().addProperty("idx", nextId());
        }
        return stored(c, "zone/edit/v5");
    }

    /**
     * child/remain/gets: QuotaInfo, the child's data (kept, else its phone's input child/remain),
     * always with whether the parent is the child's legal representative, which the report reads
     * whatever the data: the data's own, else the registered child's, else its input profile's,
     * else "0" (not confirmed).
     */
    private JsonElement childRemain(Call c) {
        JsonObject out = stored(c, "child/remain/get").getAsJsonObject().deepCopy();
        JsonObject child = childOf(c, member(c));
        if (!out.has("legalRepresentative")) {
            JsonElement profile = child == null ? null : childInput(child).get("profile");
            String legal = child == null ? null : str(child, "legalRepresentative");
            if (legal == null && profile != null && profile.isJsonObject()) legal = str(profile.getAsJsonObject(), "legalRepresentative");
            out.addProperty("legalRepresentative", legal != null ? legal : "0");
        }
        return out;
    }

    // ---- app control ----

    /**
     * application/supervision/change/basic: a ModeGroup (id = child, idx/type = mode, application
     * = the apps the mode allows, each with its time) replaces that mode's apps in the child's
     * ModeConfig (application/supervision/gets/v5), taken from the child's phone data on first change.
     */
    private JsonElement changeModeApps(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        if (child == null) throw new Fail(BAD_REQUEST, "no such child");
        JsonObject config = modeConfig(m, child);
        if (!config.has("supervision")) config.add("supervision", new JsonArray());
        JsonObject mode = null;
        for (JsonElement e : config.getAsJsonArray("supervision")) {
            JsonObject o = e.getAsJsonObject();
            if (c.param("idx") != null ? c.param("idx").equals(str(o, "idx")) : String.valueOf(c.param("type")).equals(str(o, "type"))) mode = o;
        }
        if (mode == null) {
            mode = new JsonObject();
            mode.addProperty("idx", c.param("idx") != null ? c.param("idx") : nextId());
            mode.addProperty("type", c.param("type"));
            config.getAsJsonArray("supervision").add(mode);
        }
        mode.add("application", array(c.body.get("application")).deepCopy());
        return null;
    }

    /** The child's ModeConfig to change (store "application/supervision#CHILD"), first copied from the child's phone data. */
    private JsonObject modeConfig(JsonObject m, JsonObject child) {
        JsonObject store = obj(m, "store");
        String key = "application/supervision#" + str(child, "childId");
        if (!store.has(key)) {
            JsonElement sent = childInput(child).get("application/supervision");
            store.add(key, sent != null && sent.isJsonObject() ? sent.deepCopy() : new JsonObject());
        }
        return store.getAsJsonObject(key);
    }

    /**
     * application/supervision/edit/v5: a ModeRecord (id = child) sets what it names in the child's
     * ModeConfig: the selection's idx (that of the mode of the record's type; the selection's own type
     * is the app's completion flag, left alone), mode and the record time's sDate, eDate, duration, and the
     * promise's fields; answers the record less its `time`, an object, which BaseResponse (the answer's type)
     * reads as a string.
     */
    private JsonElement editMode(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        if (child == null) throw new Fail(BAD_REQUEST, "no such child");
        JsonObject config = modeConfig(m, child);
        JsonObject selection = obj(config, "selection");
        for (JsonElement e : array(config.get("supervision"))) {
            if (String.valueOf(c.param("type")).equals(str(e.getAsJsonObject(), "type"))) selection.add("idx", e.getAsJsonObject().get("idx"));
        }
        if (c.body.has("mode")) selection.add("mode", c.body.get("mode"));
        for (Map.Entry<String, JsonElement> e : obj(c.body, "time").entrySet()) selection.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : obj(c.body, "promise").entrySet()) obj(config, "promise").add(e.getKey(), e.getValue());
        JsonObject out = c.body.deepCopy();
        out.remove("time");
        return out;
    }

    /**
     * application/supervision/change/promise: a PromiseInfo (id = the promise's id, else the child's)
     * sets its type, duration, weekend and complete in the promise of the child's ModeConfig.
     */
    private JsonElement changePromise(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        for (JsonElement e : children(m)) {
            if (child == null && String.valueOf(c.param("id")).equals(str(modeConfig(m, e.getAsJsonObject()).getAsJsonObject("promise"), "id"))) child = e.getAsJsonObject();
        }
        if (child == null) throw new Fail(BAD_REQUEST, "no such promise");
        JsonObject promise = obj(modeConfig(m, child), "promise");
        for (String key : new String[]{"type", "duration", "weekend", "complete"}) if (c.body.has(key)) promise.add(key, c.body.get(key));
        return null;
    }

    // ---- gifts ----

    /** GiftCategoryList: one group holding the operator's categories of the asked type (input service."gift/category".TYPE). */
    private JsonElement giftCategories(Call c) {
        JsonObject group = new JsonObject();
        JsonElement all = service("gift/category");
        group.add("contents", array(all != null && all.isJsonObject() ? all.getAsJsonObject().get(c.param("type")) : null).deepCopy());
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject out = new JsonObject();
        out.add("categoryList", groups);
        return out;
    }

    /** The child's gifts to change (store "gift#CHILD"), first copied from what the child's phone sent (input "gift"). */
    private JsonArray keptGifts(JsonObject m, JsonObject child) {
        if (child == null) throw new Fail(BAD_REQUEST, "no such child");
        JsonObject store = obj(m, "store");
        String key = "gift#" + str(child, "childId");
        if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, array(childInput(child).get("gift")).deepCopy());
        // a gift without a picture: an image of empty idx (the app shows its placeholder), type "0" (not a sent picture)
        for (JsonElement e : store.getAsJsonArray(key)) {
            if (!e.getAsJsonObject().has("image")) e.getAsJsonObject().add("image", JsonParser.parseString("{\"idx\":\"\",\"type\":\"0\"}"));
        }
        return store.getAsJsonArray(key);
    }

    /**
     * GiftListResponse: the child's gifts of the asked list (type), by their status: S001-S003
     * (asked for) T001 hope, S004/S006 (done) T003 received, any other T002 challenge; under a filter
     * only those in the state that the cards' badges (GiftZemconHelper.bindGiftStatus) tie to it: F002
     * the parent's own requests (reqUserType P, "wait"), F003 the child's (C, "request"), F004 those
     * whose coins the child's balance doesn't reach yet (not "waiting complete"), F005 the paid (S006),
     * F006 those of the month `extra` (yyyyMM) by their paymentDate, else regDate; with the
     * child's coin balance (input "coin") and the newest date (added, changed, paid) of each list,
     * which the tabs' new marks compare with the last visit.
     */
    private JsonElement gifts(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        JsonArray list = new JsonArray();
        Map<String, String> newest = new HashMap<>();
        // filter F006 (by month): extra = yyyyMM, the month of the gift's payment date, else of its registration date
        String month = "F006".equals(c.param("filter")) ? String.valueOf(c.param("extra")) : "";
        JsonElement coin = childInput(child).get("coin");
        int balance = coin != null ? coin.getAsInt() : 0;
        for (JsonElement e : keptGifts(m, child)) {
            JsonObject gift = e.getAsJsonObject();
            String status = String.valueOf(str(gift, "status"));
            String type = status.matches("S00[123]") ? "T001" : status.matches("S00[46]") ? "T003" : "T002";
            String dated = String.valueOf(str(gift, "paymentDate") != null ? str(gift, "paymentDate") : str(gift, "regDate"));
            boolean filtered = switch (String.valueOf(c.param("filter"))) {
                case "F002" -> "P".equals(str(gift, "reqUserType"));
                case "F003" -> "C".equals(str(gift, "reqUserType"));
                case "F004" -> gift.has("coin") && gift.get("coin").getAsInt() > balance;
                case "F005" -> status.equals("S006");
                default -> dated.startsWith(month);
            };
            if (type.equals(c.param("type")) && filtered) list.add(e);
            for (String date : new String[]{str(gift, "regDate"), str(gift, "modDate"), str(gift, "paymentDate")}) {
                if (date != null) newest.merge(type, date, (a, b) -> a.compareTo(b) >= 0 ? a : b);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("hopeNewDate", newest.get("T001"));
        out.addProperty("progressNewDate", newest.get("T002"));
        out.addProperty("receiveNewDate", newest.get("T003"));
        out.add("gifts", list);
        out.addProperty("totalCount", list.size());
        out.addProperty("coin", balance);
        return out;
    }

    /**
     * gift/message/gets: NotificationListResponse of the child's gift messages (kept, else its
     * phone's input gift/message) of the kind asked: those whose status is the asked status.
     */
    private JsonElement giftMessages(Call c) {
        JsonObject out = stored(c, "gift/message/gets").getAsJsonObject().deepCopy();
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(out.get("message"))) {
            if (String.valueOf(c.param("status")).equals(str(e.getAsJsonObject(), "status"))) rows.add(e);
        }
        out.add("message", rows);
        out.addProperty("totalCount", String.valueOf(rows.size()));
        return out;
    }

    /** GiftListResponse: the child's gift of idx as "gift", with the child's coin balance. */
    private JsonElement gift(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        JsonObject out = new JsonObject();
        for (JsonElement e : keptGifts(m, child)) {
            if (String.valueOf(c.param("idx")).equals(str(e.getAsJsonObject(), "idx"))) out.add("gift", e);
        }
        if (!out.has("gift")) throw new Fail(NOT_FOUND, "no gift " + c.param("idx"));
        JsonElement coin = childInput(child).get("coin");
        out.addProperty("coin", coin != null ? coin.getAsInt() : 0);
        return out;
    }

    /**
     * gift/edit (multipart): the member's change of the child's gift of idx (pin, coin, the image
     * file, kept: keepGiftImage). reqType T001 suggests it: kept as the gift's modification, status S002 (edit
     * waiting for the child); T002 applies it at once, modDate now.
     */
    private JsonElement editGift(Call c) {
        JsonObject gift = gift(c).getAsJsonObject().getAsJsonObject("gift");
        JsonObject change = "T001".equals(c.param("reqType")) ? obj(gift, "modification") : gift;
        if (c.param("pin") != null) change.addProperty("pin", c.param("pin"));
        if (c.param("coin") != null) change.addProperty("coin", Integer.parseInt(c.param("coin")));
        keepGiftImage(c, change);
        if (change == gift) gift.addProperty("modDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        else gift.addProperty("status", "S002");
        return null;
    }

    /**
     * gift/confirm: the answer (status "1" yes, "0" no, "2" the asker takes it back) to the request
     * the gift waits on: S001 added (yes: registered, status S005, with the coin sent), S002 edited
     * (yes: its modification applied, modDate now), S003 deleted (yes: removed). No to an added
     * gift removes it; no to an edit or a delete leaves the gift registered as it was. A received
     * gift (S004): yes = paid (S006, paymentDate now), else refunded (removed).
     */
    private JsonElement confirmGift(Call c) {
        JsonObject m = requireMember(c);
        JsonObject gift = gift(c).getAsJsonObject().getAsJsonObject("gift");
        String status = String.valueOf(str(gift, "status"));
        boolean yes = "1".equals(c.param("status"));
        if (status.equals("S004")) {
            // a received gift: paid ("1"), else refunded (its coins go back to the child and the gift goes)
            if (yes) {
                gift.addProperty("status", "S006");
                gift.addProperty("paymentDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            } else {
                keptGifts(m, childOf(c, m)).remove(gift);
            }
            return null;
        }
        if (!status.matches("S00[123]")) throw new Fail(BAD_REQUEST, "gift " + c.param("idx") + " waits on no request");
        if (yes && status.equals("S002")) {
            merge(gift, obj(gift, "modification"));
            gift.addProperty("modDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        }
        if (yes && status.equals("S001") && c.param("coin") != null) gift.addProperty("coin", Integer.parseInt(c.param("coin")));
        gift.remove("modification");
        gift.addProperty("status", "S005");
        if (yes ? status.equals("S003") : status.equals("S001")) keptGifts(m, childOf(c, m)).remove(gift);
        return null;
    }

    /** gift/delete: removes the child's gift of idx. */
    private JsonElement deleteGift(Call c) {
        JsonObject m = requireMember(c);
        for (Iterator<JsonElement> it = keptGifts(m, childOf(c, m)).iterator(); it.hasNext(); ) {
            if (String.valueOf(c.param("idx")).equals(str(it.next().getAsJsonObject(), "idx"))) it.remove();
        }
        return null;
    }

    /**
     * gift/add (multipart): the member's gift for the child, with the operator's category of
     * category.idx and the image file (keepGiftImage); reqType T001
     * (suggested) waits for the child (status S001), T002 is registered (S005).
     */
    private JsonElement addGift(Call c) {
        JsonObject m = requireMember(c);
        JsonArray kept = keptGifts(m, childOf(c, m));
        JsonObject category = null;
        JsonElement all = service("gift/category");
        for (Map.Entry<String, JsonElement> type : (all != null && all.isJsonObject() ? all.getAsJsonObject() : new JsonObject()).entrySet()) {
            for (JsonElement e : array(type.getValue())) {
                if (String.valueOf(c.param("category.idx")).equals(str(e.getAsJsonObject(), "idx"))) category = e.getAsJsonObject().deepCopy();
            }
        }
        if (category == null) throw new Fail(BAD_REQUEST, "no gift category " + c.param("category.idx"));
        if (c.param("category.extra") != null) category.addProperty("extra", c.param("category.extra"));
        JsonObject gift = new JsonObject();
        gift.addProperty("idx", nextId());
        gift.addProperty("title", c.param("title"));
        gift.addProperty("coin", c.param("coin") != null ? Integer.parseInt(c.param("coin")) : 0);
        gift.addProperty("pin", c.param("pin"));
        gift.addProperty("reqUserType", "P");
        gift.addProperty("status", "T001".equals(c.param("reqType")) ? "S001" : "S005");
        gift.add("category", category);
        keepGiftImage(c, gift);
        gift.addProperty("regDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        kept.add(gift);
        return null;
    }

    /**
     * A gift's picture (the image part), kept as talk photos are: its download address as the image's
     * idx, type "1" (a sent picture, which the cards scale to fit; "0" is a fixed crop, "2" a resource).
     */
    private void keepGiftImage(Call c, JsonObject into) {
        if (!c.files.containsKey("image")) return;
        obj(into, "image").addProperty("idx", fileUrl(keepFile(c.files.get("image"))));
        obj(into, "image").addProperty("type", "1");
    }

    // ---- talk ----

    /** TalkList: the member's kept talks (store "talk"), else the operator's (input service.talk). */
    private JsonElement talkList(Call c) {
        JsonObject m = member(c);
        JsonElement kept = m == null ? null : obj(m, "store").get("talk");
        if (kept == null) kept = service("talk");
        JsonObject out = new JsonObject();
        out.add("talkList", array(kept).deepCopy());
        return out;
    }

    /** The member's talks to change: the kept list, first copied from the operator's. */
    private JsonArray keptTalks(JsonObject m) {
        JsonObject store = obj(m, "store");
        if (!store.has("talk") || !store.get("talk").isJsonArray()) store.add("talk", array(service("talk")).deepCopy());
        return store.getAsJsonArray("talk");
    }

    /** The member's talk of that idx (keep: from the list to change, else as talk/list/v3 reads it). */
    private JsonObject talkOf(JsonObject m, String talkIdx, boolean keep) {
        JsonElement kept = obj(m, "store").get("talk");
        for (JsonElement e : keep ? keptTalks(m) : array(kept != null ? kept : service("talk"))) {
            if (String.valueOf(talkIdx).equals(str(e.getAsJsonObject(), "talkIdx"))) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "no talk " + talkIdx);
    }

    /** A talk user (TalkResponseUserData): the member's child of that id, else the talk group's entry (talk/group). */
    private JsonObject talkUser(JsonObject m, String id, String userType) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("userType", userType);
        for (JsonElement e : children(m)) {
            if (id.equals(str(e.getAsJsonObject(), "childId"))) user.add("name", e.getAsJsonObject().get("childName"));
        }
        JsonElement kept = obj(m, "store").get("talk/group");
        JsonElement group = kept != null ? kept : service("talk/group");
        if (!user.has("name") && group != null && group.isJsonObject()) {
            JsonArray all = array(group.getAsJsonObject().get("member")).deepCopy();
            all.add(group.getAsJsonObject().get("self"));
            for (JsonElement e : all) {
                if (e != null && e.isJsonObject() && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject().deepCopy();
            }
        }
        return user;
    }

    /**
     * talk/create: a new talk with the body's userList ("O" with one user, else "M"), kept in the
     * member's talk list with its first message (type "A", who was invited). TJ_4120010 when a
     * 1:1 talk with that one user exists already.
     */
    private JsonElement createTalk(Call c) {
        JsonObject m = requireMember(c);
        JsonArray list = array(c.body.get("userList"));
        if (list.size() == 0) throw new Fail(BAD_REQUEST, "userList missing");
        for (JsonElement e : keptTalks(m)) {
            JsonArray users = array(e.getAsJsonObject().get("users"));
            if (list.size() == 1 && "O".equals(str(e.getAsJsonObject(), "talkType")) && users.size() == 1
                    && String.valueOf(str(users.get(0).getAsJsonObject(), "id")).equals(str(list.get(0).getAsJsonObject(), "id"))) {
                throw new Fail(OTHER_DEVICE, "a talk with this member exists");
            }
        }
        JsonObject talk = new JsonObject();
        talk.addProperty("talkIdx", nextId());
        talk.addProperty("talkType", list.size() > 1 ? "M" : "O");
        talk.addProperty("registerId", str(m, "id"));
        JsonArray users = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : list) {
            JsonObject u = talkUser(m, str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "userType"));
            users.add(u);
            names.append(names.length() > 0 ? ", " : "").append(str(u, "name"));
        }
        talk.add("users", users);
        keptTalks(m).add(talk);
        return invited(m, talk, names);
    }

    /** The talk's message (type "A") that names were invited; answers {talkIdx, message}. */
    private JsonObject invited(JsonObject m, JsonObject talk, CharSequence names) {
        JsonObject message = new JsonObject();
        message.addProperty("id", str(m, "id"));
        message.addProperty("messageType", "A");
        message.addProperty("message", names + " invited");
        addTalkMessage(m, talk, message);
        JsonObject out = new JsonObject();
        out.add("talkIdx", talk.get("talkIdx"));
        out.add("message", message.get("message"));
        return out;
    }

    /**
     * talk/invite (TalkUserRequest): the body's userList joins the kept talk of talkIdx (those not in
     * it yet), with a message (type "A") that they were invited; answers {talkIdx, message}.
     */
    private JsonElement inviteToTalk(Call c) {
        JsonObject m = requireMember(c);
        JsonObject talk = talkOf(m, c.param("talkIdx"), true);
        if (!talk.has("users") || !talk.get("users").isJsonArray()) talk.add("users", new JsonArray());
        JsonArray users = talk.getAsJsonArray("users");
        StringBuilder names = new StringBuilder();
        for (JsonElement e : array(c.body.get("userList"))) {
            String id = str(e.getAsJsonObject(), "id");
            boolean in = false;
            for (JsonElement u : users) in |= String.valueOf(id).equals(str(u.getAsJsonObject(), "id"));
            if (in || id == null) continue;
            JsonObject u = talkUser(m, id, str(e.getAsJsonObject(), "userType"));
            users.add(u);
            names.append(names.length() > 0 ? ", " : "").append(str(u, "name"));
        }
        if (names.length() == 0) throw new Fail(BAD_REQUEST, "no one new to invite");
        return invited(m, talk, names);
    }

    /** ConversationMembers: the member (userType P) and the talk's users; registerType "1" for the one who made the talk (its registerId), who may invite. */
    private JsonElement talkMembers(Call c) {
        JsonObject m = requireMember(c);
        JsonObject talk = talkOf(m, c.param("talkIdx"), false);
        JsonArray list = new JsonArray();
        list.add(talkUser(m, str(m, "id"), "P"));
        for (JsonElement e : array(talk.get("users"))) list.add(e.deepCopy());
        for (JsonElement e : list) e.getAsJsonObject().addProperty("registerType", String.valueOf(str(e.getAsJsonObject(), "id")).equals(str(talk, "registerId")) ? "1" : "0");
        JsonObject out = new JsonObject();
        out.add("memberList", list);
        return out;
    }

    /** Appends a message dated now (after the talk's last one) and makes it the talk's last message. */
    private void addTalkMessage(JsonObject m, JsonObject talk, JsonObject message) {
        String key = "talk/message#" + str(talk, "talkIdx");
        JsonObject store = obj(m, "store");
        if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
        JsonArray kept = store.getAsJsonArray(key);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        long now = System.currentTimeMillis();
        try {
            if (kept.size() > 0) now = Math.max(now, format.parse(str(kept.get(kept.size() - 1).getAsJsonObject(), "date")).getTime() + 1);
        } catch (java.text.ParseException ignored) {
        }
        message.addProperty("date", format.format(new Date(now)));
        kept.add(message);
        talk.add("lastMessage", message.get("message"));
        talk.add("lastMessageType", message.get("messageType"));
        talk.addProperty("lastSendTime", now);
    }

    /** talk/message/send/v3 (multipart): the member's message in the talk; answers TalkImageInfo. */
    private JsonElement sendTalkMessage(Call c) {
        JsonObject m = requireMember(c);
        // no talk number (a habit or promise answer): the 1:1 talk with the child that id names
        JsonObject talk = c.param("talkIdx") == null || c.param("talkIdx").isEmpty() ? childTalk(m, c.param("id")) : talkOf(m, c.param("talkIdx"), true);
        JsonObject message = new JsonObject();
        message.addProperty("id", str(m, "id"));
        message.addProperty("messageType", c.param("type"));
        // "1": shown (open), which the rows read; "0" would be a picture or voice not yet opened, or a deleted emoticon
        message.addProperty("status", "1");
        for (String key : new String[]{"message", "image", "thumbnail", "shape", "playTime"}) {
            // a voice is named by its kept file's idx, which the app asks voice/download for; a photo (type I)
            // by its download address, which the viewer loads as given and the row asks download?idx= for
            if (c.files.containsKey(key)) message.addProperty(key, "I".equals(c.param("type")) ? fileUrl(keepFile(c.files.get(key))) : keepFile(c.files.get(key)));
            else if (c.param(key) != null) message.addProperty(key, c.param(key));
        }
        addTalkMessage(m, talk, message);
        JsonObject out = new JsonObject();
        out.add("talkIdx", talk.get("talkIdx"));
        out.add("image", message.get("image"));
        out.add("thumbnail", message.get("thumbnail"));
        return out;
    }

    /** The member's emoticon catalogue to change (store "talk/emoticon/category", first copied from input service). */
    private JsonObject keptEmoticons(JsonObject m) {
        JsonObject store = obj(m, "store");
        JsonElement given = service("talk/emoticon/category");
        if (!store.has("talk/emoticon/category")) store.add("talk/emoticon/category", given != null && given.isJsonObject() ? given.deepCopy() : new JsonObject());
        return store.getAsJsonObject("talk/emoticon/category");
    }

    /** talk/emoticon/category/gets/v2: the member's catalogue with its custom emoticon sets ([] when none). */
    private JsonElement emoticonCatalogue(Call c) {
        JsonObject emoticons = keptEmoticons(requireMember(c));
        if (!emoticons.has("custom") || !emoticons.get("custom").isJsonArray()) emoticons.add("custom", new JsonArray());
        return emoticons;
    }

    /** talk/picture/edit (multipart image): the picture kept as the member's own (self) in the talk group (store "talk/group", first copied from input service), which talk/group/gets answers. */
    private JsonElement editTalkPicture(Call c) {
        JsonObject store = obj(requireMember(c), "store");
        if (!c.files.containsKey("image")) throw new Fail(BAD_REQUEST, "image missing");
        JsonElement given = service("talk/group");
        if (!store.has("talk/group")) store.add("talk/group", given != null && given.isJsonObject() ? given.deepCopy() : new JsonObject());
        obj(store.getAsJsonObject("talk/group"), "self").addProperty("image", fileUrl(keepFile(c.files.get("image"))));
        return store.get("talk/group");
    }

    /** talk/emoticon/make (multipart type, emoticonIdx, image): the picture kept as a custom emoticon of that type; answers {idx}. */
    private JsonElement makeEmoticon(Call c) {
        JsonObject m = requireMember(c);
        if (!c.files.containsKey("image")) throw new Fail(BAD_REQUEST, "image missing");
        JsonObject set = null;
        JsonObject emoticons = keptEmoticons(m);
        if (!emoticons.has("custom") || !emoticons.get("custom").isJsonArray()) emoticons.add("custom", new JsonArray());
        for (JsonElement e : emoticons.getAsJsonArray("custom")) {
            if (String.valueOf(c.param("type")).equals(str(e.getAsJsonObject(), "type"))) set = e.getAsJsonObject();
        }
        if (set == null) {
            set = new JsonObject();
            set.addProperty("type", c.param("type"));
            emoticons.getAsJsonArray("custom").add(set);
        }
        if (!set.has("images") || !set.get("images").isJsonArray()) set.add("images", new JsonArray());
        JsonObject image = new JsonObject();
        image.addProperty("idx", nextId());
        image.addProperty("image", fileUrl(keepFile(c.files.get("image"))));
        set.getAsJsonArray("images").add(image);
        JsonObject out = new JsonObject();
        out.add("idx", image.get("idx"));
        return out;
    }

    /** talk/emoticon/recommend/gets: ApiResponse, the generic list (kept, else the child's or operator's input) as data. */
    private JsonElement recommendedEmoticons(Call c) {
        JsonObject out = stored(c, "talk/emoticon/recommend/gets").getAsJsonObject().deepCopy();
        out.add("data", array(out.remove("recommend")));
        return out;
    }

    /** talk/emoticon/delete: the member's custom emoticons whose idx is in idxList are removed. */
    private JsonElement deleteEmoticons(Call c) {
        JsonArray idxList = array(c.body.get("idxList"));
        for (JsonElement set : array(keptEmoticons(requireMember(c)).get("custom"))) {
            for (Iterator<JsonElement> it = array(set.getAsJsonObject().get("images")).iterator(); it.hasNext(); ) {
                if (idxList.contains(it.next().getAsJsonObject().get("idx"))) it.remove();
            }
        }
        return null;
    }

    /** talk/snow/graphics/process (multipart product, image): the picture composed for the product, here the upload itself, as bytes. */
    private JsonElement composite(Call c) {
        if (!c.files.containsKey("image")) throw new Fail(BAD_REQUEST, "image missing");
        c.bytes = c.files.get("image");
        return null;
    }

    /**
     * TalkMessageList: the talk's messages, with those the child sent in a 1:1 talk (input
     * children.MDN."talk/message", from the child's id), newest first: type T001 the up to count
     * before date, T002 all after it; totalCount = all on that side of date.
     */
    private JsonElement talkMessages(Call c) {
        JsonObject m = requireMember(c);
        JsonObject talk = talkOf(m, c.param("talkIdx"), false);
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : array(obj(m, "store").get("talk/message#" + str(talk, "talkIdx")))) all.add(e.getAsJsonObject());
        JsonArray users = array(talk.get("users"));
        for (JsonElement child : children(m)) {
            String id = str(child.getAsJsonObject(), "childId");
            if (!"O".equals(str(talk, "talkType")) || users.size() != 1 || !String.valueOf(id).equals(str(users.get(0).getAsJsonObject(), "id"))) continue;
            for (JsonElement e : array(childInput(child.getAsJsonObject()).get("talk/message"))) {
                JsonObject message = e.getAsJsonObject().deepCopy();
                message.addProperty("id", id);
                all.add(message);
            }
        }
        all.sort((a, b) -> String.valueOf(str(b, "date")).compareTo(String.valueOf(str(a, "date"))));
        String date = String.valueOf(c.param("date"));
        boolean older = "T001".equals(c.param("type"));
        int count = c.param("count") == null ? 0 : Integer.parseInt(c.param("count"));
        JsonArray page = new JsonArray();
        int total = 0;
        for (JsonObject message : all) {
            int side = String.valueOf(str(message, "date")).compareTo(date);
            if (older ? side >= 0 : side <= 0) continue;
            total++;
            if (count == 0 || page.size() < count) page.add(message);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", String.valueOf(total));
        out.add("messageList", page);
        return out;
    }

    // ---- school ----

    /**
     * AllergyResponse: the child's allergies as the parent last saved them (allergy/edit, generic),
     * else the child's input "allergy"; none yet = an empty allergyCode list.
     */
    private JsonElement allergies(Call c) {
        JsonObject m = member(c);
        return allergiesOf(m, childOf(c, m));
    }

    /** The child's allergies (a copy): kept by allergy/edit, else its input "allergy"; allergyCode [] when none. */
    private JsonObject allergiesOf(JsonObject m, JsonObject child) {
        JsonElement kept = child == null ? null : obj(m, "store").get("allergy#" + str(child, "childId"));
        if (kept == null && child != null) kept = childInput(child).get("allergy");
        JsonObject out = kept != null && kept.isJsonObject() ? kept.getAsJsonObject().deepCopy() : new JsonObject();
        if (!out.has("allergyCode")) out.add("allergyCode", new JsonArray());
        return out;
    }

    /** school/delete/v4: the child (childId) no longer has a school: its school code, name and education office go. */
    private JsonElement deleteSchool(Call c) {
        JsonObject child = childOf(c, requireMember(c));
        if (child == null) throw new Fail(NOT_FOUND, "no such child");
        for (String key : new String[]{"sdSchoolCode", "sdSchoolName", "educationCode"}) child.remove(key);
        return null;
    }

    /** school/add/v4: the child that "id" names goes to the school: its school code, name and education office. */
    private JsonElement addSchool(Call c) {
        JsonObject child = childOf(c, requireMember(c));
        if (child == null) throw new Fail(NOT_FOUND, "no such child");
        child.addProperty("sdSchoolCode", c.param("schoolCode"));
        child.addProperty("sdSchoolName", c.param("schoolName"));
        child.addProperty("educationCode", c.param("educationCode"));
        return null;
    }

    /** AirQualityResponse: the child's kept or input "location/aircondition" reading; airData [] when there is none. */
    private JsonElement airCondition(Call c) {
        JsonObject reading = stored(c, "location/aircondition/gets").getAsJsonObject().deepCopy();
        if (!reading.has("airData")) {
            reading = new JsonObject();
            reading.add("airData", new JsonArray());
        }
        return reading;
    }

    /**
     * location/now: DeviceLocationResponse of the request for the child's fresh fix: the child's id
     * and requestDate, when the server took the request (yyyyMMddHHmmss), from which the location
     * screen waits for the answer. TJ_4040000 for no such child.
     */
    private JsonElement locationNow(Call c) {
        JsonObject child = childOf(c, requireMember(c));
        if (child == null) throw new Fail(NOT_FOUND, "no such child");
        JsonObject out = new JsonObject();
        out.add("id", child.get("childId"));
        out.addProperty("requestDate", new SimpleDateFormat("yyyyMMddHHmmss").format(c.at));
        return out;
    }

    /**
     * location/medical/gets: MedicalListResponse of the kept hospitals (the generic store's, else input
     * service."location/medical") of the asked `type` and whose `filter` codes hold the asked `filter`
     * (either empty: any), within `radius` metres of the map's centre (`latitude`, `longitude`), each with
     * its `distance` in metres from the user's point (`userLatitude`, `userLongitude`), nearest first;
     * `count` (all when not sent) after `cursor` (how many were shown), `cursor` of the next page ("" after the last).
     */
    private JsonElement hospitals(Call c) {
        JsonElement kept = stored(c, "location/medical/gets");
        double lat = Double.parseDouble(reveal(c.param("latitude"))), lon = Double.parseDouble(reveal(c.param("longitude")));
        double userLat = Double.parseDouble(reveal(c.param("userLatitude"))), userLon = Double.parseDouble(reveal(c.param("userLongitude")));
        String type = c.param("type"), filter = c.param("filter");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : array(kept.isJsonObject() ? kept.getAsJsonObject().get("medical") : null)) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            double hLat = Double.parseDouble(str(h, "latitude")), hLon = Double.parseDouble(str(h, "longitude"));
            if (type != null && !type.isEmpty() && !type.equals(str(h, "type"))) continue;
            if (filter != null && !filter.isEmpty() && !array(h.get("filter")).contains(new com.google.gson.JsonPrimitive(filter))) continue;
            if (metres(lat, lon, hLat, hLon) > Double.parseDouble(c.param("radius"))) continue;
            h.addProperty("distance", String.valueOf(Math.round(metres(userLat, userLon, hLat, hLon))));
            found.add(h);
        }
        found.sort(java.util.Comparator.comparingLong(h -> Long.parseLong(str(h, "distance"))));
        int from = c.param("cursor") == null || c.param("cursor").isEmpty() ? 0 : Integer.parseInt(c.param("cursor"));
        int count = c.param("count") == null ? found.size() : Integer.parseInt(c.param("count"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + count); i++) page.add(found.get(i));
        JsonObject out = new JsonObject();
        out.add("medicalList", page);
        out.addProperty("cursor", from + count < found.size() ? String.valueOf(from + count) : "");
        return out;
    }

    /** The great-circle distance in metres between two points (degrees). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    // ---- family news: other guardians asking to connect with a child ----

    /**
     * ChildRequestListResponse: each of the member's children's input "user/matching" requests (by
     * parentId), with the child's childId, childName and mdn; unanswered ones in requestList, those
     * the member approved in approveList (rejected ones are gone).
     */
    private JsonElement matchingRequests(Call c) {
        JsonObject m = requireMember(c);
        JsonObject out = new JsonObject();
        out.add("requestList", new JsonArray());
        out.add("approveList", new JsonArray());
        for (JsonElement e : children(m)) {
            JsonObject child = e.getAsJsonObject();
            for (JsonElement r : array(childInput(child).get("user/matching"))) {
                JsonObject request = r.getAsJsonObject().deepCopy();
                for (String key : new String[]{"childId", "childName", "mdn"}) request.addProperty(key, str(child, key));
                String answer = matchingAnswer(m, str(child, "childId"), str(request, "parentId"));
                if (answer == null) out.getAsJsonArray("requestList").add(request);
                if ("1".equals(answer)) out.getAsJsonArray("approveList").add(request);
            }
        }
        return out;
    }

    /** The member's answer (store "user/matching": childId, parentId, approve) to that request, or null. */
    private static String matchingAnswer(JsonObject m, String childId, String parentId) {
        for (JsonElement e : array(obj(m, "store").get("user/matching"))) {
            JsonObject answer = e.getAsJsonObject();
            if (String.valueOf(childId).equals(str(answer, "childId")) && String.valueOf(parentId).equals(str(answer, "parentId"))) return str(answer, "approve");
        }
        return null;
    }

    /** user/matching/edit: approve "1" or "0" for the unanswered request of parentId for the child childId (TJ_4040000 when none). */
    private JsonElement answerMatching(Call c) {
        JsonObject m = requireMember(c);
        JsonObject child = childOf(c, m);
        boolean waiting = false;
        for (JsonElement r : array(child == null ? null : childInput(child).get("user/matching"))) {
            waiting |= String.valueOf(c.param("parentId")).equals(str(r.getAsJsonObject(), "parentId"));
        }
        if (!waiting || matchingAnswer(m, str(child, "childId"), c.param("parentId")) != null) throw new Fail(NOT_FOUND, "no such request");
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"childId", "parentId", "approve"}) answer.addProperty(key, c.param(key));
        JsonObject store = obj(m, "store");
        if (!store.has("user/matching")) store.add("user/matching", new JsonArray());
        store.getAsJsonArray("user/matching").add(answer);
        return null;
    }

    // ---- opinions ----

    /** TidInfo: the member's T ID and how they signed in (T: T ID, M: phone identity check). */
    private JsonElement tidInfo(Call c) {
        JsonObject m = requireMember(c);
        JsonObject out = new JsonObject();
        out.addProperty("tid", str(m, "tid"));
        out.addProperty("type", m.has("tid") ? "T" : "M");
        return out;
    }

    /** opinion/send/v3 (multipart): kept in the member's "opinion" list, dated now, not yet answered; answers {idx}. */
    private JsonElement sendOpinion(Call c) {
        JsonObject store = obj(requireMember(c), "store");
        JsonObject item = c.body.deepCopy();
        item.addProperty("idx", nextId());
        item.addProperty("regDate", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(c.at));
        item.addProperty("answer", "0");
        if (c.files.containsKey("image")) item.addProperty("image", fileUrl(keepFile(c.files.get("image"))));
        if (!store.has("opinion") || !store.get("opinion").isJsonArray()) store.add("opinion", new JsonArray());
        store.getAsJsonArray("opinion").add(item);
        JsonObject out = new JsonObject();
        out.add("idx", item.get("idx"));
        return out;
    }

    /** OpinionList: the member's opinions sent up to `date`, newest first, at most `count`; totalCount of all. */
    private JsonElement opinions(Call c) {
        JsonArray all = array(obj(requireMember(c), "store").get("opinion"));
        JsonArray page = new JsonArray();
        int count = c.param("count") == null ? all.size() : Integer.parseInt(c.param("count"));
        for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
            JsonObject item = all.get(i).getAsJsonObject();
            if (c.param("date") == null || str(item, "regDate").compareTo(c.param("date")) <= 0) page.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("opinion", page);
        out.addProperty("totalCount", all.size());
        return out;
    }

    /** InquiryItem: the member's opinion of that idx (opinion/delete removes it through the generic store). */
    private JsonElement opinion(Call c) {
        for (JsonElement e : array(obj(requireMember(c), "store").get("opinion"))) {
            if (String.valueOf(c.param("idx")).equals(str(e.getAsJsonObject(), "idx"))) return e;
        }
        throw new Fail(NOT_FOUND, "no such opinion");
    }

    /**
     * notification/get/v5: ModeSettings, the member's settings as last saved (notification/edit/v5,
     * generic store "notification") over those a new parent starts with: the parent app's default
     * items (DeviceLimits.getDefaultItems 693: talk, gift, zone, modeManage, school on; habit,
     * location, opinion, event off), push not refused (noPush "0", as AppSettings.initDefaults), no
     * quiet hours or emergency ("", ModeSettings' own).
     */
    private JsonElement notificationSettings(Call c) {
        JsonObject out = new JsonObject();
        for (String on : new String[]{"talk", "gift", "zone", "modeManage", "school"}) out.addProperty(on, "1");
        for (String off : new String[]{"habit", "location", "opinion", "event", "noPush"}) out.addProperty(off, "0");
        for (String unset : new String[]{"sTime", "eTime", "emergency"}) out.addProperty(unset, "");
        JsonObject m = member(c);
        if (m != null && obj(m, "store").get("notification") instanceof JsonObject saved) merge(out, saved);
        return out;
    }

    // ---- marketing ----

    /** BenefitList: the operator's benefits and events (input service."marketing/benefit"), of category `idx` when asked. */
    private JsonElement benefits(Call c) {
        JsonArray found = new JsonArray();
        for (JsonElement e : array(service("marketing/benefit"))) {
            if (c.param("idx") == null || c.param("idx").equals(str(e.getAsJsonObject(), "categoryIdx"))) found.add(e);
        }
        JsonObject out = new JsonObject();
        out.add("benefit", found);
        return out;
    }

    /** BenefitCategoryResponse: the operator's benefit categories (input service."marketing/benefit/category"). */
    private JsonElement benefitCategories(Call c) {
        JsonObject out = new JsonObject();
        out.add("benefitCategory", array(service("marketing/benefit/category")));
        return out;
    }

    /** CouponListResponse: the coupon box, input service."marketing/coupon" (the generic gets would answer them as "coupon"). */
    private JsonElement coupons(Call c) {
        JsonObject out = new JsonObject();
        out.add("couponList", array(service("marketing/coupon")));
        return out;
    }

    // ---- help ----

    /**
     * faq/gets/v3: the operator's questions (input service.faq) of the asked category whose title
     * or content holds the keyword, 30 to a page (count = the page number), with how many matched.
     */
    private JsonElement faqs(Call c) {
        String category = c.param("category");
        String keyword = c.param("keyword");
        JsonArray found = new JsonArray();
        for (JsonElement e : array(service("faq"))) {
            JsonObject q = e.getAsJsonObject();
            if (category != null && !category.equals(str(q, "category"))) continue;
            if (keyword != null && !(str(q, "title") + " " + str(q, "content")).contains(keyword)) continue;
            found.add(q);
        }
        int page = c.param("count") == null ? 1 : Math.max(1, Integer.parseInt(c.param("count")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 30; i < Math.min(found.size(), page * 30); i++) rows.add(found.get(i));
        JsonObject out = new JsonObject();
        out.add("faq", rows);
        out.addProperty("totalCount", String.valueOf(found.size()));
        return out;
    }

    // ---- everything else: a generic store by resource ----

    /**
     * Paths end in a verb (and maybe a version): ".../get", ".../gets", ".../add", ".../edit",
     * ".../delete", or another verb that is kept as a log. What is before the verb names the
     * resource; it is kept per member, and per child where the request names one. Reads fall back
     * to the input file: the child's phone data, then the operator's.
     */
    private JsonElement stored(Call c, String path) {
        String[] seg = path.split("/");
        int n = seg.length;
        if (n > 0 && seg[n - 1].matches("v\\d+")) n--;
        if (n < 2) throw new Fail(NOT_FOUND, "not served: " + path);
        String verb = seg[n - 1];
        String resource = String.join("/", java.util.Arrays.copyOfRange(seg, 0, n - 1));
        JsonObject m = member(c);
        JsonObject child = childOf(c, m);
        String key = child == null ? resource : resource + "#" + str(child, "childId");
        JsonObject store = m == null ? new JsonObject() : obj(m, "store");
        JsonElement have = store.get(key);
        if (have == null && child != null) have = childInput(child).get(resource);
        if (have == null) have = service(resource);
        if ("GET".equals(c.method) || verb.equals("get") || verb.equals("gets")) {
            if (verb.equals("get")) {
                return have != null && have.isJsonObject() ? have : new JsonObject();
            }
            if (verb.equals("gets")) {
                // a kept object (location/aircondition/gets as POST, application/usage/main/gets) answers whole
                if (have != null && have.isJsonObject()) return have;
                JsonArray items = array(have);
                JsonObject out = new JsonObject();
                out.add(seg[n - 2], items);
                out.addProperty("totalCount", String.valueOf(items.size()));
                return out;
            }
            throw new Fail(NOT_FOUND, "not served: " + path);
        }
        if (m == null) throw new Fail(NO_LOGIN, "not signed in");
        JsonObject item = c.body.deepCopy();
        switch (verb) {
            case "edit":
                if (store.get(key) != null && store.get(key).isJsonArray() && item.has("idx")) {
                    for (JsonElement e : store.getAsJsonArray(key)) {
                        if (str(item, "idx").equals(str(e.getAsJsonObject(), "idx"))) merge(e.getAsJsonObject(), item);
                    }
                    return item;
                }
                merge(obj(store, key), item);
                return store.get(key);
            case "delete":
                if (store.get(key) != null && store.get(key).isJsonArray()) {
                    for (Iterator<JsonElement> it = store.getAsJsonArray(key).iterator(); it.hasNext(); ) {
                        JsonObject e = it.next().getAsJsonObject();
                        if (String.valueOf(str(e, "idx")).equals(c.param("idx")) || array(c.body.get("idxs")).contains(e.get("idx"))) it.remove();
                    }
                } else {
                    store.remove(key);
                }
                return null;
            default:
                // add, and any other verb (send, confirm, complete, report...), appended to its list
                if (!verb.equals("add")) key = key + "/" + verb;
                if (!item.has("idx")) item.addProperty("idx", nextId());
                if (store.get(key) == null || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
                store.getAsJsonArray(key).add(item);
                JsonObject out = new JsonObject();
                out.add("idx", item.get("idx"));
                return out;
        }
    }

    // ---- files, SMS codes ----

    /** Keeps an uploaded file (or one computed from it) and hands back its idx for download. */
    private String keepFile(byte[] bytes) {
        String idx = nextId();
        obj(state, "files").addProperty(idx, Base64.getEncoder().encodeToString(bytes));
        return idx;
    }

    /** The address at which download serves a kept file. */
    private String fileUrl(String idx) {
        return base() + API + "download?idx=" + idx;
    }

    /** GET download?idx=: the bytes of a kept file, else of input files.IDX (base64); an idx may be a file's download address. */
    private JsonElement download(Call c) {
        String idx = String.valueOf(c.param("idx")).replaceFirst("^https?://[^?]*/download\\?idx=", "");
        String b64 = str(obj(state, "files"), idx);
        if (b64 == null) b64 = str(obj(input, "files"), idx);
        if (b64 == null) throw new Fail(NOT_FOUND, "no file " + idx);
        c.bytes = Base64.getDecoder().decode(b64);
        return null;
    }

    /**
     * authenticode/send: a new six-digit code for mdn and codeType, kept under its idx; the SMS that
     * the phone would get is kept in state sms.MDN (codea, the auto-fill, stays empty).
     */
    private JsonElement sendSmsCode(Call c) {
        String mdn = c.param("mdn");
        if (mdn == null || mdn.isEmpty()) throw new Fail(BAD_REQUEST, "mdn missing");
        JsonObject code = new JsonObject();
        code.addProperty("mdn", mdn);
        code.addProperty("codeType", c.param("codeType"));
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        String idx = nextId();
        obj(state, "authcodes").add(idx, code);
        obj(state, "sms").add(mdn, code.get("code"));
        JsonObject out = new JsonObject();
        out.addProperty("idx", idx);
        return out;
    }

    /** authenticode/verify: the code kept for idx (and codeType) passes once; any other is WRONG_CODE. */
    private JsonElement verifySmsCode(Call c) {
        JsonObject codes = obj(state, "authcodes");
        JsonElement e = codes.get(String.valueOf(c.param("idx")));
        JsonObject code = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        if (code == null || !str(code, "code").equals(c.param("code"))
                || (c.param("codeType") != null && !c.param("codeType").equals(str(code, "codeType")))) {
            throw new Fail(WRONG_CODE, "wrong code");
        }
        codes.remove(c.param("idx"));
        return null;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    // ---- map SDK ----

    /**
     * /tmap/pois: the input places (tmap.places, each with the map's POI fields: name, noorLat,
     * noorLon, upperAddrName...) whose name or address holds searchKeyword, at most count (20);
     * /tmap/geo/reversegeocoding: the place nearest lat/lon as its addressInfo. Any other map request
     * (the key check among them) is taken without data.
     */
    private JsonElement map(Call c, String path) {
        JsonArray places = array(obj(input, "tmap").get("places"));
        JsonObject out = new JsonObject();
        if (path.equals("pois")) {
            String keyword = String.valueOf(c.param("searchKeyword"));
            int count = c.param("count") != null ? Integer.parseInt(c.param("count")) : 20;
            JsonArray found = new JsonArray();
            for (JsonElement e : places) {
                JsonObject place = e.getAsJsonObject();
                if (found.size() < count && (String.valueOf(str(place, "name")).contains(keyword) || address(place).contains(keyword))) found.add(place);
            }
            JsonObject pois = new JsonObject();
            pois.add("poi", found);
            JsonObject info = new JsonObject();
            info.addProperty("totalCount", String.valueOf(found.size()));
            info.addProperty("count", String.valueOf(found.size()));
            info.addProperty("page", "1");
            info.add("pois", pois);
            out.add("searchPoiInfo", info);
        } else if (path.equals("geo/reversegeocoding")) {
            double lat = Double.parseDouble(c.param("lat"));
            double lon = Double.parseDouble(c.param("lon"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : places) {
                JsonObject place = e.getAsJsonObject();
                double dLat = lat - Double.parseDouble(str(place, "noorLat"));
                double dLon = (lon - Double.parseDouble(str(place, "noorLon"))) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLon * dLon < best) {
                    best = dLat * dLat + dLon * dLon;
                    nearest = place;
                }
            }
            if (nearest == null) throw new Fail(NOT_FOUND, "no place");
            JsonObject a = new JsonObject();
            a.addProperty("fullAddress", address(nearest));
            a.addProperty("city_do", str(nearest, "upperAddrName"));
            a.addProperty("gu_gun", str(nearest, "middleAddrName"));
            a.addProperty("legalDong", str(nearest, "lowerAddrName"));
            a.addProperty("adminDong", str(nearest, "lowerAddrName"));
            a.addProperty("bunji", str(nearest, "detailAddrName"));
            a.addProperty("roadName", str(nearest, "roadName"));
            a.addProperty("buildingName", str(nearest, "name"));
            out.add("addressInfo", a);
        }
        return out;
    }

    /** A place's address parts (upper, middle, lower, detail), those it has, joined by spaces. */
    private static String address(JsonObject place) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{"upperAddrName", "middleAddrName", "lowerAddrName", "detailAddrName"}) {
            String v = str(place, part);
            if (v != null && !v.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(v);
        }
        return sb.toString();
    }

    // ---- school-data server ----

    /**
     * /hub/SERVICE: the rows of input neis.SERVICE whose fields equal the query's upper-case
     * parameters (SCHUL_NM: contains; MLSV_FROM_YMD/MLSV_TO_YMD: range of MLSV_YMD), paged by
     * pIndex and pSize, in the school-data server's shape.
     */
    private JsonElement schoolData(Call c, String service) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(obj(input, "neis").get(service))) {
            JsonObject row = e.getAsJsonObject();
            boolean keep = true;
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                String k = q.getKey();
                String v = str(row, k.equals("MLSV_FROM_YMD") || k.equals("MLSV_TO_YMD") ? "MLSV_YMD" : k);
                if (!k.equals(k.toUpperCase()) || k.equals("KEY") || v == null) continue;
                if (k.equals("SCHUL_NM")) keep &= v.contains(q.getValue());
                else if (k.equals("MLSV_FROM_YMD")) keep &= v.compareTo(q.getValue()) >= 0;
                else if (k.equals("MLSV_TO_YMD")) keep &= v.compareTo(q.getValue()) <= 0;
                else keep &= v.equals(q.getValue());
            }
            if (keep) rows.add(row);
        }
        JsonObject result = new JsonObject();
        JsonObject out = new JsonObject();
        if (rows.size() == 0) {
            result.addProperty("CODE", "INFO-200");
            result.addProperty("MESSAGE", "no data");
            out.add("RESULT", result);
            return out;
        }
        int size = c.query.containsKey("pSize") ? Integer.parseInt(c.query.get("pSize")) : 100;
        int from = (c.query.containsKey("pIndex") ? Integer.parseInt(c.query.get("pIndex")) - 1 : 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        result.addProperty("CODE", "INFO-000");
        result.addProperty("MESSAGE", "ok");
        JsonObject count = new JsonObject();
        count.addProperty("list_total_count", rows.size());
        JsonObject status = new JsonObject();
        status.add("RESULT", result);
        JsonArray head = new JsonArray();
        head.add(count);
        head.add(status);
        JsonObject headBlock = new JsonObject();
        headBlock.add("head", head);
        JsonObject rowBlock = new JsonObject();
        rowBlock.add("row", page);
        JsonArray blocks = new JsonArray();
        blocks.add(headBlock);
        blocks.add(rowBlock);
        out.add(service, blocks);
        return out;
    }
}
