/*
 * Draws one optional foreground drawable on top of a vertical or horizontal linear layout, placed
 * inside the view by a gravity value. The layout or size callbacks only raise a dirty flag, and
 * draw recomputes the foreground bounds lazily on the next frame before painting it over the
 * children. The hotspot, state, jump and verify overrides pass the usual drawable plumbing on to
 * the foreground as well, so it can animate, react to pressed or focused states and invalidate
 * itself through this view.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * Layout parents should treat this like any linear layout; the foreground adds drawing only and
 * never affects measurement of the children.
 */
public class c_2 extends LinearLayoutCompat {
   // foreground drawable
   private Drawable mForeground;
   // bounds available to the foreground
   private final Rect mSelfBounds;
   // bounds of the foreground after gravity is applied
   private final Rect mOverlayBounds;
   // foreground gravity
   private int mForegroundGravity;
   // whether the foreground covers the padding area too
   protected boolean mForegroundInsidePadding;
   // whether the foreground bounds need to be recomputed
   boolean mForegroundBoundsChanged;

   public c_2(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   @Override
   public void draw(Canvas canvas) {
      // Children are drawn first so the foreground paints over them.
      super.draw(canvas);
      Drawable foreground = this.mForeground;
      if (foreground != null) {
         // The flag is cleared before recomputing so later frames reuse the cached bounds until
         // onLayout or onSizeChanged sets it again.
         if (this.mForegroundBoundsChanged) {
            this.mForegroundBoundsChanged = false;
            Rect selfBounds = this.mSelfBounds;
            Rect overlayBounds = this.mOverlayBounds;
            int width = this.getRight() - this.getLeft();
            int height = this.getBottom() - this.getTop();
            // With the flag true the whole view is the area (a 200x100 view gives 0,0,200,100);
            // with it false, padding of 10 on every side gives 10,10,190,90.
            if (this.mForegroundInsidePadding) {
               selfBounds.set(0, 0, width, height);
            } else {
               selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
            }

            // With FILL the overlay equals the area; with TOP|START and a 24x24 drawable in the
            // padded example it becomes 10,10,34,34.
            Gravity.apply(this.mForegroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
            foreground.setBounds(overlayBounds);
         }

         foreground.draw(canvas);
      }

   }

   @Override
   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
   public void drawableHotspotChanged(float x, float y) {
      super.drawableHotspotChanged(x, y);
      Drawable foreground = this.mForeground;
      if (foreground != null) {
         // Forwards ripple or touch hotspots so hotspot-aware foregrounds center their effect on
         // the touch point.
         foreground.setHotspot(x, y);
      }

   }

   @Override
   protected void drawableStateChanged() {
      super.drawableStateChanged();
      Drawable foreground = this.mForeground;
      // Only stateful drawables are updated, so pressed or focused state of this view shows in the
      // foreground.
      if (foreground != null && foreground.isStateful()) {
         this.mForeground.setState(this.getDrawableState());
      }

   }

   @Override
   public Drawable getForeground() {
      return this.mForeground;
   }

   @Override
   public int getForegroundGravity() {
      return this.mForegroundGravity;
   }

   @Override
   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      Drawable foreground = this.mForeground;
      if (foreground != null) {
         foreground.jumpToCurrentState();
      }

   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // OR-ing keeps a pending recompute alive when a later layout pass reports no change.
      this.mForegroundBoundsChanged |= changed;
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.mForegroundBoundsChanged = true;
   }

   @Override
   public void setForeground(Drawable drawable) {
      Drawable current = this.mForeground;
      // Setting the same drawable again is a no-op, so no extra layout or redraw is requested.
      if (current != drawable) {
         if (current != null) {
            // The old drawable is detached and its pending animations unscheduled so it can no
            // longer invalidate this view.
            current.setCallback(null);
            this.unscheduleDrawable(this.mForeground);
         }

         this.mForeground = drawable;
         if (drawable != null) {
            // A linear layout normally skips onDraw when it has no background; this keeps draw
            // running while a foreground exists and is undone for null.
            this.setWillNotDraw(false);
            drawable.setCallback(this);
            if (drawable.isStateful()) {
               drawable.setState(this.getDrawableState());
            }

            if (this.mForegroundGravity == Gravity.FILL) {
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
      if (this.mForegroundGravity != gravity) {
         // Missing axes are filled with defaults, so 0 becomes START|TOP and CENTER_VERTICAL
         // becomes CENTER_VERTICAL|START; FILL already has both axes and stays as is.
         if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.START;
         }

         if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
         }

         this.mForegroundGravity = gravity;
         if (gravity == Gravity.FILL) {
            Drawable foreground = this.mForeground;
            if (foreground != null) {
               foreground.getPadding(new Rect());
            }
         }

         // Only a layout is requested here, so the new gravity takes effect once a layout pass
         // sets the dirty flag.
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
         if (drawable == this.mForeground) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   public c_2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.mSelfBounds = new Rect();
      this.mOverlayBounds = new Rect();
      // FILL is the default used when the style gives no foreground gravity.
      this.mForegroundGravity = Gravity.FILL;
      this.mForegroundInsidePadding = true;
      this.mForegroundBoundsChanged = false;
      TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
      this.mForegroundGravity = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.mForegroundGravity);
      Drawable drawable = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
      if (drawable != null) {
         // The foreground is set before the padding flag is read, which is fine because bounds are
         // computed lazily in draw.
         this.setForeground(drawable);
      }

      this.mForegroundInsidePadding = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
      array.recycle();
   }
}
