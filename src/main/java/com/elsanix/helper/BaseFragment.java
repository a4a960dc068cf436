package com.elsanix.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages: loadViewLayout() fills view, then setControlBasis() and prepareData() run once
 * the view is attached.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected MyApplication application;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        application = (MyApplication) requireActivity().getApplication();
        loadViewLayout(inflater, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setControlBasis();
        prepareData();
    }

    protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    public void setTitle(String title) {
        TextView tvTitle = view.findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void rightVisible(int drawableRes) {
        ImageView ivRight = view.findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(drawableRes);
    }

    public void makeText(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }
}
