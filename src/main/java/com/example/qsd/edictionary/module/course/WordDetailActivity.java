/*
 * Phone screen that shows a single word in a WordsDetailFragment placed in phone_exe_fragment.
 * onCreate reads the "isHide" extra and the word id and shows the first fragment. Next and
 * previous replace the fragment with another id, reusing the same intent extras each time.
 */
package com.example.qsd.edictionary.module.course;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.course.fragmnet.WordsDetailFragment;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;

public class WordDetailActivity extends WordBaseActivity {
    /**
     * Defaults to true when the extra is absent; it is read once in initIntentParams, before the
     * first fragment is built.
     */
    private boolean isHide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_phone_unit);
        initIntentParams();
    }

    private void initIntentParams(){
        isHide = getIntent().getBooleanExtra("isHide", true);
        String wordId = getIntent().getStringExtra("id");
        loadWordsDetailFragment(wordId);
    }

    /**
     * 展示指定id内容的Fragment
     */
    private void loadWordsDetailFragment(String id) {
        // isFree and isLastTopic are read from the intent on every call, and both default to
        // false.
        boolean isFree = getIntent().getBooleanExtra("isFree", false);
        boolean isLastTopic=getIntent().getBooleanExtra("isLastTopic",false);
        WordsDetailFragment detailFragment = new WordsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isFree",isFree);
        bundle.putBoolean("isHide",isHide);
        bundle.putBoolean("isLastTopic",isLastTopic);
        detailFragment.setArguments(bundle);//Fragment传递参数
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops the previous word's fragment, so only one word is shown at a time.
        fragmentTransaction.replace(R.id.phone_exe_fragment, detailFragment);
        fragmentTransaction.commit();
    }

    /**
     * 加载下一个单词
     */
    public void nextWord(String nextId) {
        if (StringUtil.isEmpty(nextId))
            ToastUtils.showShortToast("已经是最后一个了");
        else {
            // Reports RESULT_OK to the caller, which UnitListActivity answers by reloading.
            setResult(RESULT_OK);
            loadWordsDetailFragment(nextId);
        }
    }

    /**
     * 加载上一个单词
     */
    public void previousWord(String previousId) {
        if (StringUtil.isEmpty(previousId))
            ToastUtils.showShortToast("已经是第一个了");
        else
            loadWordsDetailFragment(previousId);
    }

}
