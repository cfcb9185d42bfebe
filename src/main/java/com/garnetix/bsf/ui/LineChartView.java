/*
 * Draws an area chart of per-day gaps between a GETUP_COUNT_GETUP_TIME value and a
 * GETUP_COUNT_CLOCK_TIME value. It also draws a dashed vertical axis, a white horizontal axis over
 * a half-transparent date strip, and four labelled ticks. setLineChartData rounds both times in
 * each map down to whole minutes, records how many of 30 day slots are empty and schedules a
 * redraw. onDraw reads the current size, recomputes tick and row spacing into static fields, and
 * paints the data first so the axis layers cover it. The dimension fields start in dp, and each
 * new instance writes their pixel values into the shared static fields.
 */
package com.garnetix.bsf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.garnetix.bsf.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineChartView extends View {

	/* XAxis, Mark、Y */
	private static final int XAXIS_LINE_SIZE_DEFAULT = 2;// 线尺寸 （槽高度）
	/**
	 * Set to a pixel value by dip2Px; it is static, so the last instance constructed sets it for
	 * all instances. Used as the axis stroke width and for tick sizes.
	 */
	private static int XAXIS_LINE_SIZE = XAXIS_LINE_SIZE_DEFAULT;// 线尺寸
																	// （槽高度）
	private static final int DATE_VIEW_HEIGHT_DEFAULT = 20;// 日期View的高度
	private static int DATE_VIEW_HEIGHT = DATE_VIEW_HEIGHT_DEFAULT;// 日期View的高度
	private static final int DATE_TEXT_SIZE_DEFAULT = 13;// 日期文字尺寸
	private static int DATE_TEXT_SIZE = DATE_TEXT_SIZE_DEFAULT;// 日期文字尺寸
	private static final int DISTANCE_BETWEEN_EDGE_DEFAULT = 10;// 日期mark距离左右边缘的距离

	/* Y轴 */
	private static final int MINIMUM_TIME_SCALE = 1000 * 60;// 最小时间刻度分钟
	/**
	 * The chart area is split into this many rows of YAxisMarkHeight pixels; getYAxisCoord maps a
	 * time gap onto them.
	 */
	private static final int DEFAULT_DIVIDED_INTO_YAXIS = 20;// 默认将Y轴线平均分20份
	/* Y轴abc...mark */
	private static final int DISTANCE_AXIS_SUMMIT_DEFAULT = 10;// Y轴距离边缘的距离
	private static int DISTANCE_AXIS_SUMMIT = DISTANCE_AXIS_SUMMIT_DEFAULT;// Y轴距离边缘的距离
	private static int DISTANCE_BETWEEN_EDGE = DISTANCE_BETWEEN_EDGE_DEFAULT;// 距离左右边缘的距离
	/**
	 * A third of the inner axis width, so the four ticks at indices 0 to 3 span the axis; e.g.
	 * width 400 with edge and summit of 10 gives (400-20-20)/3 = 120.
	 */
	private static int XAxisMarkWidth;// 日期间距
	private static int YAxisMarkHeight;
	/* 画布最多占比 */
	private static float MAX_PROPORTION_OF_SCREEN = 0.875f;

	/**
	 * Keys of the point maps that savePointInfo builds and drawSquare reads.
	 */
	private static final String POINT_X = "x";
	private static final String POINT_Y = "y";

	private Context mContext;
	private int mWidth;// view宽
	private int mHeight;// view高

	/**
	 * Maps in milliseconds that carry both time keys; null until setLineChartData receives a
	 * non-empty list.
	 */
	private List<Map<String, Long>> mLineChartData;// 图数据
	private long mMinClockTime;// 最小的钟声设置时间
	/**
	 * Set in onDraw to one twentieth of getMaxDifferTime(); only getYAxisCoord(long) reads it.
	 */
	private long mMaxDifferTime;// 最大的差值时长

	/**
	 * Guards dip2Px so each instance converts only once.
	 */
	private boolean isPX2DP = false;

	/**
	 * Labels drawn under the four ticks, in index order.
	 */
	private String[] xMarkerText = { "1天", "10天", "20天", "今" };

	/**
	 * Rebuilt on every drawSquare call; holds pixel points in the same order as mLineChartData.
	 */
	private ArrayList<HashMap<String, Long>> dataArray;

	/**
	 * Number of empty slots at the left of the 30-slot axis, so the last entry lands on the right
	 * end; e.g. 10 entries give 20, and index 9 maps to slot 29.
	 */
	private int mInvalidSize = 0;

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LineChartView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;

		dip2Px();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mWidth = getWidth();
		mHeight = getHeight();

		mMinClockTime = getMinClockTime();
		// Only the single-argument getYAxisCoord uses this value.
		mMaxDifferTime = getMaxDifferTime() / DEFAULT_DIVIDED_INTO_YAXIS;
		XAxisMarkWidth = (mWidth - DISTANCE_BETWEEN_EDGE * 2 - DISTANCE_AXIS_SUMMIT * 2) / 3;// 两边都-10=x轴两边不顶边框，再-左右10-20=x轴距离左右边框至少10
		YAxisMarkHeight = (mHeight - DATE_VIEW_HEIGHT - XAXIS_LINE_SIZE) / DEFAULT_DIVIDED_INTO_YAXIS;// 画布高-日期画布-XY轴线高/20(列)

		// Order matters: the data area is drawn first, and later layers paint over it.
		drawSquare(canvas);// 画菱形
		drawLineXAxis(canvas);// 画直线X
		drawYAxisAndText(canvas);// 画y坐标轴
		drawViewUnderTheXAxis(canvas);// 画X轴下面的方块
		drawXAxisMarkerAndText(canvas);// 画x轴刻度和日期文字

		super.onDraw(canvas);
	}

	/**
	 * 画直线X
	 * 
	 * @param canvas
	 */
	private void drawLineXAxis(Canvas canvas) {
		Paint lineP = new Paint();
		lineP.setColor(Color.WHITE);
		lineP.setStrokeWidth(XAXIS_LINE_SIZE);// 线宽
		lineP.setAntiAlias(true);

		// Runs along the top edge of the date strip, inset by DISTANCE_BETWEEN_EDGE on both sides.
		canvas.drawLine(DISTANCE_BETWEEN_EDGE, mHeight - DATE_VIEW_HEIGHT, // 起始点x坐标，y坐标
																			// (x,y),坐标系是左上角为(0,0)
				mWidth - DISTANCE_BETWEEN_EDGE, mHeight - DATE_VIEW_HEIGHT,// 结束点x坐标，y坐标(x,y)
				lineP);

	}

	/**
	 * 日期以下画块覆盖
	 * 
	 * @param canvas
	 */
	private void drawViewUnderTheXAxis(Canvas canvas) {
		Paint rectP = new Paint();
		rectP.setColor(Color.BLACK);
		// Alpha 128 of 255 makes the strip half transparent.
		rectP.setAlpha(128);
		Rect rectBG = new Rect();
		rectBG.left = DISTANCE_BETWEEN_EDGE;
		rectBG.right = mWidth - DISTANCE_BETWEEN_EDGE;
		rectBG.top = mHeight - DATE_VIEW_HEIGHT;
		rectBG.bottom = mHeight;
		canvas.drawRect(rectBG, rectP);
	}

	/**
	 * 画x轴刻度和日期文字
	 * 
	 * @param canvas
	 */
	@SuppressLint("DrawAllocation")
	private void drawXAxisMarkerAndText(Canvas canvas) {
		// One pass per label; tick i sits i * XAxisMarkWidth to the right of the axis origin.
		for (int i = 0; i < 4; i++) {
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);
			p.setTextAlign(Align.CENTER);
			// 画线
			Rect rect = new Rect();
			// The rect is XAXIS_LINE_SIZE wide, centred on the tick x, and reaches from about 1.5
			// line sizes above the strip top to 1.5 below it.
			rect.left = DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT + XAxisMarkWidth
					* i - XAXIS_LINE_SIZE / 2;
			rect.right = DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT + XAxisMarkWidth
					* i + XAXIS_LINE_SIZE / 2;
			rect.top = mHeight - DATE_VIEW_HEIGHT - XAXIS_LINE_SIZE
					- XAXIS_LINE_SIZE / 2;
			rect.bottom = mHeight - DATE_VIEW_HEIGHT + XAXIS_LINE_SIZE * 3
					/ 2;
			// 画文字
			p.setTextSize(DATE_TEXT_SIZE);
			p.setTextAlign(Align.CENTER);
			// The baseline sits (DATE_VIEW_HEIGHT - DATE_TEXT_SIZE) / 2 above the bottom; e.g. 20
			// and 13 give 3 px with integer division.
			canvas.drawText(
					xMarkerText[i],
					DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT + XAxisMarkWidth
							* i, mHeight - (DATE_VIEW_HEIGHT - DATE_TEXT_SIZE)
							/ 2, p);

			canvas.drawRect(rect, p);
		}
	}

	/**
	 * 画y坐标轴
	 * 
	 * @param canvas
	 */
	private void drawYAxisAndText(Canvas canvas) {
		// 画轴线
		Paint YAxisP = new Paint();
		YAxisP.setAntiAlias(true);
		YAxisP.setColor(Color.WHITE);
		YAxisP.setStyle(Style.STROKE);
		// Half the axis line width.
		YAxisP.setStrokeWidth(XAXIS_LINE_SIZE / 2);

		Path path = new Path();
		path.moveTo(DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT, mHeight
				- DATE_VIEW_HEIGHT - XAXIS_LINE_SIZE);
		// Rises from just above the X axis line to the 87.5% height limit.
		path.lineTo(
				DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT,
				mHeight
						- (mHeight - DATE_VIEW_HEIGHT - XAXIS_LINE_SIZE * 1)
						* (MAX_PROPORTION_OF_SCREEN));

		// 10 px dashes with 10 px gaps, phase 1.
		DashPathEffect effect = new DashPathEffect(new float[] { 10, 10, 10,
				10 }, 1);
		YAxisP.setPathEffect(effect);
		canvas.drawPath(path, YAxisP);

		// 画abc...
		Paint textP = new Paint();
		textP.setColor(Color.WHITE);
		textP.setTextSize(DATE_TEXT_SIZE * 4 / 5);
		textP.setTextAlign(Align.LEFT);

		// Left-aligned text is placed DISTANCE_AXIS_SUMMIT above the top of the dashed axis.
		canvas.drawText(
				"",
				DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT,
				mHeight
						- (mHeight - DATE_VIEW_HEIGHT - XAXIS_LINE_SIZE * 1)
						* (MAX_PROPORTION_OF_SCREEN) - DISTANCE_AXIS_SUMMIT,
				textP);

	}

	/**
	 * 画坐标轴角上的三角形
	 * 
	 * @param canvas
	 */
	@SuppressWarnings("unused")
	private void drawTriForAxis(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		Path path = new Path();
		path.moveTo(DISTANCE_BETWEEN_EDGE - DISTANCE_AXIS_SUMMIT * 3, mHeight
				- DATE_VIEW_HEIGHT);
		path.lineTo(DISTANCE_BETWEEN_EDGE, mHeight - DATE_VIEW_HEIGHT
				+ XAXIS_LINE_SIZE * 2);
		path.lineTo(DISTANCE_BETWEEN_EDGE, mHeight - DATE_VIEW_HEIGHT
				- XAXIS_LINE_SIZE * 2);
		path.close();
		canvas.drawPath(path, p);

	}

	/**
	 * 画菱形图
	 * 
	 * @param canvas
	 */
	private void drawSquare(Canvas canvas) {
		Paint squareP = new Paint();
		squareP.setStrokeWidth(0);
		squareP.setTextAlign(Align.RIGHT);

		// 画菱形
		int[] colors = new int[3];// 线性渐变
		float[] positions = new float[3];// 渐变位置 临界点

		long maxDiffTime;
		long pointX;
		long pointY;
		// Nothing is drawn when there is no data.
		if (mLineChartData != null && mLineChartData.size() >= 1) {
			// The largest gap, never below 0; it scales every point.
			maxDiffTime = getMaxDifferTime(mLineChartData);
			dataArray = new ArrayList<HashMap<String, Long>>();
			int i = 0;
			for (i = 0; i < mLineChartData.size(); i++) {
				Map<String, Long> map = mLineChartData.get(i);
				pointX = getXAxisCoord(i);
				pointY = getYAxisCoord(maxDiffTime, map);

				savePointInfo(pointX, pointY);
			}
			// Each adjacent pair becomes a trapezoid from point to point, down to the axis line
			// and back.
			for (i = 1; i < dataArray.size(); i++) {
				Map<String, Long> map0 = dataArray.get(i - 1);
				Map<String, Long> map1 = dataArray.get(i);
				Path path = new Path();
				path.moveTo(map0.get(POINT_X), map0.get(POINT_Y));
				path.lineTo(map1.get(POINT_X), map1.get(POINT_Y));
				path.lineTo(map1.get(POINT_X), mHeight - DATE_VIEW_HEIGHT);
				path.lineTo(map0.get(POINT_X), mHeight - DATE_VIEW_HEIGHT);
				path.close();

				colors[0] = 0xCC2A3565;
				positions[0] = 0f;
				colors[1] = 0xCC707898;
				positions[1] = 0.5f;
				colors[2] = 0xCCFFFFFF;
				positions[2] = 1.0f;
				// Vertical gradient through the three colours, from the axis line at the bottom up
				// to y = 0.
				LinearGradient shader = new LinearGradient(0f, mHeight
						- DATE_VIEW_HEIGHT - XAXIS_LINE_SIZE, 0f, 0f, colors,
						null, Shader.TileMode.MIRROR);// 渐变色，从下到上
				squareP.setShader(shader);
				canvas.drawPath(path, squareP);

				// 画折线
				drawSquareLine(map0.get(POINT_X), map0.get(POINT_Y),
						map1.get(POINT_X), map1.get(POINT_Y), canvas);
			}
		}
	}

	/**
	 * 画折线
	 * 
	 * @param canvas
	 */
	private void drawSquareLine(float startX, float startY, float stopX,
			float stopY, Canvas canvas) {
		Paint lineP = new Paint();
		// Transparent paint at half the axis width.
		lineP.setStrokeWidth(XAXIS_LINE_SIZE / 2);
		lineP.setColor(Color.TRANSPARENT);
		lineP.setAntiAlias(true);

		canvas.drawLine(startX, startY, stopX, stopY, lineP);
	}

	/**
	 * 获取起床时最大的点
	 * 
	 * @return
	 */
	private long getMaxGetUpTime() {
		// Starting at 0 means negative times never win; entries without the key are skipped, and
		// null or empty data gives 0.
		long maxTime = 0;// x点最高/y点最小

		if (mLineChartData != null && mLineChartData.size() >= 1) {
			for (int i = 0; i < mLineChartData.size(); i++) {
				Map<String, Long> m = mLineChartData.get(i);
				if (m.containsKey("GETUP_COUNT_GETUP_TIME")) {
					if (maxTime <= m.get("GETUP_COUNT_GETUP_TIME")) {
						maxTime = m.get("GETUP_COUNT_GETUP_TIME");
					}
				}
			}
		}

		return maxTime;
	}

	/**
	 * 获取最小的设置的钟声
	 * 
	 * @return
	 */
	private long getMinClockTime() {
		long minTime = 0;
		if (mLineChartData != null && mLineChartData.size() >= 1) {
			// The first entry seeds the minimum; if it lacks the key, the seed stays 0 and only
			// values at or below 0 replace it.
			if (mLineChartData.get(0).containsKey("GETUP_COUNT_CLOCK_TIME")) {
				minTime = mLineChartData.get(0).get("GETUP_COUNT_CLOCK_TIME");// 取第一个值作为最小值比较
			}

			for (int i = 0; i < mLineChartData.size(); i++) {
				Map<String, Long> m = mLineChartData.get(i);
				if (minTime >= m.get("GETUP_COUNT_CLOCK_TIME")) {
					minTime = m.get("GETUP_COUNT_CLOCK_TIME");
				}
			}
		}
		return minTime;
	}

	/**
	 * 将dp转换为px
	 */
	private void dip2Px() {
		// Writes the static fields from the dp defaults, so every instance ends up with the last
		// conversion.
		if (!isPX2DP) {
			DATE_TEXT_SIZE = ScreenUtils.dip2px(mContext, DATE_TEXT_SIZE_DEFAULT);
			DISTANCE_BETWEEN_EDGE = ScreenUtils.dip2px(mContext, DISTANCE_BETWEEN_EDGE_DEFAULT);
			DATE_VIEW_HEIGHT = ScreenUtils.dip2px(mContext, DATE_VIEW_HEIGHT_DEFAULT);
			XAXIS_LINE_SIZE = ScreenUtils.dip2px(mContext, XAXIS_LINE_SIZE_DEFAULT);
			DISTANCE_AXIS_SUMMIT = ScreenUtils.dip2px(mContext, DISTANCE_AXIS_SUMMIT_DEFAULT);
			isPX2DP = true;
		}
	}

	/**
	 * 获取起床时间最大的点与钟声设置时间的差
	 * 
	 * @return
	 */
	private long getMaxDifferTime() {
		// Latest getup time minus earliest clock time; e.g. 8:10 and 7:30 give 2,400,000 ms.
		return getMaxGetUpTime() - getMinClockTime();
	}

	/**
	 * 获取最大的差值点（起床-钟声）
	 * 
	 * @return
	 */
	private long getMaxDifferTime(List<Map<String, Long>> data) {
		// Never below 0; entries without a clock time are skipped.
		long maxTime = 0;
		if (data != null && data.size() >= 1) {
			Map<String, Long> m;
			for (int i = 0; i < data.size(); i++) {
				m = data.get(i);
				if (m.containsKey("GETUP_COUNT_CLOCK_TIME")) {
					if (maxTime <= m.get("GETUP_COUNT_GETUP_TIME")
							- m.get("GETUP_COUNT_CLOCK_TIME")) {
						maxTime = m.get("GETUP_COUNT_GETUP_TIME")
								- m.get("GETUP_COUNT_CLOCK_TIME");
					}

				}
			}
		}

		return maxTime;
	}

	/**
	 * 获取点到Y轴与钟声设置时间的差
	 * 
	 * @return
	 */
	private long getDifferTime(Map<String, Long> data) {
		// Negative when the getup time is earlier than the clock time.
		return data.get("GETUP_COUNT_GETUP_TIME")
				- data.get("GETUP_COUNT_CLOCK_TIME");
	}

	/**
	 * 获取该点的XAxisCoord坐标:
	 * DISTANCE_BETWEEN_EDGE(x边距)+DISTANCE_AXIS_SUMMIT(y坐标)+mInvalidSize*每个坐标区间+坐标X轴索引*每个间距区间
	 * 
	 * @param i
	 *            :X轴索引（图数据的日期）
	 * @return
	 */
	private long getXAxisCoord(int i) {
		// 30 slots give 29 intervals; multiplying before dividing keeps integer precision. E.g. an
		// inner width of 360 puts slot 29 at edge + summit + 360.
		return DISTANCE_BETWEEN_EDGE + DISTANCE_AXIS_SUMMIT + (i + mInvalidSize)
				* (mWidth - DISTANCE_BETWEEN_EDGE * 2 - DISTANCE_AXIS_SUMMIT * 2)
				/ 29;
	}

	/**
	 * 获取该点的YAxisCoord坐标
	 * 
	 * @param getUpTime
	 *            ：起床时间（图数据的值）
	 * @return
	 */
	@SuppressWarnings("unused")
	private long getYAxisCoord(long getUpTime) {
		// Row 20 is the bottom of the area, so larger gaps give smaller y values.
		return YAxisMarkHeight * DEFAULT_DIVIDED_INTO_YAXIS
				- ((getUpTime - mMinClockTime) / mMaxDifferTime)
				* YAxisMarkHeight;
	}

	/**
	 * 设置该点的YAxisCoord坐标（起床-钟声 比值）
	 * 
	 * @param data
	 *            ：点的差值
	 * @return
	 */
	private long getYAxisCoord(long maxDifferTime, Map<String, Long> data) {
		// When maxDifferTime is 0, the division is skipped and a fixed row is used; so is it for
		// any negative difference, which would fall below the axis.
		if (maxDifferTime != 0
				&& getDifferTime(data) >= 0) {
			// Left-to-right integer math; e.g. row height 13, gap 30 min, maximum 40 min:
			// 23,400,000/2,400,000 = 9, times 20 = 180, and 260 - 180 = 80. The largest gap
			// reaches y = 0.
			return YAxisMarkHeight
					* DEFAULT_DIVIDED_INTO_YAXIS
					- getDifferTime(data)
					* YAxisMarkHeight
					/ maxDifferTime
					* DEFAULT_DIVIDED_INTO_YAXIS;
		} else {
			// Row 19; e.g. a row height of 13 gives y = 247.
			return YAxisMarkHeight * (DEFAULT_DIVIDED_INTO_YAXIS - 1);
		}
	}

	/**
	 * 在数组中存储折点的x,y坐标值
	 * 
	 * @param x
	 * @param y
	 */
	private void savePointInfo(long x, long y) {
		// A new map for each point, appended in call order.
		HashMap<String, Long> mapPoint = new HashMap<String, Long>();
		mapPoint.put(POINT_X, x);
		mapPoint.put(POINT_Y, y);
		dataArray.add(mapPoint);
	}

	/**
	 * 设置图表数据
	 * 
	 * @param daysList
	 *            图数据
	 */
	public void setLineChartData(List<Map<String, Long>> daysList) {
		// Rounds the caller's maps in place.
		mLineChartData = filterValidData(daysList);
		// 有数据
		if (mLineChartData != null && !mLineChartData.isEmpty()) {
			// e.g. 25 entries give 5 empty slots; null or empty input keeps the previous value.
			mInvalidSize = 30 - mLineChartData.size();
		}
		// postInvalidate lets this be called from a non-UI thread.
		postInvalidate();
	}

	/**
	 * 过滤数据，只取时分
	 * 
	 * @param data
	 * @return
	 */
	private List<Map<String, Long>> filterValidData(List<Map<String, Long>> data) {
		List<Map<String, Long>> list = null;
		if (data != null && data.size() >= 1) {
			list = new ArrayList<Map<String, Long>>();
			// The returned list holds the caller's own map objects, changed in place; null or
			// empty input returns null.
			for (Map<String, Long> map : data) {
				map.put("GETUP_COUNT_GETUP_TIME",
						filterValidData(map.get("GETUP_COUNT_GETUP_TIME")));
				map.put("GETUP_COUNT_CLOCK_TIME",
						filterValidData(map.get("GETUP_COUNT_CLOCK_TIME")));
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * 过滤掉时间中的秒，和毫秒
	 * 
	 * @param timeMS
	 * @return
	 */
	private long filterValidData(long timeMS) {
		// Subtracts the remainder below one minute, e.g. 90,500 - 30,500 = 60,000.
		return timeMS - timeMS % MINIMUM_TIME_SCALE;
	}
}
