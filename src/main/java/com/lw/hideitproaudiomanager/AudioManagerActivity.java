/*
 * Shows the device's alarm, media, notification, ringer, system and voice-call volumes as six seek
 * bars with labels and writes the user's changes back through the audio service. On resume every
 * bar and label is refreshed from the current stream levels. A long press on one layout view
 * checks permissions and then opens sign-up or login, depending on a stored registration flag. The
 * permission result callback repeats that routing or sends the user to app settings. Until
 * registration, a hint bubble bounces endlessly; after it, the shared utility class is initialized
 * instead. Pressing back clears the shared login and unlock flags and closes the whole task.
 */
package com.lw.hideitproaudiomanager;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lw.hideitproaudiomanager.Utility.BubbleLayout;
import com.lw.hideitproaudiomanager.Utility.PrefManager;
import com.lw.hideitproaudiomanager.Utility.PermissionChecker;
import com.lw.hideitproaudiomanager.Utility.AppUtils;

public class AudioManagerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnLongClickListener, View.OnTouchListener {

   AudioManager audioManager;
   /**
    * Each bar's max and progress mirror one audio stream; the matching label shows "name
    * (current/max)".
    */
   SeekBar voiceCallSeekBar, systemSeekBar, ringerSeekBar, mediaSeekBar, alarmSeekBar, notificationSeekBar;
   TextView voiceCallVolumeText, systemVolumeText, ringerVolumeText, mediaVolumeText, notificationVolumeText, alarmVolumeText;
   /**
    * Set on the first touch-down on any bar and never reset, so setProgress calls made in
    * updateVolumeUI before that touch don't write volumes back; after it, every progress change
    * does.
    */
   boolean userTouching = false;
   /**
    * Cached by updateVolumeUI so onProgressChanged can build labels without querying the service
    * again.
    */
   int maxAlarmVolume, maxMediaVolume, maxNotificationVolume, maxRingerVolume, maxSystemVolume, maxVoiceCallVolume;
   PrefManager prefManager;

   LinearLayout tooltipTarget;

