/*
 * Holds one nullable validCode string, null until something assigns it.
 */
package com.elsanix.helper.bean

class ValidBean {
    var validCode: String? = null
}
