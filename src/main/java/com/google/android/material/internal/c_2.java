package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

public class c_2 extends LinearLayoutCompat {
   // foreground drawable
   private Drawable q_2;
   // bounds available to the foreground
   private final Rect r;
   // bounds of the foreground after gravity is applied
   private final Rect s;
   // foreground gravity
   private int t;
   // whether the foreground covers the padding area too
   protected boolean u;
   // whether the foreground bounds need to be recomputed
   boolean v;

   public c_2(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
      Drawable foreground = this.q_2;
      if (foreground != null) {
         if (this.v) {
            this.v = false;
            Rect selfBounds = this.r;
            Rect overlayBounds = this.s;
            int width = this.getRight() - this.getLeft();
            int height = this.getBottom() - this.getTop();
            if (this.u) {
               selfBounds.set(0, 0, width, height);
            } else {
               selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
            }

            Gravity.apply(this.t, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
            foreground.setBounds(overlayBounds);
         }

         foreground.draw(canvas);
      }

   }

   @Override
   @TargetApi(21)
   public void drawableHotspotChanged(float x, float y) {
      super.drawableHotspotChanged(x, y);
      Drawable foreground = this.q_2;
      if (foreground != null) {
         foreground.setHotspot(x, y);
      }

   }

   @Override
   protected void drawableStateChanged() {
      super.drawableStateChanged();
      Drawable foreground = this.q_2;
      if (foreground != null && foreground.isStateful()) {
         this.q_2.setState(this.getDrawableState());
      }

   }

   @Override
   public Drawable getForeground() {
      return this.q_2;
   }

   @Override
   public int getForegroundGravity() {
      return this.t;
   }

   @Override
   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      Drawable foreground = this.q_2;
      if (foreground != null) {
         foreground.jumpToCurrentState();
      }

   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      this.v |= changed;
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.v = true;
   }

   @Override
   public void setForeground(Drawable drawable) {
      Drawable current = this.q_2;
      if (current != drawable) {
         if (current != null) {
            current.setCallback(null);
            this.unscheduleDrawable(this.q_2);
         }

         this.q_2 = drawable;
         if (drawable != null) {
            this.setWillNotDraw(false);
            drawable.setCallback(this);
            if (drawable.isStateful()) {
               drawable.setState(this.getDrawableState());
            }

            if (this.t == 119) {
               drawable.getPadding(new Rect());
            }
         } else {
            this.setWillNotDraw(true);
         }

         this.requestLayout();
         this.invalidate();
      }
   }

   @Override
   public void setForegroundGravity(int gravity) {
      if (this.t != gravity) {
         int adjusted = gravity;
         if ((gravity & 8388615) == 0) {
            adjusted = gravity | 8388611;
         }

         gravity = adjusted;
         if ((adjusted & 112) == 0) {
            gravity = adjusted | 48;
         }

         this.t = gravity;
         if (gravity == 119) {
            Drawable foreground = this.q_2;
            if (foreground != null) {
               foreground.getPadding(new Rect());
            }
         }

         this.requestLayout();
      }

   }

   @Override
   protected boolean verifyDrawable(Drawable drawable) {
      boolean result;
      if (super.verifyDrawable(drawable)) {
         result = true;
      } else {
         result = false;
      }

      if (!result) {
         if (drawable == this.q_2) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   public c_2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.r = new Rect();
      this.s = new Rect();
      this.t = 119;
      this.u = true;
      this.v = false;
      TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
      this.t = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.t);
      Drawable drawable = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
      if (drawable != null) {
         this.setForeground(drawable);
      }

      this.u = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
      array.recycle();
   }
}
