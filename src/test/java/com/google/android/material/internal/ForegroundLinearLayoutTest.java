/*
 * Checks the bounds that c_2's foreground drawable ends up with after measure, layout and draw. It
 * covers default attributes and bottom-right gravity with foregroundInsidePadding set false. It
 * also checks that the drawable's state tracks the view's pressed state.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLinearLayoutTest {

   // A c_2 read from XML attributes in the app's theme, 200x100 with 10px padding, laid out and drawn
   static c_2 drawn(Robolectric.AttributeSetBuilder attributes) {
      // A framework star drawable is used because it has a nonzero intrinsic size, which the
      // gravity test relies on.
      AttributeSet attrs = attributes.addAttribute(android.R.attr.foreground, "@android:drawable/btn_star").build();
      // The themed context lets theme attributes in the layout resolve as they would in the app.
      c_2 layout = new c_2(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.lw.hideitproaudiomanager.R.style.AppTheme), attrs);
      layout.setPadding(10, 10, 10, 10);
      // EXACTLY specs fix the size at 200x100 regardless of the drawable's own size.
      layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
      layout.layout(0, 0, 200, 100);
      layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
      return layout;
   }

   @Test
   public void foregroundFillsOverThePaddingByDefault() {
      c_2 layout = drawn(Robolectric.buildAttributeSet());
      // With default attributes the test expects the foreground to cover the whole view, padding
      // included.
      assertEquals(new Rect(0, 0, 200, 100), layout.getForeground().getBounds());
   }

   @Test
   public void foregroundFollowsGravityInsideThePaddingAndTheViewState() {
      c_2 layout = drawn(Robolectric.buildAttributeSet()
         .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
         .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, "false"));
      Drawable star = layout.getForeground();
      int width = star.getIntrinsicWidth();
      int height = star.getIntrinsicHeight();
      // This guard makes sure the star fits inside the 180x80 padded area, so the expected
      // rectangle below cannot run past the padding.
      assertTrue(width > 0 && width < 180 && height > 0 && height < 80);
      // Bottom-right inside 10px padding puts the right edge at 200-10=190 and the bottom edge at
      // 100-10=90. For a 30x30 star the expected bounds are (160,60,190,90).
      assertEquals(new Rect(190 - width, 90 - height, 190, 90), star.getBounds());

      // Pressing and then releasing the view must add and then remove state_pressed on the
      // drawable itself.
      layout.setPressed(true);
      assertTrue(contains(star.getState(), android.R.attr.state_pressed));
      layout.setPressed(false);
      assertFalse(contains(star.getState(), android.R.attr.state_pressed));
   }

   /**
    * A linear scan, because a drawable's state array is unordered.
    */
   static boolean contains(int[] states, int state) {
      for (int s : states) {
         if (s == state) return true;
      }
      return false;
   }
}
