/* Stand-in for the Baidu Map SDK's POI search (com.baidu.mapapi.search.poi): the place data that Baidu's search
   server holds, reduced to a small built-in list searched by PoiSearch. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A small list of real places (hospitals, stations, a park) in a few cities, with their addresses and positions. */
final class Places {

    static final class Place {
        final String name;
        final String address;
        final String province;
        final String city;
        final String area;
        final String tag;
        final double latitude;
        final double longitude;

        Place(String name, String address, String province, String city, String area, String tag,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.area = area;
            this.tag = tag;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.province = province;
            info.city = city;
            info.area = area;
            info.location = new LatLng(latitude, longitude);
            return info;
        }
    }

    private static final String HOSPITAL = "医疗;综合医院";
    private static final String STATION = "交通设施;火车站";
    private static final String PARK = "旅游景点;公园";

    /**
     * Searches in this stub match only this fixed in-memory list, unlike the Baidu Map SDK, whose
     * POI search asks Baidu's servers.
     */
    static final List<Place> ALL = Arrays.asList(
            new Place("北京协和医院(东单院区)", "北京市东城区帅府园1号", "北京市", "北京市", "东城区", HOSPITAL, 39.912700, 116.417700),
            new Place("北京协和医院(西单院区)", "北京市西城区大木仓胡同41号", "北京市", "北京市", "西城区", HOSPITAL, 39.906700, 116.364500),
            new Place("首都医科大学附属北京同仁医院", "北京市东城区东交民巷1号", "北京市", "北京市", "东城区", HOSPITAL, 39.900800, 116.418000),
            new Place("北京大学第一医院", "北京市西城区西什库大街8号", "北京市", "北京市", "西城区", HOSPITAL, 39.930900, 116.380000),
            new Place("北京大学人民医院", "北京市西城区西直门南大街11号", "北京市", "北京市", "西城区", HOSPITAL, 39.937600, 116.354300),
            new Place("北京积水潭医院", "北京市西城区新街口东街31号", "北京市", "北京市", "西城区", HOSPITAL, 39.944200, 116.373500),
            new Place("首都医科大学宣武医院", "北京市西城区长椿街45号", "北京市", "北京市", "西城区", HOSPITAL, 39.893600, 116.362200),
            new Place("北京大学第三医院", "北京市海淀区花园北路49号", "北京市", "北京市", "海淀区", HOSPITAL, 39.982500, 116.361800),
            new Place("中国人民解放军总医院", "北京市海淀区复兴路28号", "北京市", "北京市", "海淀区", HOSPITAL, 39.906600, 116.282300),
            new Place("首都医科大学附属北京朝阳医院", "北京市朝阳区工人体育场南路8号", "北京市", "北京市", "朝阳区", HOSPITAL, 39.925200, 116.453000),
            new Place("中日友好医院", "北京市朝阳区樱花园东街2号", "北京市", "北京市", "朝阳区", HOSPITAL, 39.972000, 116.429000),
            new Place("首都医科大学附属北京安贞医院", "北京市朝阳区安贞路2号", "北京市", "北京市", "朝阳区", HOSPITAL, 39.973300, 116.405000),
            new Place("首都医科大学附属北京天坛医院", "北京市丰台区南四环西路119号", "北京市", "北京市", "丰台区", HOSPITAL, 39.836500, 116.295500),
            new Place("朝阳公园", "北京市朝阳区朝阳公园南路1号", "北京市", "北京市", "朝阳区", PARK, 39.943500, 116.478000),
            new Place("北京西站", "北京市丰台区莲花池东路118号", "北京市", "北京市", "丰台区", STATION, 39.895000, 116.322000),
            new Place("北京南站", "北京市丰台区永外大街车站路12号", "北京市", "北京市", "丰台区", STATION, 39.865000, 116.378500),
            new Place("复旦大学附属中山医院", "上海市徐汇区枫林路180号", "上海市", "上海市", "徐汇区", HOSPITAL, 31.201000, 121.455500),
            new Place("上海交通大学医学院附属瑞金医院", "上海市黄浦区瑞金二路197号", "上海市", "上海市", "黄浦区", HOSPITAL, 31.211300, 121.469500),
            new Place("复旦大学附属华山医院", "上海市静安区乌鲁木齐中路12号", "上海市", "上海市", "静安区", HOSPITAL, 31.216500, 121.444000),
            new Place("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "上海市", "闵行区", STATION, 31.194500, 121.320500),
            new Place("中山大学附属第一医院", "广东省广州市越秀区中山二路58号", "广东省", "广州市", "越秀区", HOSPITAL, 23.131500, 113.294000),
            new Place("广东省人民医院", "广东省广州市越秀区中山二路106号", "广东省", "广州市", "越秀区", HOSPITAL, 23.133000, 113.298000),
            new Place("四川大学华西医院", "四川省成都市武侯区国学巷37号", "四川省", "成都市", "武侯区", HOSPITAL, 30.642500, 104.063000),
            new Place("华中科技大学同济医学院附属协和医院", "湖北省武汉市江汉区解放大道1277号", "湖北省", "武汉市", "江汉区", HOSPITAL, 30.588000, 114.277000)
    );

    private Places() {
    }

    /**
     * The places whose name, address or category holds every word of the keyword. "全国" (or an empty city) means
     * every city; otherwise the place's city or province must be the given one. Without cityLimit, places in other
     * cities answer when the city has none. Places whose name holds the whole keyword come first.
     */
    static List<Place> search(String city, String keyword, boolean cityLimit) {
        String whole = keyword.trim().toLowerCase(Locale.ROOT);
        if (whole.isEmpty()) {
            return new ArrayList<>();
        }
        String[] words = whole.split("\\s+");
        List<Place> matching = new ArrayList<>();
        for (Place place : ALL) {
            String text = (place.name + " " + place.address + " " + place.tag).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                matching.add(place);
            }
        }
        List<Place> inCity = new ArrayList<>();
        String wantedCity = normalise(city);
        for (Place place : matching) {
            if (wantedCity.isEmpty() || wantedCity.equals("全国")
                    || wantedCity.equals(normalise(place.city)) || wantedCity.equals(normalise(place.province))) {
                inCity.add(place);
            }
        }
        List<Place> chosen = inCity.isEmpty() && !cityLimit ? matching : inCity;
        List<Place> ordered = new ArrayList<>();
        for (Place place : chosen) {
            if (place.name.toLowerCase(Locale.ROOT).contains(whole)) {
                ordered.add(place);
            }
        }
        for (Place place : chosen) {
            if (!ordered.contains(place)) {
                ordered.add(place);
            }
        }
        return ordered;
    }

    /** "北京市" and "北京" name the same city, "广东省" and "广东" the same province. */
    private static String normalise(String name) {
        String n = name == null ? "" : name.trim();
        if (n.length() > 1 && (n.endsWith("市") || n.endsWith("省"))) {
            n = n.substring(0, n.length() - 1);
        }
        return n;
    }
}
