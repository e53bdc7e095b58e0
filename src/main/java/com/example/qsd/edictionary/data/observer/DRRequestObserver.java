/*
 * Base RxJava observer that turns any request failure into a message and a numeric code passed to
 * handleError, and forwards each onNext value to handleData for subclasses. onError sorts the
 * throwable by type: network errors give -100 and Gson parse errors -102. HTTP errors read errDesc
 * and errCode from the JSON error body, and response exceptions carry their own message and code.
 * Anything else falls back to -103. The default handleError closes the progress dialog and shows a
 * toast, or, for the token-failure code, a dialog that cannot be closed and that clears user info,
 * opens login and finishes all activities.
 */
package com.example.qsd.edictionary.data.observer;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.dialog.CommonDialog;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.net.exception.DRResponseException;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.NetUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observer;

public abstract class DRRequestObserver<T> implements Observer<T> {

    public static final String MSG_DATA_PARSE_ERROR = "数据解析出错！";
    public static final String MSG_NETWORK_ERROR = "似乎已断开与互联网的连接";
    public static final String MSG_API_FAILURE_ERROR = "请求失败，请重试";

    public static final int CODE_TOKEN_ERROR = 9;//token验证失败code码
    public static final int CODE_THIRD_NO_BINDING = 10;//第三方账号登录未绑定


    @Override
    public void onCompleted() {
    }


    /**
     * Any throwable raised while handling the error is swallowed, so a failing handler cannot
     * escape from the subscriber.
     */
    @Override
    public void onError(Throwable e) {
        try {
            handleOnErrorUnSafely(e);
        } catch (Throwable ee) {//防止抛出不可预知的异常
        }
    }


    private void handleOnErrorUnSafely(Throwable e) {
        try {
            LogUtils.i("---Exception Thread : " + Thread.currentThread().toString());
        } catch (Exception e1) {
            e.printStackTrace();
        }


        if (e instanceof NetworkErrorException) {// 网络不可达
            handleNetworkNotReachable((NetworkErrorException) e);
        } else if (e instanceof JsonSyntaxException) {//Gson解析出错
            LogUtils.e("-----handle JsonSyntaxException-----", e);
            handleGsonException();
        } else if (e instanceof HttpException) {//http请求错误
            handleHttpException((HttpException) e);
            LogUtils.i("-----handle httpException-----");
        } else if (e instanceof DRResponseException) {
            handleDRResponseException((DRResponseException) e);
            LogUtils.i("-----handle DRResponseException-----");
        } else {//其他未知异常，作为网络异常进行处理
            handleOtherException(e);
            LogUtils.i("-----OtherException-----");
        }

        e.printStackTrace();
    }

    /**
     * 处理DRResponseException，获取相应的错误信息和错误码
     */
    private void handleDRResponseException(DRResponseException e) {
        // An empty message is replaced by the default for the current connectivity, while the
        // exception's own code is kept.
        handleError(TextUtils.isEmpty(e.errMsg) ? getDefaultErrorMsg() : e.errMsg, e.resultCode);
    }

    /**
     * 获取默认错误信息
     */
    private String getDefaultErrorMsg() {
        // Checked when the error is handled: with a connection the failure is reported as an API
        // failure, otherwise as a lost connection.
        return NetUtils.isNetWork(CustomerApplication.getInstance()) ? MSG_API_FAILURE_ERROR :
                MSG_NETWORK_ERROR;
    }

    /**
     * 处理Http请求错误
     */
    private void handleHttpException(HttpException e) {
        // 获得返回的错误信息
        try {
            // A null response or error body throws here and lands in the outer catch, which
            // reports the generic -103 error.
            byte[] bytes = e.response().errorBody().bytes();
            if (bytes == null || bytes.length == 0) {
                handleOtherException(e);
                return;
            }

            String errorMsg = new String(bytes);

            // Malformed JSON throws a JSONException, which is caught below and reported as the
            // generic error.
            JSONObject jsonObj2 = new JSONObject(errorMsg);
            String errMsg = jsonObj2.optString("errDesc");


            if(TextUtils.isEmpty(errMsg)){
                handleOtherException(e);
            }else{
                // 获得http响应体中的错误码
                int errResultCode = 0;

                try {
                    String tmpErrResultCode = jsonObj2.optString("errCode");
                    if(!TextUtils.isEmpty(tmpErrResultCode)){
                        // A non-numeric errCode leaves the code at 0, which goes to
                        // handleOtherException just like a missing code;
                        // {"errDesc":"x","errCode":"9"} calls handleError("x", 9) and opens the
                        // token dialog.
                        errResultCode = Integer.parseInt(tmpErrResultCode);
                    }

                } catch (NumberFormatException e1) {
                    // 错误码解析出错
                    e1.printStackTrace();
                }
                if (TextUtils.isEmpty(errMsg) || errResultCode == 0) {
                    handleOtherException(e);
                } else {
                    handleError(errMsg, errResultCode);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            handleOtherException(e);
        }
    }

    public void handleGsonException() {
        handleError(MSG_DATA_PARSE_ERROR, -102);
    }

    public void handleNetworkNotReachable(NetworkErrorException e) {
        handleError(getDefaultErrorMsg(), -100);
    }

    public void handleOtherException(Throwable e) {
        handleError(getDefaultErrorMsg(), -103);
    }

    @Override
    public void onNext(T t) {
        handleData(t);
    }


    /**
     * Does nothing by default; subclasses override it to consume the value.
     */
    public void handleData(T t) {
    }

    public void handleError(final String msg, final int msgCode) {
        // 关闭全屏loading
        ProgressManager.closeProgressDialog();

        // The token dialog needs a current activity to host it; with none, nothing is shown for
        // this code.
        if (msgCode == CODE_TOKEN_ERROR) {
            final Context context = APPManager.getCurrentActivity();
            if (context != null) {
                // With setCanClose(false), confirm is the way out; confirming clears stored user
                // info before starting login and finishing every activity.
                new CommonDialog.Builder(context).setTitle("退出提醒")
                        .setMessage(msg).setCanClose(false)
                        .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 清除用户信息
                                SPUtils.getUserInfo().clear();
                                // 跳转至登录界面
                                ActivityUtil.startActivity(context, LoginActivity.class);
                                // 关闭所有Activity
                                APPManager.finishAllActivity();
                            }
                        })
                        .create().show();
            }
        } else {
            ToastUtils.showLongToast(msg);
        }
    }
}
