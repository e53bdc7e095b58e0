/*
 * Drives a word screen hosted by a WordsDetailFragment, reading the fragment's current wordBean
 * for every word action. It speaks the word with the platform TextToSpeech engine, hands previous
 * or next ids to the host activity, and tests the user by speech recognition or by typing into a
 * popup. Both tests end in checkResult, which plays a sound, shows a success or wrong dialog for
 * about one second and logs an analytics event under the id it was given. The constructor creates
 * the speech engine and binds views before any click can arrive, and stopSpeech releases the
 * engine.
 */
package com.example.qsd.edictionary.module.course.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.CourseLogic;
import com.example.qsd.edictionary.module.course.WordBaseActivity;
import com.example.qsd.edictionary.module.course.fragmnet.WordsDetailFragment;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.permissions.EasyPermissions;

import java.util.HashMap;
import java.util.Locale;

public class WordDetailView extends BaseView {
    @BindView(R.id.tv_words)
    public TextView tvWords;
    @BindView(R.id.iv_voice)
    public ImageView ivVoice;
    @BindView(R.id.tv_phonetic_alphabet)
    public TextView tvPhoneticAlphabet;
    @BindView(R.id.tv_meaning)
    public TextView tvMeaning;
    @BindView(R.id.iv_word_url)
    public ImageView ivWordUrl;
    @BindView(R.id.tv_word_url)
    public TextView tvWordUrl;
    @BindView(R.id.iv_image_words)
    public ImageView ivImageWords;
    @BindView(R.id.rl_word_url)
    public RelativeLayout rlWordUrl;
    @BindView(R.id.iv_split)
    public ImageView ivSplit;
    @BindView(R.id.tv_split_result)
    public TextView tvSplitResult;
    @BindView(R.id.rl_split)
    public RelativeLayout rlSplit;
    @BindView(R.id.iv_association)
    public ImageView ivAssociation;
    @BindView(R.id.tv_association_result)
    public TextView tvAssociationResult;
    @BindView(R.id.rl_association)
    public RelativeLayout rlAssociation;
    @BindView(R.id.words_scroll)
    public ScrollView wordsScroll;
    @BindView(R.id.tv_previous_word)
    public TextView tvPreviousWord;
    @BindView(R.id.tv_next_word)
    public TextView tvNextWord;
    @BindView(R.id.iv_write)
    public ImageView ivWrite;
    @BindView(R.id.iv_read)
    public ImageView ivRead;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * Created in initVoice before the views are bound; its progress callbacks touch ivVoice only
     * once speaking starts, by which time bind has run.
     */
    private TextToSpeech mText2Speech;

    /**
     * Supplies the current wordBean and the mIsLastTopic flag; word-dependent actions below check
     * wordBean for null before using it.
     */
    private WordsDetailFragment mFragment;

    /**
     * The fragment's activity cast to WordBaseActivity; construction fails with a
     * ClassCastException if the fragment sits in another activity type.
     */
    private WordBaseActivity mActivity;

    /**
     * Single handler for all six ids; the binding class forwards each debounced click here with
     * the clicked view, and iv_right_operation has a click binding but no field.
     */
    @OnClick({R.id.iv_read, R.id.iv_write, R.id.iv_voice, R.id.tv_next_word, R.id.tv_previous_word, R.id.iv_right_operation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_operation:
                mFragment.favoritesWords();
                break;
            case R.id.iv_voice:
                if (mFragment.wordBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // Giving the utterance an id lets the UtteranceProgressListener from initVoice
                    // receive start, done and error callbacks for it, which swap the speaker icon.
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
                    mText2Speech.setPitch(1.0f);
                    // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the
                    // word instead of queueing copies.
                    mText2Speech.speak(mFragment.wordBean.getContent(), TextToSpeech.QUEUE_FLUSH, params);
                    EvenUtil evenUtil = EvenUtil.getInstance()
                            .putParam("courseName", "英语")
                            .putParam("name", mFragment.wordBean.getTextbookId())
                            .putParam("word", mFragment.wordBean.getContent())
                            .putParam("playAudioContent", "1");
                    AnalyticsUtil.analyticsEvent(mActivity, "1010", evenUtil.build());
                }
                break;
            case R.id.tv_previous_word:
                if (mFragment.wordBean != null)
                    mActivity.previousWord(mFragment.wordBean.getPreviousId());
                break;
            case R.id.tv_next_word:
                if (mFragment.wordBean != null)
                    mActivity.nextWord(mFragment.wordBean.getNextId());
                break;
            case R.id.iv_read:
                startSpeechRecognizer();
                break;
            case R.id.iv_write:
                showWindow(view);
                break;
        }
    }

