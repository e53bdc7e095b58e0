/*
 * Builds AlertDialogs for loading indicators, success and failure popups, and full-screen guide
 * images. The small dialogs share one window setup: a transparent background, the requested
 * gravity and half the display width. The show variants also make the view with id dialog dismiss
 * the dialog on click. The guide flow maps a question type or screen key to a list of image or
 * animation resources and asks isShow whether the key's stored first-use flag is still set. If it
 * is, the first image is shown full screen, and each tap advances through the list until the last
 * image closes the dialog and notifies the cancel listener.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;

public class MyDialogUtil {


    /**
     * Builds the dialog without showing it; the caller must call show(). Every gravity reaches the
     * same default branch, so only setGravity differs between values.
     */
    public static AlertDialog getLoadingDialog(Context context, View initDialogView, int gravity) {
        AlertDialog verifyCodeDialog = new AlertDialog.Builder(context)
                .setView(initDialogView)
                .create();

        Window window = verifyCodeDialog.getWindow();
        window.setGravity(gravity);
        switch (gravity) {
            case Gravity.CENTER:
            default:
                window.setBackgroundDrawableResource(R.color.tranin);

                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                Display d = m.getDefaultDisplay();
                // Width is half the display width in pixels, for example 540 on a 1080-pixel-wide
                // screen; the height keeps the window default.
                lp.width = d.getWidth() / 2;
                window.setAttributes(lp);
                break;
        }
        return verifyCodeDialog;
    }

    /**
     * 显示有动画的加载Dialog
     */
    public static AlertDialog getDialog(Context context, View initDialogView, int gravity) {
        AlertDialog verifyCodeDialog = new AlertDialog.Builder(context)
                .setView(initDialogView)
                .create();
        Window window = verifyCodeDialog.getWindow();
        window.setGravity(gravity);
        switch (gravity) {
            case Gravity.CENTER:
            default:
                // The passed view must contain an ImageView with id loadingIv; its background is
                // replaced by the progress animation list.
                final ImageView imageView = (ImageView) initDialogView.findViewById(R.id.loadingIv);
                imageView.setBackgroundResource(R.drawable.animation_list_progress);
                final AnimationDrawable mAnimation = (AnimationDrawable) imageView.getBackground();
                // Starting the animation is posted to the view's message queue, so it runs after
                // this builder call returns rather than inside it.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimation.start();
                    }
                });

                window.setBackgroundDrawableResource(R.color.tranin);

                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                Display d = m.getDefaultDisplay();
                lp.width = d.getWidth() / 2;
                window.setAttributes(lp);
                break;
        }
        return verifyCodeDialog;
    }

    /**
     * Same setup as getLoadingDialog plus dismiss-on-click; it is still not shown.
     */
    public static AlertDialog getDialog2(Context context, View initDialogView, int gravity) {
        final AlertDialog verifyCodeDialog = new AlertDialog.Builder(context)
                .setView(initDialogView)
                .create();
        // The view must contain a view with id dialog; if findViewById finds none, this call
        // throws a NullPointerException.
        initDialogView.findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeDialog.dismiss();
            }
        });
        Window window = verifyCodeDialog.getWindow();
        window.setGravity(gravity);
        switch (gravity) {
            case Gravity.CENTER:
            default:
                window.setBackgroundDrawableResource(R.color.tranin);

                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                Display d = m.getDefaultDisplay();
                lp.width = d.getWidth() / 2;
                window.setAttributes(lp);
                break;
        }
        return verifyCodeDialog;
    }

    public static AlertDialog showDialog(Context context, int layout, int gravity) {
        View initDialogView = View.inflate(context, layout, null);
        return showDialog(context, initDialogView, gravity);
    }

    /**
     * Same as getDialog2, but it calls show() before returning.
     */
    public static AlertDialog showDialog(Context context, View initDialogView, int gravity) {
        final AlertDialog verifyCodeDialog = new AlertDialog.Builder(context)
                .setView(initDialogView)
                .create();
        initDialogView.findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeDialog.dismiss();
            }
        });
        Window window = verifyCodeDialog.getWindow();
        window.setGravity(gravity);
        switch (gravity) {
            case Gravity.CENTER:
            default:
                window.setBackgroundDrawableResource(R.color.tranin);

                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                Display d = m.getDefaultDisplay();
                lp.width = d.getWidth() / 2;
                window.setAttributes(lp);
                break;
        }
        verifyCodeDialog.show();
        return verifyCodeDialog;
    }

    /**
     * Uses the success layout, centred; like every showDialog layout, it must include a view with
     * id dialog.
     */
    public static AlertDialog showSuccessDialog(Context context) {
        return showDialog(context, R.layout.success, Gravity.CENTER);
    }

    public static AlertDialog showWrongDialog(Context context) {
        return showDialog(context, R.layout.no_success, Gravity.CENTER);
    }

    /**
     * 全屏显示引导图
     */
    public static AlertDialog showDialog(Context context, final View view, final GuideImageClickListener onClickListener) {
        // With a null listener a tap simply dismisses the dialog; otherwise the listener decides,
        // and it receives the full view and the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) {
                    dialog.dismiss();
                } else {
                    onClickListener.onClick(view, dialog);
                }
            }
        });
        //去除title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            //设置背景为透明色
            window.setBackgroundDrawableResource(R.color.tranin);
            // Clearing the decor padding together with MATCH_PARENT width and height lets the
            // guide fill the whole screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams baseParams = window.getAttributes();
            baseParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            baseParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(baseParams);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Maps a question type to its guide key, and several types share a key; for example, all four
     * numeric choice types use first_enter_type_choice_num. An unmatched type leaves firstKey
     * empty, which none of getGuideImage's keys match, so no image is shown.
     */
    public static void showTypeGuideDialog(Context context, String type) {
        String firstKey = "";
        if (StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_FILL_BANK.getType())) {
            firstKey = "first_enter_type_fill_bank";
        } else if (StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_READING_PY.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_READ.getType())) {
            firstKey = "first_enter_type_reading";
        } else if (StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_PICTURE_WRITE.getType())) {
            firstKey = "first_enter_type_picture_write";
        } else if (StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_NUM_ONE.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_NUM.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_NUM_ONE.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_NUM.getType())) {
            firstKey = "first_enter_type_choice_num";
        } else if (StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_TXT_ONE.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_TXT.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_TXT_ONE.getType()) ||
                StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_TXT.getType())) {
            firstKey = "first_enter_type_choice_txt";
        } else if (StringUtil.isSame(type, TypeIntentLogic.QuestionType.TYPE_WRITE.getType())) {
            firstKey = "first_enter_type_write";
        } else if (StringUtil.isSame(type, "split")) {
            firstKey = "first_enter_type_split";
        }
        MyDialogUtil.showGuideDialog(context, firstKey);
    }

    public static boolean showGuideDialog(final Context context, final String firstKey) {
        return showGuideDialog(context, firstKey, null);
    }

    /**
     * Passes no cancel listener.
     */
    public static boolean showGuideDialog(final Context context, final String firstKey, int showTime) {
        return showGuideDialog(context, firstKey, showTime, null);
    }

    /**
     * A showTime of 1 means the guide is shown only on the first visit for that key.
     */
    public static boolean showGuideDialog(final Context context, final String firstKey, final GuideCancelListener cancelListener) {
        return showGuideDialog(context, firstKey, 1, cancelListener);
    }

    public static boolean showGuideDialog(final Context context, final String firstKey, int showTime, final GuideCancelListener cancelListener) {
        boolean isShow = false;
        final int[] guidePic = getGuideImage(firstKey);
        // isShow runs first and updates the stored counter and flag even when the key has no
        // images, because && evaluates it before the length check.
        if (isShow(firstKey, showTime) && guidePic.length > 0) {
            isShow = true;
        }
        if (isShow) {
            try {
                View view = View.inflate(context, R.layout.item_layout_guide, null);
                // The guide ImageView carries id dialog, so the tap listener that showDialog
                // attaches to that id lands on the image itself.
                final ImageView iv_guide = ((ImageView) view.findViewById(R.id.dialog));

                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();// 屏幕高

                // The cast requires the image's parent in item_layout_guide to be a LinearLayout;
                // the image height is set to the full screen height in pixels.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_guide.getLayoutParams();
                layoutParams.height = height;
                iv_guide.setLayoutParams(layoutParams);

                View leftPad = view.findViewById(R.id.left_pad);
                setLeftPad(context, leftPad, firstKey);

                // Shows the first resource; setImageResource also stores its id as the view tag,
                // which the tap handler reads back.
                setImageResource(iv_guide, guidePic[0]);

                MyDialogUtil.showDialog(context, view, new GuideImageClickListener() {
                    @Override
                    void onClick(View view, AlertDialog dialog) {
                        // Finds the shown image in guidePic and moves to the next one. Example:
                        // for the three reading images, a tag equal to the second gives pos 2 and
                        // shows the third. A tag equal to the third gives pos 3, which is not
                        // below the length 3, so the dialog closes. A tag not in the list leaves
                        // pos at -1 and also closes it.
                        int imageId = StringUtil.getIntTag(iv_guide);
                        int pos = -1;
                        for (int i = 0; i < guidePic.length; i++) {
                            if (imageId == guidePic[i]) {
                                pos = i + 1;
                            }
                        }
                        if (pos > 0 && pos < guidePic.length) {
                            setImageResource(iv_guide, guidePic[pos]);
                        } else {
                            dialog.dismiss();
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while building the view is only logged; isShow stays true, and the
                // cancel listener is not called on this path.
                LogUtils.e("引导出错", e);
            }
        } else {
            // When no guide is shown the listener fires at once, so callers get onCancel whether
            // or not the guide appeared.
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
        // Reports whether a guide was attempted, not whether it is still open.
        return isShow;
    }

    private static void setLeftPad(Context context, View leftPad, String firstKey) {
        // On tablets the left pad is shown for every key except these three.
        if (Utils.isPad(context) && StringUtil.isNotSame(firstKey, "first_enter_home") &&
                StringUtil.isNotSame(firstKey, "first_enter_right_brain")
                && StringUtil.isNotSame(firstKey, "first_enter_concentration_eye")) {
            leftPad.setVisibility(View.VISIBLE);
        } else {
            leftPad.setVisibility(View.GONE);
        }
    }

    private static void setImageResource(ImageView imageView, int resourceId) {
        // The tag is set before display because the tap handler finds the current step by it.
        imageView.setTag(resourceId);
        // These three ids are array resources of animation frames, played through
        // AnimationsContainer. Any other id is treated as a single drawable stretched to fill the
        // view.
        if (resourceId == R.array.animation_choice_txt ||
                resourceId == R.array.animation_split ||
                resourceId == R.array.animation_writing) {
            AnimationsContainer.getInstance(resourceId, 10).createProgressDialogAnim(imageView).start();
        } else {
            imageView.setImageDrawable(BitmapUtils.getBitmapDrawable(resourceId));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Returns an empty array for any key not listed, which makes showGuideDialog skip the dialog.
     * For keys with several entries, the guide steps through them one tap at a time.
     */
    private static int[] getGuideImage(String firstKey) {
        int[] resourceId = new int[]{};
        if (StringUtil.isSame(firstKey, "first_study_word")) {
            resourceId = new int[]{R.mipmap.ic_guide_word_detail};
        } else if (StringUtil.isSame(firstKey, "first_enter_home")) {
            resourceId = new int[]{R.mipmap.ic_guide_home};
        } else if (StringUtil.isSame(firstKey, "first_enter_right_brain")) {
            resourceId = new int[]{R.mipmap.ic_guide_right_brain};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_fill_bank")) {
            resourceId = new int[]{R.mipmap.ic_guide_fill_blank};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_reading")) {
            resourceId = new int[]{R.mipmap.ic_guide_read_01, R.mipmap.ic_guide_read_02, R.mipmap.ic_guide_read_03};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_picture_write")) {
            resourceId = new int[]{R.mipmap.ic_guide_picture_writing};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_choice_num")) {
            resourceId = new int[]{R.mipmap.ic_guide_choice_num};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_choice_txt")) {
            resourceId = new int[]{R.array.animation_choice_txt};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_write")) {
            resourceId = new int[]{R.array.animation_writing};
        } else if (StringUtil.isSame(firstKey, "first_enter_type_split")) {
            resourceId = new int[]{R.array.animation_split};
        } else if (StringUtil.isSame(firstKey, "first_enter_concentration_eye")) {
            resourceId = new int[]{R.mipmap.ic_guide_close_eye_01, R.mipmap.ic_guide_close_eye_02};
        } else if (StringUtil.isSame(firstKey, "first_enter_left_right_pages")) {
            resourceId = new int[]{R.mipmap.ic_guide_left_right_pages};
        }
        return resourceId;
    }

    /**
     * Returns the first-use flag as it was read before this call's update, and counts each call in
     * a key+"_time" counter while the flag is set. Example with showTime 3: calls one to three
     * return true, the third raises the count to 3 and clears the flag, and call four returns
     * false without touching the counter. With showTime 1, only the first call returns true.
     */
    private static boolean isShow(String firstKey, int showTime) {
        boolean isFirst = SPUtils.getUserOperation().getBoolleanValue(firstKey, true);
        if (isFirst) {
            String firstTimeKey = firstKey + "_time";
            int enterTimes = SPUtils.getUserOperation().getIntValue(firstTimeKey, 0);
            SPUtils.getUserOperation().putIntegerValue(firstTimeKey, enterTimes + 1);
            if (enterTimes + 1 >= showTime) {
                SPUtils.getUserOperation().putBoolleanValue(firstKey, false);
            }
        }
        return isFirst;
    }
    /**
     * Called when the guide is skipped and when the last image is tapped away.
     */
    public static abstract class GuideCancelListener {
        protected abstract void onCancel();
    }

    /**
     * 全屏引导图，点击图片后判断是否应该退出
     */
    static abstract class GuideImageClickListener {
        /**
         * Receives the inflated full-screen view and its dialog; an implementer must dismiss the
         * dialog itself when done.
         */
        abstract void onClick(View view, AlertDialog dialog);
    }
}
