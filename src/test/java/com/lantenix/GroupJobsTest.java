/*
 * Drives the app's group features end to end under Robolectric, against a chat server started once
 * for the class. Each test starts from threeAccounts, which signs up A, B and C and records their
 * ids. The helpers chain screens by tapping a view and then taking the activity that tap started.
 * Each test logs one account in, acts, logs out, and keeps the returned login screen in the login
 * field so the next logIn starts from it. The socket tests add a second Socket.IO client for B.
 * That client's received events go into a queue, and the test polls it with timeouts.
 */
package com.lantenix;

import static com.lantenix.AppDriver.next;
import static com.lantenix.AppDriver.tap;
import static com.lantenix.AppDriver.type;
import static com.lantenix.AppDriver.visibleTexts;
import static com.lantenix.ChatJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lantenix.activity.ChatActivity;
import com.lantenix.activity.ChatGroupActivity;
import com.lantenix.activity.CreateGroupActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.core.BaseActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.CommonUtils;
import unnamed.ContactGroupAdapter;
import unnamed.ParticipantAdapter;
import unnamed.LocalDatabase;

/** Groups: create, talk, edit, leave, forward; the socket group screens and service. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

  /** A class rule: the app builds its socket with its Application, before a method rule would run. */
  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  /**
   * Phone numbers of the four accounts and their shared password. D is signed up only by the test
   * that adds it to a group.
   */
  static final String A = "0911000001", B = "0922000002", C = "0933000003", D = "0944000004", PW = "matkhau1";
  /**
   * Account ids taken from BaseActivity.userId after each sign-up, so they hold what the app
   * assigned, not the phone numbers.
   */
  String a, b, c;
  /**
   * The screen left by the last logout. logIn starts from it, so every logout's result must be
   * stored here before the next logIn.
   */
  Activity login;

  /** A, B and C; A is friends with B and C as the app's contact sync writes it. */
  @Before
  public void threeAccounts() {
    // Reset comes first, because the sign-ups below write into whatever state it leaves.
    AppDriver.reset();
    a = account(A, "An");
    b = account(B, "Bình");
    c = account(C, "Chi");
    // Each befriend call writes one direction only, hence four calls for two mutual friendships.
    ChatJobsTest.befriend(a, b, "Bình");
    ChatJobsTest.befriend(a, c, "Chi");
    ChatJobsTest.befriend(b, a, "An");
    ChatJobsTest.befriend(c, a, "An");
  }

  String account(String phone, String name) {
    // Signs up, logs out and keeps the login screen. The id is read from userId after that logout.
    login = AccountJobsTest.logout(AccountJobsTest.signUpAndLogIn(phone, name, PW));
    return BaseActivity.userId;
  }

  HomeActivity logIn(String phone) {
    // The cast holds because a successful login lands on HomeActivity.
    return (HomeActivity) AccountJobsTest.login(login, phone, PW);
  }

  /** The new group screen, from the settings tab. */
  static Activity picker(HomeActivity home) {
    tap(home, R.id.tab_setting);
    tap(home, R.id.create_group);
    return next();
  }

  /** Names the group, ticks members and saves: the group's chat opens. */
  static ChatActivity save(Activity picker, String name, String... members) {
    type(picker, R.id.edt_group_name, name);
    for (String member : members) box(picker, member).performClick();
    tap(picker, R.id.btn_send);
    // Saving opens the group's chat, taken as the next started activity.
    return (ChatActivity) next();
  }

  /** The tick box of a row of the picker. */
  static CheckBox box(Activity picker, String name) {
    // Rows are found by their visible name, so only rows currently drawn in the list can be
    // ticked.
    return row((RecyclerView) picker.findViewById(R.id.recyclerview_contact), name).findViewById(R.id.checkbox);
  }

  static ChatActivity open(HomeActivity home, String conversation) {
    AppDriver.viewWithText(home, conversation).performClick();
    // Idles before taking the next activity so the work posted by the click has run.
    AppDriver.idle();
    return (ChatActivity) next();
  }

  /** Logs in, opens the group, checks that it shows what was said, says something, logs out. */
  void say(String phone, String group, String text, String... seen) {
    HomeActivity home = logIn(phone);
    ChatActivity chat = open(home, group);
    // containsAll checks only that each expected text is present, in any order.
    assertTrue(visibleTexts(chat).containsAll(Arrays.asList(seen)));
    ChatJobsTest.send(chat, text);
    // Leaves the chat first so logout runs from the home screen.
    tap(chat, R.id.ivBack);
    login = AccountJobsTest.logout(home);
  }

  /** Taps the group's avatar in a chat header and picks an item of the menu it opens. */
  static void menu(Activity chat, int avatar, int item) {
    tap(chat, avatar);
    // Acts on the most recent popup, so the avatar tap must have just opened it.
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    AppDriver.idle();
  }

  @Test
  public void aCreatesAGroupWithBAndCAndAllThreeTalkInIt() {
    HomeActivity home = logIn(A);
    Activity picker = picker(home);
    // The name is checked before the members: with neither set, the name toast shows, and the
    // member toast appears only once a name is typed.
    tap(picker, R.id.btn_send);
    assertEquals("Vui lòng nhập tên nhóm!", ShadowToast.getTextOfLatestToast());
    type(picker, R.id.edt_group_name, "Nhóm bạn");
    tap(picker, R.id.btn_send);
    assertEquals("Vui lòng chọn thành viên!", ShadowToast.getTextOfLatestToast());
    // A listener set after the picker's rows were made gets their taps and long presses.
    RecyclerView contacts = picker.findViewById(R.id.recyclerview_contact);
    // Each callback is recorded as "position longClick", so a click and a long press at position 2
    // give "2 false" and "2 true".
    List<String> taps = new ArrayList<>();
    ((ContactGroupAdapter) contacts.getAdapter()).setActionListener((position, longClick) -> taps.add(position + " " + longClick));
    row(contacts, "Chi").performClick();
    row(contacts, "Chi").performLongClick();
    int chi = contacts.getChildAdapterPosition(row(contacts, "Chi"));
    assertEquals(Arrays.asList(chi + " false", chi + " true"), taps);
    // Bình, ticked, can still be unticked after a search of the list drew the rows again.
    box(picker, "Bình").performClick();
    // Typing into the search field filters and redraws the rows; the ticked box must still be
    // enabled afterwards.
    type(picker, R.id.edt_searchcontact, "B");
    assertTrue(box(picker, "Bình").isEnabled());
    type(picker, R.id.edt_searchcontact, "Chi"); // the search hides the ticked Bình
    // Bình is not passed to save, so the tick made before the searches must survive the filtering.
    // B's turn below confirms this by finding the group.
    ChatJobsTest.send(save(picker, "Nhóm bạn", "Chi"), "Chào cả nhóm");
    login = AccountJobsTest.logout(home);

    // Each turn expects the earlier lines plus the other senders' names. For example, C expects
    // An's and Bình's names with their lines, and no member lists its own name.
    say(B, "Nhóm bạn", "Chào An và Chi", "An", "Chào cả nhóm");
    say(C, "Nhóm bạn", "Chi đây", "An", "Chào cả nhóm", "Bình", "Chào An và Chi");
    say(A, "Nhóm bạn", "Hẹn gặp", "Chào cả nhóm", "Bình", "Chào An và Chi", "Chi", "Chi đây");

    // Chi is not in Bình's contacts: her avatar opens no profile.
    home = logIn(B);
    // Takes the bubble at index 1 in B's view of the group and taps its sender avatar.
    ChatJobsTest.bubble(open(home, "Nhóm bạn"), 1).findViewById(R.id.ivFriendAvatar).performClick();
    assertEquals("Chưa có thông tin người dùng trong danh bạ!", ShadowToast.getTextOfLatestToast());
    // The tap only shows the toast; no screen is started.
    assertFalse(AppDriver.opened());
  }

  @Test
  public void aRenamesTheGroupAndAddsDThenCLeavesItAndGetsNoMoreOfItsMessages() {
    String d = account(D, "Dũng");
    ChatJobsTest.befriend(a, d, "Dũng");
    // D is made friends with A only, so only A's picker lists Dũng.
    ChatJobsTest.befriend(d, a, "An");
    HomeActivity home = logIn(A);
    ChatActivity chat = save(picker(home), "Nhóm bạn", "Bình", "Chi");
    ChatJobsTest.send(chat, "Chào cả nhóm");
    // Opens the group editor from the chat header's avatar menu.
    menu(chat, R.id.ivChatAvatar, R.id.menu_edit);
    Activity editor = next();
    // Existing members come pre-ticked and stay editable.
    assertTrue(box(editor, "Bình").isChecked() && box(editor, "Bình").isEnabled());
    box(editor, "Dũng").performClick();
    // Picking an avatar leaves the screen and comes back to it: the tick stays.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(editor);
    // No members are passed, so the save carries the earlier ticks plus Dũng under the new name.
    chat = save(editor, "Nhóm mới");
    ChatJobsTest.send(chat, "Chào Dũng");
    tap(chat, R.id.ivBack);
    login = AccountJobsTest.logout(home);

    home = logIn(C);
    chat = open(home, "Nhóm mới");
    menu(chat, R.id.ivChatAvatar, R.id.menu_leave_group);
    assertEquals("Bạn chắc chắn muốn rời khỏi nhóm?", AppDriver.dialogText());
    AppDriver.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    // Confirming the dialog closes C's chat screen.
    assertTrue(chat.isFinishing());
    assertFalse(visibleTexts(home).contains("Nhóm mới"));
    login = AccountJobsTest.logout(home);

    // D joined after the first greeting, so D's turn expects only lines from "Chào Dũng" on.
    say(A, "Nhóm mới", "Chi đã rời nhóm", "Chào Dũng");
    say(D, "Nhóm mới", "Chào An", "An", "Chào Dũng", "Chi đã rời nhóm");
    home = logIn(C);
    // C still lacks the group after logging in again.
    assertFalse(visibleTexts(home).contains("Nhóm mới"));
    // C's stored summary for the group stays at "Chào Dũng", the last line before leaving, and not
    // A's or D's later lines.
    assertEquals("Chào Dũng", LocalDatabase.get("last_messages/" + c + "/" + chat.getIntent().getStringExtra("CONVERSATION_ID") + "/content"));
  }

  @Test
  public void aForwardsAMessageFromTheChatWithBIntoTheGroupAndCReadsIt() {
    HomeActivity home = logIn(A);
    ChatActivity chat = save(picker(home), "Nhóm bạn", "Bình", "Chi");
    ChatJobsTest.send(chat, "Chào cả nhóm");
    tap(chat, R.id.ivBack);
    tap(home, R.id.tab_contact);
    // Opens the private chat with B from the contacts tab.
    row((RecyclerView) home.findViewById(R.id.recyclerViewContact), "Bình").performClick();
    AppDriver.idle();
    chat = (ChatActivity) next();
    ChatJobsTest.send(chat, "Tin đáng chuyển");
    // Applies the forward option to the message at index 0, which opens a picker of groups and
    // friends.
    ChatJobsTest.act(chat, 0, R.id.forwardOption);
    Activity forward = next();
    tap(forward, R.id.btn_send);
    // With nothing ticked, the picker refuses to send.
    assertEquals("Vui lòng chọn thành viên!", ShadowToast.getTextOfLatestToast());
    box(forward, "Nhóm bạn").performClick();
    box(forward, "Chi").performClick();
    tap(forward, R.id.btn_send);
    // One group and one friend were ticked, so the toast counts 2 targets, the group included.
    assertEquals("Đã chuyển tiếp đến 2 bạn bè!", ShadowToast.getTextOfLatestToast());
    assertTrue(forward.isFinishing());
    // C's private summary with A is keyed by concatSorted of the two ids.
    String cSummary = "last_messages/" + c + "/" + CommonUtils.concatSorted(a, c) + "/";
    assertEquals("An", LocalDatabase.get(cSummary + "author"));
    // A forwarded message leaves the summary's receiveTime empty.
    assertEquals("", LocalDatabase.get(cSummary + "receiveTime"));
    // Forwarded into the chat it came from, it is a second message beside the original.
    ChatJobsTest.act(chat, 0, R.id.forwardOption);
    forward = next();
    box(forward, "Bình").performClick();
    tap(forward, R.id.btn_send);
    // The room between A and B now holds 2 entries: the original and its forwarded copy.
    assertEquals(2, ((java.util.Map<?, ?>) LocalDatabase.get("rooms/" + CommonUtils.concatSorted(a, b))).size());
    tap(chat, R.id.ivBack);
    login = AccountJobsTest.logout(home);

    // C sees both the group greeting and the forwarded line in the group.
    say(C, "Nhóm bạn", "Đã nhận", "Chào cả nhóm", "Tin đáng chuyển");
  }

  /** B as a second socket client (the app is one device per JVM): named to the server, with what it gets. */
  Socket member(BlockingQueue<JSONObject> got) throws Exception {
    IO.Options options = new IO.Options();
    // forceNew gives this client its own connection instead of sharing a manager with the app's
    // socket for the same URL.
    options.forceNew = true;
    Socket member = IO.socket(server.url, options);
    // Once connected, the client names itself as B and asks for B's friends. The allfriends answer
    // is then the first queued event.
    member.on("connected", x -> {
      member.emit("emsupgrade", json("username", b));
      member.emit("allfriends", json("username", b));
    });
    for (String event : new String[] {"allfriends", "createGroup", "chatGroup"}) {
      // Each event is queued as {event, data} with its first argument, so tests check the name and
      // then the payload.
      member.on(event, x -> got.add(json("event", event, "data", x[0])));
    }
    member.connect();
    // poll returns null after 10 seconds with nothing queued, and the get on it then fails the
    // test.
    assertEquals("allfriends", got.poll(10, TimeUnit.SECONDS).get("event"));
    return member;
  }

  /** The app (A) runs its SocketIOService and the socket screens (nothing in the app opens them). */
  @Test
  public void aCreatesASocketGroupAndTheChatServerRelaysItsMessagesBothWays() throws Exception {
    BlockingQueue<JSONObject> toB = new LinkedBlockingQueue<>();
    // B is connected before A logs in, so B's queue gets everything the server relays.
    Socket member = member(toB);
    logIn(A);
    // The service taken here is the one started by A's login.
    Service service = AppDriver.startedService();
    Activity create = AppDriver.start(CreateGroupActivity.class);
    type(create, R.id.edtRoomName, "Nhóm socket");
    row((RecyclerView) create.findViewById(R.id.recyclerView_contact), "Bình").performClick();
    row((RecyclerView) create.findViewById(R.id.recyclerView_contact), "Chi").performClick();
    // Bình's row, drawn as a non-member's at first, now offers the member's action button.
    View action = row((RecyclerView) create.findViewById(R.id.recyclerView_contact), "Bình").findViewById(R.id.btn_participant_action);
    assertEquals(View.VISIBLE, action.getVisibility());
    tap(create, R.id.bt_create_group);
    // B receives the createGroup payload.
    JSONObject group = (JSONObject) toB.poll(10, TimeUnit.SECONDS).get("data");
    assertEquals("Nhóm socket", group.get("groupName"));
    // Participants hold the creator A plus both ticked friends; each id is checked as a substring
    // of the array's string form.
    for (String id : new String[] {a, b, c}) assertTrue(group.get("participants").toString().contains(id));

    // The group chat opens only after the server answers, hence the waits for the screen and its
    // input box.
    AppDriver.waitFor(AppDriver::opened, 10);
    Activity chat = next();
    AppDriver.waitFor(() -> chat.findViewById(R.id.chat_box).isShown(), 10);
    assertTrue(visibleTexts(chat).contains("Nhóm socket"));
    type(chat, R.id.edtChatContent, "Chào qua socket");
    tap(chat, R.id.btnSend);
    JSONObject relayed = toB.poll(10, TimeUnit.SECONDS);
    assertEquals("chatGroup", relayed.get("event"));
    // Reads the text at data.results[0].messages[0].
    JSONObject said = relayed.getJSONObject("data").getJSONArray("results").getJSONObject(0).getJSONArray("messages").getJSONObject(0);
    assertEquals("Chào qua socket", said.get("message"));

    // One message comes from a sender id that is no member, the other from B. Both use the same
    // conversation, participants and type, and both must be stored before the screen is reopened.
    member.emit("chatGroup", json("conversationId", group.get("conversationId"), "participants", group.get("participants"),
        "messageId", "x-1", "senderName", "x-uid", "message", "Người lạ", "type", 6));
    member.emit("chatGroup", json("conversationId", group.get("conversationId"), "participants", group.get("participants"),
        "messageId", "b-1", "senderName", b, "message", "Bình trả lời", "type", 6));
    AppDriver.waitFor(() -> unnamed.ChatRepository.getMessage("b-1") != null && unnamed.ChatRepository.getMessage("x-1") != null, 10);
    member.disconnect();
    tap(chat, R.id.btnBack);
    // Reopens the group screen with the same intent, so its list is built from the stored
    // messages.
    Activity again = AppDriver.start(ChatGroupActivity.class, chat.getIntent());
    RecyclerView lines = again.findViewById(R.id.recyclerView);
    AppDriver.waitFor(() -> {
      // Each poll measures and lays out the list at 480 by 2000 before reading, so rows exist to
      // be read.
      lines.measure(0, 0);
      lines.layout(0, 0, 480, 2000);
      return visibleTexts(lines).containsAll(Arrays.asList("Chào qua socket", "Bình", "Bình trả lời", "Người lạ"));
    }, 10);
    // A sent line redraws every row: the row of a sender who is not a member shows no earlier name.
    type(again, R.id.edtChatContent, "Ai vậy?");
    tap(again, R.id.btnSend);
    // The row of the non-member sender shows an empty sender name.
    assertEquals("", ((TextView) row(lines, "Người lạ").findViewById(R.id.tvSenderName)).getText().toString());

    menu(again, R.id.iv_chat_avatar, R.id.menu_update_group);
    Activity update = next();
    // Waits for the member list, including its "Thành viên" label, to load.
    AppDriver.waitFor(() -> visibleTexts(update).containsAll(Arrays.asList("Bình", "Thành viên", "Chi")), 10);
    RecyclerView members = update.findViewById(R.id.recyclerView_contact);
    row(members, "Bình").findViewById(R.id.btn_participant_action).performClick();
    // The action button on Bình's row makes Bình the group leader, which the row's label then
    // shows.
    assertTrue(visibleTexts(row(members, "Bình")).contains("Trưởng nhóm"));
    // A listener set after the member rows were made gets their taps.
    List<Integer> taps = new ArrayList<>();
    ((ParticipantAdapter) members.getAdapter()).setItemClickListener(taps::add);
    row(members, "Chi").performClick();
    assertEquals(Arrays.asList(members.getChildAdapterPosition(row(members, "Chi"))), taps);

    // A second group from the same screen opens one chat, not one more for the first reply's listener.
    tap(create, R.id.bt_create_group);
    AppDriver.waitFor(AppDriver::opened, 10);
    // The fixed pause gives any extra reply time to open a screen. The loop then drains every
    // started activity and expects exactly one.
    Thread.sleep(1000);
    AppDriver.idle();
    int chats = 0;
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) chats++;
    assertEquals(1, chats);
    // Ends the service the login started.
    service.onDestroy();
  }

  @Test
  public void theSocketServiceStoresAPrivateMessageWithANotificationAndAFriendThatAccepted() throws Exception {
    // This test never reads B's queue; B only sends.
    Socket member = member(new LinkedBlockingQueue<>());
    logIn(A);
    Service service = AppDriver.startedService();
    // A private message in conversation b+a, sent from B to A.
    member.emit("privatechat", json("results", new JSONArray().put(json("conversation_id", b + a,
        "participants", new JSONArray().put(a).put(b), "messages", new JSONArray().put(json("message", "Chào An",
        "message_id", "p-1", "sender", b, "sender_fullname", "Bình", "received_time", "20260101-10:00:00.000", "status", "1"))))));
    // An addfriend reply from an id with no account here. A stores it as a contact.
    member.emit("addfriend", json("error_code", 1, "results", new JSONArray().put(json("conversationId", "x-uid" + a,
        "participants", new JSONArray().put(a).put("x-uid"), "messages", new JSONArray().put(json("message", "Đồng ý", "senderName", "x-uid"))))));
    AppDriver.waitFor(() -> unnamed.ChatRepository.findContact("x-uid") != null, 10);
    member.disconnect();
    service.onDestroy();
    assertEquals("Chào An", unnamed.ChatRepository.getMessage("p-1").getContent());
    // The contact created from that reply has friendStatus 3.
    assertEquals(3, unnamed.ChatRepository.findContact("x-uid").getFriendStatus());
    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification is tagged with the conversation id b+a and has id 0.
    Notification shown = shadowOf(notifications).getNotification(b + a, 0);
    assertEquals("Chào An", shown.extras.getString(Notification.EXTRA_TEXT));
    shown.contentIntent.send();
    // Sending the notification's content intent opens a screen for that same conversation.
    assertEquals(b + a, next().getIntent().getStringExtra("CONVERSATION_ID"));
  }

  /**
   * Builds a JSONObject from alternating key and value arguments. For example, json("a", 1, "b",
   * "x") gives {"a":1,"b":"x"}. An odd count fails when reading the last value, and a key that is
   * not a String fails its cast.
   */
  static JSONObject json(Object... pairs) {
    try {
      JSONObject object = new JSONObject();
      for (int i = 0; i < pairs.length; i += 2) object.put((String) pairs[i], pairs[i + 1]);
      return object;
    } catch (JSONException e) {
      // A JSONException becomes an AssertionError, so callers need no throws clause.
      throw new AssertionError(e);
    }
  }
}
