/*
 * Shows the exercise paper screen: it sets the layout, then builds an ExePaperView over this
 * activity without keeping a reference to it.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.view.ExePaperView;
import com.example.qsd.edictionary.module.base.BaseActivity;

public class ExePaperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_paper);
        new ExePaperView(this);
    }
}
