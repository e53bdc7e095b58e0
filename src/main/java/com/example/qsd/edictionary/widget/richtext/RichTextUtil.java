package com.example.qsd.edictionary.widget.richtext;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.example.qsd.edictionary.utils.StringUtil;

/**
 * Places and removes spans on the mSpannableBuilder of the owning RichTextViewGroup. It keeps no
 * span state itself, so callers must hold the returned spans in order to remove them later.
 */
public class RichTextUtil {

    private RichTextViewGroup mRichTextView;

    RichTextUtil(RichTextViewGroup richTextView) {
        this.mRichTextView = richTextView;
    }

    //////设置下划线
    protected void setUnderlineSpan(int posStart, int posEnd) {
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Changes only the underline flag on the paint. Color and size come from other
                // spans.
                ds.setUnderlineText(true);

            }
        };
        // INCLUSIVE_EXCLUSIVE: text inserted at posStart joins the span, and text inserted at
        // posEnd does not. posStart..posEnd must lie inside the builder, or setSpan throws.
        mRichTextView.mSpannableBuilder.setSpan(underlineSpan, posStart, posEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    //////////设置文本颜色
    protected void setForegroundColorSpan(int posStart, int posEnd) {
        mRichTextView.mSpannableBuilder.setSpan(
                new ForegroundColorSpan(Color.GRAY),
                posStart,
                posEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
    }

    //////设置颜色背景
    protected CharacterStyle setRadiusBackgroundSpan(String backColorStr, String borderColor, String fillColor, int posStart, int posEnd) {

        int fillC, backC, borderC;

        // A color string that StringUtil.isEmpty accepts becomes 0, which is fully transparent
        // ARGB. An unknown color name or a bad hex string makes Color.parseColor throw
        // IllegalArgumentException, which is not caught.
        if (StringUtil.isEmpty(backColorStr)) {
            backC = 0;
        } else {
            backC = Color.parseColor(backColorStr);
        }

        if (StringUtil.isEmpty(borderColor)) {
            borderC = 0;
        } else {
            borderC = Color.parseColor(borderColor);
        }

        if (StringUtil.isEmpty(fillColor)) {
            fillC = 0;
        } else {
            fillC = Color.parseColor(fillColor);
        }

        // The span is returned so the caller can keep it and later pass it to removeSpan.
        CharacterStyle backSpan = new RadiusBackgroundSpan(backC, borderC, fillC);
        setRadiusBackgroundSpan(backSpan, posStart, posEnd);

        return backSpan;
    }

    //////设置颜色背景
    protected CharacterStyle setRadiusBackgroundSpan(String backColorStr, int posStart, int posEnd) {
        // Background only. Border and fill are handed on as null.
        return setRadiusBackgroundSpan(backColorStr, null, null, posStart, posEnd);
    }

    private void setRadiusBackgroundSpan(CharacterStyle backSpan, int posStart, int posEnd) {
        mRichTextView.mSpannableBuilder.setSpan(backSpan, posStart, posEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    //////设置颜色背景
    protected CharacterStyle setRadiusBackgroundSpan(int posStart, int posEnd) {

        // Three colors in order: background, border, fill.
        CharacterStyle backSpan = setRadiusBackgroundSpan("#EDF5F5", "#E5E7E9", "#FFFFFF", posStart, posEnd);

        return backSpan;
    }

    //////设置颜色背景
    protected CharacterStyle setRadiusBackgroundSpan(boolean isEmpty, int posStart, int posEnd) {
        String color;
        // An empty blank gets a different background. Neither case has a border or fill.
        if (isEmpty) {
            color = "#F5F5F5";
        } else {
            color = "#EDF5F5";
        }

        CharacterStyle backSpan = setRadiusBackgroundSpan(color, posStart, posEnd);

        return backSpan;
    }

    //////////设置文字大小
    protected void setAbsoluteSizeSpan(String color, int posStart, int posEnd) {
        // AbsoluteSizeSpan(int) is in pixels, so this is a fixed 20 px whatever the screen
        // density. The color argument does not affect the result.
        mRichTextView.mSpannableBuilder.setSpan(new AbsoluteSizeSpan(20), posStart, posEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * 设置点击空格时的 操作
     */
    protected CharacterStyle setClickableSpan(CharacterStyle clickSpan, int posStart, int posEnd) {
        // The caller's span object is attached as is. Keep the returned reference for
        // clearAnswerSpan or clearInputBoxSpan.
        mRichTextView.mSpannableBuilder.setSpan(clickSpan, posStart, posEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Runs on every call, so each clickable span leaves the view with
        // ClickableMovementMethod's shared instance.
        mRichTextView.setMovementMethod(ClickableMovementMethod.getInstance());

        return clickSpan;
    }

    /**
     * 清楚已设置的 span
     */
    public void clearAnswerSpan(RichTextViewGroup.Answer answer) {
        // removeSpan on a span that is not attached does nothing, so clearing twice is harmless.
        mRichTextView.mSpannableBuilder.removeSpan(answer.backSpan);
        mRichTextView.mSpannableBuilder.removeSpan(answer.clickSpan);
    }

    /**
     * 清楚填空span
     */
    public void clearInputBoxSpan(RichTextViewGroup.InputboxAndAnswer ipt) {
        mRichTextView.mSpannableBuilder.removeSpan(ipt.backSpan);
        mRichTextView.mSpannableBuilder.removeSpan(ipt.inputbox);
    }

    /**
     * 重置一个 span
     */
    public void resetInputBoxSpan(RichTextViewGroup.InputboxAndAnswer ipt) {
        // The old background must go first. Otherwise the new one would be layered on top of it
        // over the same range.
        mRichTextView.mSpannableBuilder.removeSpan(ipt.backSpan);

        // The new span is stored back into ipt so the next clear or reset removes this one and not
        // the stale one. The inputbox span is left in place.
        ipt.backSpan = setRadiusBackgroundSpan("#F5F5F5", ipt.posStart, ipt.posEnd);
    }
}
