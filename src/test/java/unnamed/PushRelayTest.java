package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push posted to a player id reaches that device's handlers, and only while it is subscribed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRelayTest {

  private static String device(List<PushNotification> received, List<NotificationOpenResult> opened) {
    SubscriptionManager.startInit(RuntimeEnvironment.getApplication())
        .setNotificationReceivedHandler(received::add)
        .setNotificationOpenedHandler(opened::add)
        .inFocusDisplaying(SubscriptionManager.OSInFocusDisplayOption.Notification)
        .init();
    return SubscriptionManager.getSubscriptionState().getStatus().getUserId();
  }

  private static List<JSONObject> post(String playerId, String text) throws Exception {
    List<JSONObject> answers = new ArrayList<>();
    JSONObject push = new JSONObject().put("include_player_ids", new JSONArray().put(playerId))
        .put("contents", new JSONObject().put("en", text)).put("data", new JSONObject().put("messageContent", text));
    SubscriptionManager.postNotification(push, new SubscriptionManager.PostCallback() {
      @Override public void onSuccess(JSONObject response) { answers.add(response); }
      @Override public void onFailure(JSONObject response) { answers.add(response); }
    });
    shadowOf(Looper.getMainLooper()).idle();
    return answers;
  }

  @Test
  public void pushReachesTheAddressedSubscribedDevice() throws Exception {
    List<PushNotification> receivedA = new ArrayList<>();
    List<PushNotification> receivedB = new ArrayList<>();
    List<NotificationOpenResult> openedB = new ArrayList<>();
    String a = device(receivedA, new ArrayList<>());
    String b = device(receivedB, openedB);

    assertEquals(1, post(b, "chào B").get(0).getInt("recipients"));
    assertEquals(0, receivedA.size());
    assertEquals("chào B", receivedB.get(0).payload.additionalData.getString("messageContent"));

    NotificationManager manager = (NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(receivedB.get(0), openedB.get(0).notification);

    SubscriptionManager.setSubscription(false);
    assertTrue(post(b, "lần hai").get(0).has("errors"));
    assertEquals(1, receivedB.size());
    assertTrue(post("no-such-device", "x").get(0).getJSONObject("errors").has("invalid_player_ids"));
  }
}
