/*
 * One scroll value, mOffset, is changed by dragging, by the OverScroller and by the two setters,
 * and onDraw places item i at centreY + i * itemHeight - mOffset. Releasing a touch is treated as
 * a tap, a fling or a slow release. Scroller motion is stepped in computeScroll, and when it
 * stops, settle either snaps to the nearest row or reports it. The listener therefore fires only
 * once the offset lands exactly on a row.
 */
package com.example.qsd.edictionary.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.example.qsd.edictionary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The items scroll under a centre band between two lines; drag or fling to
 * turn the wheel, tap an item to bring it to the centre. When the wheel settles on an item, the
 * listener gets that item's index.
 */
public class LoopView extends View {

    /**
     * The measured height fits this many rows, so three items show above and three below the
     * centred one.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final OverScroller mScroller;
    private final int mTouchSlop, mMinFling;
    private final int mItemHeight;
    private final float mTextSize;
    private final int mCenterColor, mOuterColor;

    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    /** Scroll distance of item 0 from the centre: the centred item is mOffset / mItemHeight. */
    private int mOffset;
    private boolean mScrolling;
    private VelocityTracker mVelocity;
    private float mDownY, mLastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Each row is 2.2 times the text size. For example, 18sp at density 2 gives 36 px text and
        // 79 px rows.
        mItemHeight = (int) (mTextSize * 2.2f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterColor = ContextCompat.getColor(context, R.color.main_theme_black);
        mOuterColor = ContextCompat.getColor(context, R.color.main_theme_grey);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.main_theme_border));
        // The lines are one dp thick, but never thinner than 1 px.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity();
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        mScroller.forceFinished(true);
        mScrolling = false;
        // Shrinking the list pulls the offset back so it cannot point past the new last item. The
        // centred item may change this way without the listener being called.
        mOffset = Math.min(mOffset, maxOffset());
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int position) {
        // Out-of-range positions are clamped to the first or last item, and an empty list resolves
        // to 0. This does not call the listener.
        position = Math.max(0, Math.min(position, mItems.size() - 1));
        mScroller.forceFinished(true);
        mScrolling = false;
        mOffset = position * mItemHeight;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int maxOffset() {
        // This is the offset that centres the last item; it is 0 for lists of zero or one item.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(mTextSize);
        float textWidth = 0;
        for (String item : mItems) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(item));
        }
        // One row height is added to the widest item's text width as side space.
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        // Only rows within half the height of the centre are drawn, plus one extra on each side.
        // For example, with offset 395, centreY 276 and rows of 79, first is 119/79 - 1 = 0 and
        // last is min(size - 1, 671/79 + 1 = 9).
        int first = Math.max(0, (mOffset - (int) centerY) / mItemHeight - 1);
        int last = Math.min(mItems.size() - 1, (mOffset + (int) centerY) / mItemHeight + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mOffset;
            // 0 at the centre, 1 one item away, and so on: farther items are smaller and fainter.
            float distance = Math.abs(y - centerY) / mItemHeight;
            mTextPaint.setColor(distance < 0.5f ? mCenterColor : mOuterColor);
            mTextPaint.setTextSize(mTextSize * Math.max(0.6f, 1f - distance * 0.12f));
            // Text shrinks 12% and fades 25% per row of distance, down to floors of 60% size and
            // 20% alpha. A row two away draws at 76% size and alpha 127. setAlpha must follow
            // setColor, since setColor resets the alpha.
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance * 0.25f)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs on y, rather than
            // using y as the baseline.
            canvas.drawText(mItems.get(i), centerX, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the down event on an empty list means the rest of the gesture is not sent
        // here.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap in flight, and the parent is told not to
                // take the gesture for its own scrolling.
                mScroller.forceFinished(true);
                mScrolling = false;
                mDownY = mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises mOffset, turning the wheel toward later items. The
                // offset is clamped at both ends on every move.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + (int) (mLastY - event.getY())));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is measured in px per second. The tracker is recycled on each up or
                // cancel and obtained again by the next event.
                mVelocity.computeCurrentVelocity(1000);
                int velocityY = (int) mVelocity.getYVelocity();
                mVelocity.recycle();
                mVelocity = null;
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A tap: bring the tapped item to the centre.
                    int tapped = Math.round((mOffset + event.getY() - getHeight() / 2f) / mItemHeight);
                    // The tapped row comes from the tap's distance to the centre. For example,
                    // with offset 158, rows of 79 and height 553, a tap at y 355 gives round((158
                    // + 78.5) / 79) = 3.
                    scrollToOffset(Math.max(0, Math.min(mItems.size() - 1, tapped)) * mItemHeight);
                } else if (Math.abs(velocityY) > mMinFling) {
                    // The velocity is negated because a rising finger has negative Y velocity but
                    // raises the offset. The fling stays within 0..maxOffset.
                    mScroller.fling(0, mOffset, 0, -velocityY, 0, 0, 0, maxOffset());
                    mScrolling = true;
                    invalidate();
                } else {
                    // On a slow release, the wheel snaps to the nearest row, or reports the
                    // current one if it is already there.
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // The framework calls this during drawing. It only does work while a fling or snap started
        // here is running.
        if (!mScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else {
            mScrolling = false;
            // A fling that stops between rows starts a snap, and the snap's end calls settle again
            // to report the row. One fling therefore leads to one report.
            settle();
        }
    }

    /** Snaps to the nearest item, or, when already on one, reports it. */
    private void settle() {
        // This rounds to the nearest row: offset 120 with rows of 79 gives 1.52, so index 2 and a
        // snap to 158.
        int index = Math.round((float) mOffset / mItemHeight);
        if (mOffset != index * mItemHeight) {
            scrollToOffset(index * mItemHeight);
            return;
        }
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    private void scrollToOffset(int target) {
        // The scroll runs for 200 ms even when the distance is zero, and its end reaches settle,
        // which then reports the row.
        mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
        mScrolling = true;
        invalidate();
    }
}
