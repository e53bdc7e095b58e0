/*
 * Edits and saves the user's profile: real name, nickname, sex, school, grade, class and head
 * photo. Values are first loaded from SPUtils into UserInfoView, and the grade and class wheels
 * are filled. Ids travel in view tags and names in view text; saveUserInfo reads both back. A new
 * photo goes camera or gallery, then crop, then setImageToHeadView, and upLoadBitmap must upload
 * it before saveUserInfo sends the profile. A successful save writes the values back to SPUtils
 * and tells MineFragment to refresh. With no MainActivity in the stack the screen runs in a
 * supplement mode that hides some fields, requires others and opens MainActivity after saving.
 */
package com.example.qsd.edictionary.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.bean.UploadBean;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.user.MineFragment;
import com.example.qsd.edictionary.module.user.bean.GradeBean;
import com.example.qsd.edictionary.module.user.view.UserInfoView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.UserController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.BitmapUtils;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.TakePhoneUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.example.qsd.edictionary.widget.loopview.OnItemSelectedListener;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {

    private UserInfoView mView;
    private UserController mController;
    /**
     * Path of the cropped, rounded photo. It stays null until a crop is saved, and upLoadBitmap
     * uses that to decide whether to upload.
     */
    private String filepath;
    /**
     * Uri of the camera thumbnail saved in case 161. setImageToHeadView later passes it to
     * BitmapUtils.toRoundBitmap.
     */
    protected Uri tempUri;
    /**
     * True when MainActivity is not among the open activities. That switches initView, the
     * required-field check and saveSuccess to supplement mode.
     */
    public boolean mIsSupply = true;
    /**
     * Stays empty until an upload returns an image address. Only a non-empty value is sent and
     * stored.
     */
    public String profilePhoto = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        mIsSupply = !APPManager.isExistActivity(MainActivity.class);
        mView = new UserInfoView(this);
        // Registered so update can receive school choices. The registration is removed in
        // onDestroy.
        ObserverManager.getInstance().registerObserver(this, this);
        mController = NetControllerFactory.getInstance().getUserController();
        initView();
        getGradsAll();
    }

    /**
     * 获取年级列表
     */
    private void getGradsAll() {
        ProgressManager.showProgressDialog(this);
        mController.getGradeList(GradeBean[].class).subscribe(new DRRequestObserver<GradeBean[]>() {
            @Override
            public void handleData(GradeBean[] response) {
                super.handleData(response);
                ProgressManager.closeProgressDialog();
                loadGradeView(response);
            }
        });
    }

    /**
     * 成功加载年级列表布局
     */
    private void loadGradeView(final GradeBean[] response) {
        // The wheel starts at the grade whose id matches the stored gradeId. With no match it
        // stays at 0; with several matches the last one wins.
        String gradeId = SPUtils.getUserInfo().getStringValue("gradeId");
        String gradeName = SPUtils.getUserInfo().getStringValue("gradeName");
        int index = 0;
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < response.length; i++) {
            list.add(response[i].getName());
            if (StringUtil.isSame(gradeId, response[i].getId())) {
                index = i;
            }
        }
        mView.tvGradeName.setText(gradeName);
        // The tag holds the grade id that saveUserInfo sends. The text holds the name that is
        // stored locally.
        mView.tvGradeName.setTag(gradeId);
        mView.lvGradeName.setItems(list);
        mView.lvGradeName.setInitPosition(index);
        mView.lvGradeName.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index maps straight into response, because list was built in the same
                // order.
                mView.tvGradeName.setText(response[index].getName());
                mView.tvGradeName.setTag(response[index].getId());
            }
        });
    }

    /**
     * 默认内容
     */
    private void initView() {
        // In supplement mode there is no back arrow but there is a skip action. Photo and nickname
        // are hidden, so only the required details are shown.
        if (mIsSupply) {
            mView.ivLeftBack.setVisibility(View.INVISIBLE);
            mView.tvRightOperation.setVisibility(View.VISIBLE);
            mView.btnSave.setVisibility(View.VISIBLE);
            mView.tvRightOperation.setText("跳过");
            mView.flHeadPhoto.setVisibility(View.GONE);
            mView.rlNickName.setVisibility(View.GONE);
            mView.lineNickView.setVisibility(View.GONE);
            mView.tvUpdateTip.setVisibility(View.VISIBLE);
            mView.tvUpdateTip.setText(Html.fromHtml(getText(R.string.mine_user_info_update_tip).toString()));

        }
        int classId;
        final String className = SPUtils.getUserInfo().getStringValue("classNumber");
        final String schoolName = SPUtils.getUserInfo().getStringValue("schoolName");
        final String schoolId = SPUtils.getUserInfo().getStringValue("schoolId");
        final String realName = SPUtils.getUserInfo().getStringValue("name");
        // Sex defaults to 1, which leaves the selector unchecked. Any other value checks it.
        int sex = SPUtils.getUserInfo().getIntValue("sex", 1);
        final String nickName = SPUtils.getUserInfo().getStringValue("nickname");
        mView.tvNickName.setText(nickName);
        mView.tvRealName.setText(realName);
        try {
            // Class numbers are stored as strings. For example, "7" shows 7班, sets tag 7 and later
            // puts the wheel at position 6.
            classId = Integer.valueOf(className);
            mView.tvClassName.setText(className + "班");
            mView.tvClassName.setTag(classId);
        } catch (Exception e) {
            // If the stored class is not numeric, the wheel starts at 1班 and the tag is not set
            // here. In supplement mode saveUserInfo then sees an empty class.
            classId = 1;
            mView.tvClassName.setText(className);
        }
        mView.tvSchoolName.setText(schoolName);
        mView.tvSchoolName.setTag(schoolId);
        mView.sexSelector.setChecked(sex != 1);
        mView.sexSelector.setTag(sex);
        String headPhoto = SPUtils.getUserInfo().getStringValue("profilePhoto", "http");
        // Falls back to "http" when the value is empty, so Picasso never gets an empty path and
        // the placeholder stays in view.
        if (StringUtil.isEmpty(headPhoto)) headPhoto = "http";
        Picasso.with(this)
                .load(headPhoto)
                .placeholder(R.mipmap.image)
                .config(Bitmap.Config.RGB_565)
                .into(mView.ivHeadPhoto);

        final ArrayList<String> list = new ArrayList<>();
        // The class wheel offers 50 entries, 1班 to 50班.
        for (int i = 0; i < 50; i++) {
            list.add((i + 1) + "班");
        }
        mView.lvClassName.setItems(list);
        mView.lvClassName.setInitPosition(classId - 1);
        mView.lvClassName.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mView.tvClassName.setText(list.get(index));
                // The index is zero-based, so index 4 shows 5班 with tag 5.
                mView.tvClassName.setTag(index + 1);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // A request code of 0 returns before super.onActivityResult runs.
            case 0:
                ToastUtils.showShortToast("取消");
                return;
            case 161://拍照
                // -1 is Activity.RESULT_OK. The camera thumbnail in the "data" extra is saved to a
                // file, and that file is passed on to cropping.
                if (-1 == resultCode && data != null) {
                    if (TakePhoneUtil.isHasSDCard()) {
                        Bundle extras = data.getExtras();
                        Bitmap bm = (Bitmap) extras.get("data");
                        //获取路径
                        String photoPath = TakePhoneUtil.saveImage(bm);
                        tempUri = Uri.fromFile(new File(photoPath));
                        TakePhoneUtil.startPhotoZoom(this, tempUri);
                    } else {
                        Toast.makeText(this, "没有SD卡", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case 160://从相册中选择

                if (null != data) {
                    // A gallery pick goes straight to cropping with the chosen Uri; no file is
                    // saved first.
                    TakePhoneUtil.startPhotoZoom(this, data.getData());
                }

                break;
            case 162:

                // The crop step answers with code 162, whatever its resultCode.
                setImageToHeadView();

                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 保存头像
     */
    private void setImageToHeadView() {
        Bitmap photo = TakePhoneUtil.getPhotoZoom();
        // The cropped bitmap is rounded, shown and saved. The saved path in filepath is what
        // upLoadBitmap will send.
        if (null != photo) {
            photo = BitmapUtils.toRoundBitmap(photo, tempUri);
            mView.ivHeadPhoto.setImageBitmap(photo);
            filepath = TakePhoneUtil.saveImage(photo);
        }
    }

    /**
     * 上传图片
     */
    public void upLoadBitmap() {
        // With no new photo the profile is saved directly. Otherwise the save waits until the
        // upload has returned an image address.
        if (filepath == null) {
            saveUserInfo();
        } else {
            File file = new File(filepath);
            OkHttpUtils.post()
                    .url(UrlString.URL + "/files/images")
                    .addParams("type", "0")
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            LogUtils.e(request.toString());
                        }

                        @Override
                        public void onError(Call call, final Exception e) {
                            LogUtils.e(e.toString(), e);
                            // On a failed upload the profile is not saved, so the user can retry
                            // the whole save.
                            ToastUtils.showShortToast("头像上传失败，请重试");
                        }

                        @Override
                        public void onResponse(final String response) {
                            String data = response.toString();
                            LogUtils.i("onResponse=" + data);
                            if (StringUtil.isNotEmpty(data)) {
                                UploadBean upload = GsonUtil.parseObject(data, UploadBean.class);
                                // saveUserInfo runs only for a parsed response with code "0" and
                                // non-null data. Any other response ends here silently.
                                if (upload != null && StringUtil.isSame(upload.getCode(), "0") && upload.getData() != null) {
                                    profilePhoto = upload.getData();
                                    saveUserInfo();
                                }
                            }
                        }
                    });
        }

    }

    /**
     * 观察者
     */
    @Override
    public void update(final Intent intent) {
        super.update(intent);

        String schoolName = intent.getStringExtra("objectName");
        String schoolId = intent.getStringExtra("objectId");
        // Only an Intent carrying objectName changes the school. The id goes into the tag that
        // saveUserInfo reads as schoolId.
        if (schoolName != null) {
            mView.tvSchoolName.setText(schoolName);
            mView.tvSchoolName.setTag(schoolId);
        }
    }

    /**
     * 修改资料
     */
    public void saveUserInfo() {
        // The class is read from the tag, so the number is sent without the 班 suffix.
        final String className = StringUtil.getTag(mView.tvClassName);
        final String nickName = StringUtil.getText(mView.tvNickName);
        final String realName = StringUtil.getText(mView.tvRealName);
        final int sex = StringUtil.getIntTag(mView.sexSelector);
        final String schoolName = StringUtil.getText(mView.tvSchoolName);
        final String schoolId = StringUtil.getTag(mView.tvSchoolName);
        final String gradeName = StringUtil.getText(mView.tvGradeName);
        final String gradeId = StringUtil.getTag(mView.tvGradeName);
        // The required-field check applies only in supplement mode. In normal mode empty values
        // are sent as they are.
        if (mIsSupply && (StringUtil.isEmpty(realName) || StringUtil.isEmpty(schoolName) || StringUtil.isEmpty(gradeId) || StringUtil.isEmpty(className))) {
            ToastUtils.showShortToast("请填写完整个人信息！");
        } else {
            ProgressManager.showProgressDialog(this);
            final Map<String, Object> map = new HashMap<>();
            map.put("classNumber", className);
            map.put("gradeId", gradeId);
            map.put("name", realName);
            map.put("nickname", nickName);
            if (StringUtil.isNotEmpty(profilePhoto))
                map.put("profilePhoto", profilePhoto);
            map.put("schoolId", schoolId);
            map.put("schoolName", schoolName);
            map.put("sex", sex);
            mController.saveUserInfo(map, Object.class).subscribe(new DRRequestObserver<Object>() {
                @Override
                public void handleData(Object response) {
                    super.handleData(response);
                    ProgressManager.closeProgressDialog();
                    SPUtils.getUserInfo().putStringValue("nickname", nickName);
                    SPUtils.getUserInfo().putStringValue("name", realName);
                    SPUtils.getUserInfo().putStringValue("classNumber", className);
                    SPUtils.getUserInfo().putStringValue("gradeName", gradeName);
                    SPUtils.getUserInfo().putStringValue("gradeId", gradeId);
                    SPUtils.getUserInfo().putStringValue("schoolName", schoolName);
                    SPUtils.getUserInfo().putStringValue("schoolId", schoolId);
                    SPUtils.getUserInfo().putIntegerValue("sex", sex);

                    // The local photo is replaced only when this save included a newly uploaded
                    // photo.
                    if (StringUtil.isNotEmpty(profilePhoto))
                        SPUtils.getUserInfo().putStringValue("profilePhoto", profilePhoto);
                    // MineFragment is told to refresh before this screen closes, so it can show
                    // the values just stored.
                    ObserverManager.getInstance().doCallBack(MineFragment.class.getSimpleName(), "refresh");
                    saveSuccess();
                }
            });
        }
    }

    private void saveSuccess() {
        // In supplement mode the main screen is opened, since it was not running.
        if (mIsSupply) {
            ActivityUtil.startActivity(this, MainActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so update is no longer called for this finished
        // activity.
        ObserverManager.getInstance().removeObserver(this);
    }

}
