// Stand-in for the app's backend (not served): the state (users, logins, plans, devices, monitoring records,
// letters, uploads) and the handlers of every endpoint. Seed data comes from the files in resources/stub.
package com.cyvito.stubs.server;

import com.cyvito.stubs.server.StubServer.ApiError;
import com.cyvito.stubs.server.StubServer.Out;
import com.cyvito.stubs.server.StubServer.Part;
import com.cyvito.stubs.server.StubServer.Req;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipInputStream;

final class Keke {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final SecureRandom RND = new SecureRandom();

    // seed data
    private final JsonObject dict = res("dict.json"), drugs = res("drugs.json"), cities = res("cities.json"),
            learning = res("learning.json"), channels = res("channels.json"),
            scales = res("scales.json"), sysContent = res("configs/keke_sys_content_v2.json"),
            config = res("configs/details.json");
    private final JsonArray devices = res("devices.json").getAsJsonArray("devices"),
            letterSeed = res("letters.json").getAsJsonArray("letters");
    private final long startedAt = now();

    // state
    private final Map<String, User> users = new HashMap<>();                 // by phone
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();               // phone -> {code, sentAt}
    private final Map<String, Object[]> pending = new HashMap<>();           // 3401 uuid -> {user, wxCode}
    private final Map<String, String> wxUser = new HashMap<>(), wxBind = new HashMap<>();
    private final Map<Long, Survey> surveys = new LinkedHashMap<>();
    private final Map<String, TreeMap<Long, Integer>> qwbRecords = new HashMap<>();
    private final List<JsonObject> points = new ArrayList<>();
    private long userSeq = 10000, eventSeq = 1000, surveySeq = 5000, idSeq = 1;

    static final class User {
        String phone, uaa, keke, appId, realName = "", illness = "", siteAgreed, avatarType, qwb;
        long qwbId;
        boolean init;
        int avatarVer;
        byte[] avatar;
        JsonObject questionnaire, agreements, dbb, remind;
        JsonArray plan = new JsonArray(), custom = new JsonArray();
        final Map<Long, JsonObject> clocks = new LinkedHashMap<>();
        final List<JsonObject> letters = new ArrayList<>();
    }

    static final class Token {
        final User user;
        boolean superseded;

        Token(User u) { user = u; }
    }

    static final class Survey {
        long eventId, surveyId, startAt, endAt;
        User user;
        String deviceId, state = "open";
        JsonObject body, report;
        int zipFiles;
    }

    // ================================================================== routing

    Out route(Req r) {
        String p = r.path;
        if (p.startsWith("/keke/")) return ok(keke(r));
        if (p.equals("/open/qwb/report")) return ok(qwbReport(r));
        if (p.equals("/db/upload/zip")) return ok(uploadZip(r));
        if (p.equals("/db/upload/report")) return ok(uploadReport(r));
        if (p.startsWith("/common/configs/keke/") || p.startsWith("/version-control/keke/android/")) {
            String name = p.substring(p.lastIndexOf('/') + 1);
            String text = text("configs/" + name);
            if (text == null || !name.endsWith(".json")) throw notFound(p);
            return Out.json(200, text.replace("${BASE}", r.base));
        }
        if (p.startsWith("/common/images/keke/") && p.matches(".*/[A-Za-z0-9_.-]+\\.png")) {
            String name = p.substring(p.lastIndexOf('/') + 1, p.length() - 4);
            return new Out(200, "image/png", StubServer.png(name.hashCode() & 0xffffff));
        }
        if (p.startsWith("/avatar/")) {
            User u = byUaa(p.substring(8));
            if (u == null || u.avatar == null) throw notFound(p);
            return new Out(200, u.avatarType, u.avatar);
        }
        return page(r);
    }

    private static Out ok(Object data) { return Out.envelope(200, 0, "ok", data); }

    private static ApiError err(int code, String msg) { return new ApiError(200, code, msg, null); }

    private static ApiError notFound(String what) { return new ApiError(404, 404, "不存在: " + what, null); }

    private Object keke(Req r) {
        String key = r.method + " " + r.path;
        if (r.path.startsWith("/keke/login/")) return login(r, key);
        User opt = optionalUser(r);
        switch (key) {
            case "GET /keke/public/dict/list": return dictList(r);
            case "GET /keke/public/plan/drug": return planDrugs(r);
            case "GET /keke/public/plan/drug/new": return chronicDrugs(r, opt);
            case "GET /keke/public/city/list": return cityList();
            case "GET /keke/public/city/search": return citySearch(r);
            case "GET /keke/public/city/location": return cityByName(r);
            case "GET /keke/public/city/latlon": return cityByLatLon(r);
            case "GET /keke/public/city/weather": return weather(r, opt);
            case "GET /keke/learning/tutorialType": return learning.get("types");
            case "GET /keke/learning/newList": return articles(r);
            case "GET /keke/learning/haveNew": return haveNewLearning(r);
            case "POST /keke/point": return point(r, opt);
            default: break;
        }
        User u = auth(r);
        if (r.method.equals("POST") && r.path.startsWith("/keke/msg/read/")) return readLetter(u, r);
        switch (key) {
            case "GET /keke/user/my": return me(u, r);
            case "GET /keke/user/isInit": return u.init;
            case "POST /keke/user/init": return userInit(u, r);
            case "POST /keke/user/my/realName": return realName(u, r);
            case "POST /keke/user/my/avatarImg": return avatar(u, r);
            case "GET /keke/redeem/isActive":
            case "GET /keke/redeem/isRedeem": return false;
            case "GET /keke/redeem/surplus/time": return surplus();
            case "POST /keke/redeem/consume": return consume(u, r);
            case "POST /keke/redeem/trial": throw refused();
            case "GET /keke/redeem/channel": return channel(r);
            case "GET /keke/redeem/activity": return fill(channels, r.base).get("activities");
            case "GET /keke/qr/scan/site": return siteAgreement(u, r);
            case "POST /keke/agreement/site/agree": return agreeSite(u, r);
            case "POST /keke/qr/scan": return qrScan(u, r);
            case "GET /keke/home/last/monitor/new": return lastMonitor(u, r);
            case "GET /keke/home/last/lastMonitorDay": return lastMonitorDay(u);
            case "GET /keke/home/drug/list": return homeDrugs(u);
            case "GET /keke/msg/haveNew": return Map.of("isHaveNew", u.letters.stream().anyMatch(l -> i(l, "status", 0) == 0));
            case "GET /keke/msg/new": return u.letters.isEmpty() ? null : letterOut(u.letters.get(u.letters.size() - 1), r);
            case "GET /keke/msg": return letterPage(u, r);
            case "GET /keke/msg/unreadNum": return Map.of("unreadNum", u.letters.stream().filter(l -> i(l, "status", 0) == 0).count(), "total", u.letters.size());
            case "GET /keke/drug/new": return myPlan(u);
            case "POST /keke/drug/save/new": return savePlan(u, r.json());
            case "GET /keke/survey/record/drug/new":
            case "GET /keke/survey/record/drug": return surveyDrugs(u);
            case "GET /keke/survey/record": return lastRecord(u);
            case "POST /keke/survey/record/start": return surveyStart(u, r);
            case "POST /keke/survey/record/end": return surveyEnd(u, r);
            case "GET /keke/survey/record/cancel": return surveyCancel(u, r);
            case "GET /keke/clock/my": return clockMy(u, r);
            case "POST /keke/clock": return clockCreate(u, r);
            case "POST /keke/clock/status":
            case "POST /keke/clock/update":
            case "POST /keke/clock/delete": return clockEdit(u, r);
            case "GET /keke/device/enable/list": return deviceEnable(u);
            case "GET /keke/dbb/device/status": return Map.of("flag", enabled(u, "DBB-D1"));
            case "GET /keke/dbb/device/bind/list": return u.dbb == null ? List.of() : List.of(u.dbb);
            case "POST /keke/dbb/device/bind": return dbbBind(u, r.json());
            case "POST /keke/dbb/device/unbound": return dbbUnbind(u, r.json());
            case "GET /keke/user/dbb/plan/getPlanRemind": return remind(u, r);
            case "POST /keke/user/dbb/plan/saveRemind": return saveRemind(u, r.json());
            case "POST /keke/qwb/device/bind": return qwbBind(u, r.json());
            case "POST /keke/qwb/device/unbound": return qwbUnbind(u, r.json());
            case "GET /keke/qwb/last/data": return qwbLastData(u);
            case "GET /keke/copd/getInitScale": return scale(u, r, "init", null);
            case "GET /keke/copd/getSurveyScale": return scale(u, r, "survey", r.q("eventId"));
            default: throw notFound(key);
        }
    }

