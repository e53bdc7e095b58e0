/*
 * Opens the concentration screen by setting its layout and then building a ConcentrationView on
 * this activity. The view is kept in a field for the activity's lifetime.
 */
package com.example.qsd.edictionary.module.concentration;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.concentration.view.ConcentrationView;

public class ConcentrationActivity extends BaseActivity {

    private ConcentrationView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set first so that the layout already exists when ConcentrationView is
        // constructed with this activity.
        setContentView(R.layout.activity_concentration);
        mView = new ConcentrationView(this);
    }
}
