package com.elsanix.helper.bean;

/**
 * Result of a call whose data nobody reads.
 */
public class BaseBean {

}
