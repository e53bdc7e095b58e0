/*
 * Confirms the school choice on the school search screen and hands it back to the user info
 * screen. The constructor binds the activity's views and then sets up the shared title bar. The
 * confirm handler reads the typed school name and looks up an id from the activity's list at its
 * selected position. It delivers both through the observer manager, then closes the activity.
 */
package com.example.qsd.edictionary.module.user.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.user.SchoolSearchActivity;
import com.example.qsd.edictionary.module.user.UserInfoActivity;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

public class SchoolSearchView extends BaseView {
    @BindView(R.id.et_school)
    public EditText etSchool;
    @BindView(R.id.recycler_school)
    public RecyclerView recyclerSchool;
    private SchoolSearchActivity mActivity;

    @OnClick(R.id.tv_right_operation)
    public void onRightOperationClick(View view) {
        // 通过观察者回调把所选学校交给UserInfoActivity，然后关闭页面
        final String schoolName = etSchool.getText().toString();
        // An empty name stops here with a toast, so nothing is delivered and the screen stays
        // open.
        if (StringUtil.isEmpty(schoolName)) {
            ToastUtils.showShortToast("请选择学校");
            return;
        }
        // The id stays empty unless mPos indexes into schoolList. For example, mPos = -1, or an
        // index past the end of the list, sends the typed name with id "".
        String schoolId = "";
        if (mActivity.mPos >= 0 && mActivity.mPos < mActivity.schoolList.size()) {
            schoolId = mActivity.schoolList.get(mActivity.mPos).getId();
        }
        Intent intent = new Intent();
        intent.putExtra("objectName", schoolName);
        intent.putExtra("objectId", schoolId);
        // The receiver is looked up by UserInfoActivity's simple class name, so the two screens
        // must use the same key.
        ObserverManager.getInstance().doCallBack(UserInfoActivity.class.getSimpleName(), intent);
        mContent.finish();
    }

    public SchoolSearchView(SchoolSearchActivity activity) {
        mActivity = activity;
        mContent = activity;
        // Binding must come before the title bar lines, because tvTitle and tvRightOperation are
        // filled only by it.
        ButterKnife.bind(this, activity);
        tvTitle.setText(R.string.mine_school);
        tvRightOperation.setText(R.string.common_sure);
        tvRightOperation.setVisibility(View.VISIBLE);
    }
}
