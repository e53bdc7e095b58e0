/*
 * Hosts the exercise screen: when the activity is created, it inflates the phone exercise layout
 * and places a new ExerciseNewFragment in its fragment container.
 */
package com.example.qsd.edictionary.module.main.exe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;

public class ExerciseActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_phone_unit);
        loadTypeFragment();

    }

    private void loadTypeFragment() {
        Fragment fragment = new ExerciseNewFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so after the commit the container
        // holds only this one.
        fragmentTransaction.replace(R.id.phone_exe_fragment, fragment);
        fragmentTransaction.commit();
    }
}
