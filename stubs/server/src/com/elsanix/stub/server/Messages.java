/* Part of the stand-in for the app's server, which can't be had: notices (read flag) and private
 * messages between the helper (by userId) and platform doctors (by doctorId). isRead "2" = read. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elsanix.stub.server.State.ApiError;

final class Messages {

    private Messages() {
    }

    static void register(StubServer s) {
        s.route("notifyMessage", r -> {
            String owner = s.state.helper(r).getString("userId");
            JSONArray page = State.page(notices(s.state, owner), r, 10);
            JSONArray out = new JSONArray();
            for (Object o : page) {
                JSONObject n = (JSONObject) o;
                JSONObject v = new JSONObject(true);
                for (String k : new String[]{"messageId", "title", "content", "createTime", "isRead"}) v.put(k, n.getString(k));
                out.add(v);
                n.put("isRead", "2");
            }
            return out;
        });
        s.route("new_message", r -> {
            JSONObject a = s.state.helper(r);
            String owner = a.getString("userId");
            JSONObject o = new JSONObject(true);
            List<JSONObject> ns = notices(s.state, owner);
            if (ns.isEmpty()) {
                o.put("notice", null);
            } else {
                JSONObject n = new JSONObject(true);
                n.put("isRead", State.filter(ns, x -> !"2".equals(x.getString("isRead"))).isEmpty() ? "2" : "1");
                n.put("title", ns.get(0).getString("title"));
                n.put("content", ns.get(0).getString("content"));
                n.put("createTime", ns.get(0).getString("createTime"));
                o.put("notice", n);
            }
            List<JSONObject> ms = State.filter(s.state.messages, m -> owner.equals(m.getString("owner")));
            if (ms.isEmpty()) {
                o.put("privateMsg", null);
            } else {
                JSONObject last = ms.get(0);
                for (JSONObject m : ms) if (Long.parseLong(m.getString("createTime")) >= Long.parseLong(last.getString("createTime"))) last = m;
                JSONObject p = new JSONObject(true);
                p.put("isRead", State.filter(ms, m -> !m.getBooleanValue("read")).isEmpty() ? "2" : "1");
                p.put("content", "2".equals(last.getString("msgType")) ? "[图片]" : last.getString("content"));
                p.put("createTime", last.getString("createTime"));
                o.put("privateMsg", p);
            }
            return o;
        });
        s.route("user_privateMessage", r -> conversations(s.state, r));
        s.route("user_savePrivateDetail", r -> chat(s.state, r));
        s.route("user_savePrivateMsg", r -> {
            JSONObject a = s.state.helper(r);
            String doctorId = r.str("receiveId");
            if (s.state.doctor(doctorId) == null) throw new ApiError("1", "接收人不存在");
            String type = r.str("msgType");
            if ("2".equals(type)) {
                List<Req.Upload> img = r.files("image");
                if (img.isEmpty()) throw new ApiError("1", "请选择图片");
                s.state.addMessage(a.getString("userId"), doctorId, false, "2", "", s.state.saveUpload(img.get(0)),
                        String.valueOf(System.currentTimeMillis()));
            } else {
                if (r.str("content").trim().isEmpty()) throw new ApiError("1", "请输入发送内容");
                s.state.addMessage(a.getString("userId"), doctorId, false, "1", r.str("content"), "",
                        String.valueOf(System.currentTimeMillis()));
            }
            return "发送成功";
        });
        s.route("user_savePrivateDelete", r -> {
            String owner = s.state.helper(r).getString("userId");
            String doctorId = r.str("senderId");
            s.state.messages.removeIf(m -> owner.equals(m.getString("owner")) && doctorId.equals(m.getString("doctorId")));
            return new JSONObject();
        });
    }

    private static List<JSONObject> notices(State st, String owner) {
        List<JSONObject> l = State.filter(st.notices, n -> owner.equals(n.getString("owner")));
        l.sort(Comparator.comparingLong((JSONObject n) -> Long.parseLong(n.getString("createTime"))).reversed());
        return l;
    }

    private static String name(JSONObject a) {
        return Req.blank(a.getString("trueName")) ? a.getString("nickName") : a.getString("trueName");
    }

    /** Messages of one conversation, oldest first. */
    private static List<JSONObject> thread(State st, String owner, String doctorId) {
        List<JSONObject> l = State.filter(st.messages, m -> owner.equals(m.getString("owner")) && doctorId.equals(m.getString("doctorId")));
        l.sort(Comparator.comparingLong((JSONObject m) -> Long.parseLong(m.getString("createTime"))));
        return l;
    }

    private static JSONObject item(JSONObject a, JSONObject d, JSONObject m) {
        boolean fromDoctor = m.getBooleanValue("fromDoctor");
        JSONObject o = new JSONObject(true);
        o.put("messageId", m.getString("messageId"));
        o.put("senderId", fromDoctor ? d.getString("doctorId") : a.getString("userId"));
        o.put("receiveId", fromDoctor ? a.getString("userId") : d.getString("doctorId"));
        o.put("sendTrueName", fromDoctor ? d.getString("trueName") : name(a));
        o.put("sendThumb", fromDoctor ? d.getString("thumb") : a.getString("thumb"));
        o.put("receiveTrueName", fromDoctor ? name(a) : d.getString("trueName"));
        o.put("receiveThumb", fromDoctor ? a.getString("thumb") : d.getString("thumb"));
        o.put("msgType", m.getString("msgType"));
        o.put("content", m.getString("content"));
        o.put("imagePath", m.getString("imagePath"));
        o.put("createTime", m.getString("createTime"));
        o.put("isRead", m.getBooleanValue("read") ? "2" : "1");
        return o;
    }

    private static Object conversations(State st, Req r) {
        JSONObject a = st.helper(r);
        String owner = a.getString("userId");
        Map<String, List<JSONObject>> byDoctor = new LinkedHashMap<>();
        for (JSONObject m : st.messages) {
            if (owner.equals(m.getString("owner"))) byDoctor.computeIfAbsent(m.getString("doctorId"), k -> thread(st, owner, k));
        }
        List<JSONObject> out = new ArrayList<>();
        byDoctor.forEach((doctorId, l) -> {
            JSONObject d = st.doctor(doctorId);
            JSONObject o = item(a, d, l.get(l.size() - 1));
            o.put("thumb", d.getString("thumb"));
            o.put("noReadCount", String.valueOf(State.filter(l, m -> !m.getBooleanValue("read")).size()));
            out.add(o);
        });
        out.sort(Comparator.comparingLong((JSONObject o) -> Long.parseLong(o.getString("createTime"))).reversed());
        return State.page(out, r, 10);
    }

    private static Object chat(State st, Req r) {
        JSONObject a = st.helper(r);
        String owner = a.getString("userId");
        JSONObject d = st.doctor(r.str("senderId"));
        if (d == null) throw new ApiError("1", "对方不存在");
        List<JSONObject> l = thread(st, owner, d.getString("doctorId"));
        int no = Math.max(1, r.intv("pageNo", 1));
        int size = r.intv("pageSize", 30);
        if (size <= 0) size = 30;
        // Page 1 is the newest page; each later page is the next older one. Each in time order.
        int end = Math.max(0, l.size() - (no - 1) * size);
        int start = Math.max(0, end - size);
        JSONArray out = new JSONArray();
        for (JSONObject m : l.subList(start, end)) {
            JSONObject o = item(a, d, m);
            o.put("thumb", m.getBooleanValue("fromDoctor") ? d.getString("thumb") : a.getString("thumb"));
            out.add(o);
        }
        for (JSONObject m : l) m.put("read", true);
        return out;
    }
}
