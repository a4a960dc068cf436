/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.network;

/**
 * GET sends the parameters as the query string; POST sends them as a form, or as multipart
 * form data when a file is among them.
 */
public enum NetMethod {
    GET,
    POST
}
