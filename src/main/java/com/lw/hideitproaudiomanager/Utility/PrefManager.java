/*
 * Keeps a single cached instance over a private preferences file, with typed get and put pairs
 * keyed by the shared KEY_ constants. Only the application context is kept, so an activity passed
 * to getInstance is never retained. Writes go through apply(), so the next get sees the new value
 * at once while the disk write finishes in the background.
 */
package com.lw.hideitproaudiomanager.Utility;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings, kept in one SharedPreferences file.
public class PrefManager {

   public static final String KEY_IS_REGISTERED = "is_registered";
   public static final String KEY_PASSCODE = "passcode";
   public static final String KEY_FAKE_PASSCODE = "fake_passcode";
   public static final String KEY_RECOVERY_QUESTION = "recovery_question";
   public static final String KEY_RECOVERY_ANSWER = "recovery_answer";

   private static PrefManager instance;

   private final Context context;
   private final SharedPreferences preferences;

   private PrefManager(Context context) {
      this.context = context;
      preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
   }

   /**
    * The method is synchronized, so two threads calling at once cannot each build an instance.
    */
   public static synchronized PrefManager getInstance(Context context) {
      Context appContext = context.getApplicationContext();
      // A new instance is built whenever the application context differs from the cached one, so
      // the cache never holds a stale context.
      if (instance == null || instance.context != appContext) {
         instance = new PrefManager(appContext);
      }
      return instance;
   }

   public boolean getBoolean(String key, boolean defaultValue) {
      return preferences.getBoolean(key, defaultValue);
   }

   public void putBoolean(String key, boolean value) {
      preferences.edit().putBoolean(key, value).apply();
   }

   public String getString(String key, String defaultValue) {
      return preferences.getString(key, defaultValue);
   }

   public void putString(String key, String value) {
      preferences.edit().putString(key, value).apply();
   }
}
