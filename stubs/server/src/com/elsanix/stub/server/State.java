/* Part of the stand-in for the app's server, which can't be had: the in-memory state, seeded
 * from stubs/server/data.json, plus the helpers every area shares (sessions, ids, times, uploads). */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    /** A failure answered with errorCode/errorMsg. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String SESSION_MSG = "用户信息错误，请重新登录";
    static final ZoneId ZONE = ZoneId.systemDefault();

    final StubServer server;
    final JSONObject seed;

    // seeded directories
    final List<JSONObject> regions = new ArrayList<>();
    final List<JSONObject> hospitals = new ArrayList<>();
    final Map<String, JSONArray> categories = new HashMap<>();
    final List<JSONObject> doctors = new ArrayList<>();
    final List<JSONObject> moments = new ArrayList<>();
    final List<JSONObject> videos = new ArrayList<>();
    final List<JSONObject> articles = new ArrayList<>();
    final List<JSONObject> tasks = new ArrayList<>();
    final List<JSONObject> paperwork = new ArrayList<>();
    final List<JSONObject> agreements = new ArrayList<>();
    JSONObject version;

    // per-helper state (each record carries "owner" = the helper's userId)
    final List<JSONObject> accounts = new ArrayList<>();
    final List<JSONObject> book = new ArrayList<>();
    final List<JSONObject> signs = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> scores = new ArrayList<>();
    final List<JSONObject> cards = new ArrayList<>();
    final List<JSONObject> follows = new ArrayList<>();
    final List<JSONObject> likes = new ArrayList<>();

    final Map<String, String> sessions = new HashMap<>();     // token -> userId
    final Map<String, String> codes = new HashMap<>();        // mobile|useType -> code
    final Map<String, String> resetTokens = new HashMap<>();  // reset token -> mobile
    final List<String> uploads = new ArrayList<>();           // URLs handed out for uploaded files

    private int seq = 1000;
    private final Random random = new Random();

    State(StubServer server, String dataText) {
        this.server = server;
        String text = dataText.replace("{base}", server.httpBase()).replace("{https}", server.httpsBase());
        this.seed = JSON.parseObject(text, Feature.OrderedField);
        load();
    }

    private void load() {
        addAll(regions, seed.getJSONArray("regions"));
        addAll(hospitals, seed.getJSONArray("hospitals"));
        JSONObject cats = seed.getJSONObject("categories");
        for (String type : cats.keySet()) categories.put(type, cats.getJSONArray(type));
        addAll(doctors, seed.getJSONArray("doctors"));
        addAll(moments, seed.getJSONArray("moments"));
        addAll(videos, seed.getJSONArray("videos"));
        addAll(articles, seed.getJSONArray("articles"));
        addAll(tasks, seed.getJSONArray("tasks"));
        addAll(paperwork, seed.getJSONArray("paperwork"));
        addAll(agreements, seed.getJSONArray("agreements"));
        version = seed.getJSONObject("version").clone();
        for (List<JSONObject> l : List.of(moments, videos, articles)) {
            for (JSONObject o : l) o.put("createTime", seedTime(o.getString("time")));
        }
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = ((JSONObject) o).clone();
            JSONArray seedBook = a.getJSONArray("book");
            JSONArray seedNotices = a.getJSONArray("notices");
            JSONArray seedMessages = a.getJSONArray("messages");
            a.remove("book");
            a.remove("notices");
            a.remove("messages");
            a.put("cancelled", false);
            accounts.add(a);
            String owner = a.getString("userId");
            if (seedBook != null) {
                for (Object b : seedBook) {
                    JSONObject e = ((JSONObject) b).clone();
                    e.put("owner", owner);
                    e.putIfAbsent("relateId", e.getString("helperDoctorId"));
                    e.put("created", System.currentTimeMillis());
                    book.add(e);
                }
            }
            if (seedNotices != null) {
                for (Object n : seedNotices) {
                    JSONObject e = ((JSONObject) n).clone();
                    e.put("owner", owner);
                    e.put("messageId", nextId("n"));
                    e.put("createTime", seedTime(e.getString("time")));
                    notices.add(e);
                }
            }
            if (seedMessages != null) {
                for (Object m : seedMessages) {
                    JSONObject s = (JSONObject) m;
                    boolean fromDoctor = s.getBooleanValue("fromDoctor");
                    addMessage(owner, s.getString("doctorId"), fromDoctor, s.getString("msgType"),
                            s.getString("content"), s.getString("imagePath"), seedTime(s.getString("time")));
                }
            }
        }
    }

    private static void addAll(List<JSONObject> to, JSONArray from) {
        if (from == null) return;
        for (Object o : from) to.add(((JSONObject) o).clone());
    }

    // ---------------------------------------------------------------- sessions and lookups

    /** The logged-in helper's account, or a failure whose message contains 用户信息错误. */
    JSONObject helper(Req r) {
        for (String t : r.all("token")) {
            String uid = sessions.get(t);
            if (uid != null) {
                JSONObject a = first(accounts, x -> uid.equals(x.getString("userId")));
                if (a != null && !a.getBooleanValue("cancelled")) return a;
            }
        }
        throw new ApiError("1001", SESSION_MSG);
    }

    JSONObject accountByMobile(String mobile) {
        String m = mobile == null ? "" : mobile.trim();
        return first(accounts, a -> m.equals(a.getString("mobile")) && !a.getBooleanValue("cancelled"));
    }

    String newSession(JSONObject account) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.getString("userId"));
        return token;
    }

    JSONObject doctor(String doctorId) {
        return doctorId == null ? null : first(doctors, d -> doctorId.equals(d.getString("doctorId")));
    }

    JSONObject hospital(String hospitalId) {
        return hospitalId == null ? null : first(hospitals, h -> hospitalId.equals(h.getString("hospitalId")));
    }

    String hospitalName(String hospitalId) {
        JSONObject h = hospital(hospitalId);
        return h == null ? "" : h.getString("name");
    }

    /** A child category (with its parent under "parent") of the given type, or null. */
    JSONObject childCategory(String type, String childId) {
        JSONArray list = categories.get(type);
        if (list == null || childId == null) return null;
        for (Object p : list) {
            for (Object c : ((JSONObject) p).getJSONArray("children")) {
                if (childId.equals(((JSONObject) c).getString("categoryId"))) {
                    JSONObject out = ((JSONObject) c).clone();
                    out.put("parent", p);
                    return out;
                }
            }
        }
        return null;
    }

    /** Region names for the given codes, found anywhere in the tree. */
    String regionName(String code) {
        if (code == null) return "";
        JSONObject r = findRegion(regions, code);
        return r == null ? "" : r.getString("regionName");
    }

    private JSONObject findRegion(List<?> list, String code) {
        for (Object o : list) {
            JSONObject r = (JSONObject) o;
            if (code.equals(r.getString("regionCode"))) return r;
            JSONArray ch = r.getJSONArray("children");
            if (ch != null) {
                JSONObject f = findRegion(ch, code);
                if (f != null) return f;
            }
        }
        return null;
    }

    static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    /** The page (pageNo from 1) of a list, as a JSON array. */
    static <T> JSONArray page(List<T> list, Req r, int defSize) {
        int no = Math.max(1, r.intv("pageNo", 1));
        int size = r.intv("pageSize", defSize);
        if (size <= 0) size = defSize;
        JSONArray out = new JSONArray();
        for (int i = (no - 1) * size; i < Math.min(list.size(), no * size); i++) out.add(list.get(i));
        return out;
    }

    // ---------------------------------------------------------------- records shared by areas

    JSONObject addMessage(String helperUserId, String doctorId, boolean fromDoctor, String msgType,
                          String content, String imagePath, String createTime) {
        JSONObject m = new JSONObject(true);
        m.put("messageId", nextId("m"));
        m.put("owner", helperUserId);
        m.put("doctorId", doctorId);
        m.put("fromDoctor", fromDoctor);
        m.put("msgType", msgType == null ? "1" : msgType);
        m.put("content", content == null ? "" : content);
        m.put("imagePath", imagePath == null ? "" : imagePath);
        m.put("createTime", createTime);
        m.put("read", !fromDoctor);
        messages.add(m);
        return m;
    }

    JSONObject addNotice(String owner, String title, String content) {
        JSONObject n = new JSONObject(true);
        n.put("owner", owner);
        n.put("messageId", nextId("n"));
        n.put("title", title);
        n.put("content", content);
        n.put("createTime", String.valueOf(System.currentTimeMillis()));
        n.put("isRead", "1");
        notices.add(n);
        return n;
    }

    // ---------------------------------------------------------------- ids, codes, money

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    static BigDecimal money(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String moneyText(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- times

    static String seedTime(String text) {
        if (text == null) return String.valueOf(System.currentTimeMillis());
        LocalDateTime t = LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return String.valueOf(t.atZone(ZONE).toInstant().toEpochMilli());
    }

    /** Epoch ms from a 10-digit seconds or 13-digit milliseconds string; null if not numeric. */
    static Long stamp(String s) {
        if (s == null || !s.trim().matches("\\d{9,13}")) return null;
        long v = Long.parseLong(s.trim());
        return s.trim().length() <= 10 ? v * 1000 : v;
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    private static final Pattern YMD = Pattern.compile("(\\d{4})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}))?");

    /** A day from "yyyy-MM-dd" (or similar) or a seconds/milliseconds stamp; today if absent. */
    static LocalDate parseDay(String s) {
        Long st = stamp(s);
        if (st != null) return day(st);
        if (s != null) {
            Matcher m = YMD.matcher(s);
            if (m.find() && m.group(3) != null) {
                return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
            if (s.trim().matches("\\d{8}")) return LocalDate.parse(s.trim(), DateTimeFormatter.BASIC_ISO_DATE);
        }
        return LocalDate.now(ZONE);
    }

    /** A month from "yyyy-MM", "yyyy-MM-dd", "yyyy年M月", "yyyyMM" or a stamp; this month if absent. */
    static YearMonth parseMonth(String s) {
        Long st = stamp(s);
        if (st != null) return YearMonth.from(day(st));
        if (s != null) {
            Matcher m = YMD.matcher(s);
            if (m.find()) return YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
            if (s.trim().matches("\\d{6}")) return YearMonth.of(Integer.parseInt(s.trim().substring(0, 4)), Integer.parseInt(s.trim().substring(4)));
        }
        return YearMonth.now(ZONE);
    }

    static long monthStartMs(YearMonth ym) {
        return ym.atDay(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- uploads

    /** Stores an uploaded file and answers its https:// URL (also served at http://…/files/). */
    String saveUpload(Req.Upload u) {
        String ext = "";
        int dot = u.fileName.lastIndexOf('.');
        if (dot >= 0 && u.fileName.length() - dot <= 6) ext = u.fileName.substring(dot).toLowerCase();
        String name = "up_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        try {
            Files.write(server.filesDir().resolve(name), u.bytes);
        } catch (IOException e) {
            throw new ApiError("1", "文件保存失败");
        }
        String url = server.httpsBase() + "/files/" + name;
        uploads.add(url);
        return url;
    }

    static String readText(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
