/*
 * Base for the app's screens: each instance registers a receiver for the close-system-dialogs
 * broadcast in onCreate and unregisters it in onDestroy. When that broadcast's reason is the home
 * key or recent apps, the shared login and unlock flags are cleared and the activity's task is
 * closed.
 */
package com.lw.hideitproaudiomanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.hideitproaudiomanager.Utility.AppUtils;

public class BaseActivity extends AppCompatActivity {

   IntentFilter closeDialogFilter;
   HomeKeyReceiver homeKeyReceiver;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      homeKeyReceiver = new HomeKeyReceiver();
      closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

      registerReceiver(homeKeyReceiver, closeDialogFilter);
   }

   @Override
   protected void onDestroy() {
      try {
         // Any failure during unregistering, such as the receiver no longer being registered, is
         // swallowed so onDestroy still reaches super.
         unregisterReceiver(homeKeyReceiver);
      } catch (Exception e) {

      }
      super.onDestroy();
   }

   // Closes the app when the home or recent apps key is pressed
   class HomeKeyReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            final String reason = intent.getStringExtra("reason");
            // A null reason or any other reason is ignored.
            if (reason != null && (reason.equals("homekey") || reason.equals("recentapps"))) {
               AppUtils.isUnlocked = false;
               AppUtils.isLoggedIn = false;
               if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                  finishAndRemoveTask();
               } else {
                  finishAffinity();
               }
            }


         }
      }
   }


}
