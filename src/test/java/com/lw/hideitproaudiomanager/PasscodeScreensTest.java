/*
 * Walks the passcode and settings screens as a user would, starting from the launcher's long
 * press. next() follows each started intent by checking its target class and creating that
 * activity. Refusals are table-driven: each row lists the field entries and then the expected
 * toast, and the screen must stay open after each row. setUp fixes the prefs and AppUtils flags so
 * each screen starts from a known state.
 */
package com.lw.hideitproaudiomanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lw.hideitproaudiomanager.Utility.AppUtils;
import com.lw.hideitproaudiomanager.Utility.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasscodeScreensTest {

   /**
    * This is the same instance the activities get, because getInstance keys on the application
    * context.
    */
   final PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());

   // Frames come only as the clock moves, as on a device: the launcher's endless bounce can't keep idle() busy
   @Before
   public void setUp() {
      ShadowChoreographer.setPaused(true);
      // With storage granted, the long press routes straight on instead of asking for permission.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // Flags start lowered, so a test can see a screen raise them.
      AppUtils.isLoggedIn = false;
      AppUtils.isUnlocked = false;
      // A fake passcode of 9999 makes the last BAD_PASSCODES row hit the real-equals-fake check.
      prefs.putString(PrefManager.KEY_FAKE_PASSCODE, "9999");
   }

   // Starts the activity that the given one started, as Android would
   static <T extends Activity> T next(Activity from, Class<T> expected) {
      // getNextStartedActivity consumes the intent, so each started screen can be followed once.
      Intent intent = shadowOf(from).getNextStartedActivity();
      assertEquals(expected.getName(), intent.getComponent().getClassName());
      // Building from the same intent passes on any extras the starting screen put in.
      return Robolectric.buildActivity(expected, intent).setup().get();
   }

   // The launcher, then a long press on its header
   static Activity hiddenEntry(Class<? extends Activity> expected) {
      AudioManagerActivity audio = AudioManagerActivityTest.launch();
      // The route depends on KEY_IS_REGISTERED: unregistered leads to sign-up and registered leads
      // to login, as the tests below show.
      audio.findViewById(R.id.llAudioManagerHomeToolTipTargetView).performLongClick();
      return next(audio, expected);
   }

   static void enter(Activity activity, int[] fields, String... texts) {
      // Only one text per field is entered. Any extra element, such as a case's expected toast, is
      // ignored.
      for (int i = 0; i < fields.length; i++) {
         ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
      }
   }

   // Each case: the entries, then the toast that refuses them
   static void assertRefused(Activity activity, int[] fields, int button, String[][] cases) {
      for (String[] c : cases) {
         enter(activity, fields, c);
         activity.findViewById(button).performClick();
         // The toast sits right after the field entries. With the two sign-up fields that is c[2],
         // and with one login field it is c[1].
         assertEquals(c[fields.length], ShadowToast.getTextOfLatestToast());
         assertFalse(activity.isFinishing());
      }
   }

   static final int[] SIGNUP = {R.id.edtActivitySignupNew, R.id.edtActivitySignupConfirm};
   static final int[] CHANGE = {R.id.edtActivityChangePasscodeNew, R.id.edtActivityChangePasscodeConfirm};
   /**
    * Each row is built to fail exactly one check in SignupActivity's order. For example, " " trims
    * to an empty confirmation, and "9999" passes the earlier checks only to equal the fake
    * passcode set in setUp.
    */
   static final String[][] BAD_PASSCODES = {{"", "1234", "Please enter New passcode"}, {"1234", " ", "Please enter Confirm passcode"},
      {"1234", "123", "Please enter 4 digit passcode"}, {"1234", "1243", "Passcodes not match"}, {"9999", "9999", "Real and Fake passcode are same"}};

   @Test
   public void signupRegistersAndOpensSettings() {
      Activity signup = hiddenEntry(SignupActivity.class);
      assertRefused(signup, SIGNUP, R.id.btnActivitySignup, BAD_PASSCODES);
      // After every refusal, nothing must be stored and no session flag raised.
      assertFalse(prefs.getBoolean(PrefManager.KEY_IS_REGISTERED, false) || AppUtils.isLoggedIn);

      enter(signup, SIGNUP, "1234", "1234");
      signup.findViewById(R.id.btnActivitySignup).performClick();
      assertTrue(prefs.getBoolean(PrefManager.KEY_IS_REGISTERED, false));
      assertEquals("1234", prefs.getString(PrefManager.KEY_PASSCODE, ""));
      assertTrue(AppUtils.isLoggedIn && AppUtils.isUnlocked && signup.isFinishing());
      // next fails unless the started screen is the settings screen.
      next(signup, SettingActivity.class);
   }

   @Test
   public void loginTakesOnlyThePasscode() {
      // Being registered with a stored passcode sends the long press to login.
      prefs.putBoolean(PrefManager.KEY_IS_REGISTERED, true);
      prefs.putString(PrefManager.KEY_PASSCODE, "4321");
      Activity login = hiddenEntry(LoginActivity.class);
      int[] field = {R.id.edtActivityLoginPasscode};
      // "1234" differs from the stored "4321", so it is refused as wrong.
      assertRefused(login, field, R.id.btnActivityLogin, new String[][]{{"", "Please enter passcode"}, {"1234", "Wrong passcode"}});
      assertFalse(AppUtils.isLoggedIn || AppUtils.isUnlocked);

      enter(login, field, "4321");
      login.findViewById(R.id.btnActivityLogin).performClick();
      assertTrue(AppUtils.isLoggedIn && AppUtils.isUnlocked && login.isFinishing());
      next(login, SettingActivity.class);
   }

   @Test
   public void settingsOpensBothScreens() {
      Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
      setting.findViewById(R.id.tvSettingChangePasscode).performClick();
      // Each click starts one screen. next consumes it in order, so the second call sees only the
      // second click.
      next(setting, ChangePasscodeActivity.class);
      setting.findViewById(R.id.tvSettingChangeRecoveryQuetion).performClick();
      next(setting, ChangeRecoveryQuetionActivity.class);
   }

   @Test
   public void changePasscodeShowsCurrentChecksAndSaves() {
      Activity change = Robolectric.buildActivity(ChangePasscodeActivity.class).setup().get();
      // With no real passcode stored yet, the current-passcode label is expected to be hidden.
      assertEquals(View.GONE, change.findViewById(R.id.tvChangePincodeCurrent).getVisibility());

      prefs.putString(PrefManager.KEY_PASSCODE, "1111");
      change = Robolectric.buildActivity(ChangePasscodeActivity.class).setup().get();
      assertEquals("Current Passcode : 1111", ((TextView) change.findViewById(R.id.tvChangePincodeCurrent)).getText().toString());
      // The change screen must refuse the same rows as sign-up and leave "1111" stored.
      assertRefused(change, CHANGE, R.id.btnActivityChangePasscodeSave, BAD_PASSCODES);
      assertEquals("1111", prefs.getString(PrefManager.KEY_PASSCODE, ""));

      enter(change, CHANGE, "2468", "2468");
      change.findViewById(R.id.btnActivityChangePasscodeSave).performClick();
      assertEquals("Passcode changed", ShadowToast.getTextOfLatestToast());
      assertEquals("2468", prefs.getString(PrefManager.KEY_PASSCODE, ""));
      assertTrue(change.isFinishing());
   }

   @Test
   public void recoveryQuestionIsCheckedSavedAndShownAgain() {
      Activity recovery = Robolectric.buildActivity(ChangeRecoveryQuetionActivity.class).setup().get();
      int[] field = {R.id.edtActivityChangeRecoveryQuetion};
      // Before a question is chosen, even a filled answer is expected to be refused.
      assertRefused(recovery, field, R.id.btnActivityChangeRecoveryQuetion, new String[][]{{"Rex", "Please select quetion first"}});
      ((Spinner) recovery.findViewById(R.id.spActivityChangeRecoveryQuetion)).setSelection(2);
      // An answer of spaces alone is expected to count as empty.
      assertRefused(recovery, field, R.id.btnActivityChangeRecoveryQuetion, new String[][]{{"  ", "Please enter Answer"}});

      enter(recovery, field, " New  York ");
      recovery.findViewById(R.id.btnActivityChangeRecoveryQuetion).performClick();
      assertEquals("Saved", ShadowToast.getTextOfLatestToast());
      assertTrue(recovery.isFinishing());
      String question = recovery.getResources().getStringArray(R.array.arrQuetions)[2];
      assertEquals(question, prefs.getString(PrefManager.KEY_RECOVERY_QUESTION, ""));
      // " New  York " is expected to be saved with every space removed, not only trimmed.
      assertEquals("NewYork", prefs.getString(PrefManager.KEY_RECOVERY_ANSWER, ""));

      // A fresh screen is expected to preselect the saved question and prefill the saved answer.
      recovery = Robolectric.buildActivity(ChangeRecoveryQuetionActivity.class).setup().get();
      assertEquals(question, ((Spinner) recovery.findViewById(R.id.spActivityChangeRecoveryQuetion)).getSelectedItem());
      assertEquals("NewYork", ((EditText) recovery.findViewById(field[0])).getText().toString());
   }

   static void clickUpArrow(Class<? extends Activity> screenClass, int toolbarId) {
      Activity screen = Robolectric.buildActivity(screenClass).setup().get();
      Toolbar toolbar = screen.findViewById(toolbarId);
      // Work posted during setup runs before the toolbar's children are scanned.
      AudioManagerActivityTest.runFor(50);
      for (int i = 0; i < toolbar.getChildCount(); i++) {
         // The up arrow is the toolbar's ImageButton child, and clicking it must finish the
         // screen.
         if (toolbar.getChildAt(i) instanceof ImageButton) {
            toolbar.getChildAt(i).performClick();
         }
      }
      assertTrue(screen.isFinishing());
   }

   @Test
   public void upArrowLeavesBothSettingsScreens() {
      clickUpArrow(ChangePasscodeActivity.class, R.id.toolbarSettingChangePasscode);
      clickUpArrow(ChangeRecoveryQuetionActivity.class, R.id.toolbarActivityChangeRecoveryQuetion);
   }
}
