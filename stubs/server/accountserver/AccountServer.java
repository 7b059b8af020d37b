package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the account library's sign-in server, which is outside and can't be had here. It runs
 * on this machine (the tests and the start command start it and point the setting
 * "xradio.account.base", read by the GslbSdk stand-in, at it) and keeps accounts, codes, tokens,
 * addresses and contacts from what the calls send. It holds an RSA key pair of its own and puts the
 * public half in the setting "xradio.account.publicKey", which the client encrypts the request keys
 * and passwords under. An encrypted call {data, requestKey, keyId, ...} is decrypted with it and
 * answered {data, responseSign}: data the answer (with "requestKeyName") under the request's AES key
 * and IV, responseSign the Base64 SHA-256 of data. Errors are HTTP 400 {code, message}.
 * Requests carry no token, so the calls act on the account signed in last (one device).
 */
public final class AccountServer {

    private static HttpServer server;
    private static String baseUrl;
    private static KeyPair keys;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Accounts by their sign-in names (phone "cc-number", e-mail, username) and by id. */
    private static final Map<String, JsonObject> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    /**
     * The last code sent to each phone or e-mail. As an SMS or mail inbox would hold it, it is also put
     * in the setting "xradio.account.code.<phone or e-mail>", which the tests read (they run in another
     * class loader).
     */
    private static final Map<String, String> SENT_CODES = new HashMap<>();
    private static final Map<String, String> CAPTCHAS = new HashMap<>();
    private static final Map<String, String> TICKETS = new HashMap<>();
    private static final Map<String, JsonObject> REFRESH_TOKENS = new HashMap<>();
    private static final Map<String, JsonArray> ADDRESSES = new HashMap<>();
    private static final Map<String, JsonArray> CONTACTS = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static JsonObject current;
    private static int nextId = 1000;

    private AccountServer() {
    }

