package com.example.qsd.edictionary.module.concentration;

import android.content.Intent;
import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.concentration.view.DifficultyView;

/**
 * Sizes of one mode (extras "index" and "title") with my best time and rank for each.
 */
public class DifficultyActivity extends BaseActivity {
    private DifficultyView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty);
        mView = new DifficultyView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The game screen sets RESULT_OK once a result was posted: reload the records.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mView.getData();
        }
    }
}
