/* Stand-in for the Baidu Map SDK's POI search (com.baidu.mapapi.search.poi): only the members this app calls. */
package com.baidu.mapapi.search.poi;

/**
 * A keyword search within a city ("全国" for the whole country). cityLimit(false) lets the search answer from
 * other cities when the city has no match. pageNum counts pages of 10 from 0. The scope (1 basic, 2 detailed
 * information) is kept: every place in the stand-in's list carries all its fields.
 */
public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;
    int pageCapacity = 10;
    boolean cityLimit = true;
    int scope = 1;

    public PoiCitySearchOption() {
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
