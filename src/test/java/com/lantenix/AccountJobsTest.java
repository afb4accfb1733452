/*
 * Robolectric tests that walk account flows through real screens with AppDriver: registration, the
 * first login by SMS code that forces a password change, logout, a refused password, a password
 * reset, and a change of password without a login. Every test starts from AppDriver.reset in
 * freshDevice, while one chat server runs for the whole class. The static helpers chain screens,
 * each returning the Activity its last tap opened, so they must be called in the order the app
 * shows its screens. Other test classes reuse them.
 */
package com.lantenix;

import static com.lantenix.AppDriver.dialogText;
import static com.lantenix.AppDriver.next;
import static com.lantenix.AppDriver.tap;
import static com.lantenix.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.activity.ChangePasswordChatActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.activity.LoginActivity;
import com.lantenix.activity.RegisterActivity;
import com.lantenix.activity.ResetPasswordChatActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.lantenix.entities.RemoteUser;

import unnamed.CommonUtils;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.ValueListener;

/** Start, register, log in, forced and voluntary change of password, reset, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  /**
   * A class-level rule, so one local chat server is started once and serves every test in this
   * class.
   */
  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  @Before
  public void freshDevice() {
    AppDriver.reset();
  }

  /** The code the backend sends by SMS: users/<uid>/activeCode of the account with this phone. */
  static String smsCode(String phone) {
    // A one-element array lets the anonymous listener hand back its result. It stays null when no
    // user has this mobile, and if several users match, the last child read wins.
    final String[] code = {null};
    DatabaseManager.getInstance().getReference().child("users").orderByChild("mobile").equalTo(phone)
        .addListenerForSingleValueEvent(new ValueListener() {
          @Override
          public void onDataChange(DataSnapshot users) {
            for (DataSnapshot user : users.getChildren()) code[0] = user.getValue(RemoteUser.class).getActiveCode();
          }

          @Override
          public void onCancelled(DatabaseError error) {
          }
        });
    // The main looper is drained before code[0] is read, so a listener delivered through it has
    // already run.
    AppDriver.idle();
    return code[0];
  }

  /** Registers a phone from the login screen. */
  static Activity register(Activity login, String phone, String name) {
    // Starts from the login screen it is given. The Activity returned is whatever the submit
    // opened; the first test shows that this is the login screen again.
    tap(login, R.id.tv_signup);
    Activity register = next();
    type(register, R.id.edtUsername, phone);
    type(register, R.id.edtFullname, name);
    tap(register, R.id.tvSubmit);
    return next();
  }

  /** The screen a login opens, or null when it opens none. */
  static Activity login(Activity login, String phone, String password) {
    type(login, R.id.edtAccount, phone);
    type(login, R.id.edtPassword, password);
    tap(login, R.id.btnLogin);
    // Peeks at the queue instead of taking from it. When nothing opened, as with a refused login
    // that shows a dialog instead, the queue is left untouched and null comes back.
    return AppDriver.opened() ? next() : null;
  }

  /** A registered account that changed its first password and is on the home screen. */
  static HomeActivity signUpAndLogIn(String phone, String name, String password) {
    Activity login = AppDriver.startApp();
    // The first login uses the SMS code as its password, which leads to the forced change-password
    // screen. The cast below fails if the change does not open the home screen.
    Activity changePassword = login(register(login, phone, name), phone, smsCode(phone));
    type(changePassword, R.id.editTextPassword, password);
    type(changePassword, R.id.editTextConfirmPassword, password);
    tap(changePassword, R.id.btnChangePW);
    return (HomeActivity) next();
  }

  @Test
  public void newUserRegistersChangesThePasswordAndReachesHomeThenLogsOut() {
    Activity login = AppDriver.startApp();
    assertTrue(login instanceof LoginActivity);

    tap(login, R.id.tv_signup);
    Activity register = next();
    assertTrue(register instanceof RegisterActivity);
    type(register, R.id.edtUsername, "12345");
    type(register, R.id.edtFullname, "An");
    tap(register, R.id.tvSubmit);
    // A five-digit number is refused by a dialog before any account is made.
    assertEquals("Số điện thoại không hợp lệ!", dialogText());

    Activity afterRegister = register(login, "0912345678", "Nguyễn An");
    assertTrue(afterRegister instanceof LoginActivity);

    Activity forced = login(afterRegister, "0912345678", smsCode("0912345678"));
    assertTrue(forced instanceof ChangePasswordChatActivity);
    type(forced, R.id.editTextPassword, "matkhau1");
    type(forced, R.id.editTextConfirmPassword, "matkhau1");
    tap(forced, R.id.btnChangePW);
    assertEquals("Đổi mật khẩu thành công!", ShadowToast.getTextOfLatestToast());
    HomeActivity home = (HomeActivity) next();

    assertTrue(logout(home) instanceof LoginActivity);
  }

  /** Logs out from the settings tab. */
  static Activity logout(HomeActivity home) {
    tap(home, R.id.tab_setting);
    tap(home, R.id.logout);
    AppDriver.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    return next();
  }

  @Test
  public void wrongPasswordIsRefusedAndAResetGivesANewPasswordThatLogsIn() {
    Activity login = logout(signUpAndLogIn("0987654321", "Trần Bình", "matkhau1"));
    // A wrong password opens no screen, so login returns null and the reason is read from the
    // dialog.
    assertTrue(login(login, "0987654321", "matkhau2") == null);
    assertEquals("Mật khẩu không đúng", dialogText());

    tap(login, R.id.tv_reset);
    Activity reset = next();
    assertTrue(reset instanceof ResetPasswordChatActivity);
    // An empty phone and then an unknown phone are each refused before the known phone finishes
    // the reset screen.
    tap(reset, R.id.tvChange);
    assertEquals("Chưa nhập số điện thoại!", dialogText());
    type(reset, R.id.edtAccount, "0907000111");
    tap(reset, R.id.tvChange);
    assertEquals("Tài khoản không tồn tại. Vui lòng kiểm tra lại số điện thoại!", ShadowToast.getTextOfLatestToast());
    type(reset, R.id.edtAccount, "0987654321");
    tap(reset, R.id.tvChange);
    assertTrue(reset.isFinishing());
    String code = smsCode("0987654321");
    // The code read after the reset must differ from the old password and still work as a
    // first-login password.
    assertNotEquals("matkhau1", code);
    assertTrue(login(login, "0987654321", code) instanceof ChangePasswordChatActivity);
  }

  @Test
  public void aResetThatFindsASessionLeftSignedInClosesItsProgressAndTheNextTapResets() {
    Activity login = logout(signUpAndLogIn("0987654321", "Trần Bình", "matkhau1"));
    // The system account's session, as a reset that had to create that account leaves it.
    FirebaseAuth.getInstance().signInWithEmailAndPassword(CommonUtils.getBackupKey(), CommonUtils.getServerKey());
    tap(login, R.id.tv_reset);
    Activity reset = next();
    type(reset, R.id.edtAccount, "0987654321");
    tap(reset, R.id.tvChange);
    // The first tap meets the session left signed in and must not leave the progress dialog up;
    // only the second tap completes the reset.
    assertFalse(AppDriver.progressShowing());
    tap(reset, R.id.tvChange);
    assertTrue(reset.isFinishing());
  }

  @Test
  public void aChangeOfPasswordWithNoLoginSaysSoAndClosesItsProgress() {
    // Opened directly with a password extra and without any login, so the change must fail with
    // the not-logged-in dialog.
    Activity change = AppDriver.start(ChangePasswordChatActivity.class, new Intent().putExtra("USER_PASSWORD", "abc123"));
    type(change, R.id.editTextUserName, "0912345678");
    type(change, R.id.editTextOldPassword, "abc123"); // asked only while a home screen exists
    type(change, R.id.editTextPassword, "matkhau1");
    type(change, R.id.editTextConfirmPassword, "matkhau1");
    tap(change, R.id.btnChangePW);
    assertEquals("Bạn chưa đăng nhập hệ thống!", dialogText());
    assertFalse(AppDriver.progressShowing());
  }
}
