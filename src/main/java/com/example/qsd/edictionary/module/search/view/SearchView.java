/*
 * Runs the search screen of a SearchActivity. It binds the activity's views, shows the history and
 * hot grids while the box is empty, and fetches suggestions while the user types. A submitted
 * query is routed by the module type held in the filter label's tag to one of several network
 * loaders. The filter label does two jobs: its tag is the type that picks the loader, and its text
 * is the cache key for history. Results appear either in an expandable list (type 1) or in a grid
 * inside a pull-to-refresh layout. That layout's refresh and loadMore callbacks re-run the current
 * type, using the shared pageNo and the sticky mKnowledge.
 */
package com.example.qsd.edictionary.module.search.view;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.adapter.ExerciseAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperListBean;
import com.example.qsd.edictionary.module.course.adapter.MyCourseAdapter;
import com.example.qsd.edictionary.module.course.adapter.WordListAdapter;
import com.example.qsd.edictionary.module.course.bean.CourseListBean;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.module.course.bean.WordListBean;
import com.example.qsd.edictionary.module.problem.adapter.ProblemAdapter;
import com.example.qsd.edictionary.module.problem.bean.CommentListBean;
import com.example.qsd.edictionary.module.search.ModuleBean;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.search.adapter.AssociationAdapter;
import com.example.qsd.edictionary.module.search.adapter.FilterAdapter;
import com.example.qsd.edictionary.module.search.adapter.ResultExpandableListAdapter;
import com.example.qsd.edictionary.module.search.adapter.TagAdapter;
import com.example.qsd.edictionary.module.search.bean.GlobalItemBean;
import com.example.qsd.edictionary.module.search.bean.TopicBean;
import com.example.qsd.edictionary.module.video.adapter.VideoListAdapter;
import com.example.qsd.edictionary.module.video.bean.VideoListBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.utils.LruCacheUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * The pull-to-refresh layout reports refresh and loadMore back to this object. All view fields
 * stay null until the constructor has bound them to the activity.
 */
