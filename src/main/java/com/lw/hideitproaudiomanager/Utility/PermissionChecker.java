/*
 * Wraps an activity so that one call both reports whether external storage may be written and, if
 * it may not, starts the system request. The answer to that request arrives in the activity's
 * onRequestPermissionsResult.
 */
package com.lw.hideitproaudiomanager.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

// Checks the storage permission; when it is missing, asks for it with request code 123
public class PermissionChecker {

   private final Activity activity;

   public PermissionChecker(Activity activity) {
      this.activity = activity;
   }

   public boolean hasPermissions() {
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
         return true;
      }
      // Returns false right after asking, so callers act on a grant only in the result callback.
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
      return false;
   }
}
