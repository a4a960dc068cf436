package com.elsanix.myframe.beans;

/**
 * A region of the shared frame library. Only imported; no member is used.
 */
public class Region2 {

}
