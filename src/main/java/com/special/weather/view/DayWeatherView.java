/*
 * Shows hourly forecast entries as a horizontally scrolling row of DayWeatherItemView columns,
 * with a temperature line drawn across them. setList clears the old row and computes the list's
 * highest and lowest temperature so that every item gets the same bounds. It then places the items
 * in a single horizontal LinearLayout, each one screenWidth / columnNumber wide. onDraw finds each
 * item's anchor point from the item's own offset plus the point reported by its DayTemperatureView
 * (id ttv_day). Depending on lineType it strokes a smoothed cubic curve with a gradient fill
 * beneath it, or straight segments. The setters for colour and width change the shared Paint
 * objects and invalidate; setColumnNumber rebuilds the row from the stored list.
 */
package com.special.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.R;

import lib.common.util.DensityUtils;
import base.common.weather.WeatherUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DayWeatherView extends HorizontalScrollView {

    /**
     * The value 1 selects the cubic curve with gradient fill in onDraw; any other value draws
     * straight segments with no fill.
     */
    public int lineType = 1; // 绘制线条类型 1 曲线 其他 折线
    /**
     * getContext() is usable here because field initializers run after the superclass constructor
     * has stored the context.
     */
    public float lineWidth = DensityUtils.dip2px(getContext(), 1.0F); // 线条宽度

    /**
     * Created once in initPaints and reused on every frame, so the setters change them in place;
     * gradientPaint is switched to FILL style each time the curve is drawn.
     */
    public Paint linePaint, nightLinePaint, gradientPaint; // 画笔
    /**
     * Reused across frames; onDraw resets them before rebuilding.
     */
    public Path dayPath, nightPath, fillPath; // 路径

    public int dayLineColor = 0xff25a0f6, nightLineColor = 0xff25a0f6;

    public OnWeatherItemClickListener itemClickListener;

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener onWeatherItemClickListener) {
        this.itemClickListener = onWeatherItemClickListener;
    }


    /**
     * Number of items that fit across the screen, e.g. a 1080 px display with 6 columns gives
     * items 180 px wide.
     */
    public int columnNumber = 6;

    public DayWeatherView(Context context) {
        this(context, null);
    }

    public DayWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public final void initPaints(Context context, AttributeSet attrs) {
        // 白天线条画笔
        linePaint = new Paint();
        linePaint.setColor(dayLineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        // 夜间线条画笔
        nightLinePaint = new Paint();
        nightLinePaint.setColor(nightLineColor);
        nightLinePaint.setAntiAlias(true);
        nightLinePaint.setStrokeWidth(lineWidth);
        nightLinePaint.setStyle(Paint.Style.STROKE);
        // 渐变画笔
        gradientPaint = new Paint();
        gradientPaint.setColor(dayLineColor);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeWidth(lineWidth);
        gradientPaint.setStyle(Paint.Style.STROKE);
        // 白天路径
        dayPath = new Path();
        // 夜间路径
        nightPath = new Path();
        // 渐变路径
        fillPath = new Path();
    }

    /**
     * 按温度升序比较
     */
    private static class TempComparator implements Comparator<WeatherBean.HourlyBean> {

        @Override
        public int compare(WeatherBean.HourlyBean o1, WeatherBean.HourlyBean o2) {
            if (o1.getTemp() == o2.getTemp()) {
                return 0;
            }
            // Comparing instead of subtracting keeps the result to -1, 0 or 1, so extreme
            // temperatures cannot overflow into a wrong sign.
            return o1.getTemp() > o2.getTemp() ? 1 : -1;
        }
    }

    /**
     * 按温度升序比较
     */
    private static class TempOrderComparator implements Comparator<WeatherBean.HourlyBean> {

        @Override
        public int compare(WeatherBean.HourlyBean o1, WeatherBean.HourlyBean o2) {
            if (o1.getTemp() == o2.getTemp()) {
                return 0;
            }
            return o1.getTemp() > o2.getTemp() ? 1 : -1;
        }
    }

    public final int findMaxTemp(List<WeatherBean.HourlyBean> list) {
        int t = 0;
        if (list != null && !list.isEmpty()) {
            // The comparator is ascending, so Collections.max returns the warmest entry. A null
            // or empty list yields 0.
            WeatherBean.HourlyBean maxModel = Collections.max(list, new TempComparator());
            t = maxModel.getTemp();
        }
        return t;
    }

    public final int computeMaxTemp(List<WeatherBean.HourlyBean> list) {
        // Same ascending order as findMaxTemp, so both return the warmest temperature; a null or
        // empty list gives 0.
        int t = 0;
        if (list != null && !list.isEmpty()) {
            WeatherBean.HourlyBean maxModel = Collections.max(list, new TempOrderComparator());
            t = maxModel.getTemp();
        }
        return t;
    }

    public final int findMinTemp(List<WeatherBean.HourlyBean> list) {
        int t = 0;
        if (list != null && !list.isEmpty()) {
            // Lowest temperature under the ascending comparator, e.g. 18, 25 and 21 give 18; a
            // null or empty list gives 0.
            WeatherBean.HourlyBean minModel = Collections.min(list, new TempOrderComparator());
            t = minModel.getTemp();
        }
        return t;
    }
    public final int computeMinTemp(List<WeatherBean.HourlyBean> list) {
        int t = 0;
        if (list != null && !list.isEmpty()) {
            WeatherBean.HourlyBean maxModel = Collections.min(list, new TempComparator());
            t = maxModel.getTemp();
        }
        return t;
    }


    /**
     * Last list passed to setList, kept so setColumnNumber can rebuild the row with new widths.
     */
    public List<WeatherBean.HourlyBean> hourlyList;
    /**
     * 设置线条宽度
     *
     * @param lineWidth
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        // Only the two stroke paints take the width; the gradient fill is drawn with FILL style,
        // where stroke width plays no part.
        linePaint.setStrokeWidth(lineWidth);
        nightLinePaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Whole display width in pixels, so column width follows the screen, not this view's own
        // measured width.
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public void setList(List<WeatherBean.HourlyBean> list) {
        this.hourlyList = list;

        int screenWidth = getScreenWidth();// 获取屏幕宽度，以此确定每个DayWeatherItemView的宽度
        DayWeatherItemView mWeatherItem;
        // Both bounds are computed over the whole list before any item exists, so every item
        // receives the same pair.
        int maxTemp = computeMaxTemp(list);// 最大气温
        findMaxTemp(list);
        int minTemp = findMinTemp(list);// 最小气温
        computeMinTemp(list);
        // HorizontalScrollView may host only one direct child, so the old row must go before the
        // new layout is added.
        removeAllViews();// 先清空(有可能设置多次)
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setVerticalScrollBarEnabled(false);
        // The temperature helpers accept null, but this loop does not, so callers must pass a
        // list.
        for (int i = 0; i < list.size(); i++) {
            WeatherBean.HourlyBean model = list.get(i);
            mWeatherItem = new DayWeatherItemView(getContext());
            mWeatherItem.setMaxTemp(maxTemp);
            mWeatherItem.setMinTemp(minTemp);
            // Keeps the token after the first space in the entry's date string; a string without a
            // space throws ArrayIndexOutOfBoundsException.
            mWeatherItem.setDate(model.getDate().split(" ")[1]);
            mWeatherItem.setDayTemp(model.getTemp());
            mWeatherItem.setDayImg(WeatherUtils.toInt(model.getSkycon()));
            mWeatherItem.setWindOri(model.getWd());
            mWeatherItem.setWindLevel(WeatherUtils.toInt(model.getWp()));
            mWeatherItem.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / columnNumber,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mWeatherItem.setClickable(true);
            // A final copy of the index lets the listener report this item's position and look up
            // the matching entry in the list passed to this call.
            final int finalI = i;
            mWeatherItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it may be set before or after
                    // setList.
                    if (itemClickListener != null){
                        itemClickListener.onItemClick((DayWeatherItemView)view, finalI,list.get(finalI));
                    }
                }
            });
            layout.addView(mWeatherItem);
        }
        // This layout becomes the only child; onDraw depends on getChildAt(0) being it and on
        // every one of its children being a DayWeatherItemView.
        addView(layout);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        invalidate();// 数据改变，重绘
    }

    public interface OnWeatherItemClickListener{
        public void onItemClick(DayWeatherItemView view, int position, WeatherBean.HourlyBean model);
    }


    /**
     * 设置绘制线条的类型
     *
     * @param lineType
     */
    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    public int getLineType() {
        return lineType;
    }


    /**
     * 设置白天气温曲线线条颜色
     *
     * @param dayLineColor
     */
    public void setDayLineColor(int dayLineColor) {
        this.dayLineColor = dayLineColor;
        linePaint.setColor(this.dayLineColor);
        invalidate();
    }

    /**
     * 设置夜间气温曲线线条颜色
     *
     * @param nightLineColor
     */
    public void setNightLineColor(int nightLineColor) {
        this.nightLineColor = nightLineColor;
        nightLinePaint.setColor(this.nightLineColor);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        super.onDraw(canvas);
        if (getChildCount() > 0) {
            // Safe to cast only because setList is the only code shown that adds a child, and it
            // adds this LinearLayout.
            ViewGroup parent = (ViewGroup) getChildAt(0);// LinearLayout
            if (parent.getChildCount() > 0) {
                // The first item gives the path's starting point, and its temperature view also
                // sets the bottom edge of the gradient fill.
                DayWeatherItemView itemView = (DayWeatherItemView) parent.getChildAt(0);
                int dayTempX = itemView.getTempX();
                int dayTempY = itemView.getTempY();
                // Night coordinates start from the same item offset as the day ones; only the
                // point read from the temperature view differs.
                int nightTempX = itemView.getTempX();
                int nightTempY = itemView.getTempY();
                DayTemperatureView tempView = (DayTemperatureView) itemView.findViewById(R.id.ttv_day);
                // The radius is set before any anchor point is read, here and for every item
                // below.
                tempView.setRadius(10);
                // The first item sits at x offset 0, so its anchor needs no width term.
                int xa = dayTempX + tempView.getxPointDay();
                int ya = dayTempY + tempView.getyPointDay();
                int xb = nightTempX + tempView.getxPointNight();
                int yb = nightTempY + tempView.getyPointNight();

                dayPath.reset();
                fillPath.reset();

                nightPath.reset();
                // 起点
                dayPath.moveTo(xa, ya);
                fillPath.moveTo(xa, ya);

                nightPath.moveTo(xb, yb);
                // The curve is built with a sliding window of four points: pp, p, c and n.
                if (lineType == 1) { // 三阶贝塞尔曲线
                    int childCount = parent.getChildCount();
                    // c: 当前点, p: 前一个点, pp: 前两个点, n: 后一个点; 带1的为夜间坐标
                    float cx, cy, px, py, ppx, ppy, cx1, cy1, px1, py1, ppx1, ppy1;
                    // NaN marks a point not yet known. Only the first pass fills these from the
                    // views; on every later pass the shift at the end of the loop has already set
                    // them.
                    cx = cy = px = py = ppx = ppy = cx1 = cy1 = px1 = py1 = ppx1 = ppy1 = Float.NaN;

                    for (int i = 0; i < childCount; i++) {

                        if (Float.isNaN(cx)) {
                            DayWeatherItemView curView = (DayWeatherItemView) parent.getChildAt(i);
                            // Assumes every item has the same width, which setList gives them:
                            // with width 180 and local tempX 90, item 2 sits at x 450 before the
                            // anchor offset is added.
                            int xc = curView.getTempX() + curView.getWidth() * i;
                            int yc = curView.getTempY();
                            curView.getTempX();
                            curView.getWidth();
                            curView.getTempY();
                            DayTemperatureView dtv = (DayTemperatureView) curView.findViewById(R.id.ttv_day);
                            dtv.setRadius(10);
                            //cx cy 为当前view（currentView）的坐标
                            cx = xc + dtv.getxPointDay();
                            cy = yc + dtv.getyPointDay();
                            dtv.getxPointNight();
                            dtv.getyPointNight();
                        }

                        if (Float.isNaN(px)) {
                            if (i > 0) {
                                int index = i - 1;
                                DayWeatherItemView preview = (DayWeatherItemView) (parent.getChildAt(Math.max(index, 0)));
                                int xc = preview.getTempX() + preview.getWidth() * index;
                                int yc = preview.getTempY();
                                preview.getTempX();
                                preview.getWidth();
                                preview.getTempY();
                                DayTemperatureView dtv = (DayTemperatureView) preview.findViewById(R.id.ttv_day);
                                dtv.setRadius(10);

                                px = xc + dtv.getxPointDay();
                                py = yc + dtv.getyPointDay();
                                dtv.getxPointNight();
                                dtv.getyPointNight();
                            } else {
                                px = cx;
                                py = cy;
                            }

                        }

                        if (Float.isNaN(ppx)) {
                            if (i > 1) {
                                int index = i - 2;
                                DayWeatherItemView prePreview = (DayWeatherItemView) (parent.getChildAt(Math.max(index, 0)));
                                int xc = prePreview.getTempX() + prePreview.getWidth() * index;
                                int yc = prePreview.getTempY();
                                prePreview.getTempX();
                                prePreview.getWidth();
                                prePreview.getTempY();

                                DayTemperatureView dtv = (DayTemperatureView) prePreview.findViewById(R.id.ttv_day);
                                dtv.setRadius(10);
                                ppx = xc + dtv.getxPointDay();
                                ppy = yc + dtv.getyPointDay();
                            } else {
                                ppx = px;
                                ppy = py;
                            }
                        }

                        float nx, ny;
                        // The last item has no successor, so its own point stands in as the next
                        // point.
                        if (i < (childCount - 1)) {
                            int index = i + 1;
                            DayWeatherItemView next = (DayWeatherItemView) parent.getChildAt(Math.min(parent.getChildCount() - 1,
                                    index));
                            int xc = next.getTempX() + next.getWidth() * index;
                            int yc = next.getTempY();
                            next.getTempX();
                            next.getWidth();
                            next.getTempY();

                            DayTemperatureView dtv = (DayTemperatureView) next.findViewById(R.id.ttv_day);
                            dtv.setRadius(10);
                            nx = xc + dtv.getxPointDay();
                            ny = yc + dtv.getyPointDay();
                            dtv.getxPointNight();
                            dtv.getyPointNight();
                        } else {
                            nx = cx;
                            ny = cy;
                        }

                        if (Float.isNaN(cx1)) {
                            DayWeatherItemView curView = (DayWeatherItemView) parent.getChildAt(i);
                            int xc = curView.getTempX() + curView.getWidth() * i;
                            int yc = curView.getTempY();

                            DayTemperatureView dtv = (DayTemperatureView) curView.findViewById(R.id.ttv_day);
                            dtv.setRadius(10);
                            cx1 = xc + dtv.getxPointNight();
                            cy1 = yc + dtv.getyPointNight();
                        }

                        if (Float.isNaN(px1)) {
                            if (i > 0) {
                                int index = i - 1;
                                DayWeatherItemView preview = (DayWeatherItemView) (parent.getChildAt(Math.max(index, 0)));
                                int xc = preview.getTempX() + preview.getWidth() * index;
                                int yc = preview.getTempY();

                                DayTemperatureView dtv = (DayTemperatureView) preview.findViewById(R.id.ttv_day);
                                dtv.setRadius(10);

                                px1 = xc + dtv.getxPointNight();
                                py1 = yc + dtv.getyPointNight();
                            } else {
                                py1 = cy1;
                                px1 = cx1;
                            }

                        }

                        if (Float.isNaN(ppx1)) {
                            if (i > 1) {
                                int index = i - 2;
                                DayWeatherItemView prePreview = (DayWeatherItemView) (parent.getChildAt(Math.max(index, 0)));
                                int xc = prePreview.getTempX() + prePreview.getWidth() * index;
                                int yc = prePreview.getTempY();

                                DayTemperatureView dtv = (DayTemperatureView) prePreview.findViewById(R.id.ttv_day);
                                dtv.setRadius(10);
                                ppx1 = xc + dtv.getxPointNight();
                                ppy1 = yc + dtv.getyPointNight();
                            } else {
                                ppy1 = py1;
                                ppx1 = px1;
                            }
                        }

                        float nx1, ny1;
                        if (i < (childCount - 1)) {
                            int index = i + 1;
                            DayWeatherItemView next = (DayWeatherItemView) parent.getChildAt(Math.min(parent.getChildCount() - 1,
                                    index));
                            int xc = next.getTempX() + next.getWidth() * index;
                            int yc = next.getTempY();
                            DayTemperatureView dtv = (DayTemperatureView) next.findViewById(R.id.ttv_day);
                            dtv.setRadius(10);
                            nx1 = xc + dtv.getxPointNight();
                            ny1 = yc + dtv.getyPointNight();
                        } else {
                            ny1 = cy1;
                            nx1 = cx1;
                        }
                        // At i == 0 the current point equals the starting point set above, because
                        // the first item has no x offset; this only moves the pen there again.
                        if (i == 0) {
                            dayPath.moveTo(cx, cy);
                            fillPath.moveTo(cx, cy);
                            nightPath.moveTo(cx1, cy1);
                        } else {

                            // Control points follow a smoothing rule with factor 0.16: cp1 = p +
                            // 0.16*(c - pp), cp2 = c - 0.16*(n - p). With pp (0,100), p (180,60),
                            // c (360,80) and n (540,40), cp1 is (237.6, 56.8) and cp2 is (302.4,
                            // 83.2).
                            dayPath.cubicTo(px + 0.16f * (cx - ppx), py + 0.16f * (cy - ppy),
                                    cx - 0.16f * (nx - px), cy - 0.16f * (ny - py), cx, cy);

                            // The fill path takes the identical curve so the shaded area meets the
                            // line exactly.
                            fillPath.cubicTo(px + 0.16f * (cx - ppx), py + 0.16f * (cy - ppy),
                                    cx - 0.16f * (nx - px), cy - 0.16f * (ny - py), cx, cy);


                            nightPath.cubicTo(px1 + 0.16f * (cx1 - ppx1), py1 + 0.16f * (cy1 - ppy1),
                                    cx1 - 0.16f * (nx1 - px1), cy1 - 0.16f * (ny1 - py1), cx1, cy1);
                        }
                        // 各点依次后移一位
                        ppx = px;
                        ppy = py;
                        px = cx;
                        py = cy;
                        cx = nx;
                        cy = ny;

                        ppx1 = px1;
                        ppy1 = py1;
                        px1 = cx1;
                        py1 = cy1;
                        cx1 = nx1;
                        cy1 = ny1;
                    }
                    //画实线
                    canvas.drawPath(dayPath, linePaint);
                    //绘制渐变
                    fillPath.lineTo(cx, itemView.getTempY() + tempView.getHeight());// 终点
                    fillPath.lineTo(xa, itemView.getTempY() + tempView.getHeight());//
                    fillPath.close();
                    gradientPaint.setStyle(Paint.Style.FILL);// 填充样式
                    // A vertical gradient over the height of the temperature view, fading the
                    // line's blue from faint to fully transparent.
                    LinearGradient mShader = new LinearGradient(
                            xa, itemView.getTempY(), xa,
                            itemView.getTempY() + tempView.getHeight(),
                            new int[]{0x2625A0F6, 0x0025A0F6},
                            null, Shader.TileMode.REPEAT);//
                    // The paint's previous shader is restored after drawing, so it does not keep
                    // this gradient.
                    Shader shader = gradientPaint.getShader();//备份
                    gradientPaint.setShader(mShader);
                    //绘制
                    canvas.drawPath(fillPath, gradientPaint);
                    gradientPaint.setShader(shader);// 恢复原 Shader

                } else { // draw polyline
                    // n items give n - 1 segments; a single item draws nothing.
                    for (int i = 0; i < parent.getChildCount() - 1; i++) {
                        DayWeatherItemView v1 = (DayWeatherItemView) parent.getChildAt(i);
                        DayWeatherItemView v2 = (DayWeatherItemView) parent.getChildAt(i + 1);

                        // Same offset formula as the curve: local tempX plus index times item
                        // width.
                        int startX = v1.getTempX() + v1.getWidth() * i;
                        int startY = v1.getTempY();
                        v1.getTempX();
                        v1.getWidth();
                        v1.getTempY();

                        int endX = v2.getTempX() + v2.getWidth() * (i + 1);
                        int endY = v2.getTempY();
                        v2.getTempX();
                        v2.getWidth();
                        v2.getTempY();

                        DayTemperatureView dtv1 = (DayTemperatureView) v1.findViewById(R.id.ttv_day);
                        DayTemperatureView dtv2 = (DayTemperatureView) v2.findViewById(R.id.ttv_day);
                        dtv1.setRadius(10);
                        dtv2.setRadius(10);
                        int x1 = startX + dtv1.getxPointDay();
                        int y1 = startY + dtv1.getyPointDay();
                        dtv1.getxPointNight();
                        dtv1.getyPointNight();

                        int x2 = endX + dtv2.getxPointDay();
                        int y2 = endY + dtv2.getyPointDay();
                        dtv2.getxPointNight();
                        dtv2.getyPointNight();
                        canvas.drawLine(x1, y1, x2, y2, linePaint);
                    }
                }

            }
        }

    }

    /**
     * 设置ColumnNumber，至少>2
     *
     * @param columnNumber 每屏显示的列数
     */
    public void setColumnNumber(int columnNumber) throws Exception {
        // Values of 2 or less are rejected with a checked Exception, so callers must handle it.
        if (columnNumber <= 2) {
            throw new Exception("ColumnNumber should lager than 2");
        }
        this.columnNumber = columnNumber;
        if (hourlyList != null) {
            // Rebuilding applies the new width, screenWidth / columnNumber, to every item; setList
            // clears the old row first, so no duplicate is added.
            setList(hourlyList);
        }
    }
}