   /**
    * Shown when storage permission was denied without a rationale; the positive button leads to
    * this app's settings page, cancel just dismisses.
    */
   private void showPermissionDialog() {
      AlertDialog.Builder al = new AlertDialog.Builder(AudioManagerActivity.this, R.style.AppDialog);
      al.setTitle("Permission");
      al.setMessage("Without Storage permission we can not access media from storage. please turn on Storage permission from settings");
      al.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            openAppSettings();
         }
      });
      al.setNegativeButton("cancel", null);

      al.show();
   }

   /**
    * Must run after setContentView; every view later used by the listeners and UI refresh is
    * looked up here.
    */
   private void bindViews() {
      tooltipTarget = (LinearLayout) findViewById(R.id.llAudioManagerHomeToolTipTargetView);
      alarmSeekBar = (SeekBar) findViewById(R.id.sbAlarm);
      mediaSeekBar = (SeekBar) findViewById(R.id.sbMedia);
      notificationSeekBar = (SeekBar) findViewById(R.id.sbNotification);
      ringerSeekBar = (SeekBar) findViewById(R.id.sbRinger);
      systemSeekBar = (SeekBar) findViewById(R.id.sbSystem);
      voiceCallSeekBar = (SeekBar) findViewById(R.id.sbVoiceCall);
      alarmVolumeText = (TextView) findViewById(R.id.tvAlarmVolume);
      mediaVolumeText = (TextView) findViewById(R.id.tvMediaVolume);
      notificationVolumeText = (TextView) findViewById(R.id.tvNotificationVolume);
      ringerVolumeText = (TextView) findViewById(R.id.tvRingerVolume);
      systemVolumeText = (TextView) findViewById(R.id.tvSystemVolume);
      voiceCallVolumeText = (TextView) findViewById(R.id.tvVoiceCallVolume);
   }

   private void openAppSettings() {
      // Opens the system app details screen for this package, where the user can grant the
      // permission by hand.
      startActivityForResult(
         new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()))
            .addCategory(Intent.CATEGORY_DEFAULT)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
         1112
      );
   }

   private void initAudioManager() {
      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
   }

   /**
    * Touch listeners are needed besides change listeners because onTouch is what sets
    * userTouching.
    */
   private void setListeners() {
      alarmSeekBar.setOnTouchListener(AudioManagerActivity.this);
      mediaSeekBar.setOnTouchListener(AudioManagerActivity.this);
      notificationSeekBar.setOnTouchListener(AudioManagerActivity.this);
      ringerSeekBar.setOnTouchListener(AudioManagerActivity.this);
      systemSeekBar.setOnTouchListener(AudioManagerActivity.this);
      voiceCallSeekBar.setOnTouchListener(AudioManagerActivity.this);

      alarmSeekBar.setOnSeekBarChangeListener(AudioManagerActivity.this);
      mediaSeekBar.setOnSeekBarChangeListener(AudioManagerActivity.this);
      notificationSeekBar.setOnSeekBarChangeListener(AudioManagerActivity.this);
      ringerSeekBar.setOnSeekBarChangeListener(AudioManagerActivity.this);
      systemSeekBar.setOnSeekBarChangeListener(AudioManagerActivity.this);
      voiceCallSeekBar.setOnSeekBarChangeListener(AudioManagerActivity.this);

      tooltipTarget.setOnLongClickListener(this);
   }

   /**
    * Reads max and current level of each stream, sets each bar's max before its progress so the
    * value isn't clamped to an old max, then rewrites the labels, for example "Media (7/15)".
    */
   private void updateVolumeUI() {
      maxAlarmVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
      maxMediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      maxNotificationVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
      maxRingerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
      maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
      maxVoiceCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

      int alarmVoolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
      int mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      int notificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
      int ringerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
      int systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
      int voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

      alarmSeekBar.setMax(maxAlarmVolume);
      mediaSeekBar.setMax(maxMediaVolume);
      notificationSeekBar.setMax(maxNotificationVolume);
      ringerSeekBar.setMax(maxRingerVolume);
      systemSeekBar.setMax(maxSystemVolume);
      voiceCallSeekBar.setMax(maxVoiceCallVolume);

      alarmSeekBar.setProgress(alarmVoolume);
      mediaSeekBar.setProgress(mediaVolume);
      notificationSeekBar.setProgress(notificationVolume);
      ringerSeekBar.setProgress(ringerVolume);
      systemSeekBar.setProgress(systemVolume);
      voiceCallSeekBar.setProgress(voiceCallVolume);

      // Labels use the local current value, matching what the bars were just set to.
      alarmVolumeText.setText(getResources().getString(R.string.alarm_volume) + " (" + alarmVoolume + "/" + maxAlarmVolume + ")");
      mediaVolumeText.setText(getResources().getString(R.string.media_volume) + " (" + mediaVolume + "/" + maxMediaVolume + ")");
      notificationVolumeText.setText(getResources().getString(R.string.notification_volume) + " (" + notificationVolume + "/" + maxNotificationVolume + ")");
      ringerVolumeText.setText(getResources().getString(R.string.ringer_volume) + " (" + ringerVolume + "/" + maxRingerVolume + ")");
      systemVolumeText.setText(getResources().getString(R.string.system_volume) + " (" + systemVolume + "/" + maxSystemVolume + ")");
      voiceCallVolumeText.setText(getResources().getString(R.string.voice_call_volume) + " (" + voiceCallVolume + "/" + maxVoiceCallVolume + ")");
   }

   @Override
   public void onBackPressed() {
      // Both shared flags are cleared so the protected screens need a fresh unlock next time.
      AppUtils.isLoggedIn = false;
      AppUtils.isUnlocked = false;
      // Devices above API 21 finish and remove the task from recents; older ones only finish the
      // activities in this affinity.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
         finishAndRemoveTask();
      } else {
         finishAffinity();
      }
      return;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.audio_manager_home);

      prefManager = PrefManager.getInstance(this);

      bindViews();
      initAudioManager();
      setListeners();

      // The stored registration flag decides between showing the hint bubble and initializing the
      // utility class.
      if (!prefManager.getBoolean(PrefManager.KEY_IS_REGISTERED, false)) {
         // Hint bubble bounces up and down until the user has registered
         final BubbleLayout bubbleLayout = (BubbleLayout) findViewById(R.id.blBubbleLayoutHintMessage);
         bubbleLayout.setVisibility(View.VISIBLE);
         final Animation animUpToDown = AnimationUtils.loadAnimation(AudioManagerActivity.this, R.anim.slide_up);
         final Animation animDownToUp = AnimationUtils.loadAnimation(AudioManagerActivity.this, R.anim.slide_down);

         // Each animation's end starts the other one, so the bubble keeps moving up and down as
         // long as it stays on screen.
         bubbleLayout.startAnimation(animUpToDown);
         animUpToDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
               bubbleLayout.startAnimation(animDownToUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
         });

         animDownToUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
               bubbleLayout.startAnimation(animUpToDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
         });
      } else {
         AppUtils.initialize(this);
      }
   }

   @Override
   public boolean onLongClick(View v) {
      switch (v.getId()) {
         case R.id.llAudioManagerHomeToolTipTargetView:
            PermissionChecker permissionChecker = new PermissionChecker(AudioManagerActivity.this);
            // With permissions present, unregistered users go to sign-up and registered users go
            // to login; without them nothing is opened here.
            if (permissionChecker.hasPermissions()) {
               if (!prefManager.getBoolean(PrefManager.KEY_IS_REGISTERED, false)) {
                  Intent intent = new Intent(AudioManagerActivity.this, SignupActivity.class);
                  startActivity(intent);
               } else {
                  Intent intent = new Intent(AudioManagerActivity.this, LoginActivity.class);
                  startActivity(intent);
               }
            }
      }
      return false;
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      try {
         // Progress changes are ignored until the user has touched a bar, so the initial fill from
         // updateVolumeUI doesn't call setStreamVolume.
         if (userTouching) {
            if (seekBar == alarmSeekBar) {
               // Flags 0 changes the level with no system volume panel or sound.
               audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
               alarmVolumeText.setText(getResources().getString(R.string.alarm_volume) + " (" + progress + "/" + maxAlarmVolume + ")");
            } else if (seekBar == mediaSeekBar) {
               audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
               mediaVolumeText.setText(getResources().getString(R.string.media_volume) + " (" + progress + "/" + maxMediaVolume + ")");
            } else if (seekBar == notificationSeekBar) {
               audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
               notificationVolumeText.setText(getResources().getString(R.string.notification_volume) + " (" + progress + "/" + maxNotificationVolume + ")");
            } else if (seekBar == ringerSeekBar) {
               audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
               ringerVolumeText.setText(getResources().getString(R.string.ringer_volume) + " (" + progress + "/" + maxRingerVolume + ")");
            } else if (seekBar == systemSeekBar) {
               audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
               systemVolumeText.setText(getResources().getString(R.string.system_volume) + " (" + progress + "/" + maxSystemVolume + ")");
            } else if (seekBar == voiceCallSeekBar) {
               audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
               voiceCallVolumeText.setText(getResources().getString(R.string.voice_call_volume) + " (" + progress + "/" + maxVoiceCallVolume + ")");
            }
         }
      } catch (Exception e) {
         // If setting a stream fails, the bars and labels are reset from the real levels and the
         // user is told the change didn't apply.
         updateVolumeUI();
         AppUtils.showToast(AudioManagerActivity.this, "Volume can not be changed now");
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      switch (requestCode) {
         // Request code 123 is the storage permission request handled here.
         case 123:
            // Success is judged by checking the permission again rather than by reading
            // grantResults.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
               if (!prefManager.getBoolean(PrefManager.KEY_IS_REGISTERED, false)) {
                  Intent intent = new Intent(AudioManagerActivity.this, SignupActivity.class);
                  startActivity(intent);
               } else {
                  Intent intent = new Intent(AudioManagerActivity.this, LoginActivity.class);
                  startActivity(intent);
               }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(AudioManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
               showPermissionDialog();
            }
      }
   }

   @Override
   protected void onResume() {
      // Refreshing first picks up volume changes made elsewhere while this screen was paused.
      updateVolumeUI();
      super.onResume();
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Only ACTION_DOWN is checked; returning false lets the seek bar still handle the touch
      // itself.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         userTouching = true;
      }
      return false;
   }

}
