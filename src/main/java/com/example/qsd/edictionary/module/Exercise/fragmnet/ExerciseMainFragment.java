/*
 * Hosts the main exercise screen: the layout and its ExerciseMainView are built once and reused
 * across view recreations, while the fragment registers itself with ObserverManager on every
 * onCreateView. The timer held by the view's mContent is paused when the screen turns off or the
 * fragment is hidden. It is restarted on unlock, on resume, or when the fragment is shown again.
 * An update intent carrying an ExerciseParameter shows a progress dialog and asks TypeIntentLogic
 * to load the user's answers.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.view.ExerciseMainView;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.listener.ScreenListener;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

public class ExerciseMainFragment extends BaseFragment {

    public ExerciseMainView mView;
    private View rootView;
    private ScreenListener mScreenListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_main, container,false);
            mView = new ExerciseMainView(this,rootView);
            initListener();
        }

        ObserverManager.getInstance().registerObserver(this,this);

        // Detaches the reused rootView from any previous parent so it can be returned and attached
        // again.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null){
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    private void initListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first layout pass, so the guide view is loaded only once,
                        // after layout has happened.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mView.loadGuideView();
                    }
                });

        // Must run after mView is created in onCreateView, because the listener uses
        // mView.mContent.
        mScreenListener = new ScreenListener(mView.mContent);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                mView.restartTime();//用户解锁屏幕
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                mView.mContent.pauseTime();//用户锁屏
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.restartTime();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            mView.mContent.pauseTime();
        }else {
            mView.restartTime();
        }
    }

    @Override
    public void update(Intent intent) {
        ExerciseParameter parameter = (ExerciseParameter) intent.getSerializableExtra("parameter");
        if(null!=parameter){
            ProgressManager.showProgressDialog(mView.mContent);
            TypeIntentLogic.getUserAnswer(mView.mContent,parameter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the screen state callbacks started in initListener.
        mScreenListener.unregisterListener();
    }
}
