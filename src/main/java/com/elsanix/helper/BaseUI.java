package com.elsanix.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.helper.utils.ActivityTracker;

/**
 * Base of the screens. onCreate(Bundle) runs the onCreate() hook, sets the content (from @ContentView or
 * getLayout()), wires the title bar, then setControlBasis() and prepareData().
 */
public abstract class BaseUI extends AppCompatActivity {

    protected MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        UIManager.getInstance().pushActivity(this);
        ActivityTracker.INSTANCE.register(this);
        onCreate();
        if (getClass().isAnnotationPresent(ContentView.class)) {
            ViewUtils.inject(this);
        } else if (getLayout() != 0) {
            setContentView(getLayout());
        }
        View back = findViewById(R.id.image_back);
        if (back != null) {
            back.setOnClickListener(v -> back());
        }
        setControlBasis();
        prepareData();
    }

    /** Runs before any content is set. */
    protected void onCreate() {
    }

    /** The layout of a screen without @ContentView; 0 for none. */
    protected int getLayout() {
        return 0;
    }

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    protected abstract void netWork();

    protected abstract void back();

    public abstract void onLoadOver();

    @Override
    public void onBackPressed() {
        back();
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView tvTitle = findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void rightVisible(String text) {
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    public void rightVisible(int drawableRes) {
        ImageView ivRight = findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(drawableRes);
    }

    public void makeText(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIManager.getInstance().popActivity(this);
        ActivityTracker.INSTANCE.unregister(this);
    }
}
