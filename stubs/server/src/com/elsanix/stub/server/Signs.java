/* Part of the stand-in for the app's server, which can't be had: visit sign-in records, the day
 * list with its total, the month report, earnings (paid records by month) and the home counts.
 * audit: 0 pending, 1 passed, 2 failed, 3 needs modification, 5 audited; pay: 1 paid. */
package com.elsanix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.elsanix.stub.server.State.ApiError;

final class Signs {

    private Signs() {
    }

    static void register(StubServer s) {
        s.route("addSignIn", r -> add(s.state, r));
        s.route("updateSignRecord", r -> update(s.state, r));
        s.route("signRecord", r -> {
            String owner = s.state.helper(r).getString("userId");
            return recordSign(mine(s.state, owner, x -> true), r);
        });
        s.route("signCostRecord", r -> {
            String owner = s.state.helper(r).getString("userId");
            LocalDate day = State.parseDay(r.get("time"));
            return recordSign(mine(s.state, owner, x -> State.day(time(x)).equals(day)), r);
        });
        s.route("signInMonth", r -> month(s.state, r));
        s.route("signMonthDetail", r -> {
            String owner = s.state.helper(r).getString("userId");
            YearMonth ym = State.parseMonth(r.get("time"));
            String pid = r.get("categoryPid");
            return State.page(views(mine(s.state, owner, x -> YearMonth.from(State.day(time(x))).equals(ym)
                    && (pid == null || pid.equals(x.getString("categoryPid"))))), r, 10);
        });
        s.route("lucreList", r -> lucre(s.state, r));
        s.route("lucreDetails", r -> {
            String owner = s.state.helper(r).getString("userId");
            YearMonth ym = State.parseMonth(r.get("time"));
            return State.page(views(mine(s.state, owner, x -> x.getIntValue("pay") == 1
                    && YearMonth.from(State.day(time(x))).equals(ym))), r, 10);
        });
        s.route("censusCount", r -> {
            String owner = s.state.helper(r).getString("userId");
            LocalDate today = LocalDate.now(State.ZONE);
            List<JSONObject> day = mine(s.state, owner, x -> State.day(time(x)).equals(today));
            List<JSONObject> month = mine(s.state, owner, x -> YearMonth.from(State.day(time(x))).equals(YearMonth.from(today)));
            JSONObject o = new JSONObject(true);
            o.put("count", String.valueOf(day.size()));
            o.put("monthCount", String.valueOf(month.size()));
            o.put("costCount", State.moneyText(sum(day)));
            o.put("monthCostCount", State.moneyText(sum(month)));
            return o;
        });
    }

    static long time(JSONObject sign) {
        return Long.parseLong(sign.getString("createTime"));
    }

    /** The helper's records matching p, newest first. */
    static List<JSONObject> mine(State st, String owner, Predicate<JSONObject> p) {
        List<JSONObject> l = State.filter(st.signs, x -> owner.equals(x.getString("owner")) && p.test(x));
        l.sort(Comparator.comparingLong(Signs::time).reversed());
        return l;
    }

