/*
 * Draws one dashed horizontal line along the top edge of the view, with a stroke as thick as the
 * canvas is tall. Its color comes from the first "src" resource attribute read at construction.
 * Attaching the view to a window also passes it to ViewAttachHelper.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.common.view.ViewAttachHelper;

public class DashedLineView extends View {

  /** 读取颜色资源所用的属性名 */
  public final String attributeName = "src";

  public int color = android.R.color.black;
  public Paint linePaint = new Paint();

  /**
   * Only the first "src" attribute is read, as a resource id. Without one, color stays
   * android.R.color.black.
   */
  public DashedLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    int attributeCount = attrs.getAttributeCount();
    for (int i = 0; i < attributeCount; i++) {
      if (attributeName.equals(attrs.getAttributeName(i))) {
        color =
            attrs.getAttributeResourceValue(i, android.R.color.black);
        break;
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewAttachHelper.attach(this);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    linePaint.setStyle(Paint.Style.STROKE);
    // color holds a resource id, not an ARGB value, so it is resolved through the resources on
    // every draw.
    linePaint.setColor(getResources().getColor(color));
    linePaint.setStrokeWidth(canvas.getHeight());

    Path dottedPath = new Path();
    dottedPath.moveTo(0, 0);
    dottedPath.lineTo(canvas.getWidth(), 0);
    // Dashes of 5px alternate with 5px gaps, and the pattern starts 1px in.
    DashPathEffect effects = new DashPathEffect(new float[] {5, 5, 5, 5}, 1);
    linePaint.setPathEffect(effects);

    canvas.drawPath(dottedPath, linePaint);
  }

}
