/*
 * Draws an inline audio player inside rich text, made of a rounded bar with an icon and a progress
 * line, and each click toggles playback of a file. setImageParameter must run first to supply the
 * host view, the file address and the idle icon. onClick then starts or stops a MediaPlayer and a
 * 20 ms Timer, which copies the playback position into mProgress and asks the view to redraw. draw
 * reads isCanClick and mProgress to pick the icon and the length of the progress line, so the
 * click handler, the timer thread and drawing all share these fields.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AudioImageSpan extends ClickableImageSpan {
    private MediaPlayer mMediaPlayer;//音频播放器

    /**
     * True means idle, so a click starts playback, and false means playing; it starts false, so
     * clicks do nothing until setImageParameter runs.
     */
    private boolean isCanClick = false;//状态变量，标志是否可以播放

    private Drawable feDrawable;//开始播放样式
    /**
     * Filled lazily in draw from the span's own drawable the first time it draws while playing.
     */
    private Drawable fePlayingDrawable;//播放中样式图片

    private String fileUrl;  //文件地址

    /**
     * A new Timer is created on each start, and stopPlayer cancels only the latest one.
     */
    private Timer mTimer;//定时器，用来定时更新播放进度
    private int mProgress;//播放进度
    private int mDuration;//音频文件长度
    /**
     * Used as the drawn bar width in draw; it stays zero until setImageParameter sets it.
     */
    private int mScreenWidth;//可用屏幕宽度

    private RichTextViewGroup richTextView;//控件

    AudioImageSpan(Drawable drawable) {
        super(drawable);
    }

    AudioImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    /**
     * 初始化图片控件参数 播放地址
     */
    public void setImageParameter(final RichTextViewGroup richTextView, String fileUrl, Drawable feDrawable) {
        this.richTextView = richTextView;
        this.fileUrl = fileUrl;
        this.feDrawable = feDrawable;

        richTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        isCanClick = true;
        // The redraw is posted, so it runs on the view's thread after the current message and
        // shows the idle icon once the parameters are set.
        richTextView.post(new Runnable() {
            @Override
            public void run() {
                richTextView.postInvalidate();
            }
        });
        mScreenWidth = DimensionsUtil.getFreeScreenWidth();
    }

    /**
     * 图片点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {//默认是不播放的

        if (isCanClick) {      //不播放
            isCanClick = false;
            // The first click builds the player through MediaPlayerUtil, and later clicks reuse it
            // and reload the same file.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayerUtil.startPlayer(fileUrl, new MediaPlayerUtil.PlayerCallBack() {
                    @Override
                    protected void onCompletion() {
                        // When playback ends on its own, the span returns to idle and the timer is
                        // cancelled.
                        isCanClick = true;
                        stopPlayer();
                    }
                });
                // mDuration is read only here, so replays keep the first length, and while it is
                // zero or less the timer never redraws and the progress line stays empty.
                mDuration = mMediaPlayer.getDuration();  //开启播放前获取文件总时长
            } else {
                try {     //重新播放
                    // The timer only records a position larger than mProgress, so without this
                    // reset a replay would not move the line until it passed the old position.
                    mProgress = 0;
                    mMediaPlayer.reset();//把各项参数恢复到初始状态
                    mMediaPlayer.setDataSource(fileUrl);
                    mMediaPlayer.prepare(); //进行缓冲
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                        @Override
                        public void onSeekComplete(MediaPlayer mp) {

                            mp.start();//开始播放
                        }
                    });
                } catch (Exception e) {
                    // Failures are printed and the span returns to idle without starting.
                    e.printStackTrace();
                    isCanClick = true;
                    richTextView.postInvalidate();
                    return;
                }
                mMediaPlayer.start();
            }
            // Every start, first or replay, schedules a fresh timer.
            initTimer();
        } else {
            // A click while playing stops playback and returns the span to idle.
            isCanClick = true;//播放
            stopPlayer();
        }

    }

    /**
     * 停止言频
     */
    private void stopPlayer() {
        // The player is stopped but not released, so the next click can reset and reuse it.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        richTextView.postInvalidate();
    }

    /**
     * 定时器 更新进度条
     */
    private void initTimer() {
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread, so it checks for a player before
                // reading its position.
                if (mMediaPlayer == null) {
                    return;
                }
                int progress = mMediaPlayer.getCurrentPosition();
                // Only forward movement is recorded, so mProgress never decreases during one
                // playback.
                if (AudioImageSpan.this.mProgress < progress) {
                    AudioImageSpan.this.mProgress = progress;
                    LogUtils.i("mProgress/mDuration=" + AudioImageSpan.this.mProgress + "/" + AudioImageSpan.this.mDuration);
                    if ((AudioImageSpan.this.mDuration) > 0) {
                        // At or past the end, the timer cancels itself without one more redraw.
                        if (AudioImageSpan.this.mProgress >= AudioImageSpan.this.mDuration) {
                            mTimer.cancel();
                            return;
                        }//去重新绘制button
                        AudioImageSpan.this.richTextView.postInvalidate();
                    }
                }
            }
        };
        // Polls every 20 ms, starting at once.
        mTimer.schedule(mTimerTask, 0, 20);
    }

    /**
     * 更新画笔
     *
     * @param paint
     */
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }


    /**
     * 要展示一张图片，必须由父类获取图片大小，由getSize方法告知要显示的大小,重写这个方法
     *
     * @param paint
     * @param text
     * @param start
     * @param end
     * @param fm
     * @return
     */
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // This centres the line on the drawable: with a 60px drawable and a 40px font, top =
            // 30 - 10 = 20 and bottom = 30 + 10 = 40, giving ascent -40 and descent 20.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The reported width is the drawable's right bound, not the mScreenWidth that draw paints.
        return rect.right;
    }

    /**
     * 绘制条形进度条
     * Canvas canvas,画布
     * CharSequence text,内容
     * int start,开始位置
     * int end,结束位置
     * float x,起点位置右坐标
     * int top,
     * int y,基线左坐标
     * int bottom,
     * Paint paint 画笔
     */
    public void draw(
            Canvas canvas, CharSequence text,
            int start, int end, float x,
            int top, int y, int bottom, Paint paint) {
        Drawable drawable;
        // While playing, the icon is the drawable the span was built with, and when idle it is
        // feDrawable from setImageParameter.
        if (!isCanClick) {//播放中
            if (fePlayingDrawable == null) {
                drawable = getDrawable();
                fePlayingDrawable = drawable;
            } else {
                drawable = fePlayingDrawable;
            }
        } else {
            drawable = feDrawable;
        }

        int bgWidth = mScreenWidth;//文本内容宽度（标线）
        int borderWidth = 2;//边框宽度
        int bgPadding = 15;

        // The bar runs mScreenWidth from x and reaches 15px above the ascent and 15px below the
        // descent.
        RectF border = new RectF(x, y + paint.ascent() - bgPadding, bgWidth + x, y + paint.descent() + bgPadding);
        int mBorderColor = ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_bg);
        paint.setColor(mBorderColor);
        //画背景
        canvas.drawRoundRect(border, 10, 10, paint);
        // The white rect is inset by 2px, which leaves a 2px rim in the theme colour.
        RectF oval = new RectF(border.left + borderWidth, border.top + borderWidth, border.right - borderWidth, border.bottom - borderWidth);
        paint.setColor(Color.WHITE);
        //画背景
        canvas.drawRoundRect(oval, 10, 10, paint);

        float middle = y + (paint.descent() + paint.ascent()) / 2;
        int mRadius = 2;

        //画底部颜色标线
        float left = x + drawable.getIntrinsicWidth() + bgPadding * 2;
        // The track length right - left equals bgWidth minus the icon width minus 45.
        float right = left + bgWidth - drawable.getIntrinsicWidth() - 45;
        RectF down = new RectF(left, middle - mRadius, right, middle + mRadius);
        int mDownColor = ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_border);
        paint.setColor(mDownColor);
        canvas.drawRoundRect(down, mRadius, mRadius, paint);

        //画顶部颜色标线
        right = left;
        if (mDuration > 0) {
            // Clamping keeps the filled line from passing the end of the track.
            if (mProgress > mDuration) {
                mProgress = mDuration;
            }
            // For example, a 1000px bar, a 40px icon and progress 3000 of 12000 ms give 3000 * 915
            // / 12000 = 228px after integer division.
            right = left + (mProgress * (bgWidth - drawable.getIntrinsicWidth() - 45) / mDuration);
        }
        RectF up = new RectF(down.left, down.top, right, down.bottom);
        int mUpColor = ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_green);
        paint.setColor(mUpColor);
        canvas.drawRoundRect(up, mRadius, mRadius, paint);

        //画图片
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // The icon is centred on the text's vertical middle and drawn 15px to the right of x.
        int centerY = y + fmPaint.descent - fontHeight / 2;
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x + bgPadding, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
