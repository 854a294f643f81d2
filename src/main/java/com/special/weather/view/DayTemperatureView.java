package com.special.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One hour's point on the temperature curve: a dot placed between the list's lowest and highest
 * temperature. DayWeatherView joins the points; this hourly curve has no night line, so the night
 * point is the day point.
 */
public class DayTemperatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 10;
    private int maxTemp;
    private int minTemp;
    private int temp;

    public DayTemperatureView(Context context) {
        this(context, null);
    }

    public DayTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff25a0f6);
    }

    public void setTemps(int maxTemp, int minTemp, int temp) {
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.temp = temp;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getxPointDay() {
        return getWidth() / 2;
    }

    public int getyPointDay() {
        int span = getHeight() - 2 * radius;
        float share = maxTemp == minTemp ? 0.5f : (float) (maxTemp - temp) / (maxTemp - minTemp);
        return radius + (int) (span * share);
    }

    public int getxPointNight() {
        return getxPointDay();
    }

    public int getyPointNight() {
        return getyPointDay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getxPointDay(), getyPointDay(), radius / 2f, paint);
    }
}
