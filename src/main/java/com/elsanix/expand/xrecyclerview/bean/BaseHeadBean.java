package com.elsanix.expand.xrecyclerview.bean;

/** A header item of an XRecyclerView list, handed to BaseViewHolder.initHead. */
public class BaseHeadBean {
}
