/* Part of the stand-in for the app's server, which can't be had: platform doctors' content
 * (type 1 moments, 2 video lectures, 3 articles, 4 health science), its counts over the helper's
 * related doctors, and follow / like. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.elsanix.stub.server.State.ApiError;
import static com.elsanix.stub.server.State.first;

final class Content {

    private Content() {
    }

    static void register(StubServer s) {
        s.route("census_detail", r -> detail(s.state, r));
        s.route("censusArtCount", r -> {
            String owner = s.state.helper(r).getString("userId");
            List<String> ids = Book.relatedDoctorIds(s.state, owner);
            JSONObject o = new JSONObject(true);
            o.put("momentCount", String.valueOf(items(s.state, "1", ids).size()));
            o.put("videoCount", String.valueOf(items(s.state, "2", ids).size()));
            o.put("artCount", String.valueOf(items(s.state, "3", ids).size()));
            o.put("healthCount", String.valueOf(items(s.state, "4", ids).size()));
            return o;
        });
        s.route("home_attention", r -> {
            String owner = s.state.helper(r).getString("userId");
            String focus = r.str("focusId");
            if (s.state.doctor(focus) == null) throw new ApiError("1", "医生不存在");
            s.state.follows.removeIf(f -> owner.equals(f.getString("owner")) && focus.equals(f.getString("doctorId")));
            if ("1".equals(r.str("status"))) {
                JSONObject f = new JSONObject(true);
                f.put("owner", owner);
                f.put("doctorId", focus);
                s.state.follows.add(f);
                return "关注成功";
            }
            return "取消关注成功";
        });
        s.route("home_fabulous", r -> {
            String owner = s.state.helper(r).getString("userId");
            String res = r.str("resourceId");
            if (first(s.state.likes, l -> owner.equals(l.getString("owner")) && res.equals(l.getString("resourceId"))) != null) {
                throw new ApiError("1", "您已点过赞");
            }
            JSONObject l = new JSONObject(true);
            l.put("owner", owner);
            l.put("type", r.str("type"));
            l.put("doctorId", r.str("doctorId"));
            l.put("resourceId", res);
            s.state.likes.add(l);
            return "点赞成功";
        });
    }

    /** Seed items of the type by the given doctors, newest first. */
    private static List<JSONObject> items(State st, String type, List<String> doctorIds) {
        List<JSONObject> src = "1".equals(type) ? st.moments : "2".equals(type) ? st.videos
                : State.filter(st.articles, a -> type.equals(a.getString("type")));
        List<JSONObject> l = new ArrayList<>(State.filter(src, x -> doctorIds.contains(x.getString("doctorId"))));
        l.sort(Comparator.comparingLong((JSONObject x) -> Long.parseLong(x.getString("createTime"))).reversed());
        return l;
    }

    private static Object detail(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        String type = r.str("type");
        if (!type.matches("[1-4]")) throw new ApiError("1", "类型错误");
        String doctorId = r.get("doctorId");
        List<String> ids = doctorId == null ? Book.relatedDoctorIds(st, owner) : List.of(doctorId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : items(st, type, ids)) {
            JSONObject d = st.doctor(x.getString("doctorId"));
            JSONObject dept = st.childCategory("4", d.getString("deptId"));
            String deptName = dept == null ? "" : dept.getString("categoryName");
            String hospital = st.hospitalName(d.getString("hospital"));
            JSONObject o = new JSONObject(true);
            o.put("id", x.getString("id"));
            o.put("doctorId", d.getString("doctorId"));
            o.put("thumb", d.getString("thumb"));
            o.put("trueName", d.getString("trueName"));
            o.put("createTime", x.getString("createTime"));
            o.put("tag", x.getString("tag"));
            if ("1".equals(type)) {
                o.put("userType", d.getString("userType"));
                o.put("jobTitle", d.getString("jobTitle"));
                o.put("deptName", deptName);
                o.put("hospital", hospital);
                o.put("level", d.getString("level") == null ? "" : d.getString("level"));
                o.put("mediaType", x.getString("mediaType"));
                o.put("mediaPath", x.getString("mediaPath") == null ? "" : x.getString("mediaPath"));
                o.put("videoImg", x.getString("videoImg") == null ? "" : x.getString("videoImg"));
                o.put("content", x.getString("content"));
                o.put("cost", x.getString("cost"));
                o.put("videoCost", x.getString("videoCost"));
                o.put("isPay", 0);
                o.put("creater", d.getString("doctorId"));
            } else if ("2".equals(type)) {
                o.put("nickName", d.getString("trueName"));
                o.put("title", x.getString("title"));
                o.put("coverPath", x.getString("coverPath"));
                o.put("replayUrl", x.getString("replayUrl"));
                o.put("ownerJobTitle", d.getString("jobTitle"));
                o.put("ownerHospital", hospital);
                o.put("ownerDeparment", deptName);
                o.put("viewNum", x.getString("viewNum"));
                o.put("videoCost", x.getString("videoCost"));
            } else {
                o.put("title", x.getString("title"));
                o.put("summary", x.getString("summary"));
                o.put("jobTitle", d.getString("jobTitle"));
                o.put("deptName", deptName);
                o.put("newHospitalName", hospital);
                o.put("attchPath", x.getString("attchPath"));
                o.put("3".equals(type) ? "artCost" : "healthCost", x.getString("cost"));
            }
            out.add(o);
        }
        return State.page(out, r, 10);
    }
}
