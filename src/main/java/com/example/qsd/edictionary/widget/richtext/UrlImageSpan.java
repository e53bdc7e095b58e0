/*
 * ImageSpan that shows the bundled R.mipmap.logo drawable and keeps a URL and a TextView reference
 * for later use.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.content.Context;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

public class UrlImageSpan extends ImageSpan {

    private String url;
    private TextView tv;
    private boolean picShowed;
    public UrlImageSpan(Context context,String url,TextView tv){
        super(context, R.mipmap.logo);
        this.url=url;
        this.tv=tv;
    }

}
