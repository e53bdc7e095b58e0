/*
 * Lets a user link items in three columns of rich-text item views (left, middle, right) and draws
 * the links as green lines. Items registered through the add methods are tagged by column and send
 * their taps to onClick. onClick keeps one pending Point (the view plus its object id) per column.
 * When a middle point and at least one side point are pending, it creates or completes a
 * MyThreeLine in the shared list. onDraw then strokes each line from the item views' parent and
 * grandparent positions, and getAnswers hands the same list to callers.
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
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ThreeMatchView extends View implements View.OnClickListener{
	/**
	 * Column tags written by the add methods; onClick compares the tag text with these to tell
	 * which column was tapped.
	 */
	private final String _left = "left", _right = "right", _middle = "middle";
	private int mTitleTextColor;
	private int mTitleTextSize;
	private String mTitleText;
	private Paint mPaint;
	private Rect mBound;//文字的边界
	private View leftView = null, rightView = null, middleView = null;
	/**
	 * Pending selections; they become null once a line is completed or the selection is reset.
	 */
	private Point leftPoint = null, rightPoint = null, middlePoint = null;
	private Paint linePaint = new Paint();
	/**
	 * Every line made so far, in creation order; items match by object id, not by view identity.
	 */
	private List<MyThreeLine> list;
	private ExerciseParameter mParameter;

	public void setParameter(final ExerciseParameter mParameter) {
		this.mParameter = mParameter;
	}

	/**
	 * The item must be registered before it is tapped; onClick reads this tag and casts the view
	 * to RichTextViewGroup.
	 */
	public void addLeftItem(RichTextViewGroup richView) {
		richView.setOnClickListener(this);
		richView.setTag(_left);
	}

	public void addRightItem(RichTextViewGroup richView) {
		richView.setOnClickListener(this);
		richView.setTag(_right);
	}

	public void addMiddleItem(RichTextViewGroup richView) {
		richView.setOnClickListener(this);
		richView.setTag(_middle);
	}

	@Override
	public void onClick(View view) {
		// In preview mode a tap only shows a tip, and neither selection nor lines change.
		if (mParameter != null && mParameter.isPreview) {
			TypeIntentLogic.previewTip();
		} else {
			RichTextViewGroup richView = (RichTextViewGroup) view;
			if (StringUtil.isSame(view.getTag().toString(),_left)) {
				leftPoint = new Point(view, richView.getJsonObject().getObjectId());
				if (leftView != null) {
					leftView.setBackgroundResource(R.drawable.grey_rect_round_bg);
				}
				leftView = view;
				// Re-picking a left item detaches it from the lines that use it: a full line loses
				// its start and a half line is removed.
				deleteLine(leftPoint);
			} else if (StringUtil.isSame(view.getTag().toString(),_right)) {
				rightPoint = new Point(view, richView.getJsonObject().getObjectId());
				if (rightView != null) {
					rightView.setBackgroundResource(R.drawable.grey_rect_round_bg);
				}
				rightView = view;
				deleteLine(rightPoint);
			} else if (StringUtil.isSame(view.getTag().toString(),_middle)) {
				// The previous middle is kept so a second tap on the same item can be detected by
				// comparing ids.
				Point mMiddlePoint = middlePoint;
				middlePoint = new Point(view, richView.getJsonObject().getObjectId());

				if (middleView != null) {
					middleView.setBackgroundResource(R.drawable.grey_rect_round_bg);
				}
				middleView = view;
				// tapping the same middle item twice removes its lines
				if(mMiddlePoint!=null&&StringUtil.isSame(mMiddlePoint.getValue(),middlePoint.getValue())){
					// Tapping the same middle item twice removes even half lines built on that
					// middle (single-side mode).
					deleteLine(middlePoint,true);
				}else  deleteLine(middlePoint);
			}

			richView.setBackgroundResource(R.drawable.green_light_rect_round_bg);

			// A line forms only once a middle and at least one side are pending; a lone side
			// choice just stays highlighted.
			if (middlePoint != null) {
				if (leftPoint != null || rightPoint != null) {
					MyThreeLine line = getMyThreeLine(leftPoint, middlePoint, rightPoint);
					if (line == null) {
						line = new MyThreeLine(leftPoint, middlePoint, rightPoint);
						list.add(line);
					}
					// If the line still lacks a side, only the side selection is cleared and the
					// middle stays picked for the other side. For example, after left A and middle
					// M the line is A-M-null; tapping right B then completes A-M-B and the whole
					// selection resets.
					if (line.pointStart == null || line.pointEnd == null) {
						resetLeftAndRight();
					} else {
						resetLine();
					}
				}
			} else {
				// deleteLine may already have attached a pending side to a full line and called
				// resetLine, which leaves middlePoint null; the tapped middle item is then greyed
				// back.
				if (StringUtil.isSame(view.getTag().toString(),_middle)) {
					richView.setBackgroundResource(R.drawable.grey_rect_round_bg);
				}
			}
			invalidate();
		}

	}
	public ThreeMatchView(Context context) {
		this(context, null);
	}

	public ThreeMatchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public List<MyThreeLine> getAnswers(){
		return list;
	}

	public void resetLeftAndRight(){
		if (leftView != null)
			leftView.setBackgroundResource(R.drawable.grey_rect_round_bg);
		if (rightView != null) {
			rightView.setBackgroundResource(R.drawable.grey_rect_round_bg);
		}
		rightPoint = null;
		leftPoint = null;
	}

	/**
	 * middleView must already be set, because it is dereferenced without a check.
	 */
	public void resetLine(){
		resetLeftAndRight();
		middleView.setBackgroundResource(R.drawable.grey_rect_round_bg);
		middlePoint = null;
	}

	public ThreeMatchView(Context context, AttributeSet attrs,
						  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
			/*
		 * 获得我们所以定义的自定义样式属性
		 */
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.MyView, defStyleAttr, 0);
		// getIndex returns the styleable index, so cases 0 to 2 follow the attribute order in
		// R.styleable.MyView.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
				case 0:
					mTitleText = a.getString(attr);
					break;
				case 1:
					// 默认颜色设置为黑色
					mTitleTextColor = a.getColor(attr, Color.BLACK);
					break;
				case 2:
					// 默认设置为8sp，TypeValue也可以把sp转化为px
					mTitleTextSize = a.getDimensionPixelSize(attr,
							(int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_SP, 8,
									getResources().getDisplayMetrics()));
					break;
			}
		}
		a.recycle();

		// Must run before any click, since onClick and deleteLine use list without a null check.
		initData();

		mPaint = new Paint();
		mPaint.setTextSize(mTitleTextSize);
		mBound = new Rect();
		// mBound stays empty (0 by 0) without a title, so AT_MOST measuring then yields only the
		// padding.
		if (mTitleText != null) {
			mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);
		}
	}

	private void initData() {

		initLinePaint();
		list=new ArrayList<>();
	}

	private void deleteLine(Point point) {
		deleteLine(point,false);
	}
	/**
	 * For a full line: if the point is the middle, a pending left replaces its start (or else a
	 * pending right replaces its end) and the selection resets, and with neither pending the line
	 * is removed. If the point is the start or end, only that end is cleared, turning the line
	 * into a half line. For a half line: matching its start or end removes it, and matching its
	 * middle removes it only when isSingleSide.
	 */
	private void deleteLine(Point point,boolean  isSingleSide) {
		if (list.size() == 0) {
			return;
		} else {
			List<MyThreeLine> remove = new ArrayList<>();

			for (int i = 0; i < list.size(); i++) {
				MyThreeLine myLine = list.get(i);
				Point pointStart = myLine.pointStart;
				Point pointEnd = myLine.pointEnd;
				Point pointMiddle = myLine.pointMiddle;

				if (pointStart != null && pointEnd != null) {
					if (StringUtil.isSame(point.getValue(), pointMiddle.getValue())) {
						if (leftPoint != null) {
							myLine.pointStart = leftPoint;
							resetLine();
						} else if (rightPoint != null) {
							myLine.pointEnd = rightPoint;
							resetLine();
						} else {
							remove.add(myLine);
						}
					} else if (StringUtil.isSame(point.getValue(), pointStart.getValue())) {
						myLine.pointStart = null;
					} else if (StringUtil.isSame(point.getValue(), pointEnd.getValue())) {
						myLine.pointEnd = null;
					}
				} else {
					if (pointStart != null && StringUtil.isSame(point.getValue(), pointStart.getValue())) {
						remove.add(myLine);
					} else if (pointEnd != null && StringUtil.isSame(point.getValue(), pointEnd.getValue())) {
						remove.add(myLine);
					} else if (isSingleSide&&pointMiddle!=null&&StringUtil.isSame(point.getValue(), pointMiddle.getValue())) {
						remove.add(myLine);
					}
				}
			}
			// Removal is collected first and applied after the loop, so iterating with indexes
			// never skips an entry.
			list.removeAll(remove);
		}
	}

	public void deleteLine(MyThreeLine line) {
		Point start = line.pointStart;
		Point end = line.pointEnd;
		Point middle = line.pointMiddle;

		if (list.size() == 0) {
			return;
		} else {
			List<MyThreeLine> remove = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				MyThreeLine myLine = list.get(i);
				Point pointStart = myLine.pointStart;
				Point pointEnd = myLine.pointEnd;
				Point pointMiddle = myLine.pointMiddle;

				// Removes every stored line that shares the given start or middle (when both lines
				// have a start) or shares its middle or end (when both have an end). Both middles
				// are read without checks, so both must be non-null; onClick only creates lines
				// with a middle.
				if (start != null && pointStart != null && (StringUtil.isSame(start.getValue(), pointStart.getValue()) || StringUtil.isSame(middle.getValue(), pointMiddle.getValue()))) {
					remove.add(myLine);
				}

				if (end != null && pointEnd != null && (StringUtil.isSame(middle.getValue(), pointMiddle.getValue()) || StringUtil.isSame(end.getValue(), pointEnd.getValue()))) {
					remove.add(myLine);
				}
			}
			list.removeAll(remove);
		}
	}

	public void drawLine(MyThreeLine myLine, Canvas canvas) {

		Point pointStart = myLine.pointStart;
		Point pointEnd = myLine.pointEnd;
		Point pointMiddle = myLine.pointMiddle;

		if(pointMiddle!=null&&pointStart!=null) {
			// The left segment runs from the right edge of the start item to the left edge of the
			// middle item, each at its vertical centre.
			canvas.drawLine(getLeftViewX(pointStart.getView()),
					getLeftViewY(pointStart.getView()),
					getMiddleViewX(pointMiddle.getView()),
					getMiddleViewY(pointMiddle.getView()), linePaint);
		}
		if(pointMiddle!=null&&pointEnd!=null) {
			// Adding the middle item's width starts the right segment at its right edge, ending at
			// the right item's left edge.
			canvas.drawLine(getMiddleViewX(pointMiddle.getView()) + pointMiddle.getView().getWidth(),
					getMiddleViewY(pointMiddle.getView()),
					getRightViewX(pointEnd.getView()),
					getRightViewY(pointEnd.getView()), linePaint);
		}
	}




	/**
	 * 初始化画线的画笔
	 */
	private void initLinePaint() {
		linePaint.setColor(ContextCompat.getColor(getContext(),R.color.main_theme_green));
		linePaint.setStrokeWidth(3);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Paint.Cap.SQUARE);
	}

	/**
	 * 控件大小的测量方法
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 1.设置默认宽高
		int width = 0;
		int height = 0;

		// 2.测量宽度，由宽度的mode决定，直接确定宽度或者参考文字宽度
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// UNSPECIFIED matches no case, so the width stays 0; height works the same way.
		switch (widthMode) {
			case MeasureSpec.EXACTLY:// 明确指定了宽度
				// The given size already includes the padding. For example, exactly 300px with
				// 10px padding on each side measures 300px.
				width = widthSize;
				break;
			case MeasureSpec.AT_MOST:// 推荐一个宽度mBound
				width = getPaddingLeft() + getPaddingRight() + mBound.width();
				break;
		}
		// 3.测量高度，由高度的mode决定，直接确定高度或者参考文字高度
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (heightMode) {
			case MeasureSpec.EXACTLY:// 明确指定了高度
				height = heightSize;
				break;
			case MeasureSpec.AT_MOST:// 推荐一个高度
				height = getPaddingTop() + getPaddingBottom()
						+ mBound.height();
				break;
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * 绘制事件的时候调用该方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {


		mPaint.setColor(0xE9F3FD);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
		mPaint.setColor(mTitleTextColor);

		// Each line is drawn with linePaint, and a half line draws only the segment whose side is
		// present.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				drawLine(list.get(i),canvas);

			}

		}


	}

	/**
	 * Finds the first line with the same middle id and merges the non-null sides into it in place.
	 * It returns null when none matches, and the caller then creates a new line.
	 */
	private MyThreeLine getMyThreeLine(Point pointStart, Point pointMiddle, Point pointEnd) {
		MyThreeLine myLine = null;
		for (MyThreeLine line : list) {
			if (StringUtil.isSame(pointMiddle.getValue(), line.pointMiddle.getValue())) {
				myLine = line;
				if(pointStart!=null)myLine.pointStart = pointStart;
				if(pointEnd!=null)myLine.pointEnd = pointEnd;
				break;
			}

		}
		return myLine;
	}

	private int getParentLeft(View view) {
		return ((ViewGroup) view.getParent()).getLeft();
	}

	private int getParentTop(View view) {
		return ((ViewGroup) view.getParent()).getTop();
	}

	private float getLeftViewX(View view) {

		// The start item's right edge, taken as its parent's left plus its own width.
		return getParentLeft(view) + view.getWidth();
	}

	private float getLeftViewY(View view) {

		return getParentTop(view) + view.getTop() + view.getHeight() / 2.0f;
	}

	private float getMiddleViewX(View view) {
		View parentView = (View) view.getParent();
		// Middle items sit one level deeper, so x is the grandparent's left plus the parent's
		// left.
		return getParentLeft(parentView) + getParentLeft(view);
	}

	private float getMiddleViewY(View view) {
		View parentView = (View) view.getParent();
		return getParentTop(parentView) + view.getTop() + view.getHeight() / 2.0f;
	}

	private float getRightViewX(View view) {

		// A right item's left edge is taken as its parent's left.
		return getParentLeft(view);
	}

	private float getRightViewY(View view) {

		return getParentTop(view) + view.getTop() + view.getHeight() / 2.0f;
	}

	/**
	 * Pairs an item view with its object id; every comparison uses the id, while drawing uses the
	 * view.
	 */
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

	/**
	 * pointStart is the left item, pointMiddle the middle item and pointEnd the right item; either
	 * side may be null, making a half line.
	 */
	public class MyThreeLine {
		public Point pointStart, pointMiddle, pointEnd;

		public MyThreeLine(Point pointStart, Point pointMiddle, Point pointEnd) {
			this.pointStart = pointStart;
			this.pointMiddle = pointMiddle;
			this.pointEnd = pointEnd;
		}
	}
}
