/*
 * Hosts the search screen: after base setup it inflates the search layout, then hands this
 * activity to a SearchView kept in a public field.
 */
package com.example.qsd.edictionary.module.search;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.search.view.SearchView;

public class SearchActivity extends BaseActivity {

    public SearchView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mView = new SearchView(this);
    }
}