    /** Starts the server once, on a free port of this machine, and sets the two settings. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, RANDOM);
            keys = generator.generateKeyPair();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", AccountServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("xradio.account.base", baseUrl);
        System.setProperty("xradio.account.publicKey",
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return baseUrl;
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        try {
            if ("PUT".equals(ex.getRequestMethod())) {
                FILES.put(path, body);
                out = new byte[0];
            } else if (FILES.containsKey(path)) {
                out = FILES.get(path);
            } else {
                JsonObject req = params(ex, body);
                bearer = ex.getRequestHeaders().getFirst("Authorization");
                if (bearer != null && bearer.startsWith("Bearer ")) {
                    req.addProperty("bearer", bearer.substring(7));
                }
                Object[] keyAndName = null;
                if (req.has("requestKey") && req.has("data")) {
                    keyAndName = decrypt(req);
                    req = (JsonObject) keyAndName[2];
                }
                JsonObject answer;
                synchronized (AccountServer.class) {
                    answer = route(path, req);
                }
                if (answer == null) {
                    status = 404;
                    answer = error(404, "not found");
                } else if (answer.has("code") && answer.has("message") && answer.size() == 2) {
                    status = answer.get("code").getAsInt() == 401 ? 401 : 400;
                } else if (keyAndName != null) {
                    answer = encrypt(answer, (byte[]) keyAndName[0], (String) keyAndName[1]);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = error(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static JsonObject route(String path, JsonObject req) throws Exception {
        JsonObject ok = new JsonObject();
        JsonObject acc = current;
        switch (path) {
            case "/sdk/config/apply-key":
                return ok;
            case "/app/cloud/config":
                ok.addProperty("timeStamp", System.currentTimeMillis());
                ok.addProperty("sysTime", System.currentTimeMillis());
                ok.addProperty("validPeriod", 60000);
                ok.add("cloudClientConfigs", data().get("cloudClientConfigs").deepCopy());
                return ok;
            case "/sdk/verification/acquire-captcha": {
                // No picture to read: the captcha's code comes with it, as when none is needed.
                String ticket = token();
                String code = digits(4);
                CAPTCHAS.put(ticket, code);
                System.setProperty("xradio.account.captcha", code); // what the picture shows, for the tests
                ok.addProperty("captchaTicket", ticket);
                ok.addProperty("captchaCode", code);
                return ok;
            }
            case "/sdk/verification/acquire-code": {
                String captcha = CAPTCHAS.remove(str(req, "captchaTicket"));
                if (captcha != null && !captcha.equals(str(req, "captchaCode"))) {
                    return error(400100, "captcha wrong");
                }
                String target = target(req);
                String code = digits(6);
                SENT_CODES.put(target, code);
                System.setProperty("xradio.account.code." + target, code);
                String ticket = token();
                TICKETS.put(ticket, target);
                ok.addProperty("ticket", ticket);
                return ok;
            }
            case "/sdk/verification/verify-code-crypt": // also signed out (reset by phone or e-mail); its callers read 400100 as a wrong code
                return codeMatches(target(req), req) ? ok : error(400100, "verification code wrong");
            case "/sdk/login/login-by-verificationcode": {
                String target = target(req);
                if (!codeMatches(target, req)) {
                    return error(400410, "verification code wrong");
                }
                JsonObject account = ACCOUNTS.get(target);
                if (account == null) {
                    account = newAccount(req);
                }
                return login(account);
            }
            case "/sdk/login/login-by-password-with-captcha-crypt": {
                JsonObject account = ACCOUNTS.get(target(req));
                if (account == null) {
                    return error(400000, "no such account");
                }
                if (!rsa(str(req, "password")).equals(PASSWORDS.get(id(account)))) {
                    return error(400003, "password wrong");
                }
                return login(account);
            }
            case "/sdk/login/refresh-token": {
                JsonObject account = REFRESH_TOKENS.remove(str(req, "refreshToken"));
                if (account == null) {
                    return error(400006, "login timed out");
                }
                return login(account).getAsJsonObject("token");
            }
            case "/sdk/login/logout":
                current = null;
                return ok;
            case "/app/third-accessor/login": {
                JsonObject account = THIRD_LOGINS.remove(str(req, "token"));
                return account == null ? error(400000, "token invalid") : login(account);
            }
            case "/sdk/password/reset-crypt": {
                JsonObject account = ACCOUNTS.get(target(req));
                if (account == null || !codeMatches(target(req), req)) {
                    return error(400410, "verification code wrong");
                }
                PASSWORDS.put(id(account), rsa(str(req, "password")));
                account.addProperty("existPassword", true);
                return ok;
            }
            case "/app/policy/get":
                ok.addProperty("usageUrl", baseUrl + "/policy/usage");
                ok.addProperty("privacyUrl", baseUrl + "/policy/privacy");
                ok.addProperty("faqUrl", baseUrl + "/policy/faq");
                return ok;
            default:
                break;
        }
        JsonObject served = served(path, req, acc);
        if (served != null) {
            return served;
        }
        JsonObject oauth = oauth(path, req);
        if (oauth != null) {
            return oauth;
        }
        if (acc == null) {
            return error(400006, "not signed in");
        }
        switch (path) {
            case "/sdk/account/get-profile-crypt":
                return acc.deepCopy();
            case "/sdk/account/update-profile-crypt":
                for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                    if (!e.getKey().equals("signTime")) {
                        acc.add(e.getKey(), e.getValue());
                    }
                }
                return ok;
            case "/sdk/account/username-change": {
                String name = str(req, "username");
                JsonObject other = ACCOUNTS.get(name);
                if (other != null && other != acc) {
                    return error(400004, "username taken");
                }
                ACCOUNTS.put(name, acc);
                acc.addProperty("username", name);
                acc.addProperty("usernameModifyRemainTimes", Math.max(0, acc.get("usernameModifyRemainTimes").getAsInt() - 1));
                return ok;
            }
            case "/sdk/account/generate-avatar-url": {
                String file = "/avatar/" + id(acc) + "-" + token() + "." + str(req, "extension");
                ok.addProperty("uploadUrl", baseUrl + file);
                ok.addProperty("avatarUrl", baseUrl + file);
                return ok;
            }
            case "/app/address/list-crypt":
                ok.add("addresses", list(ADDRESSES, acc));
                return ok;
            case "/app/address/new-crypt":
            case "/app/address/update-crypt":
            case "/app/address/remove":
                return save(ADDRESSES, acc, req, path.endsWith("remove"), "addresses");
            case "/app/contact/list":
                ok.add("contacts", list(CONTACTS, acc));
                return ok;
            case "/app/contact/add":
                return save(CONTACTS, acc, req, false, "contacts");
            case "/sdk/account/bind-phone-email-crypt": { // its callbacks (BindPhoneCallback, EncryptCallback) read 400100 as a wrong code
                String target = target(req);
                if (!codeMatches(target, req)) {
                    return error(400100, "verification code wrong");
                }
                ACCOUNTS.put(target, acc);
                acc.addProperty(req.has("phone") ? "phone" : "email", target);
                return ok;
            }
            case "/sdk/password/new-crypt":
            case "/sdk/password/change-crypt":
                PASSWORDS.put(id(acc), rsa(str(req, "password")));
                acc.addProperty("existPassword", true);
                return ok;
            case "/sdk/password/verify-crypt":
                return rsa(str(req, "password")).equals(PASSWORDS.get(id(acc))) ? ok : error(400003, "password wrong");
            default:
                return null;
        }
    }

    // ---- Third-party links, countries, cloud config and token expiry (data: stubs/server/accountserver/account.json) ----
    private static JsonObject data;
    private static String bearer;
    /** Access tokens with the refresh token issued with them and when they expire. */
    private static final Map<String, String[]> ACCESS_TOKENS = new HashMap<>();
    private static final Map<String, JsonObject> APPLY_TOKENS = new HashMap<>();
    private static final Map<String, JsonArray> THIRDS = new HashMap<>();

