package com.elsanix.expand.xrecyclerview.bean;

/** A footer item of an XRecyclerView list, handed to BaseViewHolder.initFoot. */
public class BaseFootBean {
}
