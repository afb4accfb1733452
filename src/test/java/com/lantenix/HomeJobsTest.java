/*
 * Drives the home screen under Robolectric against a local chat server. Each test resets the app
 * and signs up accounts through AccountJobsTest. It then checks the tabs, contacts, favourites,
 * conversations and settings through visible texts and LocalDatabase keys. PhoneBook answers
 * contacts and call-log queries with one fixed entry, so contact sync and call suggestions see
 * exactly one person. Presence is exercised by toggling LocalDatabase's connected flag and idling
 * before statuses are read.
 */
package com.lantenix;

import static com.lantenix.AppDriver.idle;
import static com.lantenix.AppDriver.next;
import static com.lantenix.AppDriver.tap;
import static com.lantenix.AppDriver.viewWithText;
import static com.lantenix.AppDriver.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenix.activity.ChatActivity;
import com.lantenix.activity.CopyrightActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.core.BaseActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChatRepository;
import unnamed.LocalDatabase;

/** The home screen: its four tabs, messages, contacts, favourites, settings and presence. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  @Before
  public void freshDevice() {
    // Every test starts from the reset state and reuses the same phone numbers.
    AppDriver.reset();
  }

  /** The device's phone book and call log: one contact, who called once, served as the providers serve them. */
  public static class PhoneBook extends ContentProvider {
    /**
     * Static because Robolectric creates the provider itself; both fields are set before it is
     * registered.
     */
    static String name;
    static String phone;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor rows;
      // The call log is told apart by authority, and phone lookups by a path ending in "phones",
      // such as the contacts data/phones URI. Anything else gets the contact row.
      if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
        rows = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE});
        rows.addRow(new Object[]{phone, "60", "1700000000000", "1"});
      } else if (uri.getPath().endsWith("phones")) {
        // data1 is the contacts column that holds a phone number.
        rows = new MatrixCursor(new String[]{"data1"});
        rows.addRow(new Object[]{phone});
      } else {
        rows = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
        // has_phone_number is 1, so a sync goes on to look up this contact's phones.
        rows.addRow(new Object[]{"1", name, "1"});
      }
      // Projection, selection and order are ignored, so every query of a kind returns the same
      // single row.
      return rows;
    }

    /**
     * Only query is used; the other methods exist because ContentProvider requires them.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
  }

  /** Settings > app settings > sync contacts, with this one contact in the phone book; back to Home. */
  private static void syncPhoneBook(HomeActivity home, String name, String phone) throws InterruptedException {
    PhoneBook.name = name;
    PhoneBook.phone = phone;
    // Registers the contacts authority only; a test that needs the call log registers it
    // separately.
    Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    tap(home, R.id.tab_setting);
    tap(home, R.id.app_setting);
    Activity settings = next();
    tap(settings, R.id.btSync_contact);
    // The dialog is taken right after the tap and then polled until hidden, for up to 5 seconds.
    Dialog progress = ShadowDialog.getLatestDialog();
    AppDriver.waitFor(() -> !progress.isShowing(), 5); // the sync runs on a background thread
    tap(settings, R.id.btn_back);
  }

  /** An ("0911111111") signs up and logs out; Bình signs up and befriends An by contact sync. */
  private static HomeActivity binhSyncsAn() throws InterruptedException {
    AccountJobsTest.logout(AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1"));
    HomeActivity home = AccountJobsTest.signUpAndLogIn("0922222222", "Trần Bình", "matkhau1");
    // The phone-book name differs from An's account name, so a contact shown as "An ở quê" proves
    // that the book's name is used.
    syncPhoneBook(home, "An ở quê", "0911111111");
    return home;
  }

  private static HomeActivity anLogsIn(HomeActivity home) {
    // Logs Bình out and then logs An in from that login screen.
    return (HomeActivity) AccountJobsTest.login(AccountJobsTest.logout(home), "0911111111", "matkhau1");
  }

  @Test
  public void homeShowsTheFourTabsAndTheUserIsOnlineWhileConnected() {
    HomeActivity home = AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1");
    // Checks exactly these four labels, in this order, on the first tab.
    assertEquals(Arrays.asList("Tin nhắn", "Danh bạ", "Yêu thích", "Cài đặt"), visibleTexts(home));
    tap(home, R.id.tab_contact);
    assertTrue(visibleTexts(home).contains("Chia sẻ danh bạ với bạn bè"));
    tap(home, R.id.tab_setting);
    assertTrue(visibleTexts(home).containsAll(Arrays.asList("Nguyễn An", "Thông tin ứng dụng", "Đăng xuất")));
    tap(home, R.id.tab_favourite);
    // The favourites tab no longer shows the settings tab's logout item.
    assertFalse(visibleTexts(home).contains("Đăng xuất"));

    String status = "users/" + BaseActivity.userId + "/status";
    // Status follows the connection: offline after setConnected(false) and an idle, back online
    // after reconnecting.
    assertEquals("online", LocalDatabase.get(status));
    LocalDatabase.setConnected(false);
    idle();
    assertEquals("offline", LocalDatabase.get(status));
    LocalDatabase.setConnected(true);
    idle();
    assertEquals("online", LocalDatabase.get(status));
  }

  @Test
  public void aFriendAddedByContactSyncShowsInContactsWithPresenceAndAsAFavourite() throws InterruptedException {
    HomeActivity home = binhSyncsAn();
    tap(home, R.id.tab_contact);
    assertTrue(visibleTexts(home).contains("An ở quê"));

    home = anLogsIn(home);
    tap(home, R.id.tab_contact);
    View binh = viewWithText(home, "Trần Bình");
    // The presence dot is checked by the drawable resource its background was created from.
    assertEquals(R.drawable.circle_status_online, shadowOf(binh.findViewById(R.id.statusView).getBackground()).getCreatedFromResId());
    LocalDatabase.setConnected(false);
    idle();
    binh = viewWithText(home, "Trần Bình");
    assertEquals(R.drawable.circle_status_offline, shadowOf(binh.findViewById(R.id.statusView).getBackground()).getCreatedFromResId());

    // The long-press dialog's favourite button toggles: the first press adds Bình to favourites,
    // the second press below removes him.
    binh.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnFavorite).performClick();
    idle();
    tap(home, R.id.tab_favourite);
    assertTrue(visibleTexts(home).contains("Trần Bình"));
    tap(home, R.id.tab_contact);
    viewWithText(home, "Trần Bình").performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnFavorite).performClick();
    idle();
    tap(home, R.id.tab_favourite);
    assertFalse(visibleTexts(home).contains("Trần Bình"));
  }

  @Test
  public void aFriendsPresenceAfterLogoutReachesNothingOfTheNextAccount() throws InterruptedException {
    HomeActivity home = binhSyncsAn();
    tap(home, R.id.tab_contact);
    viewWithText(home, "An ở quê").performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnFavorite).performClick();
    idle();
    AccountJobsTest.logout(home);
    AccountJobsTest.signUpAndLogIn("0933333333", "Lê Cường", "matkhau1");
    // Only Cường is logged in when An goes offline. Cường's contact store must stay empty
    // afterwards.
    LocalDatabase.setConnected(false); // An, Bình's friend, goes offline
    idle();
    assertTrue(ChatRepository.getContactEntities(null).isEmpty());
  }

  @Test
  public void aCallerWithAnAccountIsSuggestedAndKetBanSendsTheRequest() throws InterruptedException {
    AccountJobsTest.logout(AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1"));
    PhoneBook.name = "An (danh bạ)";
    PhoneBook.phone = "0911111111";
    Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
    // Both authorities are served by the same class, which tells them apart by authority.
    Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
    // The sign-up screen is finished, and the app is then started again.
    AccountJobsTest.signUpAndLogIn("0922222222", "Trần Bình", "matkhau1").finish();
    HomeActivity home = (HomeActivity) AppDriver.startApp(); // Bình opens the app again
    tap(home, R.id.tab_contact);
    View an = viewWithText(home, "An (danh bạ)");
    // The suggestion row offers to send a request or to skip it.
    assertTrue(visibleTexts(an).containsAll(Arrays.asList("Kết bạn", "Bỏ qua")));
    // A row view that showed the share row's icon, bound again to the suggestion, loads another picture.
    RecyclerView list = home.findViewById(R.id.recyclerViewContact);
    // A fresh holder is bound at position 0 and waits for its icon. It is then rebound to An's
    // position, and the wait passes only when a different drawable replaces the first.
    RecyclerView.ViewHolder reused = list.getAdapter().onCreateViewHolder(list, 0);
    list.getAdapter().onBindViewHolder(reused, 0);
    ImageView avatar = reused.itemView.findViewById(R.id.avatar);
    AppDriver.waitFor(() -> avatar.getDrawable() != null, 10);
    Drawable share = avatar.getDrawable();
    list.getAdapter().onBindViewHolder(reused, list.getChildAdapterPosition(an));
    AppDriver.waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable() != share, 10);
    viewWithText(home, "Kết bạn").performClick();
    idle();
    // Takes the first entry under the current account's friends key.
    Map<?, ?> request = (Map<?, ?>) ((Map<?, ?>) LocalDatabase.get("friends/" + BaseActivity.userId)).values().iterator().next();
    // Its status and invite, joined by a space, must read "1 Kết bạn nhé".
    assertEquals("1 Kết bạn nhé", request.get("friendStatus") + " " + request.get("invite"));
    // The request's row, drawn in the suggestion's recycled view, shows its presence dot.
    RecyclerView contacts = home.findViewById(R.id.recyclerViewContact);
    assertEquals(View.VISIBLE, ContactJobsTest.row(contacts, "An (danh bạ)").findViewById(R.id.statusView).getVisibility());
  }

  @Test
  public void aConversationFromAnotherAccountIsDeliveredListedSearchedOpenedAndDeleted() throws InterruptedException {
    HomeActivity home = binhSyncsAn();
    tap(home, R.id.tab_contact);
    viewWithText(home, "An ở quê").performClick();
    Activity chat = next();
    AppDriver.type(chat, R.id.edtChatContent, "Chào An, khỏe không?");
    tap(chat, R.id.btnSend);
    chat.finish();

    home = anLogsIn(home);
    String an = BaseActivity.userId;
    // The only room holds one message, whose status is "1".
    Map<?, ?> room = (Map<?, ?>) ((Map<?, ?>) LocalDatabase.get("rooms")).values().iterator().next();
    assertEquals("1", ((Map<?, ?>) room.values().iterator().next()).get("status"));
    List<String> row = Arrays.asList("Trần Bình", "Chào An, khỏe không?");
    assertTrue(visibleTexts(home).containsAll(row));

    TextView search = home.messageFragment.getView().findViewById(R.id.edt_searchcontact);
    // "xin" matches nothing, so the row disappears.
    search.setText("xin");
    idle();
    assertFalse(visibleTexts(home).contains("Trần Bình"));
    // The filter ignores case: "KHỎE" still matches the lower-case text.
    search.setText("KHỎE");
    idle();
    assertTrue(visibleTexts(home).containsAll(row));
    // The search is cleared before the click so the full list is back.
    search.setText("");
    idle();

    viewWithText(home, "Trần Bình").performClick();
    chat = next();
    assertTrue(chat instanceof ChatActivity);
    assertTrue(visibleTexts(chat).containsAll(row));
    chat.finish();

    viewWithText(home, "Trần Bình").performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_hide_user_delete).performClick();
    idle();
    assertFalse(visibleTexts(home).contains("Trần Bình"));
    // Deleting the conversation removes An's whole last_messages entry.
    assertNull(LocalDatabase.get("last_messages/" + an));
  }

  @Test
  public void aPrivacySwitchIsStoredUnderTheUserAndAboutOpens() {
    HomeActivity home = AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1");
    String user = "users/" + BaseActivity.userId + "/";
    tap(home, R.id.tab_setting);
    tap(home, R.id.app_setting);
    Activity settings = next();
    tap(settings, R.id.sw_profile);
    tap(settings, R.id.sw_phone);
    tap(settings, R.id.btn_back);
    // The two tapped switches are stored as the long 1, and the untouched email flag as 0.
    assertEquals(1L, LocalDatabase.get(user + "isPublicProfile"));
    assertEquals(1L, LocalDatabase.get(user + "isPublicMobile"));
    assertEquals(0L, LocalDatabase.get(user + "isPublicEmail"));
    tap(home, R.id.app_setting);
    settings = next();
    assertTrue(((Checkable) settings.findViewById(R.id.sw_phone)).isChecked());
    // Reopened, the switches show the stored values; notifications are on without being tapped.
    assertTrue(((Checkable) settings.findViewById(R.id.sw_notification)).isChecked());
    assertFalse(((Checkable) settings.findViewById(R.id.sw_email)).isChecked());
    tap(settings, R.id.btn_back);

    tap(home, R.id.app_info);
    Activity about = next();
    assertTrue(about instanceof CopyrightActivity);
    assertTrue(visibleTexts(about).contains("Version 2.0.4"));
    tap(about, R.id.btnBack);
    // The back button closes the about screen.
    assertTrue(about.isFinishing());
  }

  @Test
  public void theAvatarShownAfterTheAppIsReopenedIsALiveBitmap() {
    HomeActivity home = AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1");
    tap(home, R.id.tab_setting);
    tap(home, R.id.ivProfile);
    next().finish();
    home.finish();
    home = (HomeActivity) AppDriver.startApp(); // An opens the app again
    tap(home, R.id.tab_setting);
    // The avatar cached at the tap outlives the closed screens' views, so it can still be drawn.
    assertFalse(((BitmapDrawable) ((ImageView) home.findViewById(R.id.ivProfile)).getDrawable()).getBitmap().isRecycled());
  }

  @Test
  public void theProfileSwitchTurnsOnWhenTheOwnLocalRecordIsMissing() {
    HomeActivity home = AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1");
    ChatRepository.deleteContactByUsername(BaseActivity.userId); // the local store lost the own record
    tap(home, R.id.tab_setting);
    tap(home, R.id.app_setting);
    Activity settings = next();
    tap(settings, R.id.sw_profile);
    // Even without that record, the tap still turns the switch on.
    assertTrue(((Checkable) settings.findViewById(R.id.sw_profile)).isChecked());
  }

  @Test
  public void aSyncWithNoNumberToLookUpClosesItsDialog() throws InterruptedException {
    syncPhoneBook(AccountJobsTest.signUpAndLogIn("0911111111", "Nguyễn An", "matkhau1"), "Tổng đài", "1080");
    // The number "1080" matches no account, so no friends key is written; the helper returned only
    // because the dialog closed.
    assertNull(LocalDatabase.get("friends"));
  }
}
