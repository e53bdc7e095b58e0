/*
 * Shows the words of one unit, identified by the "unitId" extra, as a paged list with a
 * last-studied banner; when Utils.isPad is true, it also shows one word's detail in a side frame.
 * refresh fetches the unit detail (title, banner, last word id) and page 1 of the words as two
 * independent requests, and load-more fetches the next page. Each successful word page rebuilds
 * the adapter and calls loadWordDetail(0). On a pad this fills the frame; on a phone nothing opens
 * until a row is tapped. Moving to a next word sets RESULT_OK for the screen that opened this one.
 */
package com.example.qsd.edictionary.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.course.adapter.WordListAdapter;
import com.example.qsd.edictionary.module.course.bean.UnitDetailBean;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.course.bean.WordListBean;
import com.example.qsd.edictionary.module.course.fragmnet.WordsDetailFragment;
import com.example.qsd.edictionary.module.course.view.UnitListView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.jwenfeng.library.pulltorefresh.PageBean;

import java.util.ArrayList;
import java.util.List;

public class UnitListActivity extends WordBaseActivity {
    private UnitListView mView;
    private StudyController mController;
    /**
     * Read from the "isLastTopic" extra and passed on to every detail fragment.
     */
    public boolean mIsLastTopic;
    private List<WordBean> mWordList = new ArrayList<>();
    private int pageIndex = 1;
    public UnitDetailBean mUnitDetail;
    public String mUnitId;
    /**
     * Position of the last handled row; -1 marks a freshly loaded list, which loadWordDetail
     * treats as the automatic first call.
     */
    private int mPos=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_unit_list);
        mView = new UnitListView(this);
        mController=NetControllerFactory.getInstance().getStudyController();
        initView();
        // Runs after initView, which does not use the extras; refresh below needs mUnitId.
        initIntentParams();
        refresh();
    }

    private void initIntentParams() {
        mUnitId=getIntent().getStringExtra("unitId");
        mIsLastTopic=getIntent().getBooleanExtra("isLastTopic",false);
    }

    private void initView(){
        mView.wordDetailFrame.setVisibility(Utils.isPad(this)?View.VISIBLE:View.GONE);
        mView.unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                loadWordDetail(position);
            }
        });
        mView.listRefresh.setRefreshListener(this);
    }

    private void getWordList(){
        ProgressManager.showProgressDialog(this);
        // Requests page pageIndex of PageBean.pageSize words for mUnitId, with an empty first
        // argument.
        mController.getWordList("",mUnitId,pageIndex, PageBean.pageSize,WordListBean.class).subscribe(new DRRequestObserver<WordListBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mView.listRefresh.finishLoadMore();
                mView.listRefresh.finishRefresh();
            }

            @Override
            public void handleData(WordListBean wordList) {
                super.handleData(wordList);
                loadSuccess(wordList);
            }
        });
    }

    private void getEnglishUnitsDetail(){
        mController.getEnglishUnitsDetail(mUnitId,UnitDetailBean.class).subscribe(new DRRequestObserver<UnitDetailBean>() {
            @Override
            public void handleData(UnitDetailBean unitDetail) {
                super.handleData(unitDetail);
                mUnitDetail=unitDetail;
                if (unitDetail!=null){
                    // The banner appears only when last-study text exists; the title is set
                    // regardless.
                    if (StringUtil.isNotEmpty(unitDetail.getLastStudyInfo())) {
                        mView.tvCourseLast.setIconText(CourseLogic.formStyle(unitDetail.getLastWord(),unitDetail.getLastStudyInfo()));
                        mView.tvCourseLast.setVisibility(View.VISIBLE);
                    }
                    mView.tvTitle.setText(unitDetail.getTextbookName());
                }
            }
        });
    }

    private void loadSuccess(WordListBean wordList) {
        ProgressManager.closeProgressDialog();
        if (wordList != null) {
            if (pageIndex == 1)
                mWordList.clear();
            if (wordList.getRecords() != null) {
                mWordList.addAll(wordList.getRecords());
                mView.listRefresh.setCanLoadMore(wordList.getRecords().size() == PageBean.pageSize);
            }
            // A new adapter, built on the whole accumulated mWordList, is set for every page.
            WordListAdapter mAdapter = new WordListAdapter(this, mWordList);
            mView.unitListView.setAdapter(mAdapter);
            // Resetting to -1 makes the following loadWordDetail(0) act as the automatic call, so
            // on a phone it opens nothing.
            mPos=-1;
            loadWordDetail(0);
        }
        mView.listRefresh.finishLoadMore();
        mView.listRefresh.finishRefresh();
    }

    /**
     * On a pad, the automatic call (mPos -1) shows the unit's last word when the unit detail has
     * already arrived with a last word id; otherwise it shows the word at pos if the list reaches
     * that far. On a phone, a detail screen for row pos opens with request code 100 only when mPos
     * is not -1, that is, for a tap. Example: after a load mPos is -1, so loadWordDetail(0) on a
     * phone only sets mPos to 0; a later tap on row 3 opens word 3.
     */
    private void loadWordDetail(int pos){
        if (Utils.isPad(this)) {
            String wordId = null;
            if (mPos==-1&&mUnitDetail!=null&&StringUtil.isNotEmpty(mUnitDetail.getLastWordId()))
                wordId=mUnitDetail.getLastWordId();
            else
                mPos=pos;
            if (mPos!=-1&&mPos<mWordList.size())
                wordId=mWordList.get(pos).getId();
            if (StringUtil.isNotEmpty(wordId))
                loadWordsDetailFragment(wordId);
        }else {
            if (mPos!=-1) {
                Intent intent = new Intent(UnitListActivity.this, WordDetailActivity.class);
                intent.putExtra("id", mWordList.get(pos).getId());
                intent.putExtra("isHide", false);
                startActivityForResult(intent, 100);
            }
        }
        mPos=pos;
    }

    @Override
    public void update(String data) {
        super.update(data);
        // An observer update reloads words at the current pageIndex only; the unit detail is not
        // fetched again.
        getWordList();
    }

    /**
     * 展示指定id内容的Fragment
     */
    public void loadWordsDetailFragment(String id) {
        WordsDetailFragment detailFragment = new WordsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        bundle.putSerializable("isLastTopic",mIsLastTopic);
        detailFragment.setArguments(bundle);//Fragment传递参数
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.word_detail_frame, detailFragment);
        fragmentTransaction.commit();
    }

    /**
     * 加载下一个单词
     */
    public void nextWord(String nextId) {
        if (StringUtil.isEmpty(nextId))
            ToastUtils.showShortToast("已经是最后一个了");
        else {
            // Returns RESULT_OK to the caller, so a caller that reloads on RESULT_OK does so when
            // this screen closes.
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

    @Override
    public void refresh() {
        super.refresh();
        // Page 1 makes loadSuccess replace the word list instead of appending to it.
        pageIndex=1;
        getEnglishUnitsDetail();
        getWordList();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        pageIndex++;
        getWordList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The word screen opened from a row returned RESULT_OK, for example after moving to a next
        // word; the unit detail and the words reload from page 1.
        if (resultCode==RESULT_OK){
            refresh();
        }
    }
}
