/*
 * Builds the home tab: a banner carousel, a subject grid, a short list of memory videos and an
 * unread-message dot, plus unlocking a subject by sharing. onCreateView inflates and caches the
 * view once and wires it through MainView. It then requests the unread counts and the index data,
 * and the index callback fills the banner and video lists that the carousel and both video
 * adapters read. judgeSubject asks the server whether a subject is unlocked, then either opens it
 * in PDFActivity or offers a WeChat Moments share. The share outcome reaches umShareListener,
 * which reports it through updateShare and logs analytics. ObserverManager pushes unread-count
 * changes into update until onDestroy deregisters the fragment.
 */
package com.example.qsd.edictionary.module.main.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.dialog.CustomShareDialog;
import com.example.qsd.edictionary.module.main.adapter.GalleryAdapter;
import com.example.qsd.edictionary.module.main.adapter.NineMainAdapter;
import com.example.qsd.edictionary.module.main.adapter.VideoAdapter;
import com.example.qsd.edictionary.module.main.bean.BannersBean;
import com.example.qsd.edictionary.module.main.bean.IndexBean;
import com.example.qsd.edictionary.module.main.bean.ShareBean;
import com.example.qsd.edictionary.module.main.view.MainView;
import com.example.qsd.edictionary.module.message.bean.MessageCountBean;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.module.web.PDFActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.base.CommonController;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.gc.flashview.listener.FlashViewListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    /**
     * Holds at most three memory videos. The same list object is handed to both GalleryAdapter and
     * VideoAdapter, and searchVideo indexes it by click position.
     */
    public List<VideoBean> getIndexMemory = new ArrayList<>();
    private View rootView;
    private MainView mMainView;
    private VideoAdapter videoAdapter;
    private GalleryAdapter galleryAdapter;
    private CommonController mController;
    /**
     * Banner entries from the index response. Carousel click positions are checked against this
     * list before use.
     */
    private List<BannersBean> getTopicImgList = new ArrayList<>();
    /**
     * Image URLs taken from getTopicImgList in the same order, so carousel position i matches
     * banner i.
     */
    private List<String> mBannerUrl = new ArrayList<>();
    /**
     * Class id of the subject last passed to judgeSubject, sent later by updateShare when a share
     * succeeds.
     */
    private int mShareId;
    /**
     * Analytics parameters prepared only when a subject is found locked. It stays null until then,
     * and the share callbacks skip logging while it is null.
     */
    private EvenUtil mEvenUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            mMainView = new MainView(this, rootView);
            mController = NetControllerFactory.getInstance().getCommonController();
            // Registered once with the cached view and removed in onDestroy. Between the two,
            // update receives pushed unread counts.
            ObserverManager.getInstance().registerObserver(this, this);
            // Order matters here: initView creates the adapters that initClick attaches listeners
            // to and that the initData callback fills.
            initView();
            initClick();
            initData();
            getMessageCount();
            MyDialogUtil.showGuideDialog(getActivity(), "first_enter_home");
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void getMessageCount() {
        NetControllerFactory.getInstance().getMessageController().getMessageUnread(MessageCountBean.class).subscribe(new DRRequestObserver<MessageCountBean>() {
            @Override
            public void handleData(MessageCountBean messageCount) {
                super.handleData(messageCount);
                // The dot shows when the three unread counts add up to more than zero; for
                // example, 0 + 2 + 1 = 3 makes it visible. A zero sum hides it with INVISIBLE,
                // which keeps its space in the layout.
                int count = messageCount.getEventUnreadCount() + messageCount.getOrgUnreadCount() + messageCount.getSysUnreadCount();
                mMainView.messageImagePoint.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void initData() {
        // The dialog is closed in the response callback.
        ProgressManager.showProgressDialog(mActivity);
        mController.getIndex(IndexBean.class).subscribe(new DRRequestObserver<IndexBean>() {
            @Override
            public void handleData(IndexBean indexBean) {
                super.handleData(indexBean);
                ProgressManager.closeProgressDialog();
                if (indexBean != null) {
                    if (indexBean.getBanners() != null) {
                        // The lists are appended to, not replaced. This runs only once per cached
                        // view, so entries are not duplicated.
                        getTopicImgList.addAll(indexBean.getBanners());
                    }
                    // Builds banner URLs from the whole list after the append, so carousel
                    // positions line up with getTopicImgList.
                    for (int i = 0; i < getTopicImgList.size(); i++) {
                        mBannerUrl.add(getTopicImgList.get(i).getImg());
                    }
                    if (indexBean.getMemoryVideos() != null) {
                        // Copies only the first three memory videos: a response with five yields
                        // three, and one with two yields two.
                        for (int i = 0; i < indexBean.getMemoryVideos().size() && i < 3; i++) {
                            getIndexMemory.add(indexBean.getMemoryVideos().get(i));
                        }
                    }
                    //初始化轮播图
                    mMainView.flashviewMain.setImageUris(mBannerUrl);
                    mMainView.flashviewMain.setEffect(2);
                    // Both adapters already hold getIndexMemory from initView; setList hands them
                    // the list again now that it has been filled.
                    galleryAdapter.setList(getIndexMemory);
                    videoAdapter.setList(getIndexMemory);
                }
            }
        });
    }

    private void initClick() {
        galleryAdapter.setOnItemClickListener(new GalleryAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                searchVideo(pos);
            }
        });
        mMainView.flashviewMain.setOnPageClickListener(new FlashViewListener() {
            @Override
            public void onClick(int position) {
                // Ignores a carousel position that has no matching banner entry.
                if (position < getTopicImgList.size()) {
                    String banner = getTopicImgList.get(position).getLink();
                    ActivityUtil.startUriActivity(banner);
                    // Two events are logged for each banner click, each built from its own
                    // EvenUtil.getInstance() chain carrying the banner link.
                    EvenUtil chain = EvenUtil.getInstance().putParam("sourseId", "1").putParam("content", banner);
                    AnalyticsUtil.analyticsEvent(mActivity, "1056", chain.build());
                    EvenUtil evenUtil = EvenUtil.getInstance().putParam("link", banner);
                    AnalyticsUtil.analyticsEvent(mActivity, "1037", evenUtil.build());
                }
            }
        });
    }

    /*
       判断学科是否点亮
     */
    public void judgeSubject(int pos) {
        int classId;
        // An out-of-range position falls back to index 2. For example, with a nine-entry
        // mainSubject, pos 9 becomes 2, and index then selects the title and URL entries for that
        // same subject.
        if (pos >= mMainView.mainSubject.length) {
            pos=2;
        }
        classId = mMainView.mainSubject[pos];
        // Remembered for updateShare, which runs only after a later successful share.
        mShareId = classId;
        ProgressManager.showProgressDialog(mActivity);
        // The captured index keeps the title and URL arrays aligned with the classId the request
        // was sent for.
        final int index = pos;
        mController.judgeSubject(classId, Boolean.class).subscribe(new DRRequestObserver<Boolean>() {
            @Override
            public void handleData(Boolean isLight) {
                super.handleData(isLight);
                ProgressManager.closeProgressDialog();
                // An unlocked subject opens directly; a locked one leads to the share offer in the
                // else branch.
                if (isLight) {
                    Intent intent = new Intent(mActivity, PDFActivity.class);
                    intent.putExtra("classId", classId);
                    intent.putExtra("title", mMainView.mainSubjectTitle[index]);
                    // url2 comes from mainSubjectGZ. url3 is added only when the matching
                    // mainSubjectCZ entry is non-empty, so PDFActivity may receive one URL or two.
                    intent.putExtra("url2", UrlString.H5URL + mMainView.mainSubjectGZ[index]);
                    if (StringUtil.isNotEmpty(mMainView.mainSubjectCZ[index])) {
                        intent.putExtra("url3", UrlString.H5URL + mMainView.mainSubjectCZ[index]);
                    }
                    startActivity(intent);
                } else {
                    // The progress dialog was already closed above, and getShareInfo closes it
                    // again in its own callback.
                    getShareInfo();
                    // isShareSuccess starts as 1 and is switched to 0 only in onResult, so error
                    // and cancel events log 1.
                    mEvenUtil = EvenUtil.getInstance().putParam("courseName", mMainView.mainSubjectTitle[index])
                            .putParam("isShareSuccess", "1").putParam("sharePlatform", "2");
                }
            }
        });
    }

    /*
       获取分享链接中的分享信息
     */
    private void getShareInfo() {
        // Requests the share text for type 2. The dialog appears only if the response is non-null.
        mController.getShareInfo(2, ShareBean.class).subscribe(new DRRequestObserver<ShareBean>() {
            @Override
            public void handleData(final ShareBean shareBean) {
                super.handleData(shareBean);
                ProgressManager.closeProgressDialog();
                if (shareBean != null) {
                    CustomShareDialog.Builder builder = new CustomShareDialog.Builder(mActivity)
                            .setTitle("一键分享朋友圈，立即解锁九大学科！")
                            .setPositiveButton("分享至朋友圈", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The dialog is dismissed before the share starts, and the
                                    // share outcome arrives in umShareListener.
                                    dialogInterface.dismiss();
                                    ShareAction shareAction = new ShareAction(mActivity);
                                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withTitle(shareBean.getTitle())
                                            .withText(shareBean.getContent())
                                            .withTargetUrl(UrlString.H5Api.SHARE_COURSE)
                                            .withMedia(new UMImage(mActivity, "https://images.example/wexinlogo.jpg"))
                                            .setCallback(umShareListener)
                                            .share();
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

    /*
       分享后更新接口
     */
    private void updateShare() {
        // Reports the share for mShareId with flag 1; the response body is not used.
        mController.updateShare(mShareId, 1, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object o) {
                super.handleData(o);
            }
        });
    }

    /*
      查看首页记忆视频
     */
    public void searchVideo(int pos) {
        // pos comes from the gallery click and indexes getIndexMemory, which holds at most three
        // videos.
        String memoryId = getIndexMemory.get(pos).getId();
        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("objectId", memoryId);
        startActivity(intent);
    }

    private void initView() {
        NineMainAdapter nineMainAdapter = new NineMainAdapter(mActivity);
        mMainView.nineGride.setAdapter(nineMainAdapter);

        //初始化记忆视频水平列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMainView.recyMain.setLayoutManager(linearLayoutManager);
        //实例化适配器
        galleryAdapter = new GalleryAdapter(mActivity, getIndexMemory);
        mMainView.recyMain.setAdapter(galleryAdapter);

        videoAdapter = new VideoAdapter(mActivity, getIndexMemory);
        mMainView.memoryVideoGrid.setAdapter(videoAdapter);

        // Phones get a three-column subject grid and the memory video grid instead of the
        // horizontal gallery. On pads the layout's own settings stay in place.
        if (!Utils.isPad(mActivity)){
            mMainView.nineGride.setNumColumns(3);
            mMainView.recyMain.setVisibility(View.GONE);
            mMainView.memoryVideoGrid.setVisibility(View.VISIBLE);
        }
        // Resets the scroll position to the top after the views are set up.
        mMainView.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void update(String data) {
        super.update(data);
        // data carries the new unread count as text. If StringUtil.getIntString turns it into 0,
        // the dot is hidden; any other value shows it.
        if (StringUtil.getIntString(data) == 0) {
            mMainView.messageImagePoint.setVisibility(View.INVISIBLE);
        } else {
            mMainView.messageImagePoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deregisters the observer registered in onCreateView, so update stops being called after
        // destruction.
        ObserverManager.getInstance().removeObserver(this);
    }

    /**
     * Field initializers run during construction, so this listener exists before any share can
     * pass it to setCallback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(platform + " 分享成功啦");
            // Only a successful share reports back to the server; failure and cancellation do not
            // call updateShare.
            updateShare();
            if (mEvenUtil != null) {
                // The prepared EvenUtil is reused, so its isShareSuccess value is overwritten from
                // 1 to 0 before logging.
                mEvenUtil.putParam("isShareSuccess", "0");
                AnalyticsUtil.analyticsEvent(mActivity, "1016", mEvenUtil.build());//分享数据
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows a toast and logs the error with its Throwable, then logs the analytics event
            // with isShareSuccess still at 1.
            ToastUtils.showShortToast(platform + " 分享失败啦");
            LogUtils.e(platform + " 分享失败啦", t);
            if (mEvenUtil != null) {
                //过滤一键分享学科
                AnalyticsUtil.analyticsEvent(mActivity, "1016", mEvenUtil.build());//分享数据
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation logs the same event as a failure, again with isShareSuccess at 1.
            ToastUtils.showShortToast(platform + " 分享取消了");
            if (mEvenUtil != null) {
                //过滤一键分享学科
                AnalyticsUtil.analyticsEvent(mActivity, "1016", mEvenUtil.build());//分享数据
            }
        }
    };
}
