/*
 * Searches schools as the user types, sending a request on each non-empty text change; results
 * refill schoolList and the adapter along with the typed key. mSearchSeq numbers the requests so
 * that only the latest response is applied. Choosing a result puts its name into the field without
 * triggering another search and records the chosen index in mPos.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.adapter.SearchSchoolAdapter;
import com.example.qsd.edictionary.module.user.bean.SchoolBean;
import com.example.qsd.edictionary.module.user.view.SchoolSearchView;
import com.example.qsd.edictionary.net.NetControllerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 搜索学校
 */
public class SchoolSearchActivity extends BaseActivity {
    private SchoolSearchView mView;
    private SearchSchoolAdapter searchSchoolAdapter;
    public List<SchoolBean> schoolList = new ArrayList<>();

    /**
     * Index of the chosen school in schoolList, or -1 when none; it is reset each time a result
     * set is applied.
     */
    public int mPos = -1;
    /**
     * Incremented for each search and each selection, and a response whose seq no longer matches
     * is discarded. Example: typing "a" then "ab" sends seq 1 and seq 2, and if seq 1 answers last
     * it is ignored.
     */
    private int mSearchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        mView = new SchoolSearchView(this);
        initView();
        initClick();
    }

    private void initData(final String key) {
        final int seq = ++mSearchSeq;
        NetControllerFactory.getInstance().getUserController()
                .searchSchool(key, SchoolBean[].class).subscribe(new DRRequestObserver<SchoolBean[]>() {
            @Override
            public void handleData(SchoolBean[] schools) {
                super.handleData(schools);
                // Stale responses stop here before they touch the list or mPos.
                if (seq != mSearchSeq) return;
                mPos = -1;
                schoolList.clear();
                for (SchoolBean bean : schools) {
                    schoolList.add(bean);
                }
                searchSchoolAdapter.setList(key, schoolList);
                searchSchoolAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {

        searchSchoolAdapter = new SearchSchoolAdapter(this, "", schoolList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mView.recyclerSchool.setLayoutManager(linearLayoutManager);
        mView.recyclerSchool.setAdapter(searchSchoolAdapter);
    }

    private void initClick() {
        mView.etSchool.addTextChangedListener(mTextWatcher);
        searchSchoolAdapter.setOnItemClickListener(new SearchSchoolAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, String tag) {
                // Bumping the counter discards any search still in flight, so late results cannot
                // replace the list after a pick.
                mSearchSeq++;
                // The tag holds the item's position as text, which indexes schoolList.
                mPos = Integer.parseInt(tag);
                String schoolName = schoolList.get(mPos).getName();
                // The watcher is detached while the text is set, so the chosen name does not start
                // a new search.
                mView.etSchool.removeTextChangedListener(mTextWatcher);
                mView.etSchool.setText(schoolName);
                mView.etSchool.addTextChangedListener(mTextWatcher);
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Empty text sends no request and leaves the previous results on screen.
            if (!charSequence.toString().isEmpty()) {
                initData(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
