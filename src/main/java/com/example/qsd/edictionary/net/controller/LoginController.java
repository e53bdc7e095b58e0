/*
 * Wraps the account requests: password and third-party login, SMS codes, registration, password
 * reset, user and binding lookups, third-party and phone binding, logout, app version and control
 * lookups, and grade increase. Each method fills a raw map and calls one CustomerNetController
 * verb, and the verb carries meaning. Logging out is a DELETE on the same auth path that a POST
 * logs in to and a GET reads the user from. Every POST body here is JSON, whether postBodyJson is
 * passed explicitly or taken from the default.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginController extends BaseController {

    /**
     * 手机号密码登录
     *
     * @param phone
     * @param password
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> phonePasswordLogin(String phone, String password, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        // Passing true explicitly has the same effect as the three-argument post default.
        return CustomerNetController.getInstance()
                .post(map, "auth", true, clazz);
    }

    /**
     * 第三方登录
     *
     * @param type
     * @param uniqueId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> authThird(int type, String uniqueId, Class<T> clazz) {
        Map map = new HashMap<>();
        // Unlike thirdBindingDirectly, this sends only type and uniqueId, with no openId or
        // profile fields.
        map.put("type", type);
        map.put("uniqueId", uniqueId);
        return CustomerNetController.getInstance()
                .post(map, "auth/third", clazz);
    }

    /**
     * 查询最新版本版本信息(全局信息)
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getAppVersion(Class<T> clazz) {
        Map map = new HashMap<>();
        // appType is fixed at 2 in every call.
        map.put("appType", 2);
        return CustomerNetController.getInstance()
                .get(map, "app/latestVersion", clazz);
    }

    /**
     * 发送忘记密码验证码
     *
     * @param phoneNum
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> sendFindPassSms(String phoneNum, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("phone", phoneNum);
        // The phone number goes in the GET map; sendRegisterSms differs only in its sms/register
        // path.
        return CustomerNetController.getInstance()
                .get(map, "sms/findPass", clazz);
    }

    /**
     * 发送注册验证码
     *
     * @param phoneNum
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> sendRegisterSms(String phoneNum, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("phone", phoneNum);
        return CustomerNetController.getInstance()
                .get(map, "sms/register", clazz);
    }

    /**
     * 修改密码提交
     *
     * @param phoneNum
     * @param password
     * @param verifyCode
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> forgetPassWdCommit(String phoneNum, String password, String verifyCode, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("phone", phoneNum);
        map.put("newPassword", password);
        map.put("smsCode", verifyCode);
        // PUT always passes postBodyJson as false, so these three fields are not sent as a JSON
        // body.
        return CustomerNetController.getInstance()
                .put(map, "users/me/passForgot", clazz);
    }

    /**
     * 用户注册
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> register(String phoneNum, String password, String verifyCode, String invitePhoneNum, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("phone", phoneNum);
        map.put("smsCode", verifyCode);
        map.put("password", password);
        // HashMap accepts null, so a null invitePhoneNum is still put under inviterPhone.
        map.put("inviterPhone", invitePhoneNum);
        return CustomerNetController.getInstance()
                .post(map, "users", true, clazz);
    }

    /**
     * 获取用户信息
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getUserInfo(Class<T> clazz) {
        Map map = new HashMap<>();
        // A GET on auth with an empty map, so this method sends no parameters of its own.
        return CustomerNetController.getInstance()
                .get(map, "auth", clazz);
    }

    /**
     * 查询第三方账号绑定情况
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getThirdAccounts(Class<T> clazz) {
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "auth/third/accounts", clazz);
    }

    /**
     * 第三方直接绑定
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> thirdBindingDirectly(BindAccountBean account, Class<T> clazz) {
        Map map = new HashMap<>();
        // openId is added only for type 1 accounts and other types omit the key. uniqueId is
        // filled from getUid for every type.
        if (account.getType() == 1) {
            map.put("openId", account.getOpenId());
        }
        // sysType is fixed at 1 in both binding overloads.
        map.put("sysType", 1);
        map.put("thirdNickname", account.getThirdNickname());
        map.put("thirdProfilePhoto", account.getThirdProfilePhoto());
        map.put("uniqueId", account.getUid());
        map.put("type", account.getType());
        return CustomerNetController.getInstance()
                .post(map, "auth/third/binding/directly", clazz);
    }

    /**
     * 第三方直接绑定
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> thirdBindingDirectly(BindAccountBean account, String phone, String smsCode, Class<T> clazz) {
        // Sends the same fields as the two-argument overload plus phone and smsCode, posted to the
        // same endpoint.
        Map map = new HashMap<>();
        if (account.getType() == 1) {
            map.put("openId", account.getOpenId());
        }
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("sysType", 1);
        map.put("thirdNickname", account.getThirdNickname());
        map.put("thirdProfilePhoto", account.getThirdProfilePhoto());
        map.put("uniqueId", account.getUid());
        map.put("type", account.getType());
        return CustomerNetController.getInstance()
                .post(map, "auth/third/binding/directly", clazz);
    }

    /**
     * 直接绑定手机号
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> bindingPhone(String phone, String smsCode, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        // Posted as JSON with only phone and smsCode.
        return CustomerNetController.getInstance()
                .post(map, "auth/phone/binding", clazz);
    }

    /**
     * 退出登录
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> loginOut(Class<T> clazz) {
        Map map = new HashMap<>();
        // Logout is a DELETE on auth with no parameters, sent with postBodyJson false.
        return CustomerNetController.getInstance()
                .delete(map, "auth", clazz);
    }

    /**
     * 获取应用控制信息
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getAppControl(Class<T> clazz) {
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "app/control", clazz);
    }

    /**
     * 提升等级
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> putGradeInc(Class<T> clazz) {
        Map map = new HashMap<>();
        // An empty PUT, where the path alone names the action.
        return CustomerNetController.getInstance()
                .put(map, "users/me/grade/inc", clazz);
    }

}