    private static JsonObject data() throws IOException {
        if (data == null) {
            data = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                    System.getProperty("xradio.account.data", "stubs/server/accountserver/account.json"))),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return data;
    }

    /**
     * A signed-in call whose access token (one it issued) has expired (its lifetime, the setting
     * "xradio.account.tokenLifetime" in ms when it was issued, default 2 h) or was swapped out by a refresh
     * gets 401. The third-party page (the browser's, opened by the tests as a browser would) links the
     * provider the apply token was made for and answers where the browser goes back to.
     */
    private static JsonObject served(String path, JsonObject req, JsonObject acc) throws IOException {
        JsonObject ok = new JsonObject();
        switch (path) {
            case "/app/country/list":
                ok.add("countries", data().get("countries").deepCopy());
                ok.add("validity", data().get("validity"));
                return ok;
            case "/auth-page/authBind": {
                JsonObject account = APPLY_TOKENS.remove(str(req, "authToken"));
                if (account != null && "0".equals(str(req, "actionType"))) {
                    // A sign-in with the provider: the account that linked it, for /app/third-accessor/login.
                    account = linkedTo(str(req, "authType"));
                    if (account != null) {
                        THIRD_LOGINS.put(str(req, "authToken"), account);
                        ok.addProperty("location", "palmid://auth?status=1");
                        return ok;
                    }
                }
                if (account == null) {
                    ok.addProperty("location", "palmid://auth?status=0&errCode=400000&errMessage=token%20invalid");
                    return ok;
                }
                JsonObject third = new JsonObject();
                third.addProperty("thirdType", Integer.parseInt(str(req, "authType")));
                third.addProperty("displayName", str(account, "nickname"));
                list(THIRDS, account).add(third);
                ok.addProperty("location", "palmid://auth?status=1");
                return ok;
            }
            default:
                break;
        }
        String[] issued = bearer == null ? null : ACCESS_TOKENS.get(bearer.replaceFirst("^Bearer ", ""));
        if (issued != null && !path.startsWith("/oauth/") && (!REFRESH_TOKENS.containsKey(issued[0]) || Long.parseLong(issued[1]) < System.currentTimeMillis())) {
            return error(401, "token expired");
        }
        if (acc == null && path.equals("/app/third-accessor/apply")) {
            acc = new JsonObject(); // signed out: a sign-in with the provider
        } else if (acc == null) {
            return null;
        }
        switch (path) {
            case "/app/account/third-list":
                ok.add("thirdList", list(THIRDS, acc));
                return ok;
            case "/app/third-accessor/apply": {
                String token = token();
                APPLY_TOKENS.put(token, acc);
                ok.addProperty("token", token);
                return ok;
            }
            case "/app/account/third-unbind": {
                JsonArray thirds = list(THIRDS, acc);
                for (int i = thirds.size() - 1; i >= 0; i--) {
                    if (str(req, "thirdType").equals(str(thirds.get(i).getAsJsonObject(), "thirdType"))) {
                        thirds.remove(i);
                    }
                }
                return ok;
            }
            default:
                return null;
        }
    }
    /** Apply tokens of sign-ins with a provider, with the account that linked it. */
    private static final Map<String, JsonObject> THIRD_LOGINS = new HashMap<>();

    /** The account that linked a provider of this type, or null. */
    private static JsonObject linkedTo(String thirdType) {
        for (JsonObject account : ACCOUNTS.values()) {
            for (JsonElement third : list(THIRDS, account)) {
                if (thirdType.equals(str(third.getAsJsonObject(), "thirdType"))) {
                    return account;
                }
            }
        }
        return null;
    }
    // ---- end of third-party links, countries, cloud config and token expiry ----

    // ---- OAuth for a calling app (PalmAuthService's screens, the SDK's login): authorize, consent, token ----

    /** The account an access token the sign-in gave stands for (null once a refresh swapped it out or it expired). */
    private static JsonObject signedIn(String access) {
        String[] issued = access == null ? null : ACCESS_TOKENS.get(access);
        return issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis() ? null : REFRESH_TOKENS.get(issued[0]);
    }
    /** Scopes each account granted to each app ("account-id client-id"). */
    private static final Map<String, java.util.Set<String>> GRANTED = new HashMap<>();
    /** Authorisations waiting for the user's consent, by authorization_request_id. */
    private static final Map<String, JsonObject> PENDING = new HashMap<>();
    /** Codes issued to apps and not yet swapped for a token. */
    private static final Map<String, JsonObject> AUTH_CODES = new HashMap<>();
    /** The tokens issued to apps, with the account, app and scope they stand for. */
    private static final Map<String, JsonObject> APP_TOKENS = new HashMap<>();

    /**
     * /oauth/authorize (GET, the signed-in user's token as bearer): a code for the app when the user has
     * granted it every scope asked, else the scopes to agree to; /oauth/authorize_confirm (form): the scopes
     * agreed give the code; /client/token-crypt: a code once for the app's tokens; /openapi/user/get-profile:
     * the user an app's token (or a sign-in's token) stands for. Null for other paths.
     */
    private static JsonObject oauth(String path, JsonObject req) {
        JsonObject ok = new JsonObject();
        switch (path) {
            case "/oauth/authorize": {
                JsonObject acc = signedIn(str(req, "bearer"));
                if (acc == null || acc != current) {
                    return error(40055, "access token expired");
                }
                if (!"code".equals(str(req, "response_type")) || str(req, "client_id") == null) {
                    return error(40104, "invalid authorisation request");
                }
                java.util.Set<String> granted = GRANTED.getOrDefault(id(acc) + " " + str(req, "client_id"), new java.util.HashSet<>());
                if (granted.containsAll(Arrays.asList(str(req, "scope").split(" ")))) {
                    return code(acc, req);
                }
                String pending = token();
                req.add("account", acc);
                PENDING.put(pending, req);
                JsonArray scopes = new JsonArray();
                for (String scope : str(req, "scope").split(" ")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", scope.equals("id.info.basic") ? "Your name and profile picture" : scope);
                    item.addProperty("scope", scope);
                    item.addProperty("required", scope.equals("id.info.basic"));
                    scopes.add(item);
                }
                ok.add("scopes", scopes);
                ok.addProperty("authorization_request_id", pending);
                ok.addProperty("state", str(req, "state"));
                return ok;
            }
            case "/oauth/authorize_confirm": {
                JsonObject asked = PENDING.remove(str(req, "authorization_request_id"));
                if (asked == null || signedIn(str(req, "bearer")) != asked.getAsJsonObject("account")) {
                    return error(40104, "no such authorisation request");
                }
                if (!"true".equals(str(req, "user_oauth_approval")) || !req.has("id.info.basic")) {
                    return error(40106, "authorisation refused");
                }
                JsonObject acc = asked.getAsJsonObject("account");
                java.util.Set<String> granted = GRANTED.computeIfAbsent(id(acc) + " " + str(asked, "client_id"), k -> new java.util.HashSet<>());
                for (String scope : str(asked, "scope").split(" ")) {
                    if (req.has(scope)) {
                        granted.add(scope);
                    }
                }
                return code(acc, asked);
            }
            case "/client/token-crypt": {
                JsonObject issued = AUTH_CODES.remove(String.valueOf(str(req, "code")));
                if (issued == null || !"authorization_code".equals(str(req, "grantType"))
                        || !str(issued, "client_id").equals(str(req, "clientId"))
                        || !String.valueOf(str(issued, "redirect_uri")).equals(String.valueOf(str(req, "redirectUri")))) {
                    return error(40104, "invalid authorisation code");
                }
                String access = token();
                APP_TOKENS.put(access, issued);
                ok.addProperty("accessToken", access);
                ok.addProperty("refreshToken", token());
                ok.addProperty("expiresIn", 7200);
                ok.addProperty("openId", str(issued, "open_id"));
                return ok;
            }
            case "/openapi/user/get-profile": {
                JsonObject issued = APP_TOKENS.get(str(req, "bearer"));
                JsonObject acc = issued != null ? issued.getAsJsonObject("account") : signedIn(str(req, "bearer"));
                if (acc == null) {
                    return error(40055, "access token expired");
                }
                // An app's token gives the user's id for that app; the sign-in's own token (the full SDK's) the account's.
                ok.addProperty("openId", issued != null ? str(issued, "open_id") : str(acc, "openId"));
                for (String key : new String[]{"nickname", "username", "avatarUrl"}) {
                    if (acc.has(key)) {
                        ok.add(key, acc.get(key));
                    }
                }
                return ok;
            }
            default:
                return null;
        }
    }

    /** A new code for the app's request, answered with the request's state and the user's id for that app. */
    private static JsonObject code(JsonObject acc, JsonObject asked) {
        String code = token();
        JsonObject issued = new JsonObject();
        issued.add("account", acc);
        issued.addProperty("client_id", str(asked, "client_id"));
        issued.addProperty("redirect_uri", str(asked, "redirect_uri"));
        issued.addProperty("scope", str(asked, "scope"));
        issued.addProperty("open_id", "o" + Integer.toHexString((id(acc) + " " + str(asked, "client_id")).hashCode()));
        AUTH_CODES.put(code, issued);
        JsonObject ok = new JsonObject();
        ok.addProperty("code", code);
        ok.addProperty("state", str(asked, "state"));
        ok.addProperty("open_id", str(issued, "open_id"));
        return ok;
    }

    private static JsonObject newAccount(JsonObject req) {
        JsonObject account = new JsonObject();
        String id = String.valueOf(nextId++);
        account.addProperty("xuanniaoId", id);
        account.addProperty("openId", "open" + id);
        account.addProperty("username", "user" + id);
        account.addProperty("usernameModifyRemainTimes", 1);
        account.addProperty("existPassword", false);
        account.addProperty("haveAddress", false);
        String target = target(req);
        if (req.has("phone")) {
            account.addProperty("phone", target);
            account.addProperty("countryCode", target.substring(0, Math.max(0, target.indexOf('-'))));
            account.addProperty("nickname", target.substring(target.indexOf('-') + 1));
        } else {
            account.addProperty("email", target);
            account.addProperty("nickname", target.substring(0, target.indexOf('@')));
        }
        ACCOUNTS.put(target, account);
        ACCOUNTS.put("user" + id, account);
        return account;
    }

    private static JsonObject login(JsonObject account) {
        current = account;
        JsonObject token = new JsonObject();
        String access = token();
        token.addProperty("accessToken", access);
        String refresh = token();
        ACCESS_TOKENS.put(access, new String[]{refresh, String.valueOf(System.currentTimeMillis()
                + Long.getLong("xradio.account.tokenLifetime", 7200000L))});
        REFRESH_TOKENS.put(refresh, account);
        token.addProperty("refreshToken", refresh);
        token.addProperty("eventType", "login");
        JsonObject res = new JsonObject();
        res.add("account", account.deepCopy());
        res.add("token", token);
        res.add("loginedThird", new JsonArray());
        return res;
    }

    private static JsonArray list(Map<String, JsonArray> lists, JsonObject acc) {
        return lists.computeIfAbsent(id(acc), k -> new JsonArray());
    }

    /** Adds an item (a new id), replaces the item with the sent id, or removes it. */
    private static JsonObject save(Map<String, JsonArray> lists, JsonObject acc, JsonObject item, boolean remove, String name) {
        JsonArray items = list(lists, acc);
        String id = str(item, "id");
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(str(items.get(i).getAsJsonObject(), "id"))) {
                items.remove(i);
                break;
            }
        }
        if (!remove) {
            item.remove("signTime");
            if (id == null || id.isEmpty()) {
                item.addProperty("id", String.valueOf(nextId++));
            }
            items.add(item);
        }
        if (name.equals("addresses")) {
            acc.addProperty("haveAddress", items.size() > 0);
        }
        return new JsonObject();
    }

    private static boolean codeMatches(String target, JsonObject req) {
        String code = SENT_CODES.get(target);
        if (code == null && req.has("ticket")) {
            code = SENT_CODES.get(TICKETS.get(str(req, "ticket")));
        }
        return code != null && code.equals(str(req, "verificationCode"));
    }

    private static String target(JsonObject req) {
        String phone = str(req, "phone");
        if (phone != null && !phone.isEmpty()) {
            return phone;
        }
        String email = str(req, "email");
        return email != null && !email.isEmpty() ? email : str(req, "username");
    }

    private static String id(JsonObject account) {
        return account.get("xuanniaoId").getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        return e;
    }

    /** The request's AES key and IV, the key's name and the decrypted fields. */
    private static Object[] decrypt(JsonObject req) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] keyIv = rsa.doFinal(Base64.getMimeDecoder().decode(str(req, "requestKey")));
        Cipher aes = aes(Cipher.DECRYPT_MODE, keyIv);
        String json = new String(aes.doFinal(Base64.getMimeDecoder().decode(str(req, "data"))), StandardCharsets.UTF_8);
        JsonObject fields = JsonParser.parseString(json).getAsJsonObject();
        // The client names a request's key by its verify id when it has one, else by the key's digest.
        String name = fields.has("verifyId") ? str(fields, "verifyId")
                : Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(keyIv));
        return new Object[]{keyIv, name, fields};
    }

    private static JsonObject encrypt(JsonObject answer, byte[] keyIv, String name) throws Exception {
        answer.addProperty("requestKeyName", name);
        String data = Base64.getEncoder().encodeToString(
                aes(Cipher.ENCRYPT_MODE, keyIv).doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
        JsonObject res = new JsonObject();
        res.addProperty("data", data);
        res.addProperty("responseSign", Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8))));
        return res;
    }

    private static Cipher aes(int mode, byte[] keyIv) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(Arrays.copyOf(keyIv, keyIv.length - 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(keyIv, keyIv.length - 16, keyIv.length)));
        return aes;
    }

    /** A password the client sent under the server's public key. */
    private static String rsa(String encrypted) throws Exception {
        if (encrypted == null) {
            return "";
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(rsa.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static JsonObject params(HttpExchange ex, byte[] body) throws IOException {
        JsonObject req = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                req.add(e.getKey(), e.getValue());
            }
        } else if (text.contains("=")) {
            // A form body (the authorisation screen's confirm): its pairs as fields.
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                req.addProperty(URLDecoder.decode(pair.substring(0, Math.max(eq, 0)), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String token() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }
}
