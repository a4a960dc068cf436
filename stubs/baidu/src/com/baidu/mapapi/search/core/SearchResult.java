/* Stand-in for the Baidu Map SDK's search module (com.baidu.mapapi.search.core): only the members this app calls. */
package com.baidu.mapapi.search.core;

/** Base of the search results: the outcome of the search. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}
