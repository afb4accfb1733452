package com.lantenix;

import static com.lantenix.AppDriver.tap;
import static com.lantenix.AppDriver.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantenix.activity.AddGroupChatActivity;
import com.lantenix.activity.ChatActivity;
import com.lantenix.core.BaseActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.LocalDatabase;

/** The send and submit controls, bound by the screens' own _ViewBinding, reach their handlers. */
@RunWith(RobolectricTestRunner.class)
public class SendControlsTest {

  @ClassRule public static ems.LocalChatServer server = new ems.LocalChatServer();

  @Before
  public void signedIn() {
    AppDriver.reset();
    AccountJobsTest.signUpAndLogIn("0912000111", "Lê Chi", "matkhau1");
  }

  private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    AppDriver.idle();
    return activity;
  }

  @Test
  public void sendInAGroupChatWritesTheMessageToTheRoom() {
    Intent intent = new Intent()
        .putExtra("FROM_SCREEN", 1)
        .putExtra("CONVERSATION_ID", "group-1")
        .putExtra("CONVERSATION_TYPE", 2)
        .putExtra("FRIEND_FULL_NAME", "Nhóm bạn")
        .putExtra("PARTICIPANTS", BaseActivity.userId + "#someone");
    ChatActivity chat = open(ChatActivity.class, intent);
    type(chat, R.id.edtChatContent, "Xin chào nhóm");
    tap(chat, R.id.btnSend);

    Map<?, ?> room = (Map<?, ?>) LocalDatabase.get("rooms/group-1");
    assertEquals(1, room.size());
    assertEquals("Xin chào nhóm", ((Map<?, ?>) room.values().iterator().next()).get("content"));
    assertEquals("", ((android.widget.TextView) chat.findViewById(R.id.edtChatContent)).getText().toString());
  }

  @Test
  public void createOnTheNewGroupScreenChecksNameThenMembers() {
    Intent intent = new Intent()
        .putExtra("FROM_SCREEN", 0)
        .putExtra("GROUP_ID", "")
        .putExtra("MESSAGE_ID", "")
        .putExtra("PARTICIPANTS", "")
        .putExtra("OPERATION_FLAG", "GROUP_NEW");
    AddGroupChatActivity newGroup = open(AddGroupChatActivity.class, intent);
    tap(newGroup, R.id.btn_send);
    assertEquals("Vui lòng nhập tên nhóm!", ShadowToast.getTextOfLatestToast());
    type(newGroup, R.id.edt_group_name, "Nhóm bạn");
    tap(newGroup, R.id.btn_send);
    assertEquals("Vui lòng chọn thành viên!", ShadowToast.getTextOfLatestToast());
  }
}
