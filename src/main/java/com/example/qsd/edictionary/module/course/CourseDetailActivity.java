/*
 * Shows one course's details and its unit list for the id passed in the "objectId" extra. onCreate
 * creates the view wrapper and controller, registers with ObserverManager, reads the extra and
 * binds the adapter. It then fires two independent requests: one fills the detail view, and the
 * other appends units to mUnitList, which the adapter was built on. Only the detail is requested
 * again, when an observer update arrives or a started screen returns RESULT_OK; the unit list is
 * loaded once. The observer registered in onCreate is removed in onDestroy.
 */
package com.example.qsd.edictionary.module.course;

import android.content.Intent;
import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.course.adapter.UnitListAdapter;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.course.bean.UnitBean;
import com.example.qsd.edictionary.module.course.view.CourseDetailView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseDetailActivity extends BaseActivity {
    private UnitListAdapter mAdapter;
    private CourseDetailView mView;
    private StudyController mController;
    /**
     * Given to UnitListAdapter in initView, appended to by getUnitList and then passed to the
     * adapter again through setUnitList.
     */
    public List<UnitBean> mUnitList = new ArrayList<>();
    public String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        mView = new CourseDetailView(this);
        mController = NetControllerFactory.getInstance().getStudyController();
        ObserverManager.getInstance().registerObserver(this, this);
        // The extra must be read before the two requests below, since both send classId.
        initIntentParams();
        initView();
        getCourseDetail();
        getUnitList();
    }

    private void initIntentParams() {
        classId = getIntent().getStringExtra("objectId");
    }

    private void initView() {
        mAdapter = new UnitListAdapter(this, mUnitList);
        mView.courseListView.setAdapter(mAdapter);
    }

    private void getCourseDetail() {
        mController.getCourseDetail(classId, CourseBean.class).subscribe(new DRRequestObserver<CourseBean>() {
            @Override
            public void handleData(CourseBean courseBean) {
                super.handleData(courseBean);
                mView.loadDetailView(courseBean);
            }
        });
    }

    private void getUnitList() {
        ProgressManager.showProgressDialog(this);
        mController.getUnitList(classId, UnitBean[].class).subscribe(new DRRequestObserver<UnitBean[]>() {
            @Override
            public void handleData(UnitBean[] units) {
                super.handleData(units);
                // The dialog opened in getUnitList is closed here even when the response carries
                // no units.
                ProgressManager.closeProgressDialog();
                if (units != null) {
                    mUnitList.addAll(Arrays.asList(units));
                    mAdapter.setUnitList(mUnitList);
                }
            }
        });
    }

    @Override
    public void update(String data) {
        super.update(data);
        // Any notification from ObserverManager reloads only the detail view; the data string is
        // not used here.
        getCourseDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getCourseDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(this);
    }

}
