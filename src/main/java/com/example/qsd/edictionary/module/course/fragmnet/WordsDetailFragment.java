/*
 * Fragment that shows the detail of one word in the study module and lets the user favorite or
 * unfavorite it. onViewCreated builds WordDetailView, takes the StudyController, reads the
 * arguments and then requests the word; the response goes through loadWordView, which stores it in
 * wordBean and fills the views. favoritesWords sends a delete or a post request depending on the
 * current favorite flag, and updateFavoritesStatus flips that flag and the star icon once the
 * request succeeds. Until the word has loaded, wordBean is null and favoritesWords does nothing.
 */
package com.example.qsd.edictionary.module.course.fragmnet;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.course.view.WordDetailView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * 学习模块学习单词页面
 *
 */
public class WordsDetailFragment extends BaseFragment {

    private WordDetailView mView;
    private StudyController mController;
    /**
     * Taken from the "id" argument; used both to load the word and as the target of the favorite
     * requests.
     */
    public String mWordId; //单词id
    /**
     * When true, the favorite star is never made visible.
     */
    public boolean mIsFree;
    public boolean mIsLastTopic;//是否是当前学习课程
    /**
     * Null until the detail request returns a non-null word.
     */
    public WordBean wordBean; //单词信息
    /**
     * From the "isHide" argument: when true the bottom bar is hidden and the title is not set to
     * the unit name.
     */
    private boolean mIsHide;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_words_detail_new, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        // mView must exist before initArgumentParams, which hides mView.llBottom, and the
        // arguments must be read before getData, which needs mWordId.
        mView = new WordDetailView(this, view);
        mController = NetControllerFactory.getInstance().getStudyController();
        initArgumentParams();
        getData();
    }

    private void getData() {
        // The dialog is closed in handleData once the word arrives.
        ProgressManager.showProgressDialog(getActivity());
        mController.getWordDetail(mWordId, WordBean.class)
                .subscribe(new DRRequestObserver<WordBean>() {
                    @Override
                    public void handleData(WordBean wordBean) {
                        super.handleData(wordBean);
                        ProgressManager.closeProgressDialog();
                        loadWordView(wordBean);
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initArgumentParams() {
        // Without arguments mWordId stays null and every flag keeps its false default.
        if (getArguments() != null) {
            mWordId = getArguments().getString("id");
            mIsFree = getArguments().getBoolean("isFree", false);
            mIsHide = getArguments().getBoolean("isHide", false);
            mIsLastTopic = getArguments().getBoolean("isLastTopic", false);
            if (mIsHide){
                mView.llBottom.setVisibility(View.GONE);
            }
        }
        // Called whether or not arguments were given, keyed by "first_study_word".
        MyDialogUtil.showGuideDialog(getContext(), "first_study_word");
    }

    /**
     * 加载布局 加载数据
     *
     * @param wordBean
     */
    private void loadWordView(WordBean wordBean) {
        if (wordBean != null) {
            this.wordBean = wordBean;
            //联想助记按"~"分段，奇数段标红
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            if (StringUtil.isNotEmpty(wordBean.getAssociation())) {
                // Example: "ab~cd~ef" splits into "ab", "cd", "ef"; index 1 is odd, so the result
                // reads "abcdef" with only "cd" red. The "~" marks are dropped, trailing empty
                // pieces are removed by split, and a leading "~" gives an empty first piece so the
                // next piece turns red.
                String[] result = wordBean.getAssociation().split("~");
                for (int i = 0; i < result.length; i++) {
                    int color = Color.BLACK;
                    if (i % 2 == 1) {
                        color = Color.RED;
                    }
                    // start is read before appending so the span covers exactly the new piece; an
                    // empty piece gets a zero-length span.
                    int start = spannableBuilder.length();
                    int end = start + result[i].length();
                    spannableBuilder.append(result[i]);
                    spannableBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //词图url
            if (StringUtil.isEmpty(wordBean.getImg())) {
                mView.rlWordUrl.setVisibility(View.GONE);
            } else {
                mView.rlWordUrl.setVisibility(View.VISIBLE);
                Picasso.with(mActivity).load(wordBean.getImg())
                        .placeholder(R.mipmap.example).config(Bitmap.Config.RGB_565)
                        .into(mView.ivImageWords);
            }

            //单词
            mView.tvWords.setText(wordBean.getContent());
            //音标
            mView.tvPhoneticAlphabet.setText(wordBean.getPhonogram());
            //释义
            mView.tvMeaning.setText(wordBean.getExplain());
            //拆分对应
            mView.tvSplitResult.setText(wordBean.getSplit());
            //联想助记
            mView.tvAssociationResult.setText(spannableBuilder);

            // For non-free words the star is shown, highlighted when the word is already a
            // favorite.
            if (!mIsFree) {
                //收藏按钮
                mView.ivRightOperation.setVisibility(View.VISIBLE);
                mView.ivRightOperation.setImageResource(wordBean.isFavorite() ? R.mipmap.icon_star_highlight : R.mipmap.icon_star_normal);
            }
            // In hidden mode the title is left as it is.
            if (!mIsHide){
                mView.tvTitle.setText(wordBean.getUnitName());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops speech from WordDetailView so it does not go on after the view is gone.
        mView.stopSpeech();
    }

    /**
     * 收藏单词
     */
    public void favoritesWords() {
        if (wordBean != null) {
            ProgressManager.showProgressDialog(getActivity());
            // The current flag picks the request: a favorite word is deleted, any other word is
            // posted. The analytics event 1013 is sent only on this delete branch, where
            // colletionResult is always "0" because isFavorite is true.
            if (wordBean.isFavorite()) {
                EvenUtil evenUtil = EvenUtil.getInstance().putParam("courseName", "英语")
                        .putParam("name", wordBean.getTextbookId()).putParam("word", wordBean.getContent()).putParam("colletionResult", wordBean.isFavorite() ? "0" : "1");
                AnalyticsUtil.analyticsEvent(mActivity, "1013", evenUtil.build());
                mController.deleteFavoritesWords(mWordId, Object.class)
                        .subscribe(new DRRequestObserver<Object>() {
                            @Override
                            public void handleData(Object res) {
                                super.handleData(res);
                                ProgressManager.closeProgressDialog();
                                // The local state changes only after the server call succeeds.
                                updateFavoritesStatus();
                            }
                        });
            } else {
                mController.postFavoritesWords(mWordId, Object.class)
                        .subscribe(new DRRequestObserver<Object>() {
                            @Override
                            public void handleData(Object res) {
                                super.handleData(res);
                                ProgressManager.closeProgressDialog();
                                updateFavoritesStatus();
                            }
                        });
            }
        }
    }

    /**
     * 更新收藏状态
     */
    private void updateFavoritesStatus() {
        // Flips the cached flag instead of reading it back from the server, so it assumes the
        // finished request matched the flag that chose it.
        wordBean.setFavorite(!wordBean.isFavorite());
        mView.ivRightOperation.setImageResource(wordBean.isFavorite() ? R.mipmap.icon_star_highlight : R.mipmap.icon_star_normal);
    }
}
