// Stand-in for com.umeng.socialize.media.UMImage; the real UMeng share SDK is not available here.
package com.umeng.socialize.media;

import android.content.Context;

/** The picture of a share: an app resource or an image address. */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
