/* Stand-in for the Baidu Map SDK's POI search (com.baidu.mapapi.search.poi): only the members this app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The result of a POI detail search. The app never makes one. */
public class PoiDetailSearchResult extends SearchResult {

    public PoiDetailSearchResult() {
    }
}
