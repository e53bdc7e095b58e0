/*
 * Hosts one exercise fragment in the phone_exe_fragment container. The "data" and "parameter"
 * intent extras are stored in fields, and TypeIntentClass.startFragment chooses and places a
 * fragment from them. A null result finishes the activity. The public loadTypeFragment overwrites
 * both fields and reloads, so the shown fragment can be swapped later. On destroy, the
 * ExerciseMainFragment observer is removed from ObserverManager.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.base.BaseExerciseActivity;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

public class ExePhoneActivity extends BaseExerciseActivity {
    private String mData;
    private ExerciseParameter mParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_phone);
        initView();
        // initParameter must run before loadTypeFragment, which reads mData and mParameter.
        initParameter();
        loadTypeFragment();
    }

    private void initParameter() {
        mData = getIntent().getStringExtra("data");
        mParameter = (ExerciseParameter) getIntent().getSerializableExtra("parameter");
    }

    public void loadTypeFragment(String data, ExerciseParameter parameter) {
        // The new pair replaces the stored one, so any later reload uses these values.
        mData = data;
        mParameter = parameter;
        loadTypeFragment();
    }

    private void loadTypeFragment() {
        LogUtils.i("传递的参数类型" + mData + "==" + GsonUtil.toJson(mParameter));
        mFragment = TypeIntentClass.startFragment(this, mData, mParameter, R.id.phone_exe_fragment);
        // No fragment came back for this data and parameter pair, so the activity closes instead
        // of showing an empty container.
        if (mFragment == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(ExerciseMainFragment.class);
    }
}
