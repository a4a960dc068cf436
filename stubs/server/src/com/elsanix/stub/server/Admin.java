/* Part of the stand-in for the app's server, which can't be had: what only the back office or a
 * doctor does (approve a certification, audit or pay a sign record, answer or start a relation,
 * write to the helper, send a notice), as small /admin/* routes for tests and tries. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONObject;

import static com.elsanix.stub.server.State.ApiError;
import static com.elsanix.stub.server.State.first;

final class Admin {

    private Admin() {
    }

    static void register(StubServer s) {
        s.route("admin/reset", r -> {
            s.reset();
            return "已重置";
        });
        s.route("admin/certify", r -> {
            JSONObject a = account(s.state, r);
            String state = r.str("state");
            if ("approve".equals(state)) {
                a.put("isAuth", 2);
                a.put("status", "1");
                a.put("userType", "2");
                s.state.addNotice(a.getString("userId"), "实名认证通过", "您的实名认证申请已审核通过。");
            } else if ("refuse".equals(state)) {
                a.put("isAuth", 1);
                a.put("status", "2");
                s.state.addNotice(a.getString("userId"), "实名认证未通过", "您的实名认证申请未通过，请核对信息后重新提交。");
            } else {
                throw new ApiError("1", "state 应为 approve 或 refuse");
            }
            return Accounts.helperView(a);
        });
        s.route("admin/sign_audit", r -> {
            String id = r.str("signId");
            JSONObject x = first(s.state.signs, g -> id.equals(g.getString("signId")));
            if (x == null) throw new ApiError("1", "签到记录不存在");
            switch (r.str("state")) {
                case "pending": x.put("audit", 0); break;
                case "pass": x.put("audit", 1); break;
                case "fail": x.put("audit", 2); break;
                case "modify": x.put("audit", 3); break;
                case "audited": x.put("audit", 5); break;
                case "paid": x.put("pay", 1); if (x.getIntValue("audit") == 0) x.put("audit", 5); break;
                default: throw new ApiError("1", "state 应为 pending|pass|fail|modify|audited|paid");
            }
            if (r.has("comments")) x.put("comments", r.str("comments"));
            return Signs.view(x);
        });
        s.route("admin/relation_answer", r -> {
            String id = r.str("relateId");
            JSONObject e = first(s.state.book, x -> id.equals(x.getString("relateId")));
            if (e == null) throw new ApiError("1", "关联记录不存在");
            e.put("isRelate", "1".equals(r.str("accept")) ? 1 : 5);
            return Book.view(s.state, e);
        });
        s.route("admin/relation_invite", r -> {
            JSONObject a = account(s.state, r);
            JSONObject d = s.state.doctor(r.str("doctorId"));
            if (d == null) throw new ApiError("1", "医生不存在");
            String owner = a.getString("userId");
            JSONObject e = first(s.state.book, x -> owner.equals(x.getString("owner")) && d.getString("doctorId").equals(x.getString("doctorId")));
            if (e == null) {
                e = new JSONObject(true);
                String id = s.state.nextId("hd");
                e.put("owner", owner);
                e.put("helperDoctorId", id);
                e.put("relateId", id);
                e.put("doctorId", d.getString("doctorId"));
                s.state.book.add(e);
            }
            e.put("isRelate", 4);
            return Book.view(s.state, e);
        });
        s.route("admin/doctor_message", r -> {
            JSONObject a = account(s.state, r);
            JSONObject d = s.state.doctor(r.str("doctorId"));
            if (d == null) throw new ApiError("1", "医生不存在");
            boolean picture = r.get("imagePath") != null;
            JSONObject m = s.state.addMessage(a.getString("userId"), d.getString("doctorId"), true, picture ? "2" : "1",
                    picture ? "" : r.str("content"), picture ? r.get("imagePath") : "", String.valueOf(System.currentTimeMillis()));
            return m;
        });
        s.route("admin/notify", r -> {
            JSONObject a = account(s.state, r);
            return s.state.addNotice(a.getString("userId"), r.str("title"), r.str("content"));
        });
        s.route("admin/version", r -> {
            if (r.get("revision") != null) s.state.version.put("revision", r.get("revision"));
            if (r.get("content") != null) s.state.version.put("content", r.get("content"));
            return s.state.version;
        });
        s.route("admin/account", r -> {
            JSONObject a = account(s.state, r);
            JSONObject o = Accounts.helperView(a);
            o.put("password", a.getString("password"));
            o.put("deviceToken", a.getString("deviceToken"));
            o.put("cancelled", a.getBooleanValue("cancelled"));
            o.put("sessions", s.state.sessions.values().stream().filter(u -> u.equals(a.getString("userId"))).count());
            return o;
        });
    }

    /** The account named by phone (or helperPhone), the newest one with that number. */
    private static JSONObject account(State st, Req r) {
        String phone = r.get("phone") != null ? r.str("phone").trim() : r.str("helperPhone").trim();
        JSONObject a = null;
        for (JSONObject x : st.accounts) if (phone.equals(x.getString("mobile"))) a = x;
        if (a == null) throw new ApiError("1", "账号不存在: " + phone);
        return a;
    }
}
