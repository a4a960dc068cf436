/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.camera;

/**
 * The app only declares a field of this type and calls nothing on it.
 */
public class ImgUtils {
}
