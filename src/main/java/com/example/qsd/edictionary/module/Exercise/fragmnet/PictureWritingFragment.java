/*
 * Shows one picture-writing exercise whose answer is either typed text or a picture, and turns
 * that answer into the map sent to the server. The visibility of editContentEt is the mode switch
 * that every check reads: visible means text mode, and gone means picture mode. A picture picked
 * from the album or taken with the camera comes back through onActivityResult, where it is
 * compressed and saved to filepath. uploadPicture then posts that file, stores the returned
 * address in uploadUrl and rebuilds the answers through getUserAnswers. A previously saved picture
 * answer is kept in answerPath and reused when no new picture was taken.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.UploadBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SearchDB;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.TakePhoneUtil;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PictureWritingFragment extends ExerciseFragment {
    @BindView(R.id.edit_content_et)
    EditText editContentEt;
    @BindView(R.id.edit_content_iv)
    ImageView editContentIv;
    @BindView(R.id.choice_photo_cb)
    CheckBox choicePhotoCb;
    @BindView(R.id.take_photo_cb)
    CheckBox takePhotoCb;
    Unbinder unbinder;
    private ExerciseMainFragment mParentFragment;
    /**
     * 图片路径
     */
    private String filepath;
    /**
     * 原图片地址
     */
    private String picPath;
    /**
     * 获取填空内容
     */
    private String text = "";
    /**
     * 上传图片返回图片地址
     */
    private String uploadUrl = "";
    /**
     * 答案上传图片地址
     */
    private String answerPath;

    /**
     * The view is inflated, bound and initialised only on the first call. Later calls reuse
     * rootView, so initView does not run again and the text or picture on screen is kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_picture_writing, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            mParentFragment = (ExerciseMainFragment) getParentFragment();
            initParameter();
            initView();
        }

        // A reused rootView may still be attached to the container of an earlier call, and a view
        // can have only one parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化传递参数
     */
    private void initParameter() {
        if (getArguments() != null) {
            // mQuestion stays unset when no arguments are given, and initView then skips the title
            // and content.
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
        }
    }

    private void initView() {
        if (mQuestion != null) {
            questionDescRichText.setQuestionType(mQuestion.getTypeId());
            //设置标题
            questionTitleTv.setVisibility(View.VISIBLE);
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);

                questionDescRichText.initText(mQuestion.getContent());
            }
        }
        // An earlier answer is restored from the first entry only. Index "image" means the answer
        // is a picture address, which is kept in answerPath when non-empty and loaded into the
        // image view. Any other index is shown as text. The checkboxes and both views are then set
        // to the matching mode.
        if (mAnswersList.size() > 0) {
            UserAnswersBean.AnswersBean answersBean = mAnswersList.get(0);
            boolean isImage = StringUtil.isSame(answersBean.getIndex(), "image");
            if (isImage) {
                if (StringUtil.isNotEmpty(answersBean.getAnswer())) {
                    answerPath = answersBean.getAnswer();
                    Picasso.with(getActivity())
                            .load(answersBean.getAnswer())
                            .into(editContentIv);
                }
            } else {
                editContentEt.setText(answersBean.getAnswer());
            }
            choicePhotoCb.setChecked(!isImage);
            takePhotoCb.setChecked(isImage);
            editContentIv.setVisibility(isImage ? View.VISIBLE : View.GONE);
            editContentEt.setVisibility(isImage ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, and each new listener replaces the previous one.
        editContentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean isTouchPaging =  TypeIntentLogic.onScrollTouchEvent(view, event);
                // Only ACTION_UP is intercepted. It is consumed when TypeIntentLogic reports the
                // touch as a paging scroll, or in preview mode, where the tip is shown instead of
                // passing the tap on. Returning false leaves every other event to the EditText.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(isTouchPaging){
                        return true;
                    }
                    if(mParameter != null && mParameter.isPreview){
                        TypeIntentLogic.previewTip();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.choice_photo_cb, R.id.take_photo_cb})
    public void onClick(View view) {
        // In preview mode neither box can change the answer mode.
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
            return;
        }
        switch (view.getId()) {
            // choice_photo_cb switches to text mode, while take_photo_cb switches to picture mode
            // and starts TakePhoneUtil.takePhoto at once. Both boxes are set by hand so that
            // exactly one stays checked.
            case R.id.choice_photo_cb:
                choicePhotoCb.setChecked(true);
                takePhotoCb.setChecked(false);
                editContentIv.setVisibility(View.GONE);
                editContentEt.setVisibility(View.VISIBLE);
                break;
            case R.id.take_photo_cb:
                choicePhotoCb.setChecked(false);
                takePhotoCb.setChecked(true);
                editContentIv.setVisibility(View.VISIBLE);
                editContentEt.setVisibility(View.GONE);
                TakePhoneUtil.takePhoto(getActivity(), this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 is ignored entirely, and super is not called for it either.
        if (requestCode != 0) {
            switch (requestCode) {
                // 从相册选择图片时
                case 160:
                    // Album results are handled whenever an intent comes back, whatever the result
                    // code.
                    if (intent != null){
                        doPhoto(requestCode, intent);
                    }
                    break;
                // 如果是调用相机拍照时
                case 161:
                    // Camera results need RESULT_OK, whose value is -1, as well as an intent.
                    if (-1 == resultCode && intent != null){
                        doPhoto(requestCode, intent);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Both branches get a bitmap, compress it, show it and save it through TakePhoneUtil. The
     * saved path in filepath is what makes uploadPicture post a new file instead of reusing
     * answerPath.
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == 160) {  // 从相册返回的数据
            if (data == null) {
                Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_LONG).show();
            } else {
                Uri tempUri = data.getData();
                if (tempUri == null) {
                    Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_LONG).show();
                } else {
                    //拿到这个图片，并写入到磁盘上
                    Bitmap bm = TakePhoneUtil.analysisImage(getActivity(), tempUri);
                    bm = TakePhoneUtil.compressImage(bm);
                    editContentIv.setImageBitmap(bm);
                    filepath = TakePhoneUtil.saveImage(bm);
                    Log.i("qsd", bm+"上传图片"+filepath);
                }
            }
        } else if (requestCode == 161) {  // 从相机返回的数据
            // The camera branch reads the bitmap from the "data" extra of the returned intent.
            Bundle bundle = data.getExtras();
            Bitmap bm = (Bitmap) bundle.get("data");
            bm = TakePhoneUtil.compressImage(bm);
            editContentIv.setImageBitmap(bm);
            filepath = TakePhoneUtil.saveImage(bm);
        }
    }

    @Override
    public void uploadPicture(final TypeIntentLogic.CallBack callBack) {
        SearchDB.createPh(getActivity(), "phone");
        if (filepath == null) {
            if (StringUtil.isNotEmpty(answerPath) && isNeedUploadPicture()) {
                uploadUrl = answerPath;
            }
            callBack.success();
        } else {
            File file = new File(filepath);
            OkHttpUtils.post()
                    .url(UrlString.URL + "/files/images")
                    .addParams("type", "1")
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            LogUtils.i("onBefore=" + request.toString());
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // The error path closes the progress dialog and logs the error, and
                            // the callback is not called here.
                            ProgressManager.closeProgressDialog();
                            LogUtils.i("onError=" + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            String data = response.toString();
                            LogUtils.i("onResponse=" + data);
                            if (StringUtil.isNotEmpty(data)) {
                                UploadBean upload = GsonUtil.parseObject(data, UploadBean.class);
                                // A response counts as a success only when it parses, has code "0"
                                // and carries non-null data. Any other response ends without
                                // touching uploadUrl or calling the callback.
                                if (upload != null && StringUtil.isSame(upload.getCode(), "0")) {
                                    if (upload.getData() != null) {
                                        uploadUrl = upload.getData();
                                        // refills the answers taken before the upload with its address
                                        getUserAnswers();
                                        callBack.success();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when onCreateView never bound views, so unbind runs only after a
        // binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean checkNoChange() {
        boolean noChange = false;
        if (editContentEt.getVisibility() == View.VISIBLE) {
            text = editContentEt.getText().toString();
        } else {
            text = filepath == null && StringUtil.isEmpty(uploadUrl) ? answerPath : uploadUrl;
        }

        for (int j = 0; j < mAnswersList.size(); j++) {
            if (StringUtil.isSame(text, mAnswersList.get(j).getAnswer())) {
                noChange = true;
                break;
            }
        }
        return noChange;
    }

    @Override
    public LogicControl.CheckResult checkAnswers() {
        if (editContentEt.getVisibility() == View.VISIBLE) {
            text = editContentEt.getText().toString();
        } else {
            // A new picture is uploaded only after this check, so until then it counts by its file.
            text = filepath != null ? filepath : (StringUtil.isNotEmpty(uploadUrl) ? uploadUrl : answerPath);
        }
        LogicControl.CheckResult checkResult = LogicControl.CheckResult.RESULT_OK;
        if (mQuestion != null && !mQuestion.isCanError() && StringUtil.isEmpty(text)) {
            checkResult = LogicControl.CheckResult.RESULT_EMPTY;
        }
        if (checkResult == LogicControl.CheckResult.RESULT_OK && checkNoChange()) {
            checkResult = LogicControl.CheckResult.RESULT_NO_CHANGE;
        }

        return checkResult;
    }

    /**
     * 获取传给后台的答案
     */
    @Override
    public Map<String, Object> getUserAnswers() {
        // Picture mode sends uploadUrl, so the result depends on uploadPicture having set it
        // first. uploadPicture calls this again once a new upload succeeds.
        if (editContentEt.getVisibility() == View.VISIBLE) {
            text = editContentEt.getText().toString();
        } else {
            text = uploadUrl;
        }
        // Both shared collections are cleared first, so repeated calls replace the answer instead
        // of adding to it. The same mUserAnswers object is returned on every call.
        mAnswers.clear();
        mUserAnswers.clear();
        //保存用户的答案
        HashMap<String, Object> map = new HashMap<>();

        // is_right is 1 for any non-empty answer and 0 for an empty one, whatever the content.
        map.put("is_right", StringUtil.isEmpty(text) ? 0 : 1);
        map.put("index", editContentEt.getVisibility() == View.VISIBLE ? "txt" : "image");
        //默认为3分
        map.put("scores", 3);
        map.put("answer", text);
        mAnswers.add(map);
        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        //试卷id
        if (mParameter != null) {
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        // answerData is the single-entry mAnswers list serialised as a JSON string.
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));

        return mUserAnswers;
    }

    @Override
    public boolean isNeedUploadPicture() {
        return editContentEt.getVisibility() == View.GONE;

    }
}
