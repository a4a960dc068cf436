package com.elsanix.helper.bean;

/**
 * A department. No field is read.
 */
public class DepartmentBean {

}
