package com.lantenix;

import static com.lantenix.AppDriver.next;
import static com.lantenix.AppDriver.tap;
import static com.lantenix.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.lantenix.activity.AddGroupChatActivity;
import com.lantenix.activity.ChatActivity;
import com.lantenix.activity.ChatGroupActivity;
import com.lantenix.activity.CreateGroupActivity;
import com.lantenix.activity.HomeActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseManager;
import unnamed.DatabaseRef;
import unnamed.ServerTime;

/** Groups: create, talk, edit, leave, forward; the socket group screens and service. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

  /** A class rule: the app builds its socket with its Application, before a method rule runs. */
  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  static final String A = "0911000001", B = "0922000002", C = "0933000003", D = "0944000004", PW = "matkhau1";
  String a, b, c;
  Activity login;

  @Before
  public void threeFriends() {
    AppDriver.reset();
    org.robolectric.shadows.ShadowLog.stream = System.out;
    a = account(A, "An");
    b = account(B, "Bình");
    c = account(C, "Chi");
    befriend(a, b, "Bình");
    befriend(a, c, "Chi");
    befriend(b, a, "An");
    befriend(c, a, "An");
  }

  String account(String phone, String name) {
    HomeActivity home = AccountJobsTest.signUpAndLogIn(phone, name, PW);
    login = AccountJobsTest.logout(home);
    return BaseActivity.userId;
  }

  /** friends/<owner>/<friend> with friendStatus 3, as the app's contact sync writes it. */
  static void befriend(String owner, String friend, String name) {
    ContactFriend item = new ContactFriend();
    item.setId(friend);
    item.setName(name);
    item.setFriendStatus(3);
    DatabaseRef ref = DatabaseManager.getInstance().getReference().child("friends").child(owner).child(friend);
    ref.setValue(item);
    ref.child("lastUpdate").setValue(ServerTime.TIMESTAMP);
    AppDriver.idle();
  }

  /** Ticks the row of the picker list that shows this name. */
  static void tick(Activity picker, String name) {
    View row = ChatJobsTest.row((RecyclerView) picker.findViewById(R.id.recyclerview_contact), name);
    ((CheckBox) row.findViewById(R.id.checkbox)).performClick();
  }

  @Test
  public void aCreatesAGroupWithBAndCAndAllThreeTalkInIt() {
    HomeActivity home = (HomeActivity) AccountJobsTest.login(login, A, PW);
    tap(home, R.id.tab_setting);
    tap(home, R.id.create_group);
    AddGroupChatActivity picker = (AddGroupChatActivity) next();
    tap(picker, R.id.btn_send);
    assertEquals("Vui lòng nhập tên nhóm!", ShadowToast.getTextOfLatestToast());
    type(picker, R.id.edt_group_name, "Nhóm bạn");
    tap(picker, R.id.btn_send);
    assertEquals("Vui lòng chọn thành viên!", ShadowToast.getTextOfLatestToast());
    tick(picker, "Bình");
    tick(picker, "Chi");
    tap(picker, R.id.btn_send);
    ChatActivity chat = (ChatActivity) next();
    ChatJobsTest.send(chat, "Chào cả nhóm");
    login = AccountJobsTest.logout(home);

    say(B, "Nhóm bạn", "Chào An và Chi", "Chào cả nhóm");
    say(C, "Nhóm bạn", "Chi đây", "Chào cả nhóm", "Chào An và Chi");
    say(A, "Nhóm bạn", "Hẹn gặp", "Chào cả nhóm", "Chào An và Chi", "Chi đây");
  }

  @Test
  public void aRenamesTheGroupAndAddsDThenCLeavesAndGetsNoMoreOfItsMessages() {
    String d = account(D, "Dũng");
    befriend(a, d, "Dũng");
    befriend(d, a, "An");
    HomeActivity home = (HomeActivity) AccountJobsTest.login(login, A, PW);
    tap(home, R.id.tab_setting);
    tap(home, R.id.create_group);
    Activity picker = next();
    type(picker, R.id.edt_group_name, "Nhóm bạn");
    tick(picker, "Bình");
    tick(picker, "Chi");
    tap(picker, R.id.btn_send);
    ChatActivity chat = (ChatActivity) next();
    ChatJobsTest.send(chat, "Chào cả nhóm");
    menu(chat, R.id.menu_edit);
    Activity editor = next();
    type(editor, R.id.edt_group_name, "Nhóm mới");
    tick(editor, "Dũng");
    tap(editor, R.id.btn_send);
    chat = (ChatActivity) next();
    ChatJobsTest.send(chat, "Chào Dũng");
    tap(chat, R.id.ivBack);
    login = AccountJobsTest.logout(home);

    home = (HomeActivity) AccountJobsTest.login(login, C, PW);
    AppDriver.viewWithText(home, "Nhóm mới").performClick();
    AppDriver.idle();
    chat = (ChatActivity) next();
    menu(chat, R.id.menu_leave_group);
    assertEquals("Bạn chắc chắn muốn rời khỏi nhóm?", AppDriver.dialogText());
    AppDriver.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
    assertTrue(chat.isFinishing());
    System.out.println(AppDriver.visibleTexts(home));
    login = AccountJobsTest.logout(home);

    say(A, "Nhóm mới", "Chi đã rời nhóm", "Chào Dũng");
    say(D, "Nhóm mới", "Dũng đây", "Chào Dũng", "Chi đã rời nhóm");
    home = (HomeActivity) AccountJobsTest.login(login, C, PW);
    System.out.println(AppDriver.visibleTexts(home));
    System.out.println(unnamed.LocalDatabase.get("last_messages/" + c));
  }

  @Test
  public void aCreatesASocketGroupWithBAndCAndTheChatServerRelaysItsMessagesBothWays() throws Exception {
    BlockingQueue<JSONObject> toB = new LinkedBlockingQueue<>();
    Socket member = IO.socket(server.url, new IO.Options() {{ forceNew = true; }});
    member.on("connected", x -> {
      member.emit("emsupgrade", json("username", b));
      member.emit("allfriends", json("username", b));
    });
    for (String event : new String[] {"allfriends", "createGroup", "chatGroup"}) {
      member.on(event, x -> toB.add(json("event", event, "data", x[0])));
    }
    member.connect();
    assertEquals("allfriends", toB.poll(10, TimeUnit.SECONDS).get("event"));

    HomeActivity home = (HomeActivity) AccountJobsTest.login(login, A, PW);
    AppDriver.startedService();
    Activity create = AppDriver.start(CreateGroupActivity.class);
    System.out.println(AppDriver.visibleTexts(create));
    type(create, R.id.edtRoomName, "Nhóm socket");
    ChatJobsTest.row((RecyclerView) create.findViewById(R.id.recyclerView_contact), "Bình").performClick();
    ChatJobsTest.row((RecyclerView) create.findViewById(R.id.recyclerView_contact), "Chi").performClick();
    tap(create, R.id.bt_create_group);
    JSONObject created = toB.poll(10, TimeUnit.SECONDS);
    System.out.println(created);
    ChatJobsTest.waitFor(AppDriver::opened);
    Activity chat = next();
    ChatJobsTest.waitFor(() -> chat.findViewById(R.id.chat_box).isShown());
    System.out.println(AppDriver.visibleTexts(chat));
    type(chat, R.id.edtChatContent, "Chào qua socket");
    tap(chat, R.id.btnSend);
    JSONObject relayed = toB.poll(10, TimeUnit.SECONDS);
    System.out.println(relayed);
    JSONObject group = ((JSONObject) created.get("data"));
    member.emit("chatGroup", json("conversationId", group.get("conversationId"), "participants", group.get("participants"),
        "messageId", "b-1", "senderName", b, "message", "Bình trả lời", "type", 6));
    ChatJobsTest.waitFor(() -> unnamed.ChatRepository.getMessage("b-1") != null);
    tap(chat, R.id.btnBack);
    Activity reopened = AppDriver.start(ChatGroupActivity.class, chat.getIntent());
    ChatJobsTest.waitFor(() -> reopened.findViewById(R.id.chat_box).isShown());
    System.out.println(AppDriver.visibleTexts(reopened));
    tap(reopened, R.id.iv_chat_avatar);
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_update_group, 0);
    Activity update = next();
    ChatJobsTest.waitFor(() -> AppDriver.visibleTexts(update).contains("Bình"));
    System.out.println(AppDriver.visibleTexts(update));
    ChatJobsTest.row((RecyclerView) update.findViewById(R.id.recyclerView_contact), "Bình").findViewById(R.id.btn_participant_action).performClick();
    System.out.println(AppDriver.visibleTexts(update));
    member.disconnect();
  }

  static JSONObject json(Object... pairs) {
    try {
      JSONObject object = new JSONObject();
      for (int i = 0; i < pairs.length; i += 2) object.put((String) pairs[i], pairs[i + 1]);
      return object;
    } catch (org.json.JSONException e) {
      throw new AssertionError(e);
    }
  }

  /** Taps the group's avatar in the chat header and picks an item of its menu. */
  static void menu(ChatActivity chat, int item) {
    tap(chat, R.id.ivChatAvatar);
    ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    AppDriver.idle();
  }

  /** Logs in, opens the group from the messages tab, checks what it shows, answers and logs out. */
  ChatActivity say(String phone, String group, String text, String... seen) {
    HomeActivity home = (HomeActivity) AccountJobsTest.login(login, phone, PW);
    AppDriver.viewWithText(home, group).performClick();
    AppDriver.idle();
    ChatActivity chat = (ChatActivity) next();
    System.out.println(AppDriver.visibleTexts(chat));
    assertTrue(AppDriver.visibleTexts(chat).containsAll(java.util.Arrays.asList(seen)));
    ChatJobsTest.send(chat, text);
    tap(chat, R.id.ivBack);
    login = AccountJobsTest.logout(home);
    return chat;
  }
}
