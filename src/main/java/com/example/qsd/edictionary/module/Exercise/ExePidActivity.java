/*
 * Two-pane exercise screen: a QuestionListFragment sits in frame_question_list next to an exercise
 * fragment chosen by TypeIntentClass. loadView reads the "data" and "parameter" extras and fills
 * both panes only when a parameter is present. Without one, nothing is loaded. loadTypeFragment
 * can be called again to replace the exercise fragment, and it finishes the activity when none is
 * returned. A configuration change sets a SplitView flag, and on destroy the ExerciseMainFragment
 * observer is removed.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.QuestionListFragment;
import com.example.qsd.edictionary.module.base.BaseExerciseActivity;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.example.qsd.edictionary.widget.SplitView;

public class ExePidActivity extends BaseExerciseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_pid_unit);
        initView();
        loadView();
    }

    private void loadView() {
        String mData = getIntent().getStringExtra("data");
        ExerciseParameter mParameter = (ExerciseParameter) getIntent().getSerializableExtra("parameter");
        // The parameter is both the list fragment's argument and the input for choosing the
        // exercise fragment, so both steps depend on it.
        if (mParameter != null) {
            QuestionListFragment questionList = new QuestionListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parameter", mParameter);
            questionList.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_question_list, questionList);
            // commit schedules the transaction rather than running it at once, so the list
            // fragment may not be attached yet when the exercise fragment is loaded just below.
            fragmentTransaction.commit();
            loadTypeFragment(mData, mParameter);
        }
    }

    public void loadTypeFragment(String data, ExerciseParameter parameter) {
        // Unlike the phone screen, no container id is passed; the three-argument startFragment
        // decides where the fragment goes.
        mFragment = TypeIntentClass.startFragment(this, data, parameter);
        if (mFragment == null) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only for configuration changes the activity handles itself; each one sets
        // SplitView's init-customized flag to true.
        SplitView.setInitCustomized(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(ExerciseMainFragment.class);
    }
}
