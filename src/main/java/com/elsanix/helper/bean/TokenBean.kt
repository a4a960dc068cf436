/*
 * Holds one nullable token string, null until something assigns it.
 */
package com.elsanix.helper.bean

class TokenBean {
    var token: String? = null
}
