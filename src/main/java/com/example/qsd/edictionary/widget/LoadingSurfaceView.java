/*
 * Plays a sequence of drawable resources as a frame animation on its own surface, drawn by a
 * background thread. Frame ids must be set before the surface is created, because surfaceCreated
 * starts the thread only when ids exist. The thread's run loop calls drawView once per
 * mFrameSpaceTime ms while mIsDraw is true. drawView decodes, optionally scales, draws and
 * recycles one bitmap per frame and advances mCurrentIndex. In one-shot mode the last frame sets
 * mIsBreak and asks the main thread to hide the view and notify the listener; surfaceDestroyed
 * clears mIsDraw to end the loop.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;

/**
 * 加载，进度条，帧动画等类似功能
 */

public class LoadingSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private String TAG = getClass().getSimpleName();
    private final SurfaceHolder mHolder;
    private Thread mThread;
    /**
     * Delay between frames in milliseconds, used by the draw loop and also as the wait in
     * surfaceDestroyed.
     */
    private long mFrameSpaceTime = 15;
    /**
     * Written on the UI thread and read by the drawing thread, hence volatile; false makes run
     * leave its loop.
     */
    private volatile boolean mIsDraw = true;
    private Bitmap mBitmap;
    private int mCurrentIndex = 0;
    private boolean mIsOneShot = false;
    /**
     * Set by drawView after the last frame of a one-shot pass; while true, run skips drawing. Each
     * resource setter resets it so the sequence can play again.
     */
    private boolean mIsBreak = false;
    private OnAnimationStoppedListener mOnAnimationStoppedListener;
    public int[] mBitmapResourceIds;
    /**
     * Side length in dp of the square each frame is scaled to; 0 or less draws frames at their
     * decoded size.
     */
    public int mWidth;

    public LoadingSurfaceView(Context context) {
        this(context, null);
    }

    public LoadingSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Placing the surface above the window and making it translucent lets the cleared parts of
        // each frame show whatever is behind the view.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated: ");
        // Without frame ids no thread is started, so the view stays blank until the surface is
        // created again after ids are set.
        if (mBitmapResourceIds == null) {
            Log.e(TAG, "surfaceCreated: " + "图片资源为空");
            return;
        }
        mIsDraw = true;
        mThread = new Thread(this);
        mThread.start();
    }

    public void setBitmapResourceIds(int[] ids) {
        // The ids only take effect when the next surface creation starts the thread; resetting
        // mIsBreak rearms one-shot playback.
        setVisibility(View.VISIBLE);
        this.mIsBreak = false;
        this.mBitmapResourceIds = ids;
    }

    public void setBitmapResourceArray(int resourceArray) {
        setVisibility(View.VISIBLE);
        this.mIsBreak = false;
        mBitmapResourceIds = DrawablesUtil.obtainTypedArray(resourceArray);
    }

    /**
     * @param width         dp
     */
    public void setBitmapResourceArray(int resourceArray, int width) {
        setVisibility(View.VISIBLE);
        this.mIsBreak = false;
        mWidth = width;
        mBitmapResourceIds = DrawablesUtil.obtainTypedArray(resourceArray);
    }

    /**
     * Read by the loop on each iteration; with isOneShot true the sequence stops after one pass.
     */
    public void setFrameSpaceTime(long frameSpaceTime, boolean isOneShot) {
        mFrameSpaceTime = frameSpaceTime;
        mIsOneShot = isOneShot;
    }

    public void setOnAnimStopListener(OnAnimationStoppedListener listener) {
        this.mOnAnimationStoppedListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsDraw = false;
        try {
            // Sleeping one frame interval gives the loop time to see mIsDraw false and leave
            // before the surface goes away.
            Thread.sleep(mFrameSpaceTime);
            if (mThread != null) {
                Log.d(TAG, "surfaceDestroyed: " + "Thread " + mThread.getState());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // The loop holds the holder lock for its whole life, so only one drawing thread can be
        // inside it at a time.
        synchronized (mHolder) {
            while (mIsDraw) {
                try {
                    // Outside one-shot mode every iteration draws; in one-shot mode drawing stops
                    // once mIsBreak is set, but the loop keeps sleeping until mIsDraw goes false.
                    if (!mIsOneShot || !this.mIsBreak) {
                        drawView();
                    }

                    Thread.sleep(mFrameSpaceTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 绘制图像
     */
    private void drawView() {
        Log.i(TAG, "drawView: ");

        Canvas mCanvas = mHolder.lockCanvas();
        if (mCanvas == null) {
            // With no canvas the frame is skipped but the index still advances modulo the frame
            // count, so the sequence keeps its timing.
            mCurrentIndex = (mCurrentIndex + 1) % mBitmapResourceIds.length;
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
            recycle(mBitmap);
            return;
        }
        try {
            // CLEAR mode wipes the previous frame's pixels, which drawing a transparent colour in
            // the default mode would leave untouched.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCanvas.drawColor(Color.TRANSPARENT);

            mBitmap = BitmapFactory.decodeResource(getResources(), mBitmapResourceIds[mCurrentIndex]);
            //设置需要的width以及height
            if (mWidth > 0) {
                int w = DimensionsUtil.dip2px(getContext(), mWidth);
                // extractThumbnail scales and center-crops the frame to a w by w square.
                mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, w, w);
            }
            mCanvas.drawBitmap(mBitmap, 0, 0, null);

            if (mCurrentIndex == mBitmapResourceIds.length - 1) {
                // Setting -1 lets the increment in finally wrap to 0; with three frames the index
                // runs 0, 1, 2, then back to 0.
                mCurrentIndex = -1;
                if (mIsOneShot) {
                    this.mIsBreak = true;

                    // Visibility changes and the callback must run on the main thread, so they are
                    // posted to its looper.
                    new Handler(getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // Without a listener the view is not hidden either; it just stops
                            // drawing.
                            if (mOnAnimationStoppedListener == null) {
                                return;
                            }

                            setVisibility(View.GONE);
                            mOnAnimationStoppedListener.AnimationStopped();
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when decoding or drawing throws, so a failing frame is skipped rather than
            // retried forever.
            mCurrentIndex++;
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
            // Each decoded bitmap is recycled right after posting, so no bitmap is kept between
            // frames.
            recycle(mBitmap);
        }
    }

    private void recycle(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public interface OnAnimationStoppedListener {
        void AnimationStopped();
    }
}
