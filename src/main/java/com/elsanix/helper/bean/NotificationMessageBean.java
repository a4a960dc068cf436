/*
 * Declares an empty class with no fields or methods.
 */
package com.elsanix.helper.bean;

public class NotificationMessageBean {

}
