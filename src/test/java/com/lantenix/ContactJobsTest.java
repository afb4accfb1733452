/*
 * These Robolectric tests drive the app's screens through AppDriver helpers and check the results
 * both on screen and in LocalDatabase paths such as "friends/<id>/<id>/blocked" or "users/<id>".
 * They cover friend search and requests, the contact and favourite menus, profile edits, avatars
 * and the invite screen. Most tests start from befriend, which signs up B and then A, sends and
 * accepts a request, and returns A's home on the Contacts tab. The row, contactRow, contactMenu
 * and tapInMenu helpers find list rows and act on the latest dialog, so a menu must be opened
 * before one of its entries is tapped. BaseActivity.userId is read right after a login to learn
 * the logged-in account's id.
 */
package com.lantenix;

import static com.lantenix.AppDriver.next;
import static com.lantenix.AppDriver.tap;
import static com.lantenix.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenix.activity.FilterContactActivity;
import com.lantenix.activity.FriendProfileActivity;
import com.lantenix.activity.FullscreenActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChatRepository;
import unnamed.ContactFriendAdapter;
import unnamed.DatabaseManager;
import unnamed.LocalDatabase;
import unnamed.PresenceInfo;
import unnamed.SearchContactAdapter;

/** Contacts and profiles: find and add friends, favourite, block, remove, profile, invite. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

  /**
   * As a class rule, one server instance is applied once around all tests of the class, not once
   * per test.
   */
  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  /**
   * Phone numbers used as login names at sign-up. B is also the keyword that befriend searches
   * for.
   */
  static final String A = "0911000001", B = "0922000002";

  @Before
  public void freshDevice() {
    // Every test signs up A or B again, so this runs before each of them.
    AppDriver.reset();
  }

  /** The row of a list that shows this text. */
  static View row(RecyclerView list, String text) {
    // Only rows that the RecyclerView currently has attached as children are scanned, and the
    // first row that matches is returned.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (AppDriver.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    // The message gives the number of rows seen, which tells an empty list apart from a list where
    // no row matched.
    throw new AssertionError("no row shows " + text + " in " + list.getChildCount());
  }

  /** B signs up; A signs up, finds B by phone and asks; B accepts; A logs back in. Returns A's home screen. */
  static HomeActivity befriend() {
    // B logs out at once. The login screen that comes back is reused later in this method to log B
    // in again.
    Activity login = AccountJobsTest.logout(AccountJobsTest.signUpAndLogIn(B, "Bùi Bảo", "matkhau1"));
    HomeActivity a = AccountJobsTest.signUpAndLogIn(A, "Anh Đào", "matkhau1");
    tap(a, R.id.tab_setting);
    tap(a, R.id.search_contact);
    Activity search = next();
    TextView keyword = search.findViewById(R.id.edt_search_keyword);
    // Enter with an empty keyword must only raise the toast checked next, before the real search
    // runs.
    keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertEquals("Nhập nội dung để tìm kiếm", ShadowToast.getTextOfLatestToast());
    type(search, R.id.edt_search_keyword, B);
    keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    // Lets the search result arrive and be bound before its rows are read.
    AppDriver.idle();
    // A listener set after the result rows were made gets their taps.
    RecyclerView results = search.findViewById(R.id.recyclerView_search);
    List<String> taps = new ArrayList<>();
    ((SearchContactAdapter) results.getAdapter()).setListener((position, longClick) -> taps.add(position + " " + longClick));
    row(results, "Bùi Bảo").performClick();
    assertEquals(Arrays.asList("0 false"), taps);
    // Taps the row's action view, which sends the request. The toast is only read after the search
    // screen is finished.
    row(results, "Bùi Bảo").findViewById(R.id.tv_action).performClick();
    search.finish();
    assertEquals("Đã gửi yêu cầu kết bạn đến: Bùi Bảo", ShadowToast.getTextOfLatestToast());
    // The login screen that A's logout returns is where B logs back in.
    login = AccountJobsTest.logout(a);

    HomeActivity b = (HomeActivity) AccountJobsTest.login(login, B, "matkhau1");
    tap(b, R.id.tab_contact);
    // B accepts from its own Contacts tab. After idle, the accept button must be invisible on B's
    // row.
    contactRow(b, "Anh Đào").findViewById(R.id.acceptButton).performClick();
    AppDriver.idle();
    assertEquals(View.INVISIBLE, contactRow(b, "Anh Đào").findViewById(R.id.acceptButton).getVisibility());
    // A logs in again so that its home is rebuilt with the accepted friendship, and is left on the
    // Contacts tab for the caller.
    HomeActivity a2 = (HomeActivity) AccountJobsTest.login(AccountJobsTest.logout(b), A, "matkhau1");
    tap(a2, R.id.tab_contact);
    return a2;
  }

  /**
   * Looks only in the Contacts tab's list, so that tab must be showing.
   */
  static View contactRow(Activity home, String name) {
    return row((RecyclerView) home.findViewById(R.id.recyclerViewContact), name);
  }

  /** Long-presses a contact and returns the texts of the menu dialog that opens. */
  static List<String> contactMenu(Activity home, String name) {
    // The long press opens the menu dialog, and idle lets it appear before it is read.
    contactRow(home, name).performLongClick();
    AppDriver.idle();
    // Reads the most recent dialog, so no other dialog may open between the long press and this
    // call.
    return AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
  }

  static void tapInMenu(int id) {
    // Acts on the latest dialog. Call it after contactMenu or a row long press has opened the
    // menu.
    ShadowDialog.getLatestDialog().findViewById(id).performClick();
    AppDriver.idle();
  }

  @Test
  public void aFindsBByPhoneSendsARequestAndBAcceptsThenBothAreFriends() {
    HomeActivity a = befriend();
    // befriend checked B's side, and this checks that A's row of B hides the accept button as
    // well.
    assertEquals(View.INVISIBLE, contactRow(a, "Bùi Bảo").findViewById(R.id.acceptButton).getVisibility());
    assertTrue(contactMenu(a, "Bùi Bảo").containsAll(Arrays.asList("Thêm vào yêu thích", "Chặn", "Xóa liên hệ")));

    // A renames B for itself from B's profile; the read-only profile screen shows B by id.
    tapInMenu(R.id.btnViewProfile);
    Activity profile = next();
    type(profile, R.id.edtFullName, "Bảo");
    tap(profile, R.id.btnSaveInfo);
    assertTrue(profile.isFinishing());
    // row throws when nothing matches, so this call also asserts that the new name is shown.
    contactRow(a, "Bảo");
    // B's presence changes: the row and A's record of B (the profile below) keep the name A gave.
    LocalDatabase.setConnected(false);
    AppDriver.idle();
    contactRow(a, "Bảo");
    // The friend profile is built straight from an intent whose FRIEND_ID is the only friend of
    // the logged-in A.
    Activity friend = Robolectric.buildActivity(FriendProfileActivity.class,
        new Intent().putExtra("FRIEND_ID", friendOf(BaseActivity.userId))).setup().get();
    assertTrue(AppDriver.visibleTexts(friend).containsAll(Arrays.asList("Bảo", B)));
    tap(friend, R.id.btnBack);
    assertTrue(friend.isFinishing());

    // A removes B from the Favourites tab: B leaves the Contacts tab as well.
    contactMenu(a, "Bảo");
    // B is made a favourite first so that the Favourites tab has a row for B.
    tapInMenu(R.id.btnFavorite);
    tap(a, R.id.tab_favourite);
    row((RecyclerView) a.findViewById(R.id.rvContact), "Bảo").performLongClick();
    // The Favourites menu deletes through its own entry id, not btnDelete.
    tapInMenu(R.id.txt_delete);
    assertEquals("Đã xóa liên hệ", ShadowToast.getTextOfLatestToast());
    tap(a, R.id.tab_contact);
    assertFalse(AppDriver.visibleTexts(a.findViewById(R.id.recyclerViewContact)).contains("Bảo"));
  }

  /** The id of the one account in this account's friends node. */
  static String friendOf(String id) {
    // Returns the first key of the friends node, which is the friend only when there is exactly
    // one. An empty node throws NoSuchElementException, and an absent node gives null, so keySet
    // throws NullPointerException.
    return (String) ((Map<?, ?>) LocalDatabase.get("friends/" + id)).keySet().iterator().next();
  }

  @Test
  public void aFavouritesBlocksUnblocksAndRemovesB() {
    HomeActivity a = befriend();
    // userId is read after befriend, so it is A's id, and b is A's only friend.
    String me = BaseActivity.userId, b = friendOf(me);
    contactMenu(a, "Bùi Bảo");
    tapInMenu(R.id.btnFavorite);
    assertEquals("Đã thêm vào yêu thích", ShadowToast.getTextOfLatestToast());
    PresenceInfo record = ChatRepository.findContact(b);
    // Joining the three fields checks status, name and favourite flag in one assertion.
    assertEquals("3 Bùi Bảo true", record.getFriendStatus() + " " + record.getFullname() + " " + record.isFavourite());
    assertTrue(contactMenu(a, "Bùi Bảo").contains("Bỏ yêu thích"));
    tapInMenu(R.id.btnBlock);
    assertEquals("Đã chặn thành công!", ShadowToast.getTextOfLatestToast());
    // The blocked flag is stored in B's entry for A (friends/b/me), not in A's own node.
    assertEquals(1L, LocalDatabase.get("friends/" + b + "/" + me + "/blocked"));
    assertTrue(contactMenu(a, "Bùi Bảo").contains("Bỏ chặn"));
    // The same menu entry toggles, so a second tap unblocks.
    tapInMenu(R.id.btnBlock);
    assertEquals("Đã bỏ chặn thành công!", ShadowToast.getTextOfLatestToast());
    assertEquals(0L, LocalDatabase.get("friends/" + b + "/" + me + "/blocked"));

    // The Favourites tab lists B; its menu's block entry says what it does.
    tap(a, R.id.tab_favourite);
    RecyclerView favourites = a.findViewById(R.id.rvContact);
    row(favourites, "Bùi Bảo").performLongClick();
    // The block entry of the Favourites menu writes the same flag as btnBlock in the Contacts
    // menu.
    tapInMenu(R.id.txt_blockflag);
    assertEquals(1L, LocalDatabase.get("friends/" + b + "/" + me + "/blocked"));
    row(favourites, "Bùi Bảo").performLongClick();
    assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Bỏ chặn"));
    tapInMenu(R.id.txt_blockflag);
    assertEquals("Đã bỏ chặn thành công!", ShadowToast.getTextOfLatestToast());

    // Renamed while a favourite, then unfavourited, B keeps both when B's mood changes later.
    tap(a, R.id.tab_contact);
    contactMenu(a, "Bùi Bảo");
    tapInMenu(R.id.btnViewProfile);
    Activity profile = next();
    type(profile, R.id.edtFullName, "Bảo");
    tap(profile, R.id.btnSaveInfo);
    // Writing B's mood straight to the database sends an update for B. The assertion checks that
    // A's local rename of B survives it.
    DatabaseManager.getInstance().getReference().child("users/" + b + "/mood").setValue("Vui");
    AppDriver.idle();
    assertEquals("Bảo", ChatRepository.findContact(b).getFullname());
    contactMenu(a, "Bảo");
    // B is still a favourite here, so this tap removes the favourite, and the later mood update
    // must not bring it back.
    tapInMenu(R.id.btnFavorite);
    DatabaseManager.getInstance().getReference().child("users/" + b + "/mood").setValue("Buồn");
    AppDriver.idle();
    assertFalse(ChatRepository.findContact(b).isFavourite());

    contactMenu(a, "Bảo");
    tapInMenu(R.id.btnDelete);
    assertEquals("Đã xóa liên hệ", ShadowToast.getTextOfLatestToast());
    assertTrue(!AppDriver.visibleTexts(a.findViewById(R.id.recyclerViewContact)).contains("Bảo"));
    // After deletion, B's entry for A holds friendStatus 0.
    assertEquals(0L, LocalDatabase.get("friends/" + b + "/" + me + "/friendStatus"));
  }


  @Test
  public void aFavouriteRemovedWhileSearchingStaysOutWhenTheSearchChanges() {
    HomeActivity a = befriend();
    contactMenu(a, "Bùi Bảo");
    tapInMenu(R.id.btnFavorite);
    tap(a, R.id.tab_favourite);
    // The search box is taken from the fragment's own view, because both tabs use the same id for
    // their search box.
    TextView search = a.favouriteFragment.getView().findViewById(R.id.edt_searchcontact);
    // The lowercase keyword still matches "Bùi Bảo", otherwise row below would throw.
    search.setText("bảo");
    AppDriver.idle();
    RecyclerView favourites = a.findViewById(R.id.rvContact);
    row(favourites, "Bùi Bảo").performLongClick();
    tapInMenu(R.id.txt_favorite);
    // Clearing the search makes the list show every entry again. The removed favourite must not
    // come back from the state held before the search.
    search.setText("");
    AppDriver.idle();
    assertFalse(AppDriver.visibleTexts(favourites).contains("Bùi Bảo"));

    // The same in the Contacts tab, for a friend deleted while searching.
    tap(a, R.id.tab_contact);
    search = a.contactsFragment.getView().findViewById(R.id.edt_searchcontact);
    search.setText("bảo");
    AppDriver.idle();
    contactMenu(a, "Bùi Bảo");
    tapInMenu(R.id.btnDelete);
    search.setText("");
    AppDriver.idle();
    assertFalse(AppDriver.visibleTexts(a.findViewById(R.id.recyclerViewContact)).contains("Bùi Bảo"));
  }

  /**
   * Native graphics give real pixel data, so the colour checks below read true colours.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aEditsItsProfileAndANewAvatarShows() throws Exception {
    HomeActivity a = AccountJobsTest.signUpAndLogIn(A, "Anh Đào", "matkhau1");
    tap(a, R.id.tab_setting);
    tap(a, R.id.ivProfile);
    Activity profile = next();
    type(profile, R.id.edtFullName, "Đào Thị Anh");
    type(profile, R.id.edtMood, "Vui vẻ");
    type(profile, R.id.edtEmail, "anh@example.com");
    tap(profile, R.id.radMale);
    tap(profile, R.id.btnBirthDay);
    DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The month is zero-based, so 2 is March. The check further down expects the stored birthday
    // to be 05/03/1990.
    birthday.updateDate(1990, 2, 5);
    AppDriver.tapDialogButton(DialogInterface.BUTTON_POSITIVE);

    // The gallery returns a red picture, the crop screen writes it to the file it was given.
    shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    tap(profile, R.id.ivProfile);
    tapInMenu(R.id.btnGallery);
    File picture = new File(profile.getCacheDir(), "picked.png");
    Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(picture)) {
      red.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The first activity started is the gallery pick. Its result hands back the red PNG as a file
    // Uri.
    Intent pick = shadowOf(profile).getNextStartedActivity();
    shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    // The next activity started is the crop screen. The test copies the picture to the crop output
    // path itself and then reports success.
    Intent crop = shadowOf(profile).getNextStartedActivity();
    Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
    shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    ImageView avatar = profile.findViewById(R.id.ivProfile);
    // Waits until the picked image is set on the avatar view, with 30 as the limit passed to
    // waitFor.
    AppDriver.waitFor(() -> avatar.getDrawable() != null, 30);
    tap(profile, R.id.btnSaveInfo);
    AppDriver.waitFor(profile::isFinishing, 30);
    AppDriver.closeFinished();
    assertFalse(EMSApplication.cachedBitmap.isRecycled()); // the closed profile's view is gone
    Map<?, ?> me = (Map<?, ?>) LocalDatabase.get("users/" + BaseActivity.userId);
    // The gender value "1" is what the field holds after the male radio button is chosen.
    assertEquals("Đào Thị Anh|Vui vẻ|anh@example.com|05/03/1990|1",
        me.get("name") + "|" + me.get("mood") + "|" + me.get("email") + "|" + me.get("birthday") + "|" + me.get("gender"));
    // After saving, the stored avatar_url is an https URL, not the local file Uri.
    assertTrue(((String) me.get("avatar_url")).startsWith("https:"));
    Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivProfile)).getDrawable()).getBitmap();
    // The centre pixel of A's home avatar must be exactly red.
    assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    assertTrue(AppDriver.visibleTexts(a).contains("Đào Thị Anh"));

    tap(a, R.id.ivProfile);
    profile = next();
    tap(profile, R.id.ivProfile);
    tapInMenu(R.id.btnViewAvatar);
    Activity fullscreen = next();
    assertTrue(fullscreen instanceof FullscreenActivity);
    // The fullscreen image is checked against colour ranges rather than exact red.
    int pixel = ((BitmapDrawable) ((ImageView) fullscreen.findViewById(R.id.iv_fullscreen)).getDrawable()).getBitmap().getPixel(48, 48);
    assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
  }

  /** The middle pixel of what an image view shows, 0 while it shows nothing. */
  static int middle(ImageView view) {
    // A view with no drawable gives 0. A fully transparent centre also gives 0, so 0 means nothing
    // visible.
    if (view.getDrawable() == null) return 0;
    Bitmap shot = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
    // Changes the bounds of the view's own drawable so that it draws into the 48 by 48 bitmap.
    view.getDrawable().setBounds(0, 0, 48, 48);
    view.getDrawable().draw(new Canvas(shot));
    return shot.getPixel(24, 24);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aSearchResultWithoutAvatarShowsNoneOfThePreviousResult() throws Exception {
    // B's id is kept so that its avatar_url can be set to a red file after B logs out.
    HomeActivity home = AccountJobsTest.signUpAndLogIn(B, "Bùi Bảo", "matkhau1");
    String b = BaseActivity.userId;
    AccountJobsTest.logout(home);
    File picture = new File(home.getCacheDir(), "red.png");
    Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(picture)) {
      red.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    DatabaseManager.getInstance().getReference().child("users/" + b + "/avatar_url").setValue(Uri.fromFile(picture).toString());
    // A third account is signed up without any avatar being written for it.
    AccountJobsTest.logout(AccountJobsTest.signUpAndLogIn("0933000003", "Cao Chi", "matkhau1"));
    HomeActivity a = AccountJobsTest.signUpAndLogIn(A, "Anh Đào", "matkhau1");
    tap(a, R.id.tab_setting);
    tap(a, R.id.search_contact);
    Activity search = next();
    RecyclerView results = search.findViewById(R.id.recyclerView_search);
    TextView keyword = search.findViewById(R.id.edt_search_keyword);
    type(search, R.id.edt_search_keyword, B);
    keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    AppDriver.idle();
    ImageView avatar = row(results, "Bùi Bảo").findViewById(R.id.avatar);
    // The first result must show B's red avatar before the second search runs.
    AppDriver.waitFor(() -> middle(avatar) == Color.RED, 30);
    type(search, R.id.edt_search_keyword, "0933000003");
    keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    AppDriver.idle();
    ImageView chi = row(results, "Cao Chi").findViewById(R.id.avatar);
    // The new row must draw something that is neither empty nor red, so it reuses no avatar from
    // B's row.
    AppDriver.waitFor(() -> middle(chi) != 0 && middle(chi) != Color.RED, 10);
  }

  @Test
  public void theOwnProfileWithNoBirthdayStoredOpensTheBirthdayPickerAtToday() {
    HomeActivity a = AccountJobsTest.signUpAndLogIn(A, "Anh Đào", "matkhau1");
    // An empty birthday is stored, and the next login loads the profile with it.
    DatabaseManager.getInstance().getReference().child("users/" + BaseActivity.userId + "/birthday").setValue("");
    a = (HomeActivity) AccountJobsTest.login(AccountJobsTest.logout(a), A, "matkhau1");
    tap(a, R.id.tab_setting);
    tap(a, R.id.ivProfile);
    Activity profile = next();
    tap(profile, R.id.btnBirthDay);
    DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // Only the year is compared with today's date.
    assertEquals(Calendar.getInstance().get(Calendar.YEAR), birthday.getDatePicker().getYear());
  }

  @Test
  public void theOwnContactRowOpensTheInviteScreenThatSharesTheStoreLink() {
    HomeActivity a = AccountJobsTest.signUpAndLogIn(A, "Anh Đào", "matkhau1");
    tap(a, R.id.tab_contact);
    // Tapping the account's own first contact row opens the invite screen.
    contactRow(a, "Chia sẻ danh bạ với bạn bè").performClick();
    Activity invite = next();
    String link = ((TextView) invite.findViewById(R.id.tv_invite_link)).getText().toString();
    assertEquals("https://play.google.com/store/apps/details?id=com.lantenix&hl=vi", link);
    tap(invite, R.id.btn_invite_share);
    // The started activity wraps the share intent in EXTRA_INTENT, and the test unwraps it to read
    // the text.
    Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Cùng trò chuyện với tôi trên LanteNix: " + link, share.getStringExtra(Intent.EXTRA_TEXT));

    // The filter screen is built on its own here, and its back button must finish it.
    Activity filter = Robolectric.buildActivity(FilterContactActivity.class).setup().get();
    tap(filter, R.id.imageButtonBack);
    assertTrue(filter.isFinishing());

    // A listener set after the contact rows were made gets their taps and long presses.
    List<String> taps = new ArrayList<>();
    ((ContactFriendAdapter) ((RecyclerView) a.findViewById(R.id.recyclerViewContact)).getAdapter())
        .setOnItemClickListener((position, longClick) -> taps.add(position + " " + longClick));
    contactRow(a, "Chia sẻ danh bạ với bạn bè").performClick();
    contactRow(a, "Chia sẻ danh bạ với bạn bè").performLongClick();
    // Both the tap and the long press reach the listener that was set late, each with position 0.
    assertEquals(Arrays.asList("0 false", "0 true"), taps);
  }
}
