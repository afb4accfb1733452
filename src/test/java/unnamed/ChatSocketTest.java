/*
 * Connects two socket.io clients to the local chat server, has one relay an accepted friendship to
 * the other, then calls FriendApi's deleteFriend twice over Retrofit. The first delete answers 18
 * because the pair are friends; the second answers 19 with a message, since the friendship is
 * gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ems.LocalChatServer;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's socket.io client and FriendApi against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSocketTest {
  /**
   * The rule starts the server before each test and sets ems.server, which join reads.
   */
  @Rule public LocalChatServer server = new LocalChatServer();
  private Socket alice;
  private Socket bob;

  /** A connected socket that the server knows as user. */
  private Socket join(String user) throws Exception {
    Socket socket = IO.socket(System.getProperty("ems.server"));
    CountDownLatch named = new CountDownLatch(1);
    JSONObject name = new JSONObject().put("username", user);
    // The server's connected event triggers emsupgrade with the username, and its acknowledgement
    // releases the latch; join fails if that takes over 10 seconds.
    socket.on("connected", args -> socket.emit("emsupgrade", new Object[] {name}, ack -> named.countDown()));
    socket.connect();
    assertTrue(named.await(10, TimeUnit.SECONDS));
    return socket;
  }

  private static BlockingQueue<JSONObject> listen(Socket socket, String event) {
    // Holds up to 4 events; a fifth would make add throw on the socket's thread.
    BlockingQueue<JSONObject> got = new ArrayBlockingQueue<>(4);
    socket.on(event, args -> got.add((JSONObject) args[0]));
    return got;
  }

  @After
  public void close() {
    if (alice != null) alice.disconnect();
    if (bob != null) bob.disconnect();
  }

  @Test
  public void deleteAnswers18OnlyForAFriendship() throws Exception {
    alice = join("alice");
    bob = join("bob");
    BlockingQueue<JSONObject> toBob = listen(bob, "addfriend");
    JSONObject accepted = new JSONObject().put("conversationId", "alicebob")
        .put("participants", new JSONArray().put("alice").put("bob"));
    // The accepted friendship for alice and bob reaches bob with error_code 1 and makes the pair
    // friends for the deletes below.
    alice.emit("addfriend", new JSONObject().put("error_code", 1).put("results", new JSONArray().put(accepted)));
    assertEquals(1, toBob.poll(10, TimeUnit.SECONDS).getInt("error_code"));

    FriendApi api = new Retrofit.Builder().baseUrl(server.url + "/EMS/REST/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(FriendApi.class);
    assertEquals(18, api.deleteFriend("alice", 1, "bob").execute().body().getCode());
    ApiResponse again = api.deleteFriend("alice", 1, "bob").execute().body();
    assertEquals(19, again.getCode());
    assertTrue(again.getMessage().contains("không phải là bạn bè"));
  }
}
