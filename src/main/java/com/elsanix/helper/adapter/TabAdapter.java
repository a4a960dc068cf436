package com.elsanix.helper.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elsanix.helper.bean.TabBean;

import java.util.List;

/**
 * The pages are the fragments already held in TabBean entries. Each entry needs its fragment
 * created before paging.
 */
public class TabAdapter extends FragmentPagerAdapter {

     List<TabBean> list1;

    public TabAdapter(@NonNull FragmentManager fm,  List<TabBean> list1) {
        super(fm);
        this.list1=list1;
    }

    public List getList() {
        return list1;
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Returns the stored instance rather than building one.
        return list1.get(position).fragment;
    }
}