public class SearchView implements BaseRefreshListener {
    @BindView(R.id.tv_filter)
    public TextView tvFilter;
    @BindView(R.id.tv_search_key)
    public EditText tvSearchKey;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_history_clear)
    public TextView tvHistoryClear;
    @BindView(R.id.grid_view_history)
    public ExpandableGridView gridViewHistory;
    @BindView(R.id.ll_history_record)
    public LinearLayout llHistoryRecord;
    @BindView(R.id.grid_view_hot)
    public ExpandableGridView gridViewHot;
    @BindView(R.id.ll_hot_search)
    public LinearLayout llHotSearch;
    @BindView(R.id.history_hot_sv)
    public ScrollView historyHotSv;
    @BindView(R.id.grid_view_tag)
    public ExpandableGridView gridViewTag;
    @BindView(R.id.list_view_result)
    public ExpandableListView listViewResult;
    @BindView(R.id.grid_view_result)
    public GridView gridViewResult;
    @BindView(R.id.item_empty_layout)
    public EmptyLayout itemEmptyLayout;
    @BindView(R.id.frame_layout_search)
    public FrameLayout frameLayoutSearch;
    @BindView(R.id.recycler_association)
    public RecyclerView recyclerAssociation;
    @BindView(R.id.refresh_result)
    public PullToRefreshLayout refreshResult;
    /**
     * Filled only by a successful loadGlobalModule: an id-0 entry first, then the server's modules
     * in order. showFilterDialog reads an empty list as "not loaded yet".
     */
    private List<ModuleBean> mModuleList = new ArrayList<>();
    private SearchActivity mContent;
    /**
     * Page number starting at 1. New searches and refresh reset it to 1, loadMore raises it, and
     * finishFailedPage lowers it again after a failed later page.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Zero means no sticky type. A negative value here overrides the type that searchType
     * receives.
     */
    private int mKnowledge = 0;
    /**
     * Each list adapter is created on its type's first result and reused afterwards. Page 1
     * replaces its contents and later pages append, so switching types leaves the other adapters
     * holding their last data.
     */
    private MyCourseAdapter myCourseAdapter;
    private ExerciseAdapter mExerciseAdapter;
    private WordListAdapter wordListAdapter;
    private ProblemAdapter problemAdapter;
    private VideoListAdapter videoListAdapter;

    /**
     * Handles the four tappable header views through a single ButterKnife click binding, switching
     * on the view id.
     */
    @OnClick({R.id.tv_filter, R.id.iv_search, R.id.tv_cancel, R.id.tv_history_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                showFilterDialog();
                break;
            case R.id.iv_search:
                // Passing null searches the text already in the box. The suggestions are hidden
                // first, as for the keyboard's search key, so that they do not cover the results.
                recyclerAssociation.setVisibility(View.GONE);
                searchData(null);
                // Logged after searchData, so the event carries the filter type and whatever text
                // the box holds at that moment.
                analyticsEvent("1005");
                break;
            case R.id.tv_cancel:
                // The keyboard is hidden while the activity is still alive, before finish closes
                // it.
                KeyboardUtils.hideSoftInput(mContent);
                mContent.finish();
                break;
            case R.id.tv_history_clear:
                KeyboardUtils.hideSoftInput(mContent);
                // History is cached per filter label text, so this clears only the current
                // module's entries. loadGlobalHistory then rebuilds the grid and its visibility
                // from the cache.
                LruCacheUtil.clear(StringUtil.getText(tvFilter));
                loadGlobalHistory();
                break;
        }
    }

    // 根据搜索类型发送请求
    private void searchData(String key) {
        // Clears the sticky type and the page before anything else, so a freshly submitted query
        // never continues an earlier word-list or community paging state.
        mKnowledge = 0;
        pageNo = 1;
        KeyboardUtils.hideSoftInput(mContent);
        llHotSearch.setVisibility(View.GONE);
        llHistoryRecord.setVisibility(View.GONE);
        historyHotSv.setVisibility(View.GONE);
        // A non-empty key (from a history, hot or suggestion tap) is written into the box with the
        // cursor at its end, while null keeps the typed text. setText fires afterTextChanged;
        // callers set the box tag first, so that callback consumes the tag instead of fetching
        // suggestions.
        if (StringUtil.isNotEmpty(key)) {
            tvSearchKey.setText(key);
            tvSearchKey.setSelection(key.length());
        }
        // Reading the box afterwards means both paths search exactly the same text.
        String s = tvSearchKey.getText().toString();
        if (StringUtil.isEmpty(s)) {
            ToastUtils.showShortToast("\u8bf7\u8f93\u5165\u67e5\u8be2\u5355\u8bcd");
            return;
        }
        // The query is stored under the filter label text, so each module, and the fixed community
        // label, keeps its own history.
        String keyCache = StringUtil.getText(tvFilter);
        LruCacheUtil.putString(keyCache, s);
        searchType();
    }

    /**
     * 键盘搜索键
     */
    @OnEditorAction(R.id.tv_search_key)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Returning true consumes it, and every other
        // action returns false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            recyclerAssociation.setVisibility(View.GONE);
            searchData(null);
            return true;
        }
        return false;
    }

    /**
     * 输入内容变化：为空时显示历史和热门，否则加载联想词
     */
    @OnTextChanged(value = R.id.tv_search_key, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // An empty box hides every result view and the suggestions, shows the history/hot scroll
        // view and reloads both grids for the current filter.
        if (StringUtil.isEmpty(s.toString())) {
            gridViewTag.setVisibility(View.GONE);
            listViewResult.setVisibility(View.GONE);
            refreshResult.setVisibility(View.GONE);
            recyclerAssociation.setVisibility(View.GONE);
            itemEmptyLayout.setVisibility(View.GONE);
            historyHotSv.setVisibility(View.VISIBLE);
            loadGlobalHistory();
            loadGlobalHot();
        } else {
            // A non-empty tag means the text was just set by a list tap. The tag is reset to ""
            // and the suggestions stay hidden, so only text the user actually types fetches
            // suggestions.
            if (StringUtil.isEmpty(StringUtil.getTag(tvSearchKey))) {
                loadAssociationData(s.toString());
            } else {
                tvSearchKey.setTag("");
                recyclerAssociation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binding must come before initView, because initView and everything after it use the bound
     * views. The intent extras "type" and "hint" choose the mode and the box hint.
     */
    public SearchView(SearchActivity mActivity) {
        mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        initView();
        int type = mContent.getIntent().getIntExtra("type", 0);
        String hint = mContent.getIntent().getStringExtra("hint");
        if (StringUtil.isNotEmpty(hint)) {
            tvSearchKey.setHint(hint);
        }
        // A negative type fixes the screen to a single mode: the filter is hidden, its text
        // becomes the history cache key and its tag holds the type. No modules are fetched, and
        // loadGlobalHot skips negative tags, so only history is shown. A later search, for example
        // with -200, then goes through searchType's sticky path.
        if (type < 0) {
            tvFilter.setVisibility(View.GONE);
            tvFilter.setText("\u95ee\u7b54\u793e\u533a");
            tvFilter.setTag(type);
            loadGlobalHistory();
        } else {
            // Any other type fetches the module list without opening the filter sheet; hot and
            // history load from its callback.
            loadGlobalModule(false);
        }
    }

    /**
     * Styles the header views and configures the result list. Its last step registers this object
     * as the pull-to-refresh listener.
     */
    private void initView() {
        DrawablesUtil.setEndDrawable(tvFilter, R.mipmap.icon_search_filter, 10);
        DrawablesUtil.setStartDrawable(tvHistoryClear, R.mipmap.icon_search_clear, 10);
        //去掉ExpandableListView自身的默认箭头
        listViewResult.setGroupIndicator(null);
        //拦截分组点击，分组不会因点击而收起或展开
        listViewResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // From here on, pulling down calls refresh and pulling up calls loadMore.
        refreshResult.setRefreshListener(this);
    }

    /**
     * 加载全局搜索模块，然后加载热门搜索和历史搜索
     */
    private void loadGlobalModule(final boolean isShowDialog) {
        // The dialog opened here is closed in handleData, and again by loadGlobalHot's response.
        // The list is rebuilt only for a non-empty response; a null or empty one keeps the old
        // list and loads neither hot nor history.
        ProgressManager.showProgressDialog(mContent);
        NetControllerFactory.getInstance()
                .getSearchController()
                .getGlobalModules(ModuleBean[].class)
                .subscribe(new DRRequestObserver<ModuleBean[]>() {
                    @Override
                    public void handleData(ModuleBean[] moduleBeans) {
                        super.handleData(moduleBeans);
                        ProgressManager.closeProgressDialog();
                        if (moduleBeans != null && moduleBeans.length > 0) {
                            mModuleList.clear();
                            // The id-0 entry comes first; searchType treats type 0 as the global
                            // search.
                            mModuleList.add(new ModuleBean(0, "\u5168\u90e8"));
                            mModuleList.addAll(Arrays.asList(moduleBeans));
                            if (isShowDialog) {
                                showFilterDialog();
                            }
                            // A non-zero intent type hides the filter and locks it to the matching
                            // module's tag and name. If no module id matches, the tag and text
                            // stay unchanged but the filter is still hidden.
                            int type = mContent.getIntent().getIntExtra("type", 0);
                            if (type != 0) {
                                tvFilter.setVisibility(View.GONE);
                                for (ModuleBean module : mModuleList) {
                                    if (module.getId() == type) {
                                        tvFilter.setTag(type);
                                        tvFilter.setText(module.getName());
                                        tvFilter.setEnabled(false);
                                        break;
                                    }
                                }
                            }
                            // Hot and history load only after the tag and text are settled,
                            // because both read the filter label.
                            loadGlobalHot();
                            loadGlobalHistory();
                        }
                    }

                });
    }

    /**
     * 联想输入
     */
    private void loadAssociationData(String key) {
        // Suggestions are requested for the filter's current type. Each response builds a new
        // layout manager and adapter, replacing the earlier suggestions, and the list is shown
        // even when the response is null or empty.
        int type = StringUtil.getIntTag(tvFilter);
        NetControllerFactory.getInstance()
                .getSearchController()
                .getAssociationsList(type, key, String[].class)
                .subscribe(new DRRequestObserver<String[]>() {
                    @Override
                    public void handleData(String[] strings) {
                        super.handleData(strings);
                        recyclerAssociation.setVisibility(View.VISIBLE);
                        final List<String> associationList = new ArrayList<>();
                        if (strings != null && strings.length > 0) {
                            associationList.addAll(Arrays.asList(strings));
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContent);
                        AssociationAdapter adapter = new AssociationAdapter(associationList);
                        recyclerAssociation.setLayoutManager(layoutManager);
                        recyclerAssociation.setAdapter(adapter);
                        adapter.setOnItemClickListener(new AssociationAdapter.OnItemClickListener() {
                            @Override
                            protected void onItemClick(int pos) {
                                // Setting the tag before searchData makes the setText inside
                                // searchData skip another suggestion fetch for the chosen word.
                                tvSearchKey.setTag(associationList.get(pos));
                                searchData(associationList.get(pos));
                                analyticsEvent("1036");
                            }
                        });
                    }
                });
    }

    /**
     * 热门搜索
     */
    private void loadGlobalHot() {
        // The same tag is read both as text (the module id sent to the server) and as an int.
        // Negative types, used by the community mode, send no hot request.
        String moduleId = StringUtil.getTag(tvFilter);
        int type = StringUtil.getIntTag(tvFilter);
        if (type >= 0) {
            NetControllerFactory.getInstance()
                    .getSearchController()
                    .getGlobalHot(moduleId, String[].class)
                    .subscribe(new DRRequestObserver<String[]>() {
                        @Override
                        public void handleData(String[] strings) {
                            super.handleData(strings);
                            ProgressManager.closeProgressDialog();
                            // A null or empty response leaves the previous hot grid and its
                            // visibility as they were.
                            if (strings != null && strings.length > 0) {

                                final List<String> mHotList = new ArrayList<>();
                                mHotList.addAll(Arrays.asList(strings));
                                // This branch only runs with a non-empty array, so the section is
                                // always made visible here.
                                llHotSearch.setVisibility(mHotList.size() == 0 ? View.GONE : View.VISIBLE);
                                FilterAdapter mHotAdapter = new FilterAdapter(mContent, true);
                                gridViewHot.setAdapter(mHotAdapter);
                                mHotAdapter.setFilterData(mHotList);
                                gridViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // As with suggestions, the tag is set first so the setText
                                        // inside searchData does not fetch suggestions.
                                        tvSearchKey.setTag(mHotList.get(position));
                                        searchData(mHotList.get(position));
                                        analyticsEvent("1035");
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * 历史搜索
     */
    private void loadGlobalHistory() {
        // Builds a new adapter on every call. The section is hidden when the current label's cache
        // holds no entries, for example right after a clear.
        final String keyCache = StringUtil.getText(tvFilter);
        final List<String> historyList = LruCacheUtil.getAllList(keyCache);
        llHistoryRecord.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
        FilterAdapter mHistoryAdapter = new FilterAdapter(mContent, false);
        gridViewHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setFilterData(historyList);
        gridViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tags the box before searching, like the hot and suggestion taps, but history
                // taps log no analytics event.
                tvSearchKey.setTag(historyList.get(position));
                searchData(historyList.get(position));
            }
        });
    }

    /**
     * 显示全局搜索弹窗
     */
    private void showFilterDialog() {
        // If modules are not loaded yet, they are fetched and loadGlobalModule(true) opens the
        // sheet from its callback. Otherwise one sheet item is added per module in list order,
        // starting with the id-0 entry.
        if (mModuleList.size() == 0) {
            loadGlobalModule(true);
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(mContent)
                    .setPaddingSize(0)
                    .builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setHideCancle();
            for (ModuleBean module : mModuleList) {
                dialog.addSheetItem(module.getName(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The index is used minus one, so it is taken as counting from 1: tapping
                        // the first item gives which = 1, which selects entry 0, the id-0 module.
                        tvFilter.setText(mModuleList.get(which - 1).getName());
                        tvFilter.setTag(mModuleList.get(which - 1).getId());
                        // A specific module hides the global tag row and builds the hint from that
                        // module's name.
                        if (mModuleList.get(which - 1).getId() != 0) {
                            gridViewTag.setVisibility(View.GONE);
                            tvSearchKey.setHint("\u8bf7\u8f93\u5165"
                                    + mModuleList.get(which - 1).getName()
                                    + "\u540d\u79f0");
                        } else {
                            tvSearchKey.setHint("\u8bf7\u8f93\u5165\u5173\u952e\u5b57");
                        }
                        // If text is present, the search re-runs at once under the new module,
                        // with the sticky type and page cleared. Going straight to searchType
                        // skips searchData, so no history entry is written. An empty box instead
                        // reloads hot and history for the new label.
                        String key = StringUtil.getText(tvSearchKey);
                        if (StringUtil.isNotEmpty(key)) {
                            historyHotSv.setVisibility(View.GONE);
                            recyclerAssociation.setVisibility(View.GONE);
                            mKnowledge = 0;
                            pageNo = 1;
                            searchType();
                        } else {
                            loadGlobalHot();
                            loadGlobalHistory();
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * 根据筛选按钮标签中的类型发送对应的搜索请求，类型为0时为全局搜索
     */
    private void searchType() {
        // Used by refresh, loadMore and the filter sheet. Because the tag is read at call time, a
        // changed filter applies to the next page request.
        int type = StringUtil.getIntTag(tvFilter);
        searchType(type);
    }

    /**
     * A negative type (-100 word list, -200 community) is stored in mKnowledge and from then on
     * overrides every type passed in, including the filter tag read by refresh and loadMore, until
     * searchData, a tap on another module tag or a module picked in the filter sheet resets it to
     * 0. A new negative type starts at page 1. Types 0 to 4 are not stored. Any value not listed
     * below sends no request.
     */
    public void searchType(int type) {
        // Example: searchType(-100) with mKnowledge 0 sets pageNo to 1 and mKnowledge to -100. A
        // later refresh reads filter tag 0, but the sticky -100 replaces it, so loadWordList runs
        // again.
        if (type < 0) {
            if (type != mKnowledge) {
                pageNo = 1;
            }
            mKnowledge = type;
        }
        if (mKnowledge != 0) {
            type = mKnowledge;
        }
        ProgressManager.showProgressDialog(mContent);
        // The key is read from the box at call time, so refresh and loadMore page through whatever
        // text is currently shown.
        String key = tvSearchKey.getText().toString();
        if (type == 0) {
            loadGlobalData(key);
        } else if (type == 1) {
            loadKnowledgeData(key);
        } else if (type == 2) {
            loadCourseData(key);
        } else if (type == 3) {
            loadExerciseData(key);
        } else if (type == 4) {
            loadVideoData(key);
        } else if (type == -100) {
            loadWordList(key);
        } else if (type == -200) {
            loadCommunityList(key);
        }
    }

    /**
     * 全局搜索
     */
    private void loadGlobalData(String searchText) {
        // The global search returns only modules, shown as a one-row tag grid with one column per
        // module. The first module is then searched automatically through searchType, so a
        // negative id there, such as -100, becomes sticky.
        NetControllerFactory.getInstance()
                .getSearchController()
                .searchGlobalItems(searchText, GlobalItemBean.class)
                .subscribe(new DRRequestObserver<GlobalItemBean>() {
                    @Override
                    public void handleData(GlobalItemBean globalItemBean) {
                        super.handleData(globalItemBean);
                        ProgressManager.closeProgressDialog();
                        if (globalItemBean != null && globalItemBean.getModules() != null) {
                            gridViewTag.setVisibility(View.VISIBLE);
                            refreshResult.setVisibility(View.GONE);
                            final List<ModuleBean> moduleBeans = globalItemBean.getModules();
                            gridViewTag.setNumColumns(moduleBeans.size());
                            final TagAdapter tagAdapter = new TagAdapter(mContent);
                            gridViewTag.setAdapter(tagAdapter);
                            tagAdapter.setFilterData(moduleBeans);
                            gridViewTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Tapping the already selected tag does nothing, so it never
                                    // restarts its own search.
                                    if (position != tagAdapter.mPosition) {
                                        tagAdapter.setSelected(position);
                                        // Another tag starts over on its own first page: a sticky
                                        // negative type from an earlier tag must not override it.
                                        mKnowledge = 0;
                                        pageNo = 1;
                                        searchType(moduleBeans.get(position).getId());
                                    }
                                }
                            });
                            if (moduleBeans.size() > 0) {
                                searchType(moduleBeans.get(0).getId());
                            } else {
                                // An empty module list shows the empty layout and sends no further
                                // request.
                                itemEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 知识点搜索
     */
    private void loadKnowledgeData(String key) {
        // Unpaged: pageNo is not sent, and the result goes into the expandable list instead of the
        // grid.
        NetControllerFactory.getInstance()
                .getSearchController()
                .searchGlobalTopic(key, TopicBean.class)
                .subscribe(new DRRequestObserver<TopicBean>() {
                    @Override
                    public void handleData(TopicBean topicBean) {
                        super.handleData(topicBean);
                        ProgressManager.closeProgressDialog();
                        listViewResult.setVisibility(View.VISIBLE);
                        refreshResult.setVisibility(View.GONE);
                        if (topicBean != null) {
                            ResultExpandableListAdapter mResultAdapter = new ResultExpandableListAdapter(mContent);
                            listViewResult.setAdapter(mResultAdapter);
                            // setList returns the group count, and every group is expanded.
                            // initView's group-click listener swallows taps, so the groups stay
                            // open.
                            int size = mResultAdapter.setList(topicBean);
                            for (int i = 0; i < size; i++) {
                                listViewResult.expandGroup(i);
                            }
                            itemEmptyLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            itemEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 课程搜索
     */
    private void loadCourseData(String key) {
        // Paged course search. getConditions may restrict it to the user's own subjects.
        NetControllerFactory.getInstance()
                .getStudyController()
                .getMyCourseList(getConditions(), key, pageNo, pageSize, CourseListBean.class)
                .subscribe(new DRRequestObserver<CourseListBean>() {
                    @Override
                    public void handleError(String message, int code) {
                        super.handleError(message, code);
                        // A failed request steps a later page back and stops the refresh spinners.
                        finishFailedPage();
                    }

                    @Override
                    public void handleData(CourseListBean courseList) {
                        super.handleData(courseList);
                        ProgressManager.closeProgressDialog();
                        // Null records only stop the spinners; the adapter, and so the list
                        // already shown, is left as it was.
                        if (courseList.getRecords() != null) {
                            if (myCourseAdapter == null) {
                                myCourseAdapter = new MyCourseAdapter(mContent, courseList.getRecords());
                            } else {
                                // Page 1 replaces the list (false) and later pages append (true).
                                // For example, loadMore to page 2 adds 20 more rows after the
                                // first 20.
                                myCourseAdapter.setCourseList(courseList.getRecords(), pageNo == 1 ? false : true);
                            }
                            refreshData(myCourseAdapter);
                        } else {
                            finishRefresh();
                        }
                    }
                });
    }

    /**
     * 习题搜索
     */
    private void loadExerciseData(String key) {
        // Paged exercise search. It follows the same adapter reuse, page append and failure rules
        // as the course search.
        NetControllerFactory.getInstance()
                .getExerciseController()
                .getPaperList(getConditions(), key, pageNo, pageSize, PaperListBean.class)
                .subscribe(new DRRequestObserver<PaperListBean>() {
                    @Override
                    public void handleError(String message, int code) {
                        super.handleError(message, code);
                        finishFailedPage();
                    }

                    @Override
                    public void handleData(PaperListBean paperList) {
                        super.handleData(paperList);
                        ProgressManager.closeProgressDialog();
                        if (paperList.getRecords() != null) {
                            if (mExerciseAdapter == null) {
                                mExerciseAdapter = new ExerciseAdapter(mContent, paperList.getRecords());
                            } else {
                                mExerciseAdapter.setPaperList(paperList.getRecords(), pageNo == 1 ? false : true);
                            }
                            refreshData(mExerciseAdapter);
                        } else {
                            finishRefresh();
                        }
                    }
                });
    }

    /**
     * 视频搜索
     */
    private void loadVideoData(String key) {
        // Paged video search. The adapter and flag handling mirror the other paged loaders, except
        // that this one sends no conditions.
        NetControllerFactory.getInstance()
                .getVideoController()
                .getMemorySeriesVideo(key, true, pageNo, pageSize, VideoListBean.class)
                .subscribe(new DRRequestObserver<VideoListBean>() {
                    @Override
                    public void handleError(String message, int code) {
                        super.handleError(message, code);
                        finishFailedPage();
                    }

                    @Override
                    public void handleData(VideoListBean videoListBean) {
                        super.handleData(videoListBean);
                        ProgressManager.closeProgressDialog();
                        if (videoListBean.getRecords() != null) {
                            if (videoListAdapter == null) {
                                videoListAdapter = new VideoListAdapter(mContent, videoListBean.getRecords(), true);
                            } else {
                                videoListAdapter.setVideoList(videoListBean.getRecords(),
                                        pageNo == 1 ? false : true);
                            }
                            refreshData(videoListAdapter);
                        } else {
                            finishRefresh();
                        }
                    }
                });
    }

    /**
     * 词典搜索
     */
    private void loadWordList(String key) {
        // Paged dictionary search, reached only through the sticky -100 type. Its adapter makes
        // refreshData switch the grid to the flat, rounded style.
        NetControllerFactory.getInstance()
                .getStudyController()
                .getWordSearchList(key, pageNo, pageSize, WordListBean.class)
                .subscribe(new DRRequestObserver<WordListBean>() {
                    @Override
                    public void handleError(String message, int code) {
                        super.handleError(message, code);
                        finishFailedPage();
                    }

                    @Override
                    public void handleData(WordListBean wordListBean) {
                        super.handleData(wordListBean);
                        ProgressManager.closeProgressDialog();
                        if (wordListBean.getRecords() != null) {
                            if (wordListAdapter == null) {
                                wordListAdapter = new WordListAdapter(mContent, wordListBean.getRecords());
                            } else {
                                wordListAdapter.setList(wordListBean.getRecords(), pageNo == 1 ? false : true);
                            }
                            refreshData(wordListAdapter);
                        } else {
                            finishRefresh();
                        }
                    }
                });
    }

    /**
     * 社区搜索
     */
    private void loadCommunityList(String key) {
        // Paged community search, reached through the sticky -200 type, which includes the
        // community mode set up by the constructor.
        NetControllerFactory.getInstance()
                .getQuestionController()
                .getCommentList(key, false, false, false, pageNo, pageSize, CommentListBean.class)
                .subscribe(new DRRequestObserver<CommentListBean>() {
                    @Override
                    public void handleError(String message, int code) {
                        super.handleError(message, code);
                        finishFailedPage();
                    }

                    @Override
                    public void handleData(CommentListBean commentListBean) {
                        super.handleData(commentListBean);
                        ProgressManager.closeProgressDialog();
                        if (commentListBean.getRecords() != null) {
                            if (problemAdapter == null) {
                                problemAdapter = new ProblemAdapter(mContent, commentListBean.getRecords());
                            } else {
                                problemAdapter.setList(commentListBean.getRecords(), pageNo == 1 ? false : true);
                            }
                            refreshData(problemAdapter);
                        } else {
                            finishRefresh();
                        }
                    }
                });
    }

    /**
     * Restarts the current search at page 1. The type comes from the filter tag, unless a sticky
     * negative type overrides it.
     */
    @Override
    public void refresh() {
        pageNo = 1;
        searchType();
    }

    /**
     * The page is raised before the request is sent. If that request fails, finishFailedPage
     * lowers it again: a failed page 3 returns pageNo to 2, so the next pull asks for page 3
     * again.
     */
    @Override
    public void loadMore() {
        pageNo++;
        searchType();
    }

    /**
     * One grid hosts every paged type, so the adapter is set again each time. The empty layout
     * follows the adapter's total count, not just the latest page.
     */
    private void refreshData(BaseAdapter adapter) {
        itemEmptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // The word list gets no vertical spacing and a rounded white background. Every other
        // adapter gets a 10 dp gap on a transparent background.
        if (adapter instanceof WordListAdapter) {
            gridViewResult.setVerticalSpacing(DimensionsUtil.dip2px(mContent, 0));
            gridViewResult.setBackgroundResource(R.drawable.white_rect_round_bg);
        } else {
            gridViewResult.setVerticalSpacing(DimensionsUtil.dip2px(mContent, 10));
            gridViewResult.setBackgroundColor(ContextCompat.getColor(mContent, R.color.trans));
        }
        gridViewResult.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * Shows the pull-to-refresh container and hides the expandable list. It ends both spinners
     * whichever one was running, so it is safe to call after a refresh or a load-more.
     */
    private void finishRefresh() {
        refreshResult.setVisibility(View.VISIBLE);
        listViewResult.setVisibility(View.GONE);
        refreshResult.finishLoadMore();
        refreshResult.finishRefresh();
    }

    /**
     * Ends a failed request like finishRefresh, and steps back from a failed later page so that the
     * next load-more asks for it again.
     */
    private void finishFailedPage() {
        // Page 1 is never lowered, so pageNo never drops below 1.
        if (pageNo > 1) {
            pageNo--;
        }
        finishRefresh();
    }

    /**
     * The "isMine" extra adds a single subject condition. Otherwise an empty list is sent, which
     * puts no restriction on the course and exercise searches.
     */
    private List<SelectBean> getConditions() {
        boolean isMine = mContent.getIntent().getBooleanExtra("isMine", false);
        List<SelectBean> conditions = new ArrayList<>();
        if (isMine) {
            conditions.add(new SelectBean().setSubjectId(1, "1"));
        }
        return conditions;
    }

    /**
     * The type and search word are read from the views when the event fires, not when the search
     * started.
     */
    private void analyticsEvent(String eventId) {
        EvenUtil evenUtil = EvenUtil.getInstance()
                .putParam("type", StringUtil.getIntTag(tvFilter))
                .putParam("searchWord", StringUtil.getText(tvSearchKey));
        AnalyticsUtil.analyticsEvent(mContent, eventId, evenUtil.build());
    }
}
