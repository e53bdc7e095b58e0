// Stand-in for com.umeng.socialize.ShareAction; the real UMeng share SDK (and the WeChat/QQ apps it
// shares through) is not available here, so a share is never done.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Collects what to share, then share() (one platform) or open() (the board's first platform)
 * reports to the callback, on the main thread, that the share failed: no share service is
 * reachable from here.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        report(platform);
    }

    /** There is no board to choose from here: the first platform of the display list is reported. */
    public void open() {
        report(displayList.length > 0 ? displayList[0] : platform);
    }

    private void report(final SHARE_MEDIA target) {
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(target, new IllegalStateException("no share service here: \"" + title + "\" " + targetUrl + " not shared"));
            }
        });
    }
}