    @Override
    protected void leftBackClick(View view) {
        // Base back handling runs first; the redirect below is added on top only when the fragment
        // marks this as the last topic and a word is loaded.
        super.leftBackClick(view);
        if (mFragment.mIsLastTopic && mFragment.wordBean != null) {//作业完成后跳转到单元数
            // Where Utils.isPad is true, CourseDetailActivity opens for the word's textbook with
            // type 1; otherwise CourseLogic goes straight to the word's unit.
            if (Utils.isPad(mActivity)) {
                Intent intent = new Intent();
                intent.putExtra("objectId", mFragment.wordBean.getTextbookId());
                intent.putExtra("type", 1);
                ActivityUtil.startActivity(intent, mActivity, CourseDetailActivity.class);
            } else {
                CourseLogic.enterWordUnit(mActivity, mFragment.wordBean.getUnitId(), true);
            }
        }
    }

    public WordDetailView(WordsDetailFragment mFragment, View view) {
        this.mFragment = mFragment;
        this.mActivity = (WordBaseActivity) mFragment.getActivity();
        this.mContent = mFragment.getActivity();
        // initVoice runs before bind, so the engine starts initializing while views are bound;
        // tvTitle can only be set after bind.
        initVoice();
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.course_word_detail);
    }

    private void showWindow(View parent) {
        // Inflated fresh on each tap of the write icon, so text typed into an earlier popup is not
        // carried over.
        View popupView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.popupwindow_genxie, null);
        final PopupWindow popupWindow = new PopupWindow(popupView);
        final EditText genXie = (EditText) popupView.findViewById(R.id.et_genxie);
        Button button = (Button) popupView.findViewById(R.id.sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; any other input is lower-cased and checked under
                // event 1012.
                if (StringUtil.isEmpty(genXie.getText().toString())) {
                    ToastUtils.showShortToast("请拼写单词");
                } else {
                    checkResult(genXie.getText().toString().toLowerCase(), "1012");
                }

            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focus is needed for the EditText inside the popup to receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setOutsideTouchable(false);
        // Spans the full width at the bottom of the window holding the tapped icon.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    public void initVoice() {
        mText2Speech = new TextToSpeech(mFragment.getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On success the engine is set to US English, and a toast appears when that
                // language's data is missing or unsupported.
                if (status == TextToSpeech.SUCCESS) {
                    int result = mText2Speech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(mFragment.getActivity(), "语言不支持，请前去装载TTS", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // These callbacks arrive off the main thread, which is why each one goes through
        // updateVoiceImage.
        mText2Speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                updateVoiceImage(R.mipmap.icon_voice_play);
            }

            @Override
            public void onDone(String utteranceId) {
                updateVoiceImage(R.mipmap.icon_voice);

            }

            @Override
            public void onError(String utteranceId) {
                updateVoiceImage(R.mipmap.icon_voice);

            }
        });
    }

    private void updateVoiceImage(final int iconRes) {
        // Posts to the UI thread because the ImageView may only be changed there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivVoice.setImageResource(iconRes);
            }

        });
    }

    /**
     * Stops current speech and shuts the engine down; speaking again would need a new engine from
     * initVoice.
     */
    public void stopSpeech() {
        if (mText2Speech != null) {
            mText2Speech.stop();
            mText2Speech.shutdown();
        }
    }


    private void startSpeechRecognizer() {
        // Without RECORD_AUDIO the method only asks for it and returns, so recognition starts on a
        // later tap once the permission is held.
        if (!EasyPermissions.hasPermissions(mFragment.getActivity(), Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(mFragment.getActivity(), "“记忆大师”需要访问您的录音权限", 3, new String[]{Manifest.permission.RECORD_AUDIO});
            return;
        }
        MediaPlayerUtil.startEnglishSpeechRecognizer(mFragment.getActivity(), new MediaPlayerUtil.RecognizerResultListener() {
            @Override
            public void onResult(String word) {
                // The recognized text is checked as received under event 1011, unlike typed input,
                // which is lower-cased first.
                checkResult(word, "1011");
            }
        });
    }


    /**
     * 检测结果
     *
     * @param word   单词
     * @param event  事件id
     */
    private void checkResult(String word, String event) {
        // With no word loaded, no sound, dialog or event happens at all.
        if (mFragment.wordBean != null) {
            MediaPlayerUtil.startPlayer(R.raw.shake);
            // One comparison decides both the dialog shown and the writeResult value, 1 when
            // correct and 0 otherwise.
            boolean isCorrect = StringUtil.isSame(word, mFragment.wordBean.getContent());
            final AlertDialog dilog = isCorrect ? MyDialogUtil.showSuccessDialog(mFragment.getActivity())
                    : MyDialogUtil.showWrongDialog(mFragment.getActivity());
            // The Handler uses the calling thread's Looper and closes the dialog after 1000 ms, so
            // each result stays up about one second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dilog.dismiss();
                }
            }, 1000);
            EvenUtil evenUtil = EvenUtil.getInstance()
                    .putParam("courseName", "英语")
                    .putParam("name", mFragment.wordBean.getTextbookId())
                    .putParam("word", mFragment.wordBean.getContent())
                    .putParam("writeResult", isCorrect ? "1" : "0");
            // Logged under the event id passed in, keeping voice checks and typed checks apart.
            AnalyticsUtil.analyticsEvent(mActivity, event, evenUtil.build());
        }
    }
}
