package com.elsanix.helper.ui.mine;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Hosts the mine tab as the tab screen does, and keeps what its pops post on EventBus. */
public class MineHost extends FragmentActivity {
    final List<String> events = new ArrayList<>();
    final MineFragment fragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }
}
