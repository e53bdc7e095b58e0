package com.example.qsd.edictionary.module.message;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.message.fragment.MessageCenterFragment;

/**
 * The message centre as a screen of its own (the phone's way in, from the home message icon): it
 * holds one MessageCenterFragment, which shows its back arrow in this host.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Only on a first start: after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_center_fragment, new MessageCenterFragment())
                    .commit();
        }
    }
}
