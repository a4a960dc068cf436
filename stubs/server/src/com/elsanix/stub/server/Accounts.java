/* Part of the stand-in for the app's server, which can't be had: accounts, codes, sessions,
 * profile, certification, payout card, agreements, app version, regions, hospitals, categories. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.elsanix.stub.server.State.ApiError;
import static com.elsanix.stub.server.State.first;

final class Accounts {

    private Accounts() {
    }

    static void register(StubServer s) {
        s.route("user_send_valid_code", r -> sendCode(s.state, r));
        // The text message the phone got: the code last issued to it for that use (10 login, 11 reset, 12 register).
        s.route("admin/sms", r -> s.state.codes.get(r.str("phone").trim() + "|" + r.str("useType")));
        s.route("helper_login", r -> login(s.state, r));
        s.route("helper_register", r -> register(s.state, r));
        s.route("helper_get_device_token", r -> {
            JSONObject a = s.state.helper(r);
            a.put("deviceToken", r.str("deviceToken"));
            return "上报成功";
        });
        s.route("user_find_password_next", r -> findPassword(s.state, r));
        s.route("user_set_new_password", r -> setNewPassword(s.state, r));
        s.route("user_modify_pwd", r -> {
            JSONObject a = s.state.helper(r);
            if (!r.str("password").equals(a.getString("password"))) throw new ApiError("1", "原密码错误");
            String p = r.str("newPwd").trim();
            if (p.length() < 6 || p.length() > 12) throw new ApiError("1", "密码必须为6-12位字符或数字");
            a.put("password", p);
            return "修改成功";
        });
        s.route("getUserLogOut", r -> {
            s.state.helper(r);
            for (String t : r.all("token")) s.state.sessions.remove(t);
            return "退出成功";
        });
        s.route("logOut", r -> {
            JSONObject a = s.state.helper(r);
            a.put("cancelled", true);
            s.state.sessions.values().removeIf(uid -> uid.equals(a.getString("userId")));
            return "注销成功";
        });
        s.route("getHomeIsOnline", r -> {
            String status;
            try {
                s.state.helper(r);
                status = "1";
            } catch (ApiError e) {
                status = "0";
            }
            JSONObject data = new JSONObject(true);
            data.put("status", status);
            JSONObject body = StubServer.envelope("0", "", data);
            body.put("status", status);
            return new StubServer.Raw(body);
        });
        s.route("getUserDetail", r -> helperView(s.state.helper(r)));
        s.route("getUserUpdateInfo", r -> {
            JSONObject a = s.state.helper(r);
            List<Req.Upload> f = r.files("imgUrl");
            if (f.isEmpty()) throw new ApiError("1", "请选择头像");
            a.put("thumb", s.state.saveUpload(f.get(0)));
            return "修改成功";
        });
        s.route("authentication", r -> certify(s.state, r));
        s.route("getDoctorUserCard", r -> {
            JSONObject a = s.state.helper(r);
            JSONObject c = first(s.state.cards, x -> a.getString("userId").equals(x.getString("owner")));
            return c == null ? null : cardView(c);
        });
        s.route("getDoctorInsertDc", r -> saveCard(s.state, r));
        s.route("knowle_update_type", r -> {
            JSONObject a = s.state.helper(r);
            JSONObject c = first(s.state.cards, x -> a.getString("userId").equals(x.getString("owner")));
            if (c == null) throw new ApiError("1", "请先添加收款信息");
            String type = r.str("cardType");
            if ("1".equals(type) && Req.blank(c.getString("bankCard"))) throw new ApiError("1", "请先添加银行卡");
            if ("0".equals(type) && Req.blank(c.getString("aliCard"))) throw new ApiError("1", "请先添加支付宝账号");
            c.put("cardType", type);
            return "设置成功";
        });
        s.route("get_protocol", r -> protocol(s.state, r));
        s.route("update_version", r -> version(s, r));
        s.route("get_region", r -> s.state.regions);
        s.route("get_hospotal", r -> hospitals(s.state, null));
        s.route("getHosPtital", r -> hospitals(s.state, r.str("cityCode")));
        s.route("getHosByRegion", r -> addHospital(s.state, r));
        s.route("live_get_live_category", r -> {
            JSONArray l = s.state.categories.get(r.str("type"));
            return l == null ? new JSONArray() : l;
        });
        s.route("get_departments", r -> {
            JSONArray out = new JSONArray();
            for (Object p : s.state.categories.get("4")) out.addAll(((JSONObject) p).getJSONArray("children"));
            return out;
        });
    }

    // ---------------------------------------------------------------- codes, login, register

    private static Object sendCode(State st, Req r) {
        String mobile = r.str("mobile").trim();
        String useType = r.str("useType");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("1", "请输入正确的手机号码");
        if (!useType.matches("10|11|12")) throw new ApiError("1", "验证码类型错误");
        JSONObject a = st.accountByMobile(mobile);
        if ("12".equals(useType) && a != null) throw new ApiError("1", "该手机号已注册");
        if (!"12".equals(useType) && a == null) throw new ApiError("1", "该手机号未注册");
        String code = st.newCode();
        st.codes.put(mobile + "|" + useType, code);
        // The code goes to the phone by text message (admin/sms) and is checked here, never answered to the app.
        return new JSONObject(true);
    }

    private static void useCode(State st, String mobile, String useType, String code) {
        String key = mobile + "|" + useType;
        String issued = st.codes.get(key);
        if (issued == null) throw new ApiError("1", "请先发送验证码");
        if (!issued.equals(code == null ? "" : code.trim())) throw new ApiError("1", "验证码不正确");
        st.codes.remove(key);
    }

    private static Object login(State st, Req r) {
        String mobile = r.str("mobile").trim();
        if (mobile.isEmpty()) throw new ApiError("1", "请输入手机号码");
        JSONObject a = st.accountByMobile(mobile);
        boolean cancelled = a == null && first(st.accounts, x -> mobile.equals(x.getString("mobile"))) != null;
        if ("0".equals(r.str("loginType"))) {
            if (a == null) throw new ApiError("1", cancelled ? "该账号已注销" : "该手机号未注册");
            useCode(st, mobile, "10", r.str("code"));
        } else {
            if (a == null) throw new ApiError("1", cancelled ? "该账号已注销" : "账号或密码错误");
            if (!r.str("password").equals(a.getString("password"))) throw new ApiError("1", "账号或密码错误");
        }
        return userBean(st, a);
    }

    private static Object register(State st, Req r) {
        String mobile = r.str("mobile").trim();
        String password = r.str("password").trim();
        if (!mobile.matches("1\\d{10}")) throw new ApiError("1", "请输入正确的手机号码");
        if (st.accountByMobile(mobile) != null) throw new ApiError("1", "该手机号已注册");
        if (password.length() < 6 || password.length() > 12) throw new ApiError("1", "密码必须为6-12位字符或数字");
        useCode(st, mobile, "12", r.str("code"));
        JSONObject a = new JSONObject(true);
        String n = st.nextId("");
        a.put("helperId", "H" + n);
        a.put("userId", "U" + n);
        a.put("mobile", mobile);
        a.put("password", password);
        a.put("trueName", "");
        a.put("nickName", mobile.substring(0, 3) + "****" + mobile.substring(7));
        a.put("thumb", "");
        a.put("isAuth", 0);
        a.put("status", "");
        a.put("userType", "1");
        a.put("cardNo", "");
        a.put("cardPhotoFront", "");
        a.put("cardPhotoBack", "");
        a.put("cancelled", false);
        st.accounts.add(a);
        st.addNotice(a.getString("userId"), "注册成功", "欢迎加入，完成实名认证后即可使用签到、月报和平台任务等功能。");
        return userBean(st, a);
    }

    private static JSONObject userBean(State st, JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("token", st.newSession(a));
        o.put("helper", helperView(a));
        return o;
    }

    static JSONObject helperView(JSONObject a) {
        JSONObject h = new JSONObject(true);
        for (String k : new String[]{"helperId", "userId", "mobile", "trueName", "nickName", "thumb"}) h.put(k, a.getString(k));
        h.put("isAuth", a.getIntValue("isAuth"));
        for (String k : new String[]{"status", "userType", "cardNo", "cardPhotoFront", "cardPhotoBack"}) h.put(k, a.getString(k));
        return h;
    }

    private static Object findPassword(State st, Req r) {
        String mobile = r.str("mobile").trim();
        if (st.accountByMobile(mobile) == null) throw new ApiError("1", "该手机号未注册");
        useCode(st, mobile, "11", r.str("code"));
        String token = "rt" + st.newCode() + st.nextId("");
        st.resetTokens.put(token, mobile);
        JSONObject o = new JSONObject(true);
        o.put("token", token);
        return o;
    }

    private static Object setNewPassword(State st, Req r) {
        String mobile = r.str("mobile").trim();
        String token = null;
        for (String t : r.all("token")) if (mobile.equals(st.resetTokens.get(t))) token = t;
        if (token == null) throw new ApiError("1", "重置密码凭证无效，请重新获取验证码");
        String password = r.str("password").trim();
        if (password.isEmpty()) throw new ApiError("1", "请输入新密码");
        JSONObject a = st.accountByMobile(mobile);
        if (a == null) throw new ApiError("1", "该手机号未注册");
        a.put("password", password);
        st.resetTokens.remove(token);
        return "修改成功";
    }

    // ---------------------------------------------------------------- certification, card

    private static Object certify(State st, Req r) {
        JSONObject a = st.helper(r);
        if (a.getIntValue("isAuth") == 2) throw new ApiError("1", "您已通过实名认证");
        if (a.getIntValue("isAuth") == 1 && "0".equals(a.getString("status"))) throw new ApiError("1", "您的实名认证申请正在审核中");
        String cardNo = r.str("cardNo").trim();
        if (cardNo.isEmpty()) throw new ApiError("1", "请输入您的身份证号码");
        List<Req.Upload> front = r.files("cardPhotoFront");
        List<Req.Upload> back = r.files("cardPhotoBack");
        if (front.isEmpty()) throw new ApiError("1", "请上传身份证人像面");
        if (back.isEmpty()) throw new ApiError("1", "请上传身份证国徽面");
        a.put("trueName", r.str("trueName").trim());
        a.put("cardNo", cardNo);
        a.put("cardPhotoFront", st.saveUpload(front.get(0)));
        a.put("cardPhotoBack", st.saveUpload(back.get(0)));
        a.put("isAuth", 1);
        a.put("status", "0");
        return "提交成功";
    }

    private static Object saveCard(State st, Req r) {
        JSONObject a = st.helper(r);
        String owner = a.getString("userId");
        String cardType = r.str("cardType");
        JSONObject c = first(st.cards, x -> owner.equals(x.getString("owner")));
        if ("2".equals(r.str("type"))) {
            if (c == null || !c.getString("cardId").equals(r.str("cardId"))) throw new ApiError("1", "收款信息不存在");
        }
        if ("0".equals(cardType)) {
            if (r.str("aliCard").trim().isEmpty()) throw new ApiError("1", "请输入支付宝账号");
        } else {
            if (!r.str("bankCard").trim().matches("\\d{12,19}")) throw new ApiError("1", "请输入正确的银行卡号");
            if (r.str("userName").trim().isEmpty()) throw new ApiError("1", "请输入您的姓名");
            if (r.str("idNumber").trim().isEmpty()) throw new ApiError("1", "请输入您的身份证号");
            if (r.str("mobile").trim().isEmpty()) throw new ApiError("1", "请输入银行开户手机号");
            if (r.str("address").trim().isEmpty()) throw new ApiError("1", "请输入您的地址信息");
        }
        if (c == null) {
            c = new JSONObject(true);
            c.put("owner", owner);
            c.put("cardId", st.nextId("card"));
            c.put("bankCard", "");
            c.put("aliCard", "");
            c.put("cardType", Req.blank(cardType) ? "1" : cardType);
            st.cards.add(c);
        }
        if ("0".equals(cardType)) {
            c.put("aliCard", r.str("aliCard").trim());
        } else {
            c.put("bankCard", r.str("bankCard").trim());
            c.put("mobile", r.str("mobile").trim());
            c.put("address", r.str("address").trim());
        }
        c.put("userName", r.str("userName").trim());
        c.put("idNumber", r.str("idNumber").trim());
        return cardView(c);
    }

    private static JSONObject cardView(JSONObject c) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"cardId", "cardType", "bankCard", "aliCard", "userName", "idNumber", "mobile", "address"}) {
            o.put(k, c.getString(k) == null ? "" : c.getString(k));
        }
        return o;
    }

    // ---------------------------------------------------------------- agreements, version

    private static Object protocol(State st, Req r) {
        String type = r.str("type");
        if ("6".equals(type)) {
            JSONArray out = new JSONArray();
            for (JSONObject a : st.agreements) out.add(agreementView(a));
            return out;
        }
        JSONObject a = first(st.agreements, x -> type.equals(x.getString("type")));
        if (a == null) throw new ApiError("1", "协议不存在");
        return agreementView(a);
    }

    private static JSONObject agreementView(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("type", a.getString("type"));
        o.put("title", a.getString("title"));
        o.put("content", a.getString("content"));
        return o;
    }

    /** Plain HTML page of an agreement for the two WebView screens, or null. */
    static byte[] page(StubServer s, String name) {
        String type = "user_agreement".equals(name) ? "25" : "privacy_policy".equals(name) ? "24" : null;
        if (type == null) return null;
        JSONObject a;
        synchronized (s) {
            a = first(s.state.agreements, x -> type.equals(x.getString("type")));
        }
        if (a == null) return null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"><title>" + a.getString("title") + "</title></head>"
                + "<body><h3>" + a.getString("title") + "</h3>" + a.getString("content") + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static Object version(StubServer s, Req r) {
        if (!"2".equals(r.str("type"))) throw new ApiError("1", "暂无该类型的版本信息");
        JSONObject v = s.state.version;
        String apk = v.getString("appName");
        long size;
        try {
            size = Files.size(s.filesDir().resolve(apk));
        } catch (java.io.IOException e) {
            size = 0;
        }
        JSONObject o = new JSONObject(true);
        o.put("revision", v.getString("revision"));
        o.put("versionName", v.getString("revision"));
        o.put("url", s.httpBase() + "/files/" + apk);
        o.put("appName", apk);
        o.put("size", size >= 1024 * 1024 ? String.format("%.1fM", size / 1048576.0) : String.format("%.1fK", size / 1024.0));
        o.put("content", v.getString("content"));
        o.put("createTime", State.seedTime(v.getString("time")));
        o.put("hasUpdate", true);
        o.put("isIgnorable", v.getBooleanValue("isIgnorable"));
        return o;
    }

    // ---------------------------------------------------------------- hospitals

    private static Object hospitals(State st, String cityCode) {
        List<JSONObject> l = new ArrayList<>(cityCode == null ? st.hospitals
                : State.filter(st.hospitals, h -> cityCode.equals(h.getString("cityCode"))));
        l.sort(Comparator.comparing((JSONObject h) -> "#".equals(h.getString("firstLetter")) ? "~" : h.getString("firstLetter")));
        JSONArray out = new JSONArray();
        for (JSONObject h : l) {
            JSONObject o = new JSONObject(true);
            o.put("hospitalId", h.getString("hospitalId"));
            o.put("name", h.getString("name"));
            o.put("firstLetter", h.getString("firstLetter"));
            o.put("cityCode", h.getString("cityCode"));
            out.add(o);
        }
        return out;
    }

    private static Object addHospital(State st, Req r) {
        st.helper(r);
        String name = r.str("hospitalStr").trim();
        String city = r.str("cityCode");
        if (name.isEmpty()) throw new ApiError("1", "请输入医院名称");
        if (city.isEmpty() || st.regionName(city).isEmpty()) throw new ApiError("1", "请先选择地区");
        JSONObject h = first(st.hospitals, x -> name.equals(x.getString("name")) && city.equals(x.getString("cityCode")));
        if (h == null) {
            h = new JSONObject(true);
            h.put("hospitalId", st.nextId("hs"));
            h.put("name", name);
            h.put("cityCode", city);
            char c = Character.toUpperCase(name.charAt(0));
            h.put("firstLetter", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
            st.hospitals.add(h);
        }
        JSONObject o = new JSONObject(true);
        o.put("hospitalId", h.getString("hospitalId"));
        o.put("name", h.getString("name"));
        return o;
    }
}
