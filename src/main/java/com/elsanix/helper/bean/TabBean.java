package com.elsanix.helper.bean;

import androidx.fragment.app.Fragment;

/**
 * One page of the main tabs: the fragment TabAdapter shows for it.
 */
public class TabBean {

    public Fragment fragment;
}
