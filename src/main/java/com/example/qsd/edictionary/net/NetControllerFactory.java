/*
 * Central access point that hands out the app's per-feature request controllers. The factory
 * itself is a lazily created singleton, but each getter builds a new controller on every call, so
 * callers never receive a shared controller from it. ConcentrationController, ExerciseController,
 * FileController and LoginController hold no per-instance fields and send every request through
 * the CustomerNetController singleton. A fresh instance per call therefore shares nothing with
 * other instances except that singleton.
 */
package com.example.qsd.edictionary.net;

import com.example.qsd.edictionary.net.controller.ConcentrationController;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.net.controller.FileController;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.net.controller.MemoryController;
import com.example.qsd.edictionary.net.controller.MessageController;
import com.example.qsd.edictionary.net.controller.PayController;
import com.example.qsd.edictionary.net.controller.QuestionController;
import com.example.qsd.edictionary.net.controller.SearchController;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.net.controller.UserController;
import com.example.qsd.edictionary.net.controller.VideoController;
import com.example.qsd.edictionary.net.controller.base.CommonController;

public class NetControllerFactory {

    private static NetControllerFactory mInstance;

    /**
     * Creates the factory on the first call, and later calls return the same object.
     */
    public static NetControllerFactory getInstance() {
        if (mInstance == null) {
            mInstance = new NetControllerFactory();
        }
        return mInstance;
    }

    /**
     * Returns a new ExerciseController on every call, so keep the reference if one instance should
     * be reused.
     */
    public ExerciseController getExerciseController() {
        ExerciseController controller = new ExerciseController();
        return controller;
    }

    public LoginController getLoginController() {
        LoginController controller = new LoginController();
        return controller;
    }

    public CommonController getCommonController() {
        CommonController controller = new CommonController();
        return controller;
    }

    public VideoController getVideoController() {
        VideoController controller = new VideoController();
        return controller;
    }

    public QuestionController getQuestionController() {
        QuestionController controller = new QuestionController();
        return controller;
    }

    public UserController getUserController() {
        UserController controller = new UserController();
        return controller;
    }

    public StudyController getStudyController() {
        StudyController controller = new StudyController();
        return controller;
    }

    public MessageController getMessageController() {
        MessageController controller = new MessageController();
        return controller;
    }

    public MemoryController getMemoryController() {
        MemoryController controller = new MemoryController();
        return controller;
    }

    public SearchController getSearchController() {
        SearchController controller = new SearchController();
        return controller;
    }

    /*
    支付
     */
    public PayController getPayController() {
        // Like every getter here, this creates a new instance on each call.
        PayController controller = new PayController();
        return controller;
    }

    public FileController getFileController() {
        FileController controller = new FileController();
        return controller;
    }

    /*
    舒尔特
     */
    public ConcentrationController getConcentrationController() {
        // New instance on each call; its requests go to the schulte/ endpoints.
        ConcentrationController controller = new ConcentrationController();
        return controller;
    }


}
