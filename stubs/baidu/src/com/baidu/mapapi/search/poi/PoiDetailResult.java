/* Stand-in for the Baidu Map SDK's POI search (com.baidu.mapapi.search.poi): only the members this app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** The result of a POI detail search (old form). The app never makes one. */
public class PoiDetailResult extends SearchResult {

    public PoiDetailResult() {
    }
}