    // ================================================================== login

    private User optionalUser(Req r) {
        Token t = r.token == null ? null : tokens.get(r.token);
        return t == null || t.superseded ? null : t.user;
    }

    private User auth(Req r) {
        Token t = r.token == null ? null : tokens.get(r.token);
        if (t == null) throw new ApiError(401, 401, "登录已过期，请重新登录", null);
        if (t.superseded) throw err(3050, "您的账号已在其他设备上登录");
        return t.user;
    }

    String smsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    private Object login(Req r, String key) {
        JsonObject b = r.json();
        switch (key) {
            case "POST /keke/login/sms/send": {
                String phone = phone(s(b, "phoneNo"));
                String code = String.format("%06d", RND.nextInt(1_000_000));
                sms.put(phone, new String[]{code, String.valueOf(now())});
                System.out.println("[stub-sms] " + phone + " code " + code);
                return "验证码已发送至" + mask(phone);
            }
            case "POST /keke/login/sms": {
                String phone = phone(s(b, "phoneNo"));
                checkSms(phone, s(b, "smsCode"));
                return login(user(phone, b), null);
            }
            case "POST /keke/login/sms/binding": {
                String phone = phone(s(b, "phoneNo"));
                String wxCode = wxBind.get(String.valueOf(s(b, "wx")));
                if (wxCode == null) throw err(1003, "微信授权已失效，请重新登录");
                checkSms(phone, s(b, "bindingCode"));
                wxBind.remove(s(b, "wx"));
                return login(user(phone, b), wxCode);
            }
            case "POST /keke/login/quickLogin": {
                String t = String.valueOf(s(b, "accessToken"));
                if (!t.matches(".*1\\d{10}$")) throw err(1004, "一键登录失败，请使用验证码登录");
                return login(user(t.substring(t.length() - 11), b), null);
            }
            case "POST /keke/login/wx": {
                String code = s(b, "code");
                if (code == null || code.isBlank()) throw err(1006, "微信授权失败");
                String phone = wxUser.get(code);
                if (phone == null) {
                    String bind = UUID.randomUUID().toString().replace("-", "");
                    wxBind.put(bind, code);
                    return Map.of("wx", bind);
                }
                return Map.of("token", login(user(phone, b), null));
            }
            case "POST /keke/login/forcedLanding": {
                Object[] pend = pending.remove(String.valueOf(s(b, "uuid")));
                if (pend == null) throw err(1005, "登录请求已失效，请重新登录");
                User u = (User) pend[0];
                for (Survey s : surveys.values())
                    if (s.user == u && s.state.equals("open")) { s.state = "interrupted"; s.endAt = now(); }
                if (pend[1] != null) wxUser.put((String) pend[1], u.phone);
                return issue(u);
            }
            case "POST /keke/login/giveUpLogin":
                return pending.remove(String.valueOf(s(b, "uuid"))) != null;
            default: throw notFound(key);
        }
    }

