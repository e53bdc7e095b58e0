package com.example.qsd.edictionary.module.main.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.main.view.MineView;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

/**
 * The mine tab. MineView shows the stored user and opens the account pages; a "refresh" message
 * (after the profile or the grade changed) reads the stored user again.
 */
public class MineFragment extends BaseFragment {

    private View rootView;
    private MineView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated, bound and registered once; a recreated view reuses rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            mView = new MineView(this, rootView);
            ObserverManager.getInstance().registerObserver(this, this);
        }
        // A reused view may still sit in its old container, and a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void update(String data) {
        super.update(data);
        if (StringUtil.isSame(data, "refresh") && mView != null) {
            mView.loadView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        ObserverManager.getInstance().removeObserver(this);
    }
}
