package com.lw.hideitproaudiomanager.Utility;

import android.content.Context;
import android.widget.Toast;

public class AppUtils {

   // The session's state: passcode entered, hidden part open
   public static boolean isLoggedIn = false;
   public static boolean isUnlocked = false;

   // Starts the session locked
   public static void initialize(Context context) {
      isLoggedIn = false;
      isUnlocked = false;
   }

   public static void showToast(Context context, String message) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
   }
}
