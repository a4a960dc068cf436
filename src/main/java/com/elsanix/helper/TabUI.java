package com.elsanix.helper;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.helper.adapter.TabAdapter;
import com.elsanix.helper.bean.TabBean;
import com.elsanix.helper.ui.home.CensusHomeFragment;
import com.elsanix.helper.ui.mail.MailBookFragment;
import com.elsanix.helper.ui.message.MessageFragment;
import com.elsanix.helper.ui.mine.MineFragment;
import com.elsanix.helper.ui.sign.SignUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab pages in a ViewPager with a bottom bar, and the sign-in entry in its middle.
 * CertificationPop registers this screen on EventBus and posts "mineMess" to bring the mine page up.
 */
@ContentView(R.layout.ui_tab)
public class TabUI extends BaseUI {

    private ViewPager viewPager;
    private final List<TabBean> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private int mineIndex = -1;

    @Override
    protected void setControlBasis() {
        viewPager = findViewById(R.id.vp_tab);
        addTab(R.id.tv_tab_home, new CensusHomeFragment());
        addTab(R.id.tv_tab_mail, new MailBookFragment());
        addTab(R.id.tv_tab_message, new MessageFragment());
        addTab(R.id.tv_tab_mine, new MineFragment());
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), tabs));
        viewPager.setOffscreenPageLimit(Math.max(1, tabs.size()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
        findViewById(R.id.tv_tab_sign).setOnClickListener(v -> startActivity(new Intent(this, SignUI.class)));
    }

    private void addTab(int tabId, Fragment fragment) {
        TabBean bean = new TabBean();
        bean.fragment = fragment;
        final int index = tabs.size();
        tabs.add(bean);
        View tab = findViewById(tabId);
        tab.setVisibility(View.VISIBLE);
        tab.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        tabViews.add(tab);
        if (tabId == R.id.tv_tab_mine) {
            mineIndex = index;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if ("mineMess".equals(event) && mineIndex >= 0) {
            viewPager.setCurrentItem(mineIndex, false);
        }
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
