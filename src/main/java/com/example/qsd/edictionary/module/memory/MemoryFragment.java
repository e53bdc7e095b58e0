/*
 * Shows one memory coding type: it inflates its layout once, reads its type from the arguments and
 * loads that type's code list into the public codeList. The root view is cached across view
 * recreation, so the first load runs only on the first onCreateView. getMemoryCode can be called
 * again with a view to reload the list and then replay that view's click.
 */
package com.example.qsd.edictionary.module.memory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.module.memory.view.MemoryView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.MemoryController;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class MemoryFragment extends BaseFragment {
    public List<MemoryCodeBean> codeList = new ArrayList<>();
    public int mType = 1;
    private MemoryView mView;
    private View rootView;
    private MemoryController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view and starts the load; later calls reuse the cached
        // rootView and keep the data already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_memory, container, false);
            initArgumentParams();
            mView = new MemoryView(this, rootView);
            mController = NetControllerFactory.getInstance().getMemoryController();
            getMemoryCode(null);
        }
        // A cached view may still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initArgumentParams() {
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 1);
        }
    }


    public void getMemoryCode(final View view) {
        ProgressManager.showProgressDialog(mActivity);
        mController.getMemoryCodingList(mType, Object.class)
            .subscribe(new DRRequestObserver<Object>() {
                @Override
                public void handleData(Object data) {
                    super.handleData(data);
                    ProgressManager.closeProgressDialog();
                    if (data != null) {
                        List<MemoryCodeBean> dataList = GsonUtil.parseArray(data.toString(), MemoryCodeBean.class);
                        // A null response or an empty list leaves the earlier codeList in place.
                        // Only a non-empty result replaces it, and only then is the caller's view
                        // clicked, so its action continues with fresh data.
                        if (dataList != null && dataList.size() > 0) {
                            codeList.clear();
                            codeList.addAll(dataList);
                            if (view != null) {
                                view.performClick();
                            }
                        }
                    }
                }
            });
    }
}