    private static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw err(1001, "请输入正确的手机号");
        return p;
    }

    private void checkSms(String phone, String code) {
        String[] c = sms.get(phone);
        if (c == null || now() - Long.parseLong(c[1]) > 300) throw err(1002, "验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw err(1002, "验证码错误");
        sms.remove(phone);
    }

    /** The user of this phone, created with its seed letters on first login; keeps the agreement versions sent. */
    private User user(String phone, JsonObject body) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.keke = String.valueOf(++userSeq);
            u.uaa = "uaa" + u.keke;
            u.appId = Long.toHexString(RND.nextLong() & 0xffffffffffL);
            for (JsonElement e : letterSeed) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("id", idSeq++);
                l.addProperty("status", 0);
                l.addProperty("sendTime", fmt(now(), "yyyy-MM-dd HH:mm"));
                u.letters.add(l);
            }
            users.put(phone, u);
        }
        JsonObject ag = new JsonObject();
        for (String k : new String[]{"userAgreementVersion", "userAgreementUrl", "privacyAgreementVersion", "privacyAgreementUrl"})
            if (body.has(k)) ag.add(k, body.get(k));
        if (ag.size() > 0) u.agreements = ag;
        return u;
    }

    /** 3401 while a monitoring session of this user is open, else a fresh token. */
    private Object login(User u, String wxCode) {
        if (openSurvey(u) != null) {
            String id = UUID.randomUUID().toString();
            pending.put(id, new Object[]{u, wxCode});
            throw new ApiError(200, 3401, "账号正在其他设备上进行监测，是否继续登录", Map.of("uuid", id));
        }
        if (wxCode != null) wxUser.put(wxCode, u.phone);
        return issue(u);
    }

    private Map<String, String> issue(User u) {
        for (Token t : tokens.values()) if (t.user == u) t.superseded = true;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(u));
        Map<String, String> m = new LinkedHashMap<>();
        m.put("uaaUserId", u.uaa);
        m.put("kekeUserId", u.keke);
        m.put("accessToken", token);
        m.put("appId", u.appId);
        m.put("phoneNo", u.phone);
        return m;
    }

    private User byUaa(String uaa) {
        for (User u : users.values()) if (u.uaa.equals(uaa)) return u;
        return null;
    }

    // ================================================================== user

    private Object me(User u, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Survey> done = reported(u);
        m.put("nickName", u.realName.isEmpty() ? mask(u.phone) : u.realName);
        m.put("avatarUrl", u.avatar == null ? "" : avatarUrl(u, r));
        m.put("sleepNum", String.valueOf(done.size()));
        m.put("coughNum", String.valueOf(done.stream().mapToInt(this::coughs).sum()));
        m.put("illnessCode", u.illness);
        m.put("realName", u.realName);
        m.put("phoneNo", u.phone);
        List<Object> list = new ArrayList<>();
        if (u.dbb != null) list.add(u.dbb);
        if (u.qwb != null) list.add(qwbDevice(u));
        m.put("deviceBindVoList", GSON.toJson(list));
        return m;
    }

    private static String avatarUrl(User u, Req r) { return r.base + "/avatar/" + u.uaa + "?v=" + u.avatarVer; }

    private Object userInit(User u, Req r) {
        JsonObject b = r.json();
        String ill = s(b, "illnessDictCode");
        if (!inDict("KK_ILLNESS", ill)) throw err(1010, "请选择疾病类型");
        if (b.has("genderCode") && !inDict("SEX", s(b, "genderCode"))) throw err(1011, "性别选项无效");
        if (b.has("drugs") || b.has("customDrugs")) savePlan(u, b);
        u.questionnaire = b;
        u.illness = ill;
        if (s(b, "realName") != null) u.realName = s(b, "realName").trim();
        u.init = true;
        return "保存成功";
    }

    private boolean inDict(String type, String code) {
        for (JsonElement e : dict.getAsJsonArray(type)) if (e.getAsJsonObject().get("code").getAsString().equals(code)) return true;
        return false;
    }

    private Object realName(User u, Req r) {
        String n = s(r.json(), "realName");
        if (n == null || n.isBlank() || n.trim().length() > 20) throw err(1012, "姓名应为1-20个字");
        u.realName = n.trim();
        return u.realName;
    }

    private Object avatar(User u, Req r) {
        Part f = StubServer.multipart(r.body).get("file");
        if (f == null || f.data.length == 0) throw err(1013, "请选择图片");
        u.avatar = f.data;
        u.avatarType = f.type != null ? f.type : "image/" + (f.filename != null && f.filename.endsWith(".png") ? "png" : "jpeg");
        u.avatarVer++;
        return avatarUrl(u, r);
    }

    private Object dictList(Req r) {
        List<String> types = r.query.getOrDefault("types", new ArrayList<>(dict.keySet()));
        Map<String, JsonElement> m = new LinkedHashMap<>();
        for (String t : types) if (dict.has(t)) m.put(t, dict.get(t));
        return m;
    }

    private Object point(Req r, User opt) {
        JsonObject p = r.json().deepCopy();
        p.addProperty("_user", opt == null ? null : opt.phone);
        p.addProperty("_at", now());
        points.add(p);
        if (points.size() > 1000) points.remove(0);
        return points.size();
    }

    // ================================================================== activation
    // A licence server's stand-in: no account is ever active, and whatever passes the request checks is refused.

    private static ApiError refused() { return err(2003, "无法激活，请联系客服"); }

    private static Object surplus() {
        return Map.of("surplusTime", "0", "endTime", "", "isTrial", "false", "isActive", "false");
    }

    private Object consume(User u, Req r) {
        JsonObject b = r.json();
        String code = String.valueOf(s(b, "redeemCode")).trim().toUpperCase();
        String who = s(b, "phoneNoOrUid");
        if (code.length() < 9) throw err(2001, "激活码格式不正确");
        if (!u.phone.equals(who) && !u.uaa.equals(who) && !u.keke.equals(who)) throw err(2002, "激活账号与当前登录账号不一致");
        JsonObject site = findSite(code);
        if (site != null) agreed(u, site);
        throw refused();
    }

    private Object channel(Req r) {
        JsonObject c = fill(channels, r.base);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", s(c, "message"));
        m.put("explain", s(c, "explain"));
        m.put("channels", c.get("channels"));
        return m;
    }

    /** Refuses with 2011 while the site's agreement (if it has one) is not accepted. */
    private void agreed(User u, JsonObject site) {
        String v = s(site, "version");
        if (v != null && !v.equals(u.siteAgreed)) throw err(2011, "请先同意站点协议");
    }

    private JsonObject site(String info) {
        JsonObject site = findSite(info);
        if (site == null) throw err(2010, "无法识别的二维码");
        return site;
    }

    /** The site whose info the text (a typed code or scanned QR text) contains, or null. */
    private JsonObject findSite(String info) {
        if (info != null)
            for (JsonElement e : channels.getAsJsonArray("sites"))
                if (info.toUpperCase().contains(s(e.getAsJsonObject(), "info"))) return e.getAsJsonObject();
        return null;
    }

    /** Takes a typed redeem code or scanned QR text: one that names a site asks for that site's agreement. */
    private Object siteAgreement(User u, Req r) {
        JsonObject site = findSite(r.q("info"));
        String v = site == null ? null : s(site, "version");
        if (v == null || v.equals(u.siteAgreed)) return null;
        return Map.of("agreementInfo", s(site, "agreementInfo"), "version", v);
    }

    private Object agreeSite(User u, Req r) {
        String v = s(r.json(), "siteAgreementVersion");
        for (JsonElement e : channels.getAsJsonArray("sites"))
            if (v != null && v.equals(s(e.getAsJsonObject(), "version"))) { u.siteAgreed = v; return true; }
        throw err(2013, "协议版本无效");
    }

    private Object qrScan(User u, Req r) {
        agreed(u, site(s(r.json(), "info")));
        throw refused();
    }

    // ================================================================== drugs

    private JsonObject drug(String code) {
        for (JsonElement e : drugs.getAsJsonArray("drugs"))
            if (s(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject drugOut(JsonObject d, String base, Boolean bound) {
        JsonObject o = d.deepCopy();
        for (String k : new String[]{"group", "surveyIndex", "surveyKey", "chronic"}) o.remove(k);
        o.addProperty("imageUrl", base + "/common/images/keke/" + s(d, "code") + ".png");
        if (bound != null) o.addProperty("bindFlag", bound);
        return o;
    }

    private Object planDrugs(Req r) {
        JsonArray req = new JsonArray(), opt = new JsonArray();
        for (JsonElement e : drugs.getAsJsonArray("drugs")) {
            JsonObject d = e.getAsJsonObject();
            if ("required".equals(s(d, "group"))) req.add(drugOut(d, r.base, null));
            if ("optional".equals(s(d, "group"))) opt.add(drugOut(d, r.base, null));
        }
        return Map.of("requiredDrug", req, "notRequiredDrug", opt);
    }

    private Object chronicDrugs(Req r, User opt) {
        boolean filter = "true".equals(r.q("isFilter"));
        JsonArray req = new JsonArray(), rest = new JsonArray();
        for (JsonElement e : drugs.getAsJsonArray("drugs")) {
            JsonObject d = e.getAsJsonObject();
            boolean bound = opt != null && planItem(opt, s(d, "code")) != null;
            if (!d.has("chronic") || (filter && !bound)) continue;
            ("required".equals(s(d, "group")) ? req : rest).add(drugOut(d, r.base, bound));
        }
        return Map.of("requiredDrug", req, "notRequiredDrug", rest);
    }

    private JsonObject planItem(User u, String code) {
        for (JsonElement e : u.plan) if (code.equals(s(e.getAsJsonObject(), "drugCode"))) return e.getAsJsonObject();
        return null;
    }

    private Object myPlan(User u) {
        JsonArray out = u.plan.deepCopy();
        for (JsonElement e : u.custom) {
            JsonObject c = new JsonObject();
            c.add("drugCode", null);
            c.addProperty("drugName", s(e.getAsJsonObject(), "drugName"));
            c.addProperty("amUseNum", 0);
            c.addProperty("pmUseNum", 0);
            c.addProperty("isPrimary", 0);
            out.add(c);
        }
        return out;
    }

    private Object savePlan(User u, JsonObject b) {
        JsonArray plan = new JsonArray(), custom = new JsonArray();
        for (JsonElement e : arr(b, "drugs")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject cat = drug(String.valueOf(s(d, "drugCode")));
            if (cat == null) throw err(3201, "未知药品: " + s(d, "drugCode"));
            long am = i(d, "amUseNum", 0), pm = i(d, "pmUseNum", 0);
            if (am < 0 || pm < 0 || am + pm > 20) throw err(3202, "用药次数无效: " + s(cat, "name"));
            JsonObject o = new JsonObject();
            o.addProperty("drugCode", s(cat, "code"));
            o.addProperty("drugName", s(d, "drugName") != null ? s(d, "drugName") : s(cat, "name"));
            o.addProperty("amUseNum", am);
            o.addProperty("pmUseNum", pm);
            o.addProperty("isPrimary", i(d, "isPrimary", 0));
            plan.add(o);
        }
        for (JsonElement e : arr(b, "customDrugs")) {
            String n = s(e.getAsJsonObject(), "drugName");
            if (n == null || n.isBlank()) throw err(3203, "请填写药品名称");
            JsonObject o = new JsonObject();
            o.addProperty("drugName", n.trim());
            custom.add(o);
        }
        u.plan = plan;
        u.custom = custom;
        return "保存成功";
    }

    /** Plan drugs with today's planned and last-session used doses. */
    private List<Map<String, Object>> useDrugs(User u, Survey s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : u.plan) {
            JsonObject p = e.getAsJsonObject(), cat = drug(s(p, "drugCode"));
            String key = cat == null ? null : s(cat, "surveyKey");
            long used = s == null || key == null ? 0 : Math.max(0, i(s.body, key, 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("drugCode", s(p, "drugCode"));
            m.put("drugName", s(p, "drugName"));
            m.put("drugPlanNum", i(p, "amUseNum", 0) + i(p, "pmUseNum", 0));
            m.put("drugUseNum", used);
            out.add(m);
        }
        return out;
    }

    private Object homeDrugs(User u) {
        List<Survey> done = reported(u);
        return useDrugs(u, done.isEmpty() ? null : done.get(done.size() - 1));
    }

    // ================================================================== cities, weather, learning, letters

    private Object cityList() {
        Map<String, List<Object>> m = new TreeMap<>();
        for (JsonElement e : cities.getAsJsonArray("cities"))
            m.computeIfAbsent(s(e.getAsJsonObject(), "group"), k -> new ArrayList<>()).add(cityOut(e.getAsJsonObject()));
        return m;
    }

    private static Map<String, Object> cityOut(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mojiId", c.get("mojiId").getAsLong());
        m.put("areaId", c.get("areaId").getAsLong());
        for (String k : new String[]{"name", "group", "allName"}) m.put(k, s(c, k));
        return m;
    }

    private Object citySearch(Req r) {
        String q = String.valueOf(r.q("query")).trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : cities.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!q.isEmpty() && (s(c, "allName").contains(q) || s(c, "py").startsWith(q))) out.add(cityOut(c));
        }
        return out;
    }

    private Object cityByName(Req r) {
        String city = r.q("cityName"), prov = r.q("provinceName");
        for (JsonElement e : cities.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (city != null && !city.isEmpty() && city.startsWith(s(c, "name"))
                    && (prov == null || prov.isEmpty() || prov.startsWith(s(c, "province")))) return cityOut(c);
        }
        throw err(3101, "未找到城市");
    }

    private Object cityByLatLon(Req r) {
        double lat, lon;
        try {
            lat = Double.parseDouble(r.q("lat"));
            lon = Double.parseDouble(r.q("lon"));
        } catch (RuntimeException e) {
            throw err(3102, "经纬度无效");
        }
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonElement e : cities.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lon").getAsDouble() - lon, 2);
            if (d < bd) { bd = d; best = c; }
        }
        return cityOut(best);
    }

    private Object weather(Req r, User opt) {
        JsonObject city = null;
        for (JsonElement e : cities.getAsJsonArray("cities"))
            if (e.getAsJsonObject().get("mojiId").getAsString().equals(r.q("id"))) city = e.getAsJsonObject();
        if (city == null) throw err(3100, "城市不存在: " + r.q("id"));
        JsonObject w = city.getAsJsonObject("weather");
        double min = w.get("tempMin").getAsDouble(), max = w.get("tempMax").getAsDouble(), avg = (min + max) / 2;
        double pm = w.get("pm25").getAsDouble(), rh = w.get("rh").getAsDouble(), td = max - min;
        int[] lv = {td < 8 ? 1 : td < 12 ? 2 : 3, pm <= 35 ? 1 : pm <= 75 ? 2 : 3,
                rh >= 40 && rh <= 70 ? 1 : rh >= 30 && rh <= 80 ? 2 : 3, avg >= 15 && avg <= 25 ? 1 : avg >= 5 && avg <= 30 ? 2 : 3};
        String[] groups = {"TD", "AQI", "RH", "TA"};
        String ill = opt == null ? "0" : switch (opt.illness) { case "ASTHMA" -> "asthma"; case "COPD" -> "copd"; case "" -> "0"; default -> "noIllness"; };
        JsonObject tipsText = sysContent.getAsJsonObject(ill.equals("0") ? "noIllness" : ill).getAsJsonObject("weatherTips");
        List<String> codes = new ArrayList<>();
        for (int k = 0; k < 4; k++) if (lv[k] > 1) codes.add(groups[k] + lv[k]);
        if (codes.isEmpty()) codes.add("GOOD");
        StringBuilder tips = new StringBuilder();
        for (String c : codes) if (tipsText.has(c)) tips.append(tips.length() > 0 ? "；" : "").append(s(tipsText, c));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("temp", String.valueOf(Math.round(avg)));
        m.put("pm25", String.valueOf(Math.round(pm)));
        m.put("tips", tips.toString());
        m.put("tipsCode", codes);
        m.put("levels", lv);
        m.put("illnessType", ill);
        return m;
    }

    private long createdAt(JsonObject a) { return startedAt - i(a, "ageHours", 0) * 3600; }

    private Object articles(Req r) {
        long page = Math.max(1, parse(r.q("pageNum"), 1)), size = Math.max(1, parse(r.q("pageSize"), 10));
        String type = r.q("tutorialTypeId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : learning.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (type == null || type.isEmpty() || type.equals(s(a, "typeId"))) list.add(a);
        }
        list.sort((x, y) -> Long.compare(createdAt(y), createdAt(x)));
        List<Object> out = new ArrayList<>();
        for (int k = (int) ((page - 1) * size); k < list.size() && k < page * size; k++) {
            JsonObject a = list.get(k);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.get("id").getAsLong());
            m.put("title", s(a, "title"));
            m.put("url", r.base + "/learning/article?id=" + s(a, "id"));
            m.put("coverImgUrl", r.base + "/common/images/keke/article-" + s(a, "id") + ".png");
            m.put("createdAt", createdAt(a));
            m.put("tutorialTypeId", a.get("typeId").getAsLong());
            out.add(m);
        }
        return out;
    }

    private Object haveNewLearning(Req r) {
        long since = parse(r.q("lastStageTime"), 0);
        for (JsonElement e : learning.getAsJsonArray("articles")) if (createdAt(e.getAsJsonObject()) > since) return true;
        return false;
    }

    private static Object letterOut(JsonObject l, Req r) {
        JsonObject o = l.deepCopy();
        o.remove("content");
        o.addProperty("msgInfoUrl", r.base + "/letter?id=" + s(l, "id"));
        return o;
    }

    private Object letterPage(User u, Req r) {
        long cur = Math.max(1, parse(r.q("current"), 1)), size = Math.max(1, parse(r.q("pageSize"), 10));
        List<Object> recs = new ArrayList<>();
        for (int k = u.letters.size() - 1 - (int) ((cur - 1) * size); k >= 0 && recs.size() < size; k--)
            recs.add(letterOut(u.letters.get(k), r));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", recs);
        m.put("total", u.letters.size());
        m.put("size", size);
        m.put("current", cur);
        m.put("pages", (u.letters.size() + size - 1) / size);
        return m;
    }

    private Object readLetter(User u, Req r) {
        long id = parse(r.path.substring("/keke/msg/read/".length()), -1);
        for (JsonObject l : u.letters)
            if (i(l, "id", 0) == id) { l.addProperty("status", 1); return letterOut(l, r); }
        for (User o : users.values())
            for (JsonObject l : o.letters) if (i(l, "id", 0) == id) throw new ApiError(200, 403, "无权访问该消息", null);
        throw err(3300, "消息不存在");
    }

    private JsonObject letter(long id) {
        for (User o : users.values()) for (JsonObject l : o.letters) if (i(l, "id", 0) == id) return l;
        return null;
    }

    // ================================================================== monitoring

    private Survey openSurvey(User u) {
        for (Survey s : surveys.values())
            if (s.user == u && s.state.equals("open") && now() - s.startAt < 86400) return s;
        return null;
    }

    private List<Survey> reported(User u) {
        List<Survey> out = new ArrayList<>();
        for (Survey s : surveys.values()) if (s.user == u && s.report != null) out.add(s);
        return out;
    }

    private int coughs(Survey s) {
        double thr = config.get("cough_threshold").getAsDouble();
        int n = 0;
        for (JsonElement e : arr(s.report, "data")) if (parseD(s(e.getAsJsonObject(), "level"), 0) >= thr) n++;
        return n;
    }

    private Survey survey(User u, String eventId) {
        Survey s = surveys.get(parse(eventId, -1));
        if (s == null) throw err(5003, "监测记录不存在");
        if (u != null && s.user != u) throw new ApiError(200, 403, "无权操作该监测记录", null);
        return s;
    }

    private Object surveyStart(User u, Req r) {
        JsonObject b = r.json();
        String dev = s(b, "deviceId");
        if (dev == null || dev.isBlank()) throw err(5001, "缺少设备标识");
        Survey open = openSurvey(u);
        if (open != null && !dev.equals(open.deviceId)) throw err(3011, "您的账号正在其他设备上进行监测，请在结束后开始新的监测。");
        if (open != null) { open.state = "abandoned"; open.endAt = now(); }
        Survey s = new Survey();
        s.eventId = ++eventSeq;
        s.surveyId = ++surveySeq;
        s.user = u;
        s.deviceId = dev;
        s.body = b;
        s.startAt = now();
        surveys.put(s.eventId, s);
        return Map.of("eventId", String.valueOf(s.eventId), "surveyId", String.valueOf(s.surveyId));
    }

    private Object surveyEnd(User u, Req r) {
        JsonObject b = r.json();
        Survey s = survey(u, s(b, "eventId"));
        if (!s.state.equals("open") && !s.state.equals("ended")) throw err(5004, "监测已结束");
        if (s.state.equals("open")) s.endAt = now();
        s.state = "ended";
        s.body.add("finishElectricity", b.get("finishElectricity"));
        s.body.add("deviceName", b.get("deviceName"));
        return Map.of("eventId", String.valueOf(s.eventId), "duration", s.endAt - s.startAt);
    }

    private Object surveyCancel(User u, Req r) {
        Survey s = survey(u, r.q("eventId"));
        if (s.report != null) throw err(5005, "监测报告已生成，无法取消");
        s.state = "cancelled";
        if (s.endAt == 0) s.endAt = now();
        return "已取消";
    }

    private Object surveyDrugs(User u) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : u.plan) {
            JsonObject p = e.getAsJsonObject(), cat = drug(s(p, "drugCode"));
            if (cat != null && cat.has("surveyIndex"))
                out.add(Map.of("drugCode", s(p, "drugCode"), "drugName", s(p, "drugName"), "index", i(cat, "surveyIndex", 0)));
        }
        return out;
    }

    private static final String[] RECORD_INTS = {"xbkDrugNum", "xdDrugNum", "sldDrugNum", "bdndDrugNum", "senDrugNum",
            "amlzDrugNum", "asmDrugNum", "isHospital", "isOftenCough", "isLifeFall", "isDyspnea", "isWeak",
            "isChestTightness", "isAsthma", "isNightCoughAggravation", "isAnxiety", "isWalkTalkDifficulty",
            "isNoseStuffyItchy", "isClearThroat", "isHiccup", "isSourStomachHeartburn", "isNightCough", "isNothing",
            "isCopdCoughAggravation", "isCopdSputumUp", "isCopdNotEnoughAir", "isCopdLaborious",
            "isCopdRestrictedActivity", "isCopdUseDrug", "isCopdAddDrugNum", "isCopdInHospital"};

    /** The last started record's answers (drug counts -1 when not given); xdDrugNum = today's Qiwubao uses when one is bound. */
    private Object lastRecord(User u) {
        Survey last = null;
        for (Survey s : surveys.values()) if (s.user == u) last = s;
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : RECORD_INTS) {
            long def = k.endsWith("DrugNum") && !k.startsWith("is") ? -1 : 0;
            m.put(k, last == null ? def : i(last.body, k, def));
        }
        if (u.qwb != null) {
            long dayStart = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
            m.put("xdDrugNum", qwbRecords.getOrDefault(u.qwb, new TreeMap<>()).tailMap(dayStart).size());
        }
        return m;
    }

    private Object lastMonitor(User u, Req r) {
        List<Survey> done = reported(u);
        if (done.isEmpty()) return null;
        Survey s = done.get(done.size() - 1);
        int n = coughs(s);
        long dur = i(s.report, "duration", 0), end = s.endAt > 0 ? s.endAt : s.startAt + dur;
        String tips = "本次监测咳嗽" + n + "次";
        if (done.size() > 1) {
            int prev = coughs(done.get(done.size() - 2));
            tips += n > prev ? "，较上次增加" + (n - prev) + "次" : n < prev ? "，较上次减少" + (prev - n) + "次" : "，与上次持平";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coughNum", n);
        m.put("monitorDate", fmt(s.startAt, "yyyy-MM-dd"));
        m.put("startTime", fmt(s.startAt, "HH:mm"));
        m.put("endTime", fmt(end, "HH:mm"));
        m.put("monitorTips", tips);
        m.put("isShow", dur >= config.get("testDurationOfCouph").getAsLong());
        m.put("dashboardDate", fmt(s.startAt, "yyyy-MM-dd"));
        m.put("eventId", s.eventId);
        m.put("useDrug", useDrugs(u, s));
        return m;
    }

    private Object lastMonitorDay(User u) {
        List<Survey> done = reported(u);
        return done.isEmpty() ? null : Map.of("reportDate", fmt(done.get(done.size() - 1).startAt, "yyyy-MM-dd"));
    }

    /** Multipart with the zip of cough clips ("file") and "eventId" (part or query). */
    private Object uploadZip(Req r) {
        Map<String, Part> parts = StubServer.multipart(r.body);
        Part f = parts.get("file");
        String ev = parts.containsKey("eventId") ? new String(parts.get("eventId").data, StandardCharsets.UTF_8).trim() : r.q("eventId");
        Survey s = survey(null, ev);
        if (f == null) throw err(5010, "缺少文件");
        int n = 0;
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(f.data))) {
            while (z.getNextEntry() != null) n++;
        } catch (IOException e) {
            throw err(5011, "压缩包无法读取");
        }
        if (n == 0) throw err(5011, "压缩包为空或无法读取");
        s.zipFiles += n;
        return Map.of("eventId", ev, "files", s.zipFiles);
    }

    /** Body: {"eventId","jsonFiles":[{"fileName":"input.json","fileInfo":"{duration,data:[{time,name,level,gender}],sdkVersion}"}]}. */
    private Object uploadReport(Req r) {
        JsonObject b = r.json();
        Survey s = survey(null, s(b, "eventId"));
        JsonObject input = null;
        for (JsonElement e : arr(b, "jsonFiles"))
            if ("input.json".equals(s(e.getAsJsonObject(), "fileName"))) {
                try {
                    input = JsonParser.parseString(s(e.getAsJsonObject(), "fileInfo")).getAsJsonObject();
                } catch (RuntimeException ex) {
                    throw err(5012, "input.json 格式错误");
                }
            }
        if (input == null || !input.has("data")) throw err(5012, "缺少 input.json");
        if (s.state.equals("cancelled")) throw err(5013, "监测已取消");
        s.report = input;
        if (s.state.equals("open")) { s.state = "ended"; s.endAt = s.startAt + i(input, "duration", 0); }
        return Map.of("eventId", String.valueOf(s.eventId), "coughNum", coughs(s));
    }

    // ================================================================== clocks

    private Object clockMy(User u, Req r) {
        for (JsonObject c : u.clocks.values()) if (s(c, "deviceTag").equals(r.q("deviceTag"))) return c;
        return null;
    }

    private static String hhmm(String t) {
        if (t == null || !t.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw err(6001, "时间格式应为HH:mm");
        return t;
    }

    private Object clockCreate(User u, Req r) {
        JsonObject b = r.json();
        String tag = s(b, "deviceTag"), time = hhmm(s(b, "time"));
        if (tag == null || tag.isBlank()) throw err(6002, "缺少设备标识");
        for (JsonObject c : u.clocks.values())
            if (s(c, "deviceTag").equals(tag)) { c.addProperty("time", time); return c.get("id").getAsLong(); }
        JsonObject c = new JsonObject();
        long id = idSeq++;
        c.addProperty("id", id);
        c.addProperty("deviceTag", tag);
        c.addProperty("platform", s(b, "platform"));
        c.addProperty("time", time);
        c.addProperty("status", 1);
        u.clocks.put(id, c);
        return id;
    }

    private Object clockEdit(User u, Req r) {
        JsonObject b = r.json();
        long id = i(b, "id", -1);
        JsonObject c = u.clocks.get(id);
        if (c == null) {
            for (User o : users.values()) if (o.clocks.containsKey(id)) throw new ApiError(200, 403, "无权修改该闹钟", null);
            throw err(6003, "闹钟不存在");
        }
        if (r.path.endsWith("/status")) c.addProperty("status", i(c, "status", 0) == 1 ? 0 : 1);
        if (r.path.endsWith("/update")) c.addProperty("time", hhmm(s(b, "time")));
        if (r.path.endsWith("/delete")) u.clocks.remove(id);
        return c;
    }

    // ================================================================== devices

    private boolean enabled(User u, String deviceCode) {
        String ill = u.illness.isEmpty() ? "0" : u.illness;
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "deviceCode").equals(deviceCode))
                for (JsonElement x : d.getAsJsonArray("illness")) if (x.getAsString().equals(ill)) return true;
        }
        return false;
    }

    private Object deviceEnable(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : devices) {
            String code = s(e.getAsJsonObject(), "deviceCode");
            list.add(Map.of("deviceCode", code, "name", s(e.getAsJsonObject(), "name"), "enable", enabled(u, code)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isDubaobaoDeviceEnabled", enabled(u, "DBB-D1"));
        m.put("isQiwubaoDeviceEnabled", enabled(u, "QWB-1.0"));
        m.put("devices", list);
        return m;
    }

    private Object dbbBind(User u, JsonObject b) {
        String imei = String.valueOf(s(b, "imei")).trim();
        if (!imei.matches("\\d{15}")) throw err(4001, "设备号应为15位数字");
        if (!enabled(u, "DBB-D1")) throw err(4002, "暂不支持该设备");
        for (User o : users.values())
            if (o != u && o.dbb != null && imei.equals(s(o.dbb, "imei"))) throw err(4003, "该设备已被其他账号绑定");
        if (u.dbb != null && !imei.equals(s(u.dbb, "imei"))) throw err(4004, "请先解绑当前设备");
        if (u.dbb == null) {
            u.dbb = new JsonObject();
            u.dbb.addProperty("id", idSeq++);
            u.dbb.addProperty("smartDeviceId", idSeq++);
            u.dbb.addProperty("deviceCode", "DBB-D1");
            u.dbb.addProperty("code", "DBB" + imei.substring(9));
            u.dbb.addProperty("imei", imei);
            u.dbb.addProperty("sn", imei);
            u.dbb.addProperty("mac", "");
            u.dbb.addProperty("lucaSn", "");
        }
        u.dbb.add("drugs", arr(b, "drugs"));
        return u.dbb;
    }

    private Object dbbUnbind(User u, JsonObject b) {
        if (u.dbb == null || !String.valueOf(s(b, "imei")).equals(s(u.dbb, "imei"))) throw err(4005, "未绑定该设备");
        u.dbb = null;
        u.remind = null;
        return true;
    }

    private void ownDbb(User u, String deviceId) {
        if (u.dbb == null || !s(u.dbb, "smartDeviceId").equals(deviceId)) throw err(4005, "未绑定该设备");
    }

    private Object remind(User u, Req r) {
        ownDbb(u, r.q("deviceId"));
        if (u.remind == null) return null;
        long daily = 0;
        for (JsonElement e : arr(u.dbb, "drugs")) daily += i(e.getAsJsonObject(), "amUseNum", 0) + i(e.getAsJsonObject(), "pmUseNum", 0);
        JsonObject m = u.remind.deepCopy();
        m.addProperty("defaultCount", daily);
        return m;
    }

    private Object saveRemind(User u, JsonObject b) {
        ownDbb(u, s(b, "deviceId"));
        JsonArray times = new JsonArray();
        for (String t : String.valueOf(s(b, "remindTimes")).split(",")) {
            if (t.isBlank()) continue;
            if (!t.trim().matches("([01]\\d|2[0-3])[0-5]\\d")) throw err(6001, "提醒时间格式应为HHmm");
            times.add(t.trim());
        }
        JsonObject m = u.remind == null ? new JsonObject() : u.remind;
        if (!m.has("id")) m.addProperty("id", idSeq++);
        m.addProperty("status", b.has("enable") ? b.get("enable").getAsBoolean() : times.size() > 0);
        m.add("notifyTime", times);
        m.addProperty("warnSum", i(b, "warnSum", times.size()));
        m.addProperty("useDrugNum", i(b, "useDrugNum", 0));
        m.addProperty("overNum", i(b, "overNum", 0));
        u.remind = m;
        return m.get("id").getAsLong();
    }

    private Map<String, Object> qwbDevice(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.qwbId);
        m.put("deviceCode", "QWB-1.0");
        m.put("mac", u.qwb);
        m.put("sn", u.qwb);
        return m;
    }

    private Object qwbBind(User u, JsonObject b) {
        String mac = String.valueOf(s(b, "mac")).trim();
        if (!mac.matches("QWB[-_]?[0-9A-Za-z]{2,}")) throw err(4011, "无法识别的气雾宝设备");
        if (!enabled(u, "QWB-1.0")) throw err(4002, "暂不支持该设备");
        for (User o : users.values()) if (o != u && mac.equals(o.qwb)) throw err(4003, "该设备已被其他账号绑定");
        if (u.qwb != null && !u.qwb.equals(mac)) throw err(4004, "请先解绑当前设备");
        if (u.qwb == null) u.qwbId = idSeq++;
        u.qwb = mac;
        return qwbDevice(u);
    }

    private Object qwbUnbind(User u, JsonObject b) {
        if (u.qwb == null || !u.qwb.equals(s(b, "mac"))) throw err(4005, "未绑定该设备");
        u.qwb = null;
        return true;
    }

    /** Open API: stores shake records of a bound Qiwubao. */
    private Object qwbReport(Req r) {
        JsonObject b = r.json();
        String mac = s(b, "mac");
        boolean bound = false;
        for (User o : users.values()) bound |= mac != null && mac.equals(o.qwb);
        if (!bound) throw err(4010, "设备未绑定");
        TreeMap<Long, Integer> recs = qwbRecords.computeIfAbsent(mac, k -> new TreeMap<>());
        int added = 0;
        for (JsonElement e : arr(b, "record")) {
            long ts = i(e.getAsJsonObject(), "timeStamp", 0);
            if (ts > 0 && recs.put(ts, (int) i(e.getAsJsonObject(), "shakeState", 0)) == null) added++;
        }
        return Map.of("received", added, "total", recs.size());
    }

    private Object qwbLastData(User u) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        if (u.qwb != null)
            for (Map.Entry<Long, Integer> e : qwbRecords.getOrDefault(u.qwb, new TreeMap<>()).descendingMap().entrySet()) {
                List<Object> day = days.computeIfAbsent(fmt(e.getKey(), "MM-dd"), k -> new ArrayList<>());
                day.add(Map.of("title", e.getValue() == 1 ? "摇匀后使用" : "未摇匀使用", "time", fmt(e.getKey(), "HH:mm"),
                        "num", "1", "type", e.getValue()));
            }
        List<Object> list = new ArrayList<>();
        days.forEach((d, l) -> list.add(Map.of("date", d, "dataList", l)));
        return Map.of("list", list);
    }

    private Object scale(User u, Req r, String kind, String eventId) {
        boolean show = "COPD".equals(u.illness);
        if (kind.equals("init")) show &= reported(u).isEmpty();
        else show &= survey(u, eventId).report != null;
        JsonObject m = scales.getAsJsonObject(kind).deepCopy();
        m.addProperty("show", show);
        m.addProperty("url", r.base + "/scale?kind=" + kind + "&appId=" + u.appId);
        return m;
    }

    // ================================================================== H5 pages

    private Out page(Req r) {
        switch (r.path) {
            case "/faq": return Out.html(text("h5/faq.html").replace("${BASE}", r.base));
            case "/agreements/user.html": return Out.html(text("h5/agreement_user.html"));
            case "/agreements/privacy.html": return Out.html(text("h5/agreement_privacy.html"));
            case "/dashboard":
            case "/chroniccough": {
                User u = null;
                for (User o : users.values()) if (o.appId.equals(r.q("appId"))) u = o;
                if (u == null) throw notFound("appId " + r.q("appId"));
                StringBuilder b = new StringBuilder("<p>" + esc(u.realName.isEmpty() ? mask(u.phone) : u.realName) + "</p><ul>");
                int count = 0;
                for (Survey s : reported(u)) {
                    String day = fmt(s.startAt, "yyyy-MM-dd");
                    if (r.q("eventId") != null ? !r.q("eventId").equals(String.valueOf(s.eventId))
                            : r.q("dashboardDate") != null && !r.q("dashboardDate").equals(day)) continue;
                    count++;
                    b.append("<li class=\"report\">").append(day).append(' ').append(fmt(s.startAt, "HH:mm")).append('-')
                            .append(fmt(s.endAt, "HH:mm")).append(" 咳嗽 <b>").append(coughs(s)).append("</b> 次</li>");
                }
                return Out.html(html(r.path.equals("/dashboard") ? "监测报告" : "慢性咳嗽报告",
                        b.append("</ul>").append(count == 0 ? "<p>暂无监测报告</p>" : "").toString()));
            }
            case "/learning/article":
                for (JsonElement e : learning.getAsJsonArray("articles"))
                    if (s(e.getAsJsonObject(), "id").equals(r.q("id")))
                        return Out.html(html(s(e.getAsJsonObject(), "title"), "<p>" + esc(s(e.getAsJsonObject(), "text")) + "</p>"));
                throw notFound("article " + r.q("id"));
            case "/letter": {
                JsonObject l = letter(parse(r.q("id"), -1));
                if (l == null) throw notFound("letter " + r.q("id"));
                return Out.html(html(s(l, "title"), "<p>" + esc(s(l, "sendTime")) + "</p><p>" + esc(s(l, "content")) + "</p>"));
            }
            case "/scale": {
                JsonObject sc = scales.getAsJsonObject(String.valueOf(r.q("kind")));
                if (sc == null) throw notFound("scale " + r.q("kind"));
                return Out.html(html(s(sc, "title"), "<p>" + esc(s(sc, "text")) + "</p>"
                        + (r.q("eventId") != null ? "<p>监测编号 " + esc(r.q("eventId")) + "</p>" : "")));
            }
            default: throw notFound(r.path);
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ================================================================== helpers

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String fmt(long epochSec, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(epochSec).atZone(ZONE));
    }

    private static String mask(String phone) { return phone.substring(0, 3) + "****" + phone.substring(7); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long i(JsonObject o, String k, long def) { return (long) parseD(s(o, k), def); }

    private static long parse(String v, long def) { return (long) parseD(v, def); }

    private static double parseD(String v, double def) {
        try {
            return v == null || v.isBlank() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonPrimitive()) {
            try { e = JsonParser.parseString(e.getAsString()); } catch (RuntimeException ignored) { e = null; }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject fill(JsonObject o, String base) {
        return JsonParser.parseString(o.toString().replace("${BASE}", base)).getAsJsonObject();
    }

    static String text(String name) {
        try (InputStream in = Keke.class.getResourceAsStream("/stub/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject res(String name) { return JsonParser.parseString(text(name)).getAsJsonObject(); }
}
