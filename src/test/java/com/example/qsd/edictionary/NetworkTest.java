package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A controller call reaches the server and its result or error comes back to the observer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private LoginController login;

    @Before
    public void setUp() {
        TestSupport.startServer();
        login = NetControllerFactory.getInstance().getLoginController();
    }

    @Test
    public void loginStoresTokenThatLaterRequestsCarry() throws Exception {
        TestSupport.Recorder<LoginBean> logged = new TestSupport.Recorder<>();
        login.phonePasswordLogin("13800000001", "123456", LoginBean.class).subscribe(logged);
        LoginBean bean = logged.await().data;
        assertFalse(bean.getToken().isEmpty());
        UserInfoController.saveUserInfo(bean, UserInfoController.BindingType.TYPE_PWD.ordinal());
        assertEquals(bean.getToken(), SPUtils.getUserSharedPreferences().getString("token", ""));

        // GET auth answers only with a known token in the header
        TestSupport.Recorder<LoginBean> me = new TestSupport.Recorder<>();
        login.getUserInfo(LoginBean.class).subscribe(me);
        assertEquals(bean.getId(), me.await().data.getId());
    }

    @Test
    public void wrongPasswordReachesHandleErrorWithServerMessage() throws Exception {
        TestSupport.Recorder<LoginBean> r = new TestSupport.Recorder<>();
        login.phonePasswordLogin("13800000001", "wrong", LoginBean.class).subscribe(r);
        r.await();
        assertNull(r.data);
        assertFalse(r.errorCode == 0 || r.errorCode == DRRequestObserver.CODE_TOKEN_ERROR);
        assertEquals("密码错误", r.errorMsg);
    }

    @Test
    public void staleTokenReachesTheReLoginCode() throws Exception {
        SPUtils.getUserSharedPreferences().edit().putString("token", "stale").commit();
        TestSupport.Recorder<LoginBean> r = new TestSupport.Recorder<>();
        login.getUserInfo(LoginBean.class).subscribe(r);
        assertEquals(DRRequestObserver.CODE_TOKEN_ERROR, r.await().errorCode);
    }
}
