/*
 * Shows one character-reading question: the characters of its first word appear in a grid with
 * their pinyin. The read button speaks the whole word through TextToSpeech, and the follow-reading
 * button records speech, converts it to tone-marked pinyin and compares it with the expected
 * pinyin. The result is shown in a dialog for one second and stored in mCheckResult. In preview
 * mode every action only shows a tip. The speech engine is created with the view, stopped in
 * onDestroyView and shut down in onDestroy.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.adapter.WenziAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.WordsBean;
import com.example.qsd.edictionary.module.Exercise.comprehensive.PinyinException;
import com.example.qsd.edictionary.module.Exercise.comprehensive.PinyinFormat;
import com.example.qsd.edictionary.module.Exercise.comprehensive.PinyinHelper;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.permissions.EasyPermissions;
import com.example.qsd.edictionary.widget.ExpandableGridView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 汉字阅读（拼音，汉字）
 */

public class ReadingFragment extends ExerciseFragment {

    @BindView(R.id.read_exe)
    ImageView readExe;
    @BindView(R.id.exe_close_eye)
    CheckBox exeCloseEye;
    @BindView(R.id.gride_exe)
    ExpandableGridView grideExe;
    @BindView(R.id.exe_text)
    RelativeLayout exeText;
    @BindView(R.id.exe_gen_du)
    ImageView exeGenDu;
    @BindView(R.id.reading_re)
    RelativeLayout readingRe;

    /**
     * mStringList and mPingYingList are parallel: index i holds a character and its pinyin, in the
     * order of the word's chars.
     */
    private List<String> mStringList = new ArrayList<>();
    private List<String> mPingYingList = new ArrayList<>();
    /**
     * All characters joined in order; this is the text that is spoken aloud.
     */
    private StringBuilder mWord = new StringBuilder();
    private WenziAdapter mAdapter;
    private TextToSpeech mText2Speech;
    private String mQuestionType;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited from ExerciseFragment; once set, the view and its question data
        // are reused without being parsed again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_read, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // initParameter runs after binding, because it resizes grideExe, and before initView,
            // because the adapter is built from the lists it fills.
            initParameter();
            initView();
            initVoice();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            if (mQuestion == null || mQuestion.getWords() == null) {
                return;
            }
            mQuestionType = mQuestion.getTypeId();
            // Only the first word of the parsed array is used; any further words are ignored.
            List<WordsBean> words = JSONArray.parseArray(mQuestion.getWords(), WordsBean.class);

            if (words == null || words.size() <= 0) {
                return;
            }

            List<WordsBean.CharsBean> chars = words.get(0).getChars();
            if (chars == null || chars.size() <= 0) {
                return;
            }
            for (int i = 0; i < chars.size(); i++) {
                mStringList.add(chars.get(i).getChar());
                mPingYingList.add(chars.get(i).getPinyin());

                mWord.append(chars.get(i).getChar());
            }
            //字数少于4个时,缩小gridview的宽度并居中
            if(mStringList.size() < 4){
                // Each cell gets 50dp: with 3 characters the grid becomes 150dp wide (converted to
                // px) with 3 columns, centred. With 4 or more characters the layout's own width is
                // kept.
                int width = DimensionsUtil.dp2px(getActivity(),50);
                android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) grideExe.getLayoutParams();
                //重新定义它的宽度
                layoutParams.width = mStringList.size() * width;
                //重新布局位置
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                grideExe.setNumColumns(mStringList.size());
                grideExe.setLayoutParams(layoutParams);
            }
        }


    }

    private void initView() {
        if (mQuestion != null) {
            // The number is prepended to the title directly, with no separator.
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());

            }

            // The adapter is created only when a question exists, so the checkbox handler relies
            // on mQuestion having been set.
            mAdapter = new WenziAdapter(getActivity(), mStringList, mPingYingList,mQuestion.getTypeId());
            grideExe.setAdapter(mAdapter);
        }


        if (StringUtil.isSame(mQuestionType, TypeIntentLogic.QuestionType.TYPE_READING_PY.getType())) {//拼音选项框不显示
            exeCloseEye.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.read_exe, R.id.exe_gen_du})
    public void onClick(View view) {
        // Preview mode replaces both actions with a tip.
        if ((mParameter != null && mParameter.isPreview)) {
            TypeIntentLogic.previewTip();
        } else {
            switch (view.getId()) {
                case R.id.read_exe:
                    // QUEUE_FLUSH drops any speech still queued, so tapping again restarts the
                    // word from the beginning.
                    mText2Speech.setPitch(1.0f);
                    mText2Speech.speak(mWord.toString(), TextToSpeech.QUEUE_FLUSH, null);
                    break;
                case R.id.exe_gen_du:
                    startSpeechRecognizer();
                    break;
            }
        }
    }

    @OnCheckedChanged({R.id.exe_close_eye})
    public void onCheckedChanged(boolean ischeck) {
        if ((mParameter != null && mParameter.isPreview)) {
            TypeIntentLogic.previewTip();
        } else {
            mAdapter.setClosePinyin(ischeck);
        }
    }


    private void startSpeechRecognizer() {
        // Without the record permission this call only requests it (request code 3); recognition
        // starts only on a later tap once the permission is granted.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(getActivity(), "“记忆大师”需要访问您的录音权限",
                    3, new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            MediaPlayerUtil.startSpeechRecognizer(getActivity(), new MediaPlayerUtil.RecognizerResultListener() {
                @Override
                public void onResult(String string) {
                    try {
                        //更新拼音词库
                        PinyinHelper.updatePinyinDict();
                        String pinyinString = PinyinHelper.convertToPinyinString(string, ",",
                                PinyinFormat.WITH_TONE_MARK);
                        AlertDialog dialog;
                        // The answer counts as right only if the recognised text's pinyin, joined
                        // with ",", equals the expected pinyin list as joined by
                        // Utils.ListToString, character for character.
                        if (pinyinString.equals(Utils.ListToString(mPingYingList))) {
                            dialog = MyDialogUtil.showSuccessDialog(mActivity);
                            MediaPlayerUtil.playerGoodSoungs(11, mParameter != null ? mParameter.getGradeId() : null);
                            mCheckResult= LogicControl.CheckResult.RESULT_RIGHT;
                        } else {
                            dialog = MyDialogUtil.showWrongDialog(mActivity);
                            MediaPlayerUtil.playerWrongSoungs(7, mParameter != null ? mParameter.getGradeId() : null);
                            mCheckResult= LogicControl.CheckResult.RESULT_WRONG;
                        }
                        final AlertDialog finalDialog = dialog;
                        // A Handler created without a looper posts to the calling thread's looper;
                        // the dialog is dismissed 1000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalDialog.dismiss();
                            }
                        }, 1000);
                    } catch (PinyinException ex) {
                        ex.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void initVoice() {
        // The engine is built on the application context; it can be used only after onInit reports
        // SUCCESS.
        mText2Speech = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    //设置朗读的语言
                    //若setLanguage的返回值为TextToSpeech.LANG_AVAILABLE;则以上语言支持
                    int result = mText2Speech.setLanguage(Locale.CHINA);
                    // A missing or unsupported Chinese voice only shows a toast; the engine is
                    // kept, and later speak calls still go to it.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getActivity(), "语言不支持，请前去装载TTS", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mText2Speech != null) {
            // Only the current speech is stopped here, because the engine is reused when the kept
            // view is shown again.
            mText2Speech.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mText2Speech != null) {
            // Shutdown releases the engine for good, and the field is cleared so it is not touched
            // afterwards.
            mText2Speech.shutdown();
            mText2Speech = null;
        }
    }
}
