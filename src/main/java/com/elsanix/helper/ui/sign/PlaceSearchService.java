/*
 * Runs a keyword place search against a remote text search endpoint and turns the reply into a
 * list of sites, each holding a name, formatted address and coordinates. Building an instance
 * starts the search at once. keywordSearch posts a JSON body with the query, puts the API key in
 * the URL, and lets OkHttp run the call asynchronously. When the reply arrives, the same list goes
 * both to the ResultLocation callback and to the Handler as a what=1 message whose Bundle holds it
 * under "poiInfoList". A network failure is only logged, so neither receiver hears anything in
 * that case.
 */
package com.elsanix.helper.ui.sign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.bean.LocationPoiBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Place Search Service
 */
public class PlaceSearchService {
    public static final String ROOT_URL = "https://siteapi.cloud.huawei.com/mapApi/v1/siteService/searchByText";

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static final String KEY_PARAM = "?key=";


    public PlaceSearchService(String apiKey, String queryName, ResultLocation mLocation, Handler handler) {
        try {
            keywordSearch(apiKey, queryName, mLocation, handler);
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void keywordSearch(String apiKey, String queryName, ResultLocation mLocation,Handler handler) throws UnsupportedEncodingException {
        JSONObject jo = new JSONObject();
        try {
            jo.put("query",queryName);
        } catch (JSONException e) {
            Log.e("lym", "error"+e.getMessage());
        }
        // The body is the JSON text of the object, e.g. {"query":"coffee"} for a queryName of
        // "coffee".
        RequestBody body = RequestBody.create(JSON_TYPE, String.valueOf(jo));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(ROOT_URL + KEY_PARAM + URLEncoder.encode(apiKey, "UTF-8"))
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lym", "KeywordSearch" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<LocationPoiBean.SitesBean> poiInfoList = new ArrayList<>();
                // If the reply does not parse, or its returnCode is not "0", the list stays empty,
                // and the empty list is still delivered below.
                LocationPoiBean placeSearchBean = JSON.parseObject(response.body().string(), LocationPoiBean.class);
                if (placeSearchBean != null && "0".equals(placeSearchBean.getReturnCode())) {
                        for (int i = 0; i < placeSearchBean.getSites().size(); i++) {
                            // Each site is copied into a new bean holding only the name, address,
                            // latitude and longitude; every other field of the reply is dropped.
                            // One bean is added per iteration, so index i also addresses it in the
                            // log line.
                            LocationPoiBean.SitesBean sitesBean = new LocationPoiBean.SitesBean();
                            LocationPoiBean.SitesBean.LocationBean locationBean = new LocationPoiBean.SitesBean.LocationBean();
                            sitesBean.setName(placeSearchBean.getSites().get(i).getName());
                            sitesBean.setFormatAddress(placeSearchBean.getSites().get(i).getFormatAddress());
                            locationBean.setLat(placeSearchBean.getSites().get(i).getLocation().getLat());
                            locationBean.setLng(placeSearchBean.getSites().get(i).getLocation().getLng());
                            sitesBean.setLocation(locationBean);
                            poiInfoList.add(sitesBean);
                            Log.e("lym", "000000" +poiInfoList.get(i).getName());

                        }
                }
                // This callback runs on an OkHttp thread; the Handler message below is how the
                // result reaches the Handler's own looper thread.
                mLocation.poiResultList(poiInfoList);

                Bundle bundle = new Bundle();
                bundle.putSerializable("poiInfoList", poiInfoList);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.setData(bundle);
                msg.sendToTarget();
            }
        });

    }

    public interface ResultLocation {

        void poiResultList(ArrayList<LocationPoiBean.SitesBean> poiResultList);
    }
}
