package com.special.junk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the junk clean's pages: inflates getLayoutId() into rootView, then runs initView,
 * initData and initListener in that order.
 */
public abstract class ScanListener extends Fragment {
    public View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /** Called before a page applies a state message. */
    public void onStateUpdate() {
    }
}
