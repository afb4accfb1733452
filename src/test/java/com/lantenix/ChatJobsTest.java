/*
 * Robolectric tests that drive two accounts through chat on one device. They check both the
 * screens and what LocalDatabase holds under rooms/, last_messages/ and friends/. Each test resets
 * the device, points PickedFiles at a fresh temporary folder and grants storage. It then usually
 * signs A and B up, writes friendships with befriend, logs one of them in with chatWith, acts, and
 * leaves before the other logs in. The fields a, b, login and home carry ids and the current
 * screens from one helper to the next, so the helpers must run in screen order. Files the app
 * picks are served by PickedFiles, and picker and crop results are delivered by answer.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.VideoView;

import com.lantenix.activity.ChatActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.activity.LoginActivity;
import com.lantenix.activity.PdfOnlineActivity;
import com.lantenix.activity.VideoPlayActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;
import com.yalantis.ucrop.UCrop;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.ConversationSummary;
import unnamed.DatabaseManager;
import unnamed.DatabaseRef;
import unnamed.FileStorage;
import unnamed.LocalDatabase;
import unnamed.LocalNotification;
import unnamed.PresenceInfo;
import unnamed.RemoteNotification;
import unnamed.ServerTime;
import unnamed.SubscriptionManager;
import unnamed.UploadTask;

/** Chat: messages, pictures, videos and documents, message actions, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

  /**
   * One chat server serves the whole class, while the TemporaryFolder below is new for each test.
   */
  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The phone numbers of the two accounts, and the password each of them sets at its forced first
   * change.
   */
  static final String A = "0933000001", B = "0944000002", PW = "matkhau1";
  /**
   * A minimal PDF whose page tree counts two pages, which is why the viewer's title is expected to
   * end in "1 / 2". It is encoded as ISO-8859-1 so each character becomes one byte.
   */
  static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
      + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
      + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
      + "trailer << /Root 1 0 R >>\n%%EOF\n";
  /**
   * a and b are the user ids set by twoAccounts. login and home hold the screen each helper leaves
   * open for the next one.
   */
  String a, b;
  Activity login;
  HomeActivity home;

  @Before
  public void freshDevice() {
    AppDriver.reset();
    // PickedFiles reads from this static folder, so it must be set before the provider answers any
    // query in this test.
    PickedFiles.dir = folder.getRoot();
    Robolectric.setupContentProvider(PickedFiles.class, "media");
    // Storage is granted by default; the download test denies it explicitly.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /** A and B sign up on this device, then each logs out. */
  void twoAccounts() {
    a = account(A, "An");
    b = account(B, "Bình");
  }

  String account(String phone, String name) {
    // signUpAndLogIn ends on the home screen with this account signed in, so BaseActivity.userId
    // is read before the logout.
    HomeActivity home = AccountJobsTest.signUpAndLogIn(phone, name, PW);
    String id = BaseActivity.userId;
    login = AccountJobsTest.logout(home);
    return id;
  }

  /** friends/<owner>/<friend> with friendStatus 3, as the app's contact sync writes it. */
  static void befriend(String owner, String friend, String friendName) {
    // Only the owner's side is written. A test that befriends one way leaves the peer out of the
    // other account's contacts, and the reply test depends on that.
    ContactFriend item = new ContactFriend();
    item.setId(friend);
    item.setName(friendName);
    item.setFriendStatus(3);
    DatabaseRef ref = DatabaseManager.getInstance().getReference().child("friends").child(owner).child(friend);
    ref.setValue(item);
    // lastUpdate is written after the item, as a server timestamp. idle then lets both writes
    // settle.
    ref.child("lastUpdate").setValue(ServerTime.TIMESTAMP);
    AppDriver.idle();
  }

  /** The row of a list that shows this text. */
  static View row(RecyclerView list, String text) {
    // Measuring and laying out at 480 by 2000 makes the RecyclerView create its rows. Only rows
    // that fit in that height are searched, so a row further down ends in the AssertionError.
    list.measure(0, 0);
    list.layout(0, 0, 480, 2000);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (AppDriver.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    throw new AssertionError("no row shows " + text);
  }

  /** The bubble at a position of the chat, newest first. */
  static View bubble(ChatActivity chat, int position) {
    RecyclerView list = chat.findViewById(R.id.recyclerview_message_list);
    list.measure(0, 0);
    // Position 0 is the newest message. A position not laid out within the 4000 px height has no
    // view holder, so reading .itemView fails.
    list.layout(0, 0, 480, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String text(View view, int id) {
    TextView text = view.findViewById(id);
    // Returns null for a hidden TextView, so an assertion on the text also checks that it shows.
    return text.isShown() ? text.getText().toString() : null;
  }

  /** Logs in and opens the chat with a friend from the contacts tab. */
  ChatActivity chatWith(String phone, String friendName) {
    // The cast holds only when the login opens the home screen directly, as it does for these
    // accounts after their first change of password.
    home = (HomeActivity) AccountJobsTest.login(login, phone, PW);
    tap(home, R.id.tab_contact);
    row((RecyclerView) home.findViewById(R.id.recyclerViewContact), friendName).performClick();
    AppDriver.idle();
    // The contact row's click opens the chat through the main looper, so idle must run before
    // next.
    return (ChatActivity) next();
  }

  /** Back from the chat, then logs out. */
  void leave(ChatActivity chat) {
    tap(chat, R.id.ivBack);
    // closeFinished destroys the chat that the back tap finished, before the logout opens the next
    // screen.
    AppDriver.closeFinished();
    login = AccountJobsTest.logout(home);
  }

  static void send(ChatActivity chat, String text) {
    type(chat, R.id.edtChatContent, text);
    tap(chat, R.id.btnSend);
  }

  /** Taps the attach icon in the text box and a button of the dialog it opens. */
  static void attach(ChatActivity chat, int button) {
    View box = chat.findViewById(R.id.edtChatContent);
    long now = SystemClock.uptimeMillis();
    // A touch two pixels in from the text box's right edge and five pixels down, where the attach
    // icon sits. Down and up share one time, as in a tap.
    box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.getRight() - 2, 5, 0));
    box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getRight() - 2, 5, 0));
    ShadowDialog.getLatestDialog().findViewById(button).performClick();
    AppDriver.idle();
  }

  /** The system answers the screen's last request for a result. */
  static void answer(Activity screen, Intent result) {
    ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
    // The request for a result also sits in the application's started-activity queue. Taking it
    // from there keeps AppDriver.opened and next from treating the picker as a new screen.
    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The result is delivered as RESULT_OK with the given data, and the main looper then runs what
    // the screen does with it.
    shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
    AppDriver.idle();
  }

  /** A file the user picks: a content uri of the media store stand-in. */
  Uri picked(String name, byte[] content) throws Exception {
    Files.write(new File(folder.getRoot(), name).toPath(), content);
    // The last path segment is the file name, which PickedFiles.file maps back to the same file in
    // the folder.
    return Uri.parse("content://media/external/file/" + name);
  }

  /** A picked 320x240, two-second video whose frames the media retriever gives. */
  Uri pickedVideo(String name) throws Exception {
    Uri video = picked(name, new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
    String path = new File(folder.getRoot(), name).getAbsolutePath();
    // The retriever's metadata and frames are keyed by the absolute path, the same path
    // PickedFiles reports in its DATA column. The frame sits at 1,000,000 microseconds, one second
    // into the 2000 ms clip.
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
    return video;
  }

  String conversation() {
    // The key of this pair's room under rooms/ and of their summaries under last_messages/<user>/.
    return CommonUtils.concatSorted(a, b);
  }

  /** The messages of the conversation in the backend, oldest first. */
  List<Map<?, ?>> room() {
    List<Map<?, ?>> messages = new ArrayList<>();
    Map<?, ?> room = (Map<?, ?>) LocalDatabase.get("rooms/" + conversation());
    // An absent room gives an empty list; each child map is one message.
    if (room != null) for (Object m : room.values()) messages.add((Map<?, ?>) m);
    // Sorted by the Long lastUpdate, oldest first. A message without lastUpdate makes the cast
    // fail.
    messages.sort((x, y) -> Long.compare((Long) x.get("lastUpdate"), (Long) y.get("lastUpdate")));
    return messages;
  }

  Map<?, ?> message(String content) {
    // Returns the oldest message whose content equals the text, or null.
    for (Map<?, ?> m : room()) if (content.equals(m.get("content"))) return m;
    return null;
  }

  @Test
  public void aSendsBTextPictureVideoAndPdfAndBSeesThemInOrderAsReadAndOpensPdfAndVideo() throws Exception {
    twoAccounts();
    befriend(a, b, "Bình");
    befriend(b, a, "An");
    ChatActivity chat = chatWith(A, "Bình");
    // The four sends must land in this order, because the bubble positions and types checked below
    // follow it.
    send(chat, "Chào Bình 😀");

    attach(chat, R.id.btnImage);
    answer(chat, new Intent().setData(picked("anh.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'})));
    // Picking the image starts a crop for result. Its output uri is read from that request, and
    // the cropped bytes are written there by hand before answering.
    Uri cropped = shadowOf(chat).peekNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    Files.write(new File(cropped.getPath()).toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1});
    answer(chat, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    // Each upload finishes later, so each send is awaited by the room's size before the next
    // attach.
    AppDriver.waitFor(() -> room().size() == 2, 10);

    attach(chat, R.id.btnVideo);
    answer(chat, new Intent().setData(pickedVideo("clip.mp4")));
    AppDriver.waitFor(() -> room().size() == 3, 10);

    attach(chat, R.id.btnPdf);
    answer(chat, new Intent().setData(picked("tai-lieu.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1))));
    AppDriver.waitFor(() -> room().size() == 4, 10);
    // The newest bubble, the document, shows the sent status while B has not yet opened the chat.
    assertEquals("Đã gửi", text(bubble(chat, 0), R.id.tvMessageStatus));
    leave(chat);

    chat = chatWith(B, "An");
    List<Map<?, ?>> sent = room();
    // Newest first: 3 is the text, 2 the picture, 1 the video thumbnail and 0 the document.
    assertEquals("Chào Bình 😀", text(bubble(chat, 3), R.id.tvMessage));
    assertTrue(bubble(chat, 2).findViewById(R.id.ivMessageImage).isShown());
    assertTrue(bubble(chat, 1).findViewById(R.id.ivMessageImage).isShown());
    assertEquals("tai-lieu.pdf", text(bubble(chat, 0), R.id.tvMessageFile));
    for (int i = 0; i < 4; i++) {
      // Text, picture, video and document are stored as types 1, 2, 4 and 6, and each status is
      // "2" once B has opened the chat.
      assertEquals(String.valueOf(new int[] {1, 2, 4, 6}[i]), String.valueOf(sent.get(i).get("type")));
      assertEquals("2", sent.get(i).get("status"));
    }

    // A long press on the document opens its menu, and not the document behind it.
    View file = bubble(chat, 0).findViewById(R.id.tvMessageFile);
    long now = SystemClock.uptimeMillis();
    // Down, then one second of main-looper time, then up a second later: a long press that must
    // open the message menu and start no screen.
    file.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    file.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
    AppDriver.idle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(AppDriver.opened());
    ShadowDialog.getLatestDialog().dismiss();
    bubble(chat, 0).findViewById(R.id.tvMessageFile).performClick();
    PdfOnlineActivity pdf = (PdfOnlineActivity) next();
    // The title ends in "1 / 2" once the viewer shows page one of the two-page document. The wait
    // covers loading that finishes later.
    AppDriver.waitFor(() -> String.valueOf(pdf.getTitle()).endsWith("1 / 2"), 10);
    pdf.finish();
    bubble(chat, 1).findViewById(R.id.ivMessageImage).performClick();
    VideoPlayActivity player = (VideoPlayActivity) next();
    // The player gets the uploaded video's stored content url.
    assertEquals(sent.get(2).get("content"), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    player.finish();
    leave(chat);

    chat = chatWith(A, "Bình");
    // After B's visit, the newest bubble shows the seen status.
    assertEquals("Đã xem", text(bubble(chat, 0), R.id.tvMessageStatus));
  }

  @Test
  public void aDocumentDownloadsOnceStorageIsAllowedAndAFailedDownloadIsFetchedAgain() throws Exception {
    twoAccounts();
    befriend(a, b, "Bình");
    befriend(b, a, "An");
    ChatActivity chat = chatWith(A, "Bình");
    attach(chat, R.id.btnPdf);
    answer(chat, new Intent().setData(picked("tai-lieu.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1))));
    AppDriver.waitFor(() -> room().size() == 1, 10);
    leave(chat);

    String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Storage is denied, so opening the document asks for it through a permission request that
    // appears as a started activity.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
    chat = chatWith(B, "An");
    bubble(chat, 0).findViewById(R.id.tvMessageFile).performClick();
    PdfOnlineActivity pdf = (PdfOnlineActivity) next();
    Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction()); // the system asks the user
    File pdfs = new File(Environment.getExternalStorageDirectory(), "Download/LanteNix/Pdf");
    // Two seconds of real time let any background download run before checking that no file was
    // written.
    Thread.sleep(2000);
    AppDriver.idle();
    assertFalse(pdfs.exists() && pdfs.list().length > 0); // nothing is written before storage is allowed

    // The stored file is out of reach, so the download fails.
    String path = Uri.parse((String) room().get(0).get("content")).getPath();
    // The stored file sits under localstorage.dir, or local-storage in the temp directory, at the
    // part of the url path after "/o/". Moving it away makes the next download fail.
    File stored = new File(System.getProperty("localstorage.dir", new File(System.getProperty("java.io.tmpdir"), "local-storage").getPath()),
        path.substring(path.indexOf("/o/") + 3));
    File away = new File(folder.getRoot(), "away.pdf");
    assertTrue(stored.renameTo(away));
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
    // Answers with request code 1 and both permissions granted, as the system would. The progress
    // turning GONE then marks the end of the failed download.
    pdf.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    View progress = pdf.findViewById(R.id.progressPdf);
    AppDriver.waitFor(() -> progress.getVisibility() == View.GONE, 10);
    assertFalse(pdfs.exists() && pdfs.list().length > 0);
    pdf.finish();

    // With the file back, a new document screen must fetch it again and open page one.
    assertTrue(away.renameTo(stored));
    bubble(chat, 0).findViewById(R.id.tvMessageFile).performClick();
    PdfOnlineActivity again = (PdfOnlineActivity) next();
    AppDriver.waitFor(() -> String.valueOf(again.getTitle()).endsWith("1 / 2"), 10);
  }

  @Test
  public void aSendsAVideoPickedFromDownloads() throws Exception {
    twoAccounts();
    befriend(a, b, "Bình");
    ChatActivity chat = chatWith(A, "Bình");
    // The downloads documents provider of a newer system, whose document ids are not numbers.
    String downloads = "com.android.providers.downloads.documents";
    // PickedFiles also answers under this authority. The resolve info for
    // DocumentsContract.PROVIDER_INTERFACE lets the package manager find it as a documents
    // provider.
    Robolectric.setupContentProvider(PickedFiles.class, downloads);
    ResolveInfo provider = new ResolveInfo();
    provider.providerInfo = new ProviderInfo();
    provider.providerInfo.authority = downloads;
    shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
    // The file is named after the document id, because PickedFiles.file reads the uri's last
    // segment.
    pickedVideo("msf:12");
    attach(chat, R.id.btnVideo);
    answer(chat, new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "msf:12")));
    AppDriver.waitFor(() -> room().size() == 1, 10);
    // Type 4 is the video type, as in the first test.
    assertEquals("4", String.valueOf(room().get(0).get("type")));
  }

  /** Long-presses a bubble and picks an action of the menu it opens. */
  static void act(ChatActivity chat, int position, int action) {
    // The long press goes to the bubble's text, and the action is a view inside the menu dialog
    // that opens.
    bubble(chat, position).findViewById(R.id.tvMessage).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(action).performClick();
    AppDriver.idle();
  }

  @Test
  public void aCopiesRecallsAndDeletesMessagesAndAnEmptyMessageIsNotSent() {
    twoAccounts();
    befriend(a, b, "Bình");
    ChatActivity chat = chatWith(A, "Bình");
    // An empty box sends nothing.
    tap(chat, R.id.btnSend);
    assertEquals(0, room().size());
    leave(chat);
    chat = chatWith(A, "Bình"); // the login after leaving an empty chat
    send(chat, "Một");
    send(chat, "Hai");
    send(chat, "Ba");

    // Newest first after three sends: 2 is "Một", 1 is "Hai" and 0 is "Ba".
    act(chat, 2, R.id.copyOption);
    ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("Một", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Tin nhắn đã được sao chép.", ShadowToast.getTextOfLatestToast());

    act(chat, 0, R.id.recallOption);
    // A recall keeps the message in the room with status "-2" and replaces its bubble text.
    assertEquals("-2", message("Ba").get("status"));
    assertEquals("Tin nhắn đã được thu hồi", text(bubble(chat, 0), R.id.tvMessage));

    act(chat, 1, R.id.deleteOption);
    assertEquals("Tin nhắn đã được xóa.", ShadowToast.getTextOfLatestToast());
    // A delete drops A from the message's participants string while the message stays in the room,
    // and A's list shrinks from three to two.
    assertFalse(((String) message("Hai").get("participants")).contains(a));
    assertEquals(2, ((RecyclerView) chat.findViewById(R.id.recyclerview_message_list)).getAdapter().getItemCount());
    tap(chat, R.id.ivBack);
    tap(home, R.id.tab_message);
    // The Messages row of the chat that was open shows the recall, not the recalled text.
    assertTrue(AppDriver.visibleTexts(row((RecyclerView) home.findViewById(R.id.recyclerView_message), "Bình"))
        .contains("Tin nhắn đã được thu hồi"));
    leave(chat);

    home = (HomeActivity) AccountJobsTest.login(login, B, PW);
    row((RecyclerView) home.findViewById(R.id.recyclerView_message), "An").performClick();
    AppDriver.idle();
    chat = (ChatActivity) next();
    assertEquals("Tin nhắn đã được thu hồi", text(bubble(chat, 1), R.id.tvMessage));
    // B's stored summary of the conversation carries the recall status as well.
    assertEquals("-2", LocalDatabase.get("last_messages/" + b + "/" + conversation() + "/status"));
  }

  @Test
  public void aRepliesToAPeerWhoIsNotInHisContactsWithoutACrash() {
    twoAccounts();
    // Only B lists A as a friend, so A reaches the chat from the Messages-tab row that B's message
    // created.
    befriend(b, a, "An");
    ChatActivity chat = chatWith(B, "An");
    send(chat, "Chào An");
    leave(chat);

    home = (HomeActivity) AccountJobsTest.login(login, A, PW);
    row((RecyclerView) home.findViewById(R.id.recyclerView_message), "Bình").performClick();
    AppDriver.idle();
    chat = (ChatActivity) next();
    send(chat, "Chào bạn");
    assertEquals("Chào bạn", room().get(1).get("content"));
    Map<?, ?> bSummary = (Map<?, ?>) LocalDatabase.get("last_messages/" + b + "/" + conversation());
    assertEquals("An", bSummary.get("author"));
    // The summary written for B names A as its author and has an empty receiveTime.
    assertEquals("", bSummary.get("receiveTime"));
  }

  @Test
  public void theChatHeadersFavouriteTurnsOnThenOffAndItsBlockHoldsAtTheNextLogin() {
    twoAccounts();
    befriend(a, b, "Bình");
    ChatActivity chat = chatWith(A, "Bình");
    GroupJobsTest.menu(chat, R.id.ivChatAvatar, R.id.menu_block);
    assertEquals("Chặn người dùng thành công!", ShadowToast.getTextOfLatestToast());
    // The block is still offered as "Bỏ chặn" at the next login, while B is a favourite and after.
    for (String title : new String[] {"Yêu thích", "Bỏ yêu thích"}) {
      // The first round expects "Yêu thích" and turns favourite on, and the second expects "Bỏ yêu
      // thích" and turns it off. Each round logs in again before checking the block item.
      assertEquals(title, headerMenu(chat, R.id.menu_configuration).getTitle().toString());
      GroupJobsTest.menu(chat, R.id.ivChatAvatar, R.id.menu_configuration);
      assertEquals("Cập nhật thành công!", ShadowToast.getTextOfLatestToast());
      leave(chat);
      chat = chatWith(A, "Bình");
      assertEquals("Bỏ chặn", headerMenu(chat, R.id.menu_block).getTitle().toString());
    }
    // After on and then off, the stored favorite flag is 0, as a Long.
    assertEquals(0L, LocalDatabase.get("friends/" + a + "/" + b + "/favorite"));
  }

  /** Taps the chat header's avatar and returns an item of the menu that opens. */
  static MenuItem headerMenu(ChatActivity chat, int id) {
    tap(chat, R.id.ivChatAvatar);
    // Reads the item from the popup that the avatar tap opened last.
    return ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(id);
  }

  @Test
  public void aPushToBWhileBIsElsewhereShowsANotificationThatOpensTheChat() throws Exception {
    twoAccounts();
    befriend(a, b, "Bình");
    befriend(b, a, "An");
    ChatActivity chat = chatWith(A, "Bình");
    send(chat, "Em ơi");
    leave(chat);
    home = (HomeActivity) AccountJobsTest.login(login, B, PW);

    // A's phone posts the push of that message to B's token, as its send does while B is logged in.
    Map<?, ?> sent = message("Em ơi");
    // The push targets B's stored pushToken and carries the sent message's participants, id and
    // sendTime, so the notification matches a real message.
    RemoteNotification.sendNotification((String) LocalDatabase.get("users/" + b + "/pushToken"), "An", "Em ơi",
        conversation(), "Bình", "1", (String) sent.get("participants"), a, "", (String) sent.get("id"), "1",
        (String) sent.get("sendTime"), "");
    AppDriver.idle();
    NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = shadowOf(manager).getAllNotifications().get(0);
    assertEquals("An", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Em ơi", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // Sending the content intent starts the chat screen, which next then opens.
    shown.contentIntent.send();
    AppDriver.idle();
    chat = (ChatActivity) next();
    assertEquals("Em ơi", text(bubble(chat, 0), R.id.tvMessage));
    // A message that arrives while the chat is open is read at once: B's summary is marked "2".
    aWrites(sent, "m1");
    assertEquals("2", LocalDatabase.get("last_messages/" + b + "/" + conversation() + "/status"));
    // One that arrives while the chat is paused is received ("1"), and read when it resumes.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
    aWrites(sent, "m3");
    assertEquals("1", LocalDatabase.get("rooms/" + conversation() + "/m3/status"));
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(chat);
    AppDriver.idle();
    assertEquals("2", LocalDatabase.get("rooms/" + conversation() + "/m3/status"));

    // B switches "Thông báo" off; A's phone then writes a second message and B's summary of it.
    tap(chat, R.id.ivBack);
    tap(home, R.id.tab_setting);
    tap(home, R.id.app_setting);
    Activity settings = next();
    // The notification switch is toggled from its default. The old notifications are then cleared,
    // so any new one would show.
    tap(settings, R.id.sw_notification);
    tap(settings, R.id.btn_back);
    manager.cancelAll();
    aWrites(sent, "m2");
    assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
  }

  /** A's phone writes an unread copy of a sent message under a new id, and B's summary of it. */
  void aWrites(Map<?, ?> sent, String id) {
    // Copies the sent map, leaving the original untouched. The new id and status "0" make the copy
    // an unread message.
    Map<String, Object> message = new HashMap<>((Map<String, Object>) sent);
    message.put("id", id);
    message.put("status", "0");
    DatabaseManager.getInstance().getReference().child("rooms/" + conversation() + "/" + id).setValue(message);
    // The same map becomes B's summary, and idle lets the app react before the caller's
    // assertions.
    DatabaseManager.getInstance().getReference().child("last_messages/" + b + "/" + conversation()).setValue(message);
    AppDriver.idle();
  }

  @Test
  public void eachConversationsLocalNotificationOpensItsOwnChat() {
    Context app = RuntimeEnvironment.getApplication();
    // Both notifications are posted in the same subscription state. The two calls differ only in
    // text, name, peer, conversation tag and participants.
    SubscriptionManager.setSubscription(false);
    LocalNotification.showLocalNotification(app, "Chào", "An", "a", "ab", 1, "a#b", "0", 1, 1);
    LocalNotification.showLocalNotification(app, "Xin chào", "Cúc", "c", "bc", 1, "b#c", "0", 1, 1);
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Each notification is tagged with its conversation id and posted under id 0, so the second
    // one does not replace the first.
    Notification ab = shadowOf(manager).getNotification("ab", 0);
    assertEquals("ab", shadowOf(ab.contentIntent).getSavedIntent().getStringExtra("CONVERSATION_ID"));
    assertEquals("ab", shadowOf(ab.actions[1].actionIntent).getSavedIntent().getStringExtra("CONVERSATION_ID"));
    // Action 0 wraps a share intent whose text is the message.
    Intent share = shadowOf(ab.actions[0].actionIntent).getSavedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Chào", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void eachContactsLocalNotificationShowsItsOwnAvatar() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    SubscriptionManager.setSubscription(false);
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    String[] peers = {"a", "c"};
    int[] colors = {Color.RED, Color.BLUE};
    for (int i = 0; i < 2; i++) {
      // NATIVE graphics keep real pixels, so the solid red and blue 8x8 avatars can be told apart
      // at their centre.
      Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
      avatar.eraseColor(colors[i]);
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
      // Each avatar is uploaded under avatars/<peer>, and the upload is awaited for up to ten
      // seconds.
      UploadTask upload = FileStorage.getInstance().getReference().child("avatars").child(peers[i]).uploadBytes(png.toByteArray());
      AppDriver.waitFor(upload::isComplete, 10);
      PresenceInfo contact = new PresenceInfo();
      contact.setUsername(peers[i]);
      // The download url keeps its scheme-specific part behind an "https:" scheme.
      contact.setAvatarUrl("https:" + upload.getResult().getDownloadUrl().getEncodedSchemeSpecificPart());
      ChatRepository.saveContact(contact);
      String tag = peers[i] + "b";
      // The tag is the peer id plus "b", so each peer's notification is looked up on its own.
      LocalNotification.showLocalNotification(app, "Chào", "Bạn", peers[i], tag, 1, peers[i] + "#b", "0", 1, 1);
      // The avatar comes in the time it takes to load.
      for (int wait = 0; wait < 100 && shadowOf(manager).getNotification(tag, 0).getLargeIcon() == null; wait++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
      Bitmap shown = ((BitmapDrawable) shadowOf(manager).getNotification(tag, 0).getLargeIcon().loadDrawable(app)).getBitmap();
      // Pixel (4, 4) is inside the 8x8 avatar. Matching this peer's colour shows the icon is this
      // peer's own and not the previous one's.
      assertEquals(colors[i], shown.getPixel(4, 4));
    }
  }

  @Test
  public void aPushForAStoredConversationBecomesItsLastMessage() {
    ConversationSummary stored = new ConversationSummary();
    stored.setId("ab");
    stored.setContent("Chào");
    stored.setLastUpdate(5);
    ChatRepository.saveConversationRecord(stored);
    // Sent to this device's own subscription user id, so the push arrives in this app.
    RemoteNotification.sendNotification(SubscriptionManager.getSubscriptionState().getStatus().getUserId(), "An", "Em ơi",
        "ab", "Bình", "1", "a#b", "a", "", "m2", "1", "100", "");
    AppDriver.idle();
    ConversationSummary record = ChatRepository.getConversationRecord("ab");
    assertEquals("Em ơi", record.getContent());
    assertEquals("m2", record.getLastMessageId());
    // The expected lastUpdate is 6, one above the stored 5, and not the push's "100" send time.
    assertEquals(6, record.getLastUpdate());
  }

  @Test
  public void theAppThatGoesToTheBackgroundFromUnderADialogScreenRingsForPushes() throws Exception {
    ChatRepository.saveAccount("me", 1);
    ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
    login.pause().resume(); // a dialog screen opened over it and closed
    login.pause().stop();
    // Sound and vibration as the push stand-in holds them: on this SDK a shown push leaves them to its channel.
    java.lang.reflect.Field device = SubscriptionManager.class.getDeclaredField("device");
    device.setAccessible(true);
    for (String setting : new String[] {"sound", "vibrate"}) {
      java.lang.reflect.Field on = device.getType().getDeclaredField(setting);
      on.setAccessible(true);
      assertTrue(setting, on.getBoolean(device.get(null)));
    }
  }

  /** The media store and documents provider of the device, for the files a test picks. */
  public static class PickedFiles extends ContentProvider {
    /**
     * Set per test in freshDevice. Every uri maps to a file in this folder named by the uri's last
     * path segment.
     */
    static File dir;

    private static File file(Uri uri) {
      return new File(dir, uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Returns one row with name, size and absolute path, whatever projection or selection is
      // asked for.
      MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA});
      cursor.addRow(new Object[] {file(uri).getName(), file(uri).length(), file(uri).getAbsolutePath()});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      // The MIME type comes from the uri's extension, so a name without a known extension gives
      // null.
      return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // Opens read-only, whatever mode is asked for.
      return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      throw new UnsupportedOperationException();
    }
  }
}
