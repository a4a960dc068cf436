/* Stand-in for the Baidu Map SDK's POI search (com.baidu.mapapi.search.poi): only the members this app calls. */
package com.baidu.mapapi.search.poi;

/** Receives the results of a PoiSearch, on the main thread. */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
