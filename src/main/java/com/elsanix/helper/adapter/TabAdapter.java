/*
 * Feeds a FragmentPagerAdapter from a list of TabBean entries, one page per entry, returning each
 * entry's stored fragment rather than creating a new one.
 */
package com.elsanix.helper.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elsanix.helper.bean.TabBean;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

     List<TabBean> list;

    public TabAdapter(@NonNull FragmentManager fm,  List<TabBean> list) {
        super(fm);
        this.list=list;
    }

    public List getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // The same fragment object is returned every time a given position is asked for.
        return list.get(position).fragment;
    }
}
