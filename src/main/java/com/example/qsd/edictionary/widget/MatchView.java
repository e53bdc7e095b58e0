/*
 * Lets the user pair items from a left column with items from a right column and draws a straight
 * line for each pair. Items registered through addLeftItem or addRightItem are tagged with their
 * side and send their clicks to onClick. A click selects and highlights the item and drops any
 * line already touching its object id. Once one item on each side is selected, a MyLine joining
 * their Points is stored in list and the selection is cleared. onDraw draws every stored line from
 * positions taken from the items' parents, and getAnswers hands out that same list.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MatchView extends View implements View.OnClickListener {
    /**
     * Tag values marking which column an item belongs to; onClick compares each clicked view's tag
     * against them.
     */
    private final String leftSide = "left";
    private final String rightSide = "right";

    //初始自定义属性
    private String mTitleText;

    private int mTitleTextColor;
    private int mTitleTextSize;

    //绘制时控制文本绘制的范围
    private Paint mPaint;
    private Rect mBound;

    /**
     * The current pairs, shared by onClick, both deleteLine overloads, onDraw and getAnswers.
     */
    private List<MyLine> list;

    /**
     * Pending selection on each side; both are reset to null as soon as a line is made from them.
     */
    private Point leftPoint = null;
    private Point rightPoint = null;

    private ExerciseParameter mParameter;
    /**
     * Views currently highlighted as selected, kept so their background can go back to grey when
     * another item on the same side is chosen.
     */
    private View leftView = null;
    private View rightView = null;
    private Paint linePaint = new Paint();

    public MatchView(Context context) {
        this(context, null);
    }

    public MatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyView, defStyle, 0);

        // Only attributes actually set in XML are visited, so any left out keep their defaults of
        // null or 0.
        int n = typedArray.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);

            // The case values are positions in R.styleable.MyView: title text, colour, size.
            switch (attr) {
                case 0://标题文本
                    mTitleText = typedArray.getString(attr);
                    break;

                case 1://标题文本颜色
                    mTitleTextColor = typedArray.getColor(attr, Color.BLACK);
                    break;

                case 2://标题文本大小
                    //默认8sp
                    mTitleTextSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
                    break;
            }
        }

        typedArray.recycle();
        // initData must run before any click or draw, since it prepares linePaint and creates
        // list.
        initData();

        mPaint = new Paint();
        mPaint.setTextSize(mTitleTextSize);

        mBound = new Rect();
        // The title bounds are measured only when the title attribute is set in XML.
        if (mTitleText != null) {
            mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);
        }
    }

    /**
     * When the parameter marks preview mode, clicks only show a tip and leave selections and lines
     * unchanged.
     */
    public void setParameter(ExerciseParameter parameter) {
        this.mParameter = parameter;
    }

    public void addLeftItem(RichTextViewGroup richView) {
        // onClick casts the clicked view back to RichTextViewGroup, so only such views should be
        // registered here.
        richView.setOnClickListener(this);
        richView.setTag(leftSide);
    }

    public void addRightItem(RichTextViewGroup richView) {
        richView.setOnClickListener(this);
        richView.setTag(rightSide);
    }

    @Override
    public void onClick(View v) {
        if(mParameter != null) {
            if(mParameter.isPreview) {
                TypeIntentLogic.previewTip();
                return;
            }
        }

        RichTextViewGroup richView = (RichTextViewGroup) v;

        // A new left selection replaces any earlier one: the old view returns to grey, and its
        // lines were already removed when it was picked.
        if (StringUtil.isSame(v.getTag().toString(), leftSide)) {//连接的左边
            leftPoint = new Point(v, richView.getJsonObject().getObjectId());

            if (leftView != null) {
                leftView.setBackgroundResource(R.drawable.grey_rect_round_bg);
            }

            leftView = v;
            //由于可能存在删除已连接的线
            deleteLine(leftPoint);
        }

        if (StringUtil.isSame(v.getTag().toString(), rightSide)) {//连接的右边
            rightPoint = new Point(v, richView.getJsonObject().getObjectId());

            if (rightView != null) {
                rightView.setBackgroundResource(R.drawable.grey_rect_round_bg);
            }

            rightView = v;
            //由于可能存在删除已连接的线
            deleteLine(rightPoint);
        }

        // The clicked item turns green whichever side it is on; if this click completes a pair,
        // the lines below turn both back to grey.
        richView.setBackgroundResource(R.drawable.green_light_rect_round_bg);

        //两边都选中后就连成线
        if (leftPoint != null && rightPoint != null) {
            //将线存入集合，并且置背景的颜色
            leftView.setBackgroundResource(R.drawable.grey_rect_round_bg);
            rightView.setBackgroundResource(R.drawable.grey_rect_round_bg);

            // Both endpoints lost their earlier lines when they were selected, so this line
            // replaces any previous pairing of either item.
            MyLine line = new MyLine(leftPoint, rightPoint);
            list.add(line);

            leftPoint = null;
            rightPoint = null;
        }

        // Repaints the whole line list so both additions and removals show.
        invalidate();
    }

    private void initData() {
        initLinePaint();
        list = new ArrayList<>();
    }

    //删除所有与选中的左侧或右侧视图相连的线
    private void deleteLine(Point point) {
        //删除原有线(谁点击了新的View，原有与其相连的线，就断开)
        if (list.size() != 0) {
            // Matches are gathered first and removed after the loop so the list is not changed
            // while it is being indexed.
            List<MyLine> s = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                MyLine curLine = list.get(i);

                Point lPoint = curLine.pointStart;
                Point rPoint = curLine.pointEnd;

                // The clicked id is compared with both ends of every line, so a line goes
                // whichever end the id sits on.
                if (StringUtil.isSame(point.getValue(), lPoint.getValue()) || StringUtil.isSame(point.getValue(), rPoint.getValue())) {
                    s.add(curLine);
                }
            }

            list.removeAll(s);
        }
    }

    /**
     * Removes every line sharing this line's start id at the start or its end id at the end; the
     * locals shadow the selection fields.
     */
    private void deleteLine(MyLine curLine) {

        Point leftPoint = curLine.pointStart;
        Point rightPoint = curLine.pointEnd;

        //删除原有线(谁点击了新的View，原有与其相连的线，就断开)
        if (list.size() != 0) {
            List<MyLine> s = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                MyLine j = list.get(i);

                Point lPoint = j.pointStart;
                Point rPoint = j.pointEnd;

                if (StringUtil.isSame(leftPoint.getValue(), lPoint.getValue()) || StringUtil.isSame(rightPoint.getValue(), rPoint.getValue())) {
                    s.add(j);
                }
            }

            list.removeAll(s);
        }
    }

    public static class MyLine {
        public Point pointStart;
        public Point pointEnd;

        public MyLine(Point pointStart, Point pointEnd) {
            this.pointStart = pointStart;
            this.pointEnd = pointEnd;
        }
    }

    /**
     * Returns the live list rather than a copy, so later clicks change what the caller holds.
     */
    public List<MyLine> getAnswers() {
        return list;
    }

    public void drawLine(MyLine myLine, Canvas c) {
        Point start = myLine.pointStart;
        Point end = myLine.pointEnd;

        // Start and end coordinates come from the helpers at the bottom of the class, all based on
        // the items' parents.
        c.drawLine(getLeftViewX(start.getView()), getLeftViewY(start.getView()), getRightViewX(end.getView()), getRightViewY(end.getView()), linePaint);
    }

    public class Point {
        private View view;
        private String value;

        Point(View view, String value) {
            this.view = view;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }
    }

    private void initLinePaint() {
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.main_theme_green));
        linePaint.setStrokeWidth(3);// 线宽
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;
        int height;

        switch (widthMode) {
            case MeasureSpec.AT_MOST://wrap_content
                // wrap_content sizes to the title bounds plus padding; with no title mBound stays
                // empty and only padding remains.
                width = getPaddingLeft() + getPaddingRight() + mBound.width();
                break;

            case MeasureSpec.EXACTLY://match_parent或者设定具体数值
                // The exact size already includes padding. For example, 300 px with 10 px
                // padding on each side measures 300 px.
                width = widthSize;
                break;

            default://默认为0
                // UNSPECIFIED measures as 0 here, and the height switch below does the same.
                width = 0;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + mBound.height();
                break;

            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;

            default:
                height = 0;
        }

        //测量值确定
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtils.i("画布重绘onDraw，线的条数为" + list.size());

        mPaint.setColor(0x00e9f3fd);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        mPaint.setColor(mTitleTextColor);

        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                MyLine curLine = list.get(j);
                drawLine(curLine, canvas);
            }
        }
    }

    /**
     * Casts the parent to ViewGroup, so every item must be attached to a ViewGroup before onDraw
     * runs.
     */
    private int getParentLeft(View child) {
        ViewGroup viewParent = (ViewGroup) child.getParent();
        return viewParent.getLeft();
    }

    private int getParentTop(View child) {
        ViewGroup viewParent = (ViewGroup) child.getParent();
        return viewParent.getTop();
    }

    /**
     * Start x is the left edge of the left item's parent; like the other helpers it yields
     * coordinates in the parent's parent space, drawn unchanged on this canvas.
     */
    private float getLeftViewX(View leftView) {
        return getParentLeft(leftView);
    }

    private float getLeftViewY(View leftView) {
        // Vertical centre of the item: parent top 100, item top 40 and height 60 give 100 + 40 +
        // 30 = 170.
        return (float) getParentTop(leftView) + leftView.getTop() + leftView.getHeight() / 2.0f;
    }

    private float getRightViewX(View rightView) {
        // End x is the parent's left edge minus the item's width, for example 500 - 200 = 300.
        return (float) getParentLeft(rightView) - rightView.getWidth();
    }

    private float getRightViewY(View rightView) {
        return (float) getParentTop(rightView) + rightView.getTop() + rightView.getHeight() / 2.0f;
    }

}
