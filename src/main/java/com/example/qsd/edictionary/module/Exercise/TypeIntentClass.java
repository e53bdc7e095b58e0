/*
 * Routes a question of a given type to its screen. StartIntent either loads the question fragment
 * into the current host activity or starts ExePhoneActivity or ExePidActivity with request code
 * 100, passing "data" and "parameter" extras. startFragment builds an ExerciseMainFragment with
 * the same keys as arguments and puts it into a container.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.Utils;

public class TypeIntentClass {

    /**
     * 不同类型题目跳转
     */
    public static void StartIntent(Context context, String data, ExerciseParameter parameter) {
        // 关闭Dialog
        ProgressManager.closeProgressDialog();
        // Closes any open progress dialog first, then picks the phone or pad route.
        if (!Utils.isPad(context)) {
            // 手机
            if (context instanceof ExePhoneActivity) {
                ((ExePhoneActivity) context).loadTypeFragment(data, parameter);
            } else {
                // Outside the host activity the context is cast to FragmentActivity, so callers
                // must pass one.
                Intent intent = new Intent();
                intent.putExtra("data", data);
                intent.putExtra("parameter", parameter);
                // ExerciseUnitActivity reloads its units when this request returns RESULT_OK.
                intent.setClass(context, ExePhoneActivity.class);
                ((FragmentActivity) context).startActivityForResult(intent, 100);
                // 不是从这些页面进入时，关闭当前页面
                if (!(context instanceof ExerciseUnitActivity) && !(context instanceof MainActivity)
                        && !(context instanceof ExerciseDetailActivity) && !(context instanceof ExerciseQuestionListActivity)) {
                    ((FragmentActivity) context).finish();
                }
            }
        } else {
            // 平板
            if (context instanceof ExePidActivity) {
                ((ExePidActivity) context).loadTypeFragment(data, parameter);
            } else {
                // On the pad route the caller is never finished.
                Intent intent = new Intent();
                intent.putExtra("data", data);
                intent.putExtra("parameter", parameter);
                intent.setClass(context, ExePidActivity.class);
                ((FragmentActivity) context).startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * 返回相应的fragment
     */
    public static ExerciseMainFragment startFragment(Context context, String data, ExerciseParameter parameter) {
    	// Uses R.id.frame_question_detail as the default container.
    	return startFragment(context, data, parameter, R.id.frame_question_detail);
    }
    
    /**
     * 返回相应的fragment
     *
     * @param containerViewId 指定容器
     */
    public static ExerciseMainFragment startFragment(Context context, String data, ExerciseParameter parameter, int containerViewId) {
    	// The fragment is returned even when the context is not a FragmentActivity; in that case
    	// it has no arguments and is not added.
    	ExerciseMainFragment fragment = new ExerciseMainFragment();
        if (context instanceof FragmentActivity) {
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            ft.replace(containerViewId, fragment);
            // Arguments are set before commit so the fragment has them when it is created.
            Bundle args = new Bundle();
            args.putString("data", data);
            args.putSerializable("parameter", parameter);
            fragment.setArguments(args);
            ft.commit();
        }
        return fragment;
    }
	
}
