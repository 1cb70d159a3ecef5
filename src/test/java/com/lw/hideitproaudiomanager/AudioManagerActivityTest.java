/*
 * Drives the launcher screen under Robolectric. It covers AudioManager volumes in and out, the
 * hint bubble's alternating animations, the storage permission flow on a long press, and locking
 * on back and on system-dialog broadcasts. Each test builds a fresh activity through launch().
 * Because frames are paused, time-based work runs only when runFor moves the main looper's clock.
 */
package com.lw.hideitproaudiomanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lw.hideitproaudiomanager.Utility.AppUtils;
import com.lw.hideitproaudiomanager.Utility.PrefManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerActivityTest {

   final Application app = RuntimeEnvironment.getApplication();
   /**
    * The activity reads the application's AudioManager, so volumes set here are the ones it
    * displays.
    */
   final AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

   // Frames come only as the clock moves, as on a device: the endless bounce can't keep idle() busy
   @Before
   public void pauseFrames() {
      ShadowChoreographer.setPaused(true);
      // Each test starts unlocked, so a test can see the locks being cleared.
      AppUtils.isLoggedIn = true;
      AppUtils.isUnlocked = true;
   }

   // Lets the main thread run for a while: posted work, broadcasts and frames due by then
   static void runFor(long millis) {
      // idleFor advances the paused looper's clock by millis and runs every task that falls due on
      // the way.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   static AudioManagerActivity launch() {
      // setup() takes the activity through create, start, resume and visible, so its views are
      // bound and onResume has run.
      return Robolectric.buildActivity(AudioManagerActivity.class).setup().get();
   }

   static String text(AudioManagerActivity activity, int id) {
      return ((TextView) activity.findViewById(id)).getText().toString();
   }

   @Test
   public void volumePanelShowsEachStreamOnResume() {
      // The four arrays run in parallel, with index i naming one stream together with its label,
      // slider and display name.
      int[] streams = {AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION,
         AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};
      int[] labels = {R.id.tvAlarmVolume, R.id.tvMediaVolume, R.id.tvNotificationVolume, R.id.tvRingerVolume, R.id.tvSystemVolume, R.id.tvVoiceCallVolume};
      int[] sliders = {R.id.sbAlarm, R.id.sbMedia, R.id.sbNotification, R.id.sbRinger, R.id.sbSystem, R.id.sbVoiceCall};
      String[] names = {"Alarm", "Media", "Notification", "Ringer", "System", "Voice Call"};
      for (int i = 0; i < streams.length; i++) {
         // Each stream gets a different volume, 1 for Alarm up to 6 for Voice Call, so a label or
         // slider wired to the wrong stream fails. Flag 0 means no system volume UI is shown.
         audioManager.setStreamVolume(streams[i], i + 1, 0);
      }
      AudioManagerActivity activity = launch();
      for (int i = 0; i < streams.length; i++) {
         int max = audioManager.getStreamMaxVolume(streams[i]);
         // The expected label reads "<name> Volume (<current>/<max>)", for example "Media Volume
         // (2/<max>)".
         assertEquals(names[i] + " Volume (" + (i + 1) + "/" + max + ")", text(activity, labels[i]));
         SeekBar slider = activity.findViewById(sliders[i]);
         assertEquals(max, slider.getMax());
         assertEquals(i + 1, slider.getProgress());
      }
   }

   @Test
   public void movingATouchedSliderSetsItsStreamAndLabel() {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
      AudioManagerActivity activity = launch();
      SeekBar media = activity.findViewById(R.id.sbMedia);
      // A programmatic setProgress with no touch must leave the stream volume alone.
      media.setProgress(2);
      assertEquals("untouched, the volume stays", 1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

      long now = SystemClock.uptimeMillis();
      // An ACTION_DOWN marks the slider as touched, so the next progress change is expected to
      // reach the stream and its label.
      media.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
      media.setProgress(4);
      assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
      assertEquals("Media Volume (4/" + media.getMax() + ")", text(activity, R.id.tvMediaVolume));
   }

   // Plays an animation to its end, as the view's drawing would
   static void play(Animation animation) {
      long now = AnimationUtils.currentAnimationTimeMillis();
      // The first call starts the animation at now. The second, one duration later, ends it and
      // fires its end callbacks.
      animation.getTransformation(now, new Transformation());
      animation.getTransformation(now + animation.getDuration(), new Transformation());
      // The brief run lets any work posted by the end callbacks take place.
      runFor(50);
   }

   @Test
   public void hintBubbleBouncesUntilRegistered() {
      View bubble = launch().findViewById(R.id.blBubbleLayoutHintMessage);
      assertEquals(View.VISIBLE, bubble.getVisibility());
      Animation up = bubble.getAnimation();
      play(up);
      Animation down = bubble.getAnimation();
      // When the up animation ends, a different down animation is expected to replace it. When
      // down ends, the same up object comes back, so the two alternate without end.
      assertNotSame(up, down);
      play(down);
      assertSame(up, bubble.getAnimation());

      // Once registered, a new launch must hide the bubble and clear both session flags that
      // pauseFrames raised.
      PrefManager.getInstance(app).putBoolean(PrefManager.KEY_IS_REGISTERED, true);
      assertEquals(View.GONE, launch().findViewById(R.id.blBubbleLayoutHintMessage).getVisibility());
      assertFalse("initialize locks the session", AppUtils.isLoggedIn || AppUtils.isUnlocked);
   }

   @Test
   public void longPressAsksForStorageThenRoutesOrExplains() {
      AudioManagerActivity activity = launch();
      ShadowActivity shadow = shadowOf(activity);
      // Storage is not granted in this test, so the long press is expected to request it with code
      // 123.
      activity.findViewById(R.id.llAudioManagerHomeToolTipTargetView).performLongClick();
      assertEquals(123, shadow.getLastRequestedPermission().requestCode);
      // Clearing the started activities means the checks below see only activities started by the
      // permission results.
      shadow.clearNextStartedActivities();

      String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
      // -1 is PackageManager.PERMISSION_DENIED.
      int[] denied = {-1};
      // While the system would still show a rationale, a denial is expected to show no dialog.
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
      activity.onRequestPermissionsResult(123, permissions, denied);
      assertNull("denied once: no dialog", ShadowDialog.getLatestDialog());
      // Once the rationale flag is false, a denial is expected to bring up a dialog whose positive
      // button leads to the app's details settings.
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
      activity.onRequestPermissionsResult(123, permissions, denied);
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The dialog's button handler is posted to the main looper, so it runs only once time moves.
      runFor(50);
      ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
      // The settings screen is expected to start for a result with request code 1112 and a
      // package: URI naming this app.
      assertEquals(1112, settings.requestCode);
      assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
      assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

      shadowOf(app).grantPermissions(permissions);
      // 0 is PackageManager.PERMISSION_GRANTED. Not being registered yet, the launcher is expected
      // to route to sign-up.
      activity.onRequestPermissionsResult(123, permissions, new int[]{0});
      assertEquals(SignupActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void backLocksAndClosesTheTask() {
      AudioManagerActivity activity = launch();
      activity.onBackPressed();
      // Back is expected to clear both flags and finish the screen.
      assertFalse(AppUtils.isLoggedIn || AppUtils.isUnlocked);
      assertTrue(activity.isFinishing());
   }

   static void closeSystemDialogs(String reason) {
      // The reason extra says what closed the system dialogs. The run lets the broadcast be
      // delivered.
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
      runFor(50);
   }

   @Test
   public void homeOrRecentAppsKeyLocksAndClosesAnyScreen() {
      AudioManagerActivity audio = launch();
      // A "dream" reason must neither lock the session nor close the screen.
      closeSystemDialogs("dream");
      assertTrue(AppUtils.isLoggedIn && !audio.isFinishing());
      // A "homekey" reason must lock the session and finish the screen.
      closeSystemDialogs("homekey");
      assertFalse(AppUtils.isLoggedIn || AppUtils.isUnlocked);
      assertTrue(audio.isFinishing());

      SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
      // The flag is raised again because the home-key case cleared it, so the test can see
      // "recentapps" clear it on the settings screen.
      AppUtils.isUnlocked = true;
      closeSystemDialogs("recentapps");
      assertFalse(AppUtils.isUnlocked);
      assertTrue(setting.isFinishing());
   }
}
