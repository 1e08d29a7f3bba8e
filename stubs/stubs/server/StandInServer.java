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

    // Result codes that the app's callbacks read (KidzResponseCallback, TidMemberManager, card holders).
    static final String OK = "TJ_2000000";
    static final String BAD_REQUEST = "TJ_4000000";
    static final String BAD_TOKEN = "TJ_4010006";
    static final String NO_LOGIN = "TJ_4030000";
    static final String NOT_FOUND = "TJ_4040000";
    static final String OTHER_DEVICE = "TJ_4120010";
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
        routes.put("GET " + API + "talk/list/v3", this::talkList);
        routes.put("POST " + API + "habit/add", this::addHabits);
        routes.put("GET " + API + "habit/gets", this::habits);
        routes.put("GET " + API + "relief/blocked/browser/gets", this::blockedBrowsers);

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

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            form(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject b = new JsonObject();
            if (type.startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), b);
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

        /** Text parts become fields; a file part is kept as its file name. */
        private static void multipart(byte[] raw, String boundary, JsonObject into) {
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
        try {
            Call c = new Call(ex);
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
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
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
        JsonObject envelope = new JsonObject();
        envelope.addProperty("time", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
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
        Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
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

    /** The member's child that the request names (childId, id or idx), if any. */
    private static JsonObject childOf(Call c, JsonObject member) {
        for (String key : new String[]{"childId", "id", "idx"}) {
            String v = c.param(key);
            for (JsonElement e : children(member)) {
                if (v != null && v.equals(str(e.getAsJsonObject(), "childId"))) return e.getAsJsonObject();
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

    /** Whether the identity-checked person (mdnCi) has a member whose terms are all approved. */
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
        out.addProperty("idx", member == null ? "" : str(member, "id"));
        out.addProperty("approve", approved ? "1" : "0");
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

    /** ChildListInfo: the children the member added, and what their phones ask for (input). */
    private JsonElement children(Call c) {
        JsonObject m = requireMember(c);
        JsonArray list = children(m);
        JsonArray answered = array(obj(m, "store").get("application/use/request/acceptability"));
        int requests = 0;
        int approvals = 0;
        for (JsonElement child : list) {
            JsonObject phone = childInput(child.getAsJsonObject());
            for (JsonElement r : array(phone.get("requests"))) {
                boolean done = false;
                for (JsonElement a : answered) done |= String.valueOf(str(r.getAsJsonObject(), "idx")).equals(str(a.getAsJsonObject(), "idx"));
                if (!done) requests++;
            }
            approvals += array(phone.get("approvals")).size();
        }
        JsonObject out = new JsonObject();
        out.add("child", list);
        out.addProperty("approveCnt", approvals);
        out.addProperty("requestCnt", requests);
        return out;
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
     * the member's own card order for the device where one was saved.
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
            cards.add(card);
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
     * card with the no-data code.
     */
    private JsonElement homeCards(Call c) {
        JsonObject m = member(c);
        String childId = reveal(c.param("id"));
        JsonObject child = null;
        for (JsonElement e : children(m)) {
            if (childId != null && childId.equals(str(e.getAsJsonObject(), "childId"))) child = e.getAsJsonObject();
        }
        JsonElement phone = child == null ? null : childInput(child).get("cards");
        JsonElement operator = service("cardData");
        JsonArray out = new JsonArray();
        for (JsonElement e : array(c.body.get("cardList"))) {
            String code = str(e.getAsJsonObject(), "card");
            JsonElement data = phone != null && phone.isJsonObject() ? phone.getAsJsonObject().get(code) : null;
            if (data == null && operator != null && operator.isJsonObject()) data = operator.getAsJsonObject().get(code);
            JsonObject card = data != null && data.isJsonObject() ? data.getAsJsonObject().deepCopy() : new JsonObject();
            card.addProperty("cardInfo", code);
            card.add("cardIdx", e.getAsJsonObject().get("cardIdx"));
            card.addProperty("resultCode", data != null ? OK : NO_DATA);
            out.add(card);
        }
        return out;
    }

    // ---- habits ----

    /** habit/add: each habit of the body's list is kept for its child (its childId), with a new idx. */
    private JsonElement addHabits(Call c) {
        JsonObject store = obj(requireMember(c), "store");
        JsonArray added = new JsonArray();
        for (JsonElement e : array(c.body.get("habits"))) {
            JsonObject habit = e.getAsJsonObject().deepCopy();
            if (str(habit, "childId") == null) habit.addProperty("childId", c.param("childId"));
            habit.addProperty("idx", nextId());
            String key = "habit#" + str(habit, "childId");
            if (!store.has(key) || !store.get(key).isJsonArray()) store.add(key, new JsonArray());
            store.getAsJsonArray(key).add(habit);
            added.add(habit);
        }
        JsonObject out = new JsonObject();
        out.add("habits", added);
        return out;
    }

    /**
     * habit/gets: the child's kept habits of the asked type, by their dates against today (T001
     * under way, T002 not started, T003 ended), with the count of each type.
     */
    private JsonElement habits(Call c) {
        JsonElement kept = obj(requireMember(c), "store").get("habit#" + c.param("childId"));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Map<String, Integer> counts = new HashMap<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : array(kept)) {
            JsonObject habit = e.getAsJsonObject();
            String type = String.valueOf(str(habit, "startDate")).compareTo(today) > 0 ? "T002"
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
        out.addProperty("readyTotalCount", 0);
        return out;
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
                        if (String.valueOf(str(it.next().getAsJsonObject(), "idx")).equals(c.param("idx"))) it.remove();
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

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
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
