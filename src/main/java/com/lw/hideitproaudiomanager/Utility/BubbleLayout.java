/*
 * Paints a rounded box with a triangle on top as its own background, underneath its children. The
 * padding set once in the constructor keeps the children inside the box. Every size is a dp value
 * scaled by screen density. onDraw rebuilds the path from the current width and height on each
 * draw.
 */
package com.lw.hideitproaudiomanager.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// A speech bubble around its children: a rounded box with an arrow at the top, pointing up at the header
public class BubbleLayout extends FrameLayout {

   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Path path = new Path();
   private final RectF box = new RectF();
   private final float arrowSize;
   private final float cornerRadius;

   public BubbleLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      float density = getResources().getDisplayMetrics().density;
      arrowSize = 10 * density;
      cornerRadius = 8 * density;
      paint.setColor(0xFF37474F);
      // A FrameLayout skips onDraw by default, so without this call no bubble is painted.
      setWillNotDraw(false);
      int padding = (int) (12 * density);
      // The top padding adds arrowSize so that children start below the triangle. At density 2
      // this gives 24px of padding on three sides and 44px on top.
      setPadding(padding, padding + (int) arrowSize, padding, padding);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      float width = getWidth();
      box.set(0, arrowSize, width, getHeight());
      path.reset();
      path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
      // The triangle is centred on the width. At width 200 and arrowSize 20 its points are
      // (80,20), (100,0) and (120,20), with the apex touching the top edge.
      path.moveTo(width / 2 - arrowSize, arrowSize);
      path.lineTo(width / 2, 0);
      path.lineTo(width / 2 + arrowSize, arrowSize);
      path.close();
      canvas.drawPath(path, paint);
      super.onDraw(canvas);
   }
}
