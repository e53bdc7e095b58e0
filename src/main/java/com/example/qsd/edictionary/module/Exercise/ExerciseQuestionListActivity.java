/*
 * Shows a question catalog inside a QuestionListView screen. initView reads "parameter" and
 * "isSubject" from the intent. isSubject chooses the title, and when it is false the right-side
 * reexamination action is also shown. When a parameter is present, a QuestionCatalogFragment gets
 * both values as arguments and is placed in word_detail_frame. Activity results are passed on to
 * that fragment.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.fragmnet.QuestionCatalogFragment;
import com.example.qsd.edictionary.module.Exercise.view.QuestionListView;
import com.example.qsd.edictionary.module.base.BaseActivity;

public class ExerciseQuestionListActivity extends BaseActivity {

    /**
     * Public handle on the catalog fragment; it stays null when no parameter arrived.
     */
    public QuestionCatalogFragment mFragment;
    public ExerciseParameter mParameter;
    private QuestionListView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        mView = new QuestionListView(this);
        initView();
    }

    private void initView() {
        mParameter = (ExerciseParameter) getIntent().getSerializableExtra("parameter");
        // A missing extra counts as subject mode, giving the course catalog title.
        boolean isSubject = getIntent().getBooleanExtra("isSubject", true);
        mView.tvTitle.setText(isSubject ? R.string.course_catalog : R.string.exercise_paper_correction);
        // Correction mode also shows the reexamination action in the right-hand slot.
        if (!isSubject) {
            mView.tvRightOperation.setText(R.string.exercise_paper_reexamination);
            mView.tvRightOperation.setVisibility(View.VISIBLE);
        }
        if (mParameter != null) {
            mFragment = new QuestionCatalogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parameter", mParameter);
            // The fragment gets the same mode flag, so it can tell catalog mode from correction
            // mode.
            bundle.putBoolean("isSubject",isSubject);
            mFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.word_detail_frame, mFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the stored fragment by hand; with no parameter there is no fragment, and
        // results stop here.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