    static BigDecimal sum(List<JSONObject> l) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject x : l) t = t.add(State.money(x.getString("cost")));
        return t;
    }

    private static List<JSONObject> views(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : l) out.add(view(x));
        return out;
    }

    /** SignInListBean of a record. */
    static JSONObject view(JSONObject x) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"signId", "createTime", "categoryPid", "categoryPname", "categoryId", "categoryName",
                "hospital", "hospitalName", "cost"}) v.put(k, x.getString(k));
        JSONArray docs = new JSONArray();
        for (Object d : x.getJSONArray("doctors")) docs.add(((JSONObject) d).clone());
        v.put("doctors", docs);
        v.put("pay", x.getIntValue("pay"));
        v.put("audit", x.getIntValue("audit"));
        for (String k : new String[]{"address", "lng", "lat", "comments", "remarks", "pic"}) v.put(k, x.getString(k) == null ? "" : x.getString(k));
        return v;
    }

    private static JSONObject recordSign(List<JSONObject> l, Req r) {
        JSONObject o = new JSONObject(true);
        o.put("totalCost", State.moneyText(sum(l)));
        o.put("signInList", State.page(views(l), r, 10));
        return o;
    }

    private static Object add(State st, Req r) {
        JSONObject a = st.helper(r);
        String owner = a.getString("userId");
        String ids = r.str("helperDoctorId");
        if (ids.trim().isEmpty()) throw new ApiError("1", "请选择拜访医生");
        String hospital = r.get("hospital");
        if (hospital == null) throw new ApiError("1", "请选择拜访医院");
        JSONObject cat = st.childCategory("8", r.get("categoryId"));
        if (cat == null) throw new ApiError("1", "请选择拜访目的");
        JSONObject parent = cat.getJSONObject("parent");
        JSONArray doctors = new JSONArray();
        String hospitalName = st.hospitalName(hospital);
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject v = Book.view(st, Book.entry(st, owner, id.trim()));
            JSONObject d = new JSONObject(true);
            d.put("helperDoctorId", v.getString("helperDoctorId"));
            d.put("doctorId", v.getString("doctorId"));
            d.put("trueName", v.getString("trueName"));
            doctors.add(d);
            if (hospitalName.isEmpty() && hospital.equals(v.getString("hospital"))) hospitalName = v.getString("hospitalName");
        }
        if (doctors.isEmpty()) throw new ApiError("1", "请选择拜访医生");
        if (hospitalName.isEmpty()) throw new ApiError("1", "医院不存在");
        Long given = State.stamp(r.get("time"));
        JSONObject x = new JSONObject(true);
        x.put("signId", st.nextId("s"));
        x.put("owner", owner);
        x.put("createTime", String.valueOf(given != null ? given : System.currentTimeMillis()));
        x.put("supplement", given != null);
        x.put("categoryPid", parent.getString("categoryId"));
        x.put("categoryPname", parent.getString("categoryName"));
        x.put("categoryId", cat.getString("categoryId"));
        x.put("categoryName", cat.getString("categoryName"));
        x.put("hospital", hospital);
        x.put("hospitalName", hospitalName);
        // Fee = number of doctors × the purpose's fee per doctor (what the app shows before sending).
        x.put("cost", String.valueOf(doctors.size() * cat.getIntValue("cost")));
        x.put("doctors", doctors);
        x.put("pay", 0);
        x.put("audit", 0);
        x.put("address", r.str("address"));
        x.put("lng", r.str("lng"));
        x.put("lat", r.str("lat"));
        x.put("comments", "");
        x.put("remarks", r.str("remarks"));
        List<String> pics = new ArrayList<>();
        for (Req.Upload u : r.files("imgUrl")) pics.add(st.saveUpload(u));
        x.put("pic", String.join(",", pics));
        st.signs.add(x);
        JSONObject o = new JSONObject(true);
        o.put("signId", x.getString("signId"));
        return o;
    }

    private static Object update(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        String id = r.str("signId");
        JSONObject x = State.first(st.signs, s -> owner.equals(s.getString("owner")) && id.equals(s.getString("signId")));
        if (x == null) throw new ApiError("1", "签到记录不存在");
        int audit = x.getIntValue("audit");
        if ("1".equals(r.str("isDel"))) {
            if (audit == 1 || audit == 2) throw new ApiError("1", "该记录已审核，不能删除");
            st.signs.remove(x);
            return "删除成功";
        }
        if (audit == 1 || audit == 2 || audit == 5 || x.getIntValue("pay") == 1) throw new ApiError("1", "该记录已审核，不能修改");
        List<String> pics = new ArrayList<>();
        for (String u : r.str("attchPath").split(",")) if (u.trim().startsWith("https:")) pics.add(u.trim());
        for (Req.Upload u : r.files("imgUrl")) pics.add(st.saveUpload(u));
        x.put("pic", String.join(",", pics));
        x.put("remarks", r.str("remarks"));
        x.put("audit", 0);
        return "修改成功";
    }

    private static Object month(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        YearMonth ym = State.parseMonth(r.get("time"));
        List<JSONObject> l = mine(st, owner, x -> YearMonth.from(State.day(time(x))).equals(ym));
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (Object p : st.categories.get("8")) groups.put(((JSONObject) p).getString("categoryId"), new ArrayList<>());
        for (JSONObject x : l) groups.computeIfAbsent(x.getString("categoryPid"), k -> new ArrayList<>()).add(x);
        JSONArray detail = new JSONArray();
        groups.forEach((pid, g) -> {
            if (g.isEmpty()) return;
            JSONObject o = new JSONObject(true);
            o.put("categoryPid", pid);
            o.put("categoryPname", g.get(0).getString("categoryPname"));
            o.put("count", String.valueOf(g.size()));
            o.put("cost", State.moneyText(sum(g)));
            detail.add(o);
        });
        JSONObject o = new JSONObject(true);
        o.put("createTime", ym.toString());
        o.put("totalCost", State.moneyText(sum(l)));
        o.put("detail", detail);
        return o;
    }

    private static Object lucre(State st, Req r) {
        String owner = st.helper(r).getString("userId");
        Map<YearMonth, List<JSONObject>> byMonth = new LinkedHashMap<>();
        for (JSONObject x : mine(st, owner, x -> x.getIntValue("pay") == 1)) {
            byMonth.computeIfAbsent(YearMonth.from(State.day(time(x))), k -> new ArrayList<>()).add(x);
        }
        List<JSONObject> out = new ArrayList<>();
        byMonth.forEach((ym, g) -> {
            JSONObject o = new JSONObject(true);
            o.put("createTime", String.valueOf(State.monthStartMs(ym)));
            o.put("totalCost", State.moneyText(sum(g)));
            o.put("appCount", String.valueOf(State.filter(g, x -> "APP推广".equals(x.getString("categoryPname"))).size()));
            o.put("marketCount", String.valueOf(State.filter(g, x -> "产品营销".equals(x.getString("categoryPname"))).size()));
            o.put("articleCount", String.valueOf(State.filter(g, x -> "学术活动".equals(x.getString("categoryPname"))).size()));
            out.add(o);
        });
        return State.page(out, r, 10);
    }
}
