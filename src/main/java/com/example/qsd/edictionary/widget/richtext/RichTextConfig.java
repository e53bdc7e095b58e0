/*
 * Supplies the script font size by converting 10 dp to pixels for the current display on every
 * call.
 */
package com.example.qsd.edictionary.widget.richtext;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.utils.DimensionsUtil;

public class RichTextConfig {
    private static int fontSizeScript = 10;

    public static int getFontSizeScript() {
        return DimensionsUtil.dip2px(CustomerApplication.getInstance(),fontSizeScript);
    }
}
