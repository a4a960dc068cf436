/* Stand-in for the Baidu Map SDK's POI search (com.baidu.mapapi.search.poi): only the members this app calls. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * POI search. The SDK asks Baidu's server; this stand-in searches its own small list of places (Places) and hands
 * the result to the listener on the main thread, as the SDK does.
 */
public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Searches the places whose name, address or category holds every word of the keyword, in the option's city,
     * names holding the whole keyword first. Returns false when the search could not be sent.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null || option.keyword == null) {
            return false;
        }
        List<Places.Place> found = Places.search(option.city, option.keyword, option.cityLimit);
        int from = option.pageNum * option.pageCapacity;
        final PoiResult result;
        if (option.pageNum < 0 || from >= found.size()) {
            result = new PoiResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> page = new ArrayList<>();
            for (Places.Place place : found.subList(from, Math.min(found.size(), from + option.pageCapacity))) {
                page.add(place.toPoiInfo());
            }
            result = new PoiResult(page);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the searcher: pending results are dropped and no further search is sent. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
