/*
 * Hosts the concentration game screen. It sets the game layout and builds a ConcentrationGameView.
 * When the activity is destroyed, it shuts down the two timers that the view exposes.
 */
package com.example.qsd.edictionary.module.concentration;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.concentration.view.ConcentrationGameView;

public class ConcentrationGameActivity extends BaseActivity {
    public ConcentrationGameView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concentration_game);
        mView = new ConcentrationGameView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer may be null, so it is cancelled only when present. timer is stopped without a
        // check, so it must be non-null by the time the activity is destroyed.
        if (mView.mTimer != null) {
            mView.mTimer.cancel();
        }
        mView.timer.stop();
    }
}
