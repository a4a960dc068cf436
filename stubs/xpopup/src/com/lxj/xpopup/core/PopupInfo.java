/* Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.core;

/** The options an XPopup.Builder hands to the popup it builds. */
public class PopupInfo {
    public boolean autoDismiss = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isTouchThrough = false;
}
