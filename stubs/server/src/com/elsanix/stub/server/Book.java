/* Part of the stand-in for the app's server, which can't be had: the helper's address book of
 * doctors, relation requests, the platform doctor search and the hospitals of the book.
 * isRelate: 1 related, 2 request pending / not followed, 3 may ask, 4 doctor invited the helper,
 * 5 doctor refused. Asking (getNoAgreedSeed) turns 3 and 5 into 2, and 4 into 1. A doctor's hospital is
 * required: an update without one fails. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elsanix.stub.server.State.ApiError;
import static com.elsanix.stub.server.State.first;

final class Book {

    private Book() {
    }

    static void register(StubServer s) {
        s.route("getMailList", r -> {
            String owner = s.state.helper(r).getString("userId");
            String name = r.str("trueName").trim();
            String hospital = r.get("hospital");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : entries(s.state, owner)) {
                JSONObject v = view(s.state, e);
                if (!name.isEmpty() && !v.getString("trueName").contains(name) && !v.getString("mobile").contains(name)) continue;
                if (hospital != null && !hospital.equals(v.getString("hospital"))) continue;
                l.add(v);
            }
            return State.page(l, r, 10);
        });
        s.route("getHospitalList", r -> {
            String owner = s.state.helper(r).getString("userId");
            Map<String, String> seen = new LinkedHashMap<>();
            for (JSONObject e : entries(s.state, owner)) {
                JSONObject v = view(s.state, e);
                if (!v.getString("hospital").isEmpty()) seen.putIfAbsent(v.getString("hospital"), v.getString("hospitalName"));
            }
            if (seen.isEmpty()) return null; // the app tests for a null list: "请先添加医生"
            JSONArray out = new JSONArray();
            seen.forEach((id, n) -> {
                JSONObject o = new JSONObject(true);
                o.put("hospital", id);
                o.put("hospitalName", n);
                out.add(o);
            });
            return out;
        });
        s.route("mailDoctorDetails", r -> {
            String owner = s.state.helper(r).getString("userId");
            return view(s.state, entry(s.state, owner, r.str("helperDoctorId")));
        });
        s.route("getRelevanceSearch", r -> search(s.state, r));
        s.route("getNoAgreedSeed", r -> ask(s.state, r));
        s.route("getAddDoctor", r -> add(s.state, r));
        s.route("getInformationUpdate", r -> {
            String owner = s.state.helper(r).getString("userId");
            JSONObject e = entry(s.state, owner, r.str("relateId"));
            if (r.get("hospital") == null) throw new ApiError("1", "请选择医院");
            fill(s.state, e, r);
            return "修改成功";
        });
        s.route("getDelDoctor", r -> {
            String owner = s.state.helper(r).getString("userId");
            JSONObject e = entry(s.state, owner, r.str("relateId"));
            s.state.book.remove(e);
            return new JSONObject();
        });
    }

    static List<JSONObject> entries(State st, String owner) {
        return State.filter(st.book, e -> owner.equals(e.getString("owner")));
    }

    /** The helper's entry with this helperDoctorId / relateId (both name the same entry here). */
    static JSONObject entry(State st, String owner, String id) {
        JSONObject e = first(st.book, x -> owner.equals(x.getString("owner"))
                && (id.equals(x.getString("helperDoctorId")) || id.equals(x.getString("relateId"))));
        if (e == null) throw new ApiError("1", "该医生不在通讯录中");
        return e;
    }

    /** Doctor ids of the helper's related (isRelate 1) platform doctors. */
    static List<String> relatedDoctorIds(State st, String owner) {
        List<String> ids = new ArrayList<>();
        for (JSONObject e : entries(st, owner)) {
            if (e.getIntValue("isRelate") == 1 && !Req.blank(e.getString("doctorId"))) ids.add(e.getString("doctorId"));
        }
        return ids;
    }

    /** MailBookBean of an entry: its own fields, filled from the platform doctor where unset. */
    static JSONObject view(State st, JSONObject e) {
        JSONObject d = st.doctor(e.getString("doctorId"));
        JSONObject v = new JSONObject(true);
        v.put("helperDoctorId", e.getString("helperDoctorId"));
        v.put("relateId", e.getString("relateId"));
        v.put("doctorId", d == null ? "" : d.getString("doctorId"));
        v.put("isAuth", d == null ? "2" : "1");
        v.put("isRelate", e.getIntValue("isRelate"));
        for (String k : new String[]{"trueName", "jobTitle", "deptId", "hospital", "mobile", "wechat", "eMail",
                "provinceId", "cityId", "areaId", "thumb"}) {
            String val = e.getString(k);
            // The platform doctor's value stands in only for a field the entry never had (a cleared one stays clear).
            if (val == null && d != null) val = d.getString(k);
            v.put(k, val == null ? "" : val);
        }
        fillNames(st, v);
        return v;
    }

    /** Search item for a platform doctor the helper has not added yet. */
    private static JSONObject doctorView(State st, JSONObject d) {
        JSONObject v = new JSONObject(true);
        v.put("helperDoctorId", "");
        v.put("relateId", "");
        v.put("doctorId", d.getString("doctorId"));
        v.put("isAuth", "1");
        v.put("isRelate", 3);
        for (String k : new String[]{"trueName", "jobTitle", "deptId", "hospital", "mobile", "wechat", "eMail",
                "provinceId", "cityId", "areaId", "thumb"}) {
            v.put(k, d.getString(k) == null ? "" : d.getString(k));
        }
        fillNames(st, v);
        return v;
    }

    private static void fillNames(State st, JSONObject v) {
        JSONObject dept = st.childCategory("4", v.getString("deptId"));
        v.put("departName", dept == null ? "" : dept.getString("categoryName"));
        v.put("hospitalName", st.hospitalName(v.getString("hospital")));
        v.put("provinceName", st.regionName(v.getString("provinceId")));
        v.put("cityName", st.regionName(v.getString("cityId")));
        v.put("areaName", st.regionName(v.getString("areaId")));
    }

    private static Object search(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        String p = r.str("param").trim();
        if (p.isEmpty()) throw new ApiError("1", "请输入搜索内容");
        JSONArray out = new JSONArray();
        for (JSONObject d : st.doctors) {
            if (!d.getString("trueName").contains(p) && !d.getString("mobile").contains(p)) continue;
            JSONObject e = first(st.book, x -> owner.equals(x.getString("owner")) && d.getString("doctorId").equals(x.getString("doctorId")));
            out.add(e == null ? doctorView(st, d) : view(st, e));
        }
        return out;
    }

    private static Object ask(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        String relateId = r.get("relateId");
        String doctorId = r.get("doctorId");
        JSONObject e = null;
        if (relateId != null) e = entry(st, owner, relateId);
        else if (doctorId != null) e = first(st.book, x -> owner.equals(x.getString("owner")) && doctorId.equals(x.getString("doctorId")));
        if (e == null) {
            JSONObject d = st.doctor(doctorId);
            if (d == null) throw new ApiError("1", "该医生未在平台注册");
            e = newEntry(st, owner, d.getString("doctorId"));
            e.put("isRelate", 3);
        }
        if (Req.blank(e.getString("doctorId"))) throw new ApiError("1", "该医生未在平台注册，无法发送关联请求");
        int rel = e.getIntValue("isRelate");
        if (rel == 1) throw new ApiError("1", "已关联该医生");
        if (rel == 2) throw new ApiError("1", "已发送关联请求，请等待医生同意");
        e.put("isRelate", rel == 4 ? 1 : 2);
        return rel == 4 ? "关联成功" : "发送成功";
    }

    private static JSONObject newEntry(State st, String owner, String doctorId) {
        JSONObject e = new JSONObject(true);
        String id = st.nextId("hd");
        e.put("owner", owner);
        e.put("helperDoctorId", id);
        e.put("relateId", id);
        e.put("doctorId", doctorId == null ? "" : doctorId);
        e.put("created", System.currentTimeMillis());
        st.book.add(e);
        return e;
    }

    private static Object add(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        String doctorId = r.get("doctorId");
        JSONObject e;
        if ("1".equals(r.str("isAuth"))) {
            JSONObject d = st.doctor(doctorId);
            if (d == null) throw new ApiError("1", "该医生未在平台注册");
            e = first(st.book, x -> owner.equals(x.getString("owner")) && doctorId.equals(x.getString("doctorId")));
            if (e == null) e = newEntry(st, owner, doctorId);
            // Adding a platform doctor sends the relation request.
            if (e.getIntValue("isRelate") != 1) e.put("isRelate", 2);
        } else {
            if (r.str("trueName").trim().isEmpty()) throw new ApiError("1", "请输入医生姓名");
            if (r.str("mobile").trim().isEmpty()) throw new ApiError("1", "请输入医生手机号");
            // A doctor added by hand whose phone is a platform doctor's is linked to him, not yet asked (3).
            String mobile = r.str("mobile").trim();
            JSONObject d = first(st.doctors, x -> mobile.equals(x.getString("mobile")));
            e = newEntry(st, owner, d == null ? "" : d.getString("doctorId"));
            e.put("isRelate", d == null ? 2 : 3);
        }
        fill(st, e, r);
        for (String k : new String[]{"provinceId", "cityId", "areaId"}) {
            if (r.get(k) != null) e.put(k, r.get(k));
        }
        return e.getString("helperDoctorId");
    }

    /** Writes the form's fields; hospital and department only when picked (the form sends null otherwise). */
    private static void fill(State st, JSONObject e, Req r) {
        for (String k : new String[]{"trueName", "jobTitle", "mobile", "wechat", "eMail"}) {
            if (r.has(k)) e.put(k, r.str(k).trim());
        }
        String hospital = r.get("hospital");
        if (hospital != null) {
            if (st.hospital(hospital) == null) throw new ApiError("1", "医院不存在");
            e.put("hospital", hospital);
        }
        String dept = r.get("deptId");
        if (dept != null) {
            if (st.childCategory("4", dept) == null) throw new ApiError("1", "科室不存在");
            e.put("deptId", dept);
        }
    }
}
