/* Part of the stand-in for the app's server, which can't be had: platform tasks (list, search,
 * detail, materials, questions), the helper's quiz score per task (a retake replaces it; 60 or
 * more claims the task) and the paperwork (copywriting reference) list. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.elsanix.stub.server.State.ApiError;
import static com.elsanix.stub.server.State.first;

final class Tasks {

    private Tasks() {
    }

    static void register(StubServer s) {
        s.route("task_detail_list", r -> {
            String owner = s.state.helper(r).getString("userId");
            String key = r.str("keyWord").trim();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : s.state.tasks) {
                if (!key.isEmpty() && !t.getString("title").contains(key)) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", t.getString("id"));
                o.put("title", t.getString("title"));
                o.put("isMy", isMy(s.state, owner, t.getString("id")));
                out.add(o);
            }
            return State.page(out, r, 10);
        });
        s.route("task_detail", r -> {
            String owner = s.state.helper(r).getString("userId");
            JSONObject t = task(s.state, r.str("taskId"));
            JSONObject sc = score(s.state, owner, t.getString("id"));
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("id"));
            o.put("title", t.getString("title"));
            o.put("content", t.getString("content"));
            o.put("attchPath", t.getString("attchPath"));
            o.put("score", sc == null ? "" : String.valueOf(sc.getIntValue("score")));
            o.put("isMy", isMy(s.state, owner, t.getString("id")));
            return o;
        });
        s.route("tasks_material", r -> {
            s.state.helper(r);
            JSONObject t = task(s.state, r.str("taskId"));
            List<JSONObject> out = new ArrayList<>();
            for (Object m : t.getJSONArray("materials")) {
                JSONObject o = ((JSONObject) m).clone();
                o.put("taskId", t.getString("id"));
                out.add(o);
            }
            return State.page(out, r, 10);
        });
        s.route("task_answer", r -> {
            s.state.helper(r);
            JSONObject t = task(s.state, r.str("taskId"));
            List<Object> qs = new ArrayList<>(t.getJSONArray("questions"));
            return State.page(qs, r, 10);
        });
        s.route("task_answer_commit", r -> commit(s.state, r));
        s.route("task_answer_success", r -> {
            String owner = s.state.helper(r).getString("userId");
            JSONObject t = task(s.state, r.str("taskId"));
            JSONObject sc = score(s.state, owner, t.getString("id"));
            if (sc == null) throw new ApiError("1", "暂无答题记录");
            return scoreView(sc);
        });
        s.route("paperwork_details", r -> {
            s.state.helper(r);
            return State.page(s.state.paperwork, r, 20);
        });
    }

    private static JSONObject task(State st, String id) {
        JSONObject t = first(st.tasks, x -> id.equals(x.getString("id")));
        if (t == null) throw new ApiError("1", "任务不存在");
        return t;
    }

    private static JSONObject score(State st, String owner, String taskId) {
        return first(st.scores, x -> owner.equals(x.getString("owner")) && taskId.equals(x.getString("taskId")));
    }

    private static int isMy(State st, String owner, String taskId) {
        JSONObject sc = score(st, owner, taskId);
        return sc != null && sc.getBooleanValue("claimed") ? 1 : 0;
    }

    private static JSONObject scoreView(JSONObject sc) {
        JSONObject o = new JSONObject(true);
        o.put("id", sc.getString("id"));
        o.put("taskId", sc.getString("taskId"));
        o.put("score", sc.getIntValue("score"));
        o.put("isMy", sc.getBooleanValue("claimed") ? 1 : 0);
        return o;
    }

    private static Object commit(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        JSONObject t = task(st, r.str("taskId"));
        int score;
        try {
            score = Integer.parseInt(r.str("score").trim());
        } catch (NumberFormatException e) {
            throw new ApiError("1", "分数错误");
        }
        JSONArray qs = t.getJSONArray("questions");
        if (score < 0 || score > 10 * qs.size()) throw new ApiError("1", "分数错误");
        JSONObject sc = score(st, owner, t.getString("id"));
        String id = r.get("id");
        if ("2".equals(r.str("type")) && (sc == null || (id != null && !id.equals(sc.getString("id"))))) {
            throw new ApiError("1", "答题记录不存在");
        }
        if (sc == null) {
            sc = new JSONObject(true);
            sc.put("id", st.nextId("sc"));
            sc.put("owner", owner);
            sc.put("taskId", t.getString("id"));
            sc.put("claimed", false);
            st.scores.add(sc);
        }
        sc.put("score", score);
        sc.put("time", String.valueOf(System.currentTimeMillis()));
        if (score >= 60) sc.put("claimed", true);
        return scoreView(sc);
    }
}
