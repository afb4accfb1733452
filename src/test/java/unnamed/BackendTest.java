package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.Messages;
import com.lantenix.entities.RemoteUser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The backend stand-ins as the app's screens drive them, with the app's entity classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendTest {

    /**
     * Taken when the test instance is built, before reset() runs; JUnit builds a fresh instance
     * for each test method.
     */
    private final DatabaseRef root = DatabaseManager.getInstance().getReference();
    private final List<String> events = new ArrayList<>();

    /**
     * Clears stored data, accounts and the signed-in user, so nothing written by one test is seen
     * by the next.
     */
    @Before
    public void reset() {
        LocalDatabase.reset();
        AccountStore.reset();
        FirebaseAuth.reset();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which is where the tests expect listener
        // callbacks to be delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ContactFragment's and FavouriteFragment's friend listener, recording "kind key name status". */
    private final ChildListener friendListener = new ChildListener() {
        public void onChildAdded(DataSnapshot s, String p) { record("added", s); }
        public void onChildChanged(DataSnapshot s, String p) { record("changed", s); }
        public void onChildRemoved(DataSnapshot s) { record("removed", s); }
        public void onChildMoved(DataSnapshot s, String p) { }
        public void onCancelled(DatabaseError e) { }
    };

    private void record(String kind, DataSnapshot s) {
        ContactFriend friend = s.getValue(ContactFriend.class);
        // For example, a changed row for key me named Mai with status 2 and a nonzero lastUpdate
        // becomes changed me Mai 2 stamped.
        events.add(kind + " " + s.getKey() + " " + friend.getName() + " " + friend.getFriendStatus()
                + (friend.getLastUpdate() > 0 ? " stamped" : ""));
    }

    @Test
    public void friendRequestWrittenByFriendSyncReachesTheFriendsListener() {
        // saveFriendRelation takes the signed-in id and the local user's full name from these
        // statics, which is why the events show key me and name Mai, so they must be set first.
        BaseActivity.userId = "me";
        BaseActivity.localUser = new PresenceInfo();
        BaseActivity.localUser.setFullname("Mai");
        ContactFriendEntity bo = new ContactFriendEntity();
        bo.setId("bo");
        bo.setName("Bo");
        root.child("friends").child("bo").orderByChild("name").addChildEventListener(friendListener);
        FriendSync.saveFriendRelation(bo);
        assertTrue(events.isEmpty());
        idle();
        // Two callbacks for one save: the row first arrives without a lastUpdate, then changes
        // once the server timestamp is filled in.
        assertEquals("[added me Mai 2, changed me Mai 2 stamped]", events.toString());
    }

    @Test
    public void messageWrittenInARoomReachesTheRoomListenerAsTheAppsEntity() {
        DatabaseRef room = root.child("rooms").child("alicebob");
        final List<MessageSummary> received = new ArrayList<>();
        // startAt(0.0) still admits the first write, whose lastUpdate is 0, so both the plain save
        // and the timestamp update are delivered.
        room.orderByChild("lastUpdate").startAt(0.0).addChildEventListener(new ChildListener() {
            public void onChildAdded(DataSnapshot s, String p) { received.add(new MessageSummary("alicebob", s.getValue(Messages.class))); }
            public void onChildChanged(DataSnapshot s, String p) { received.add(new MessageSummary("alicebob", s.getValue(Messages.class))); }
            public void onChildRemoved(DataSnapshot s) { }
            public void onChildMoved(DataSnapshot s, String p) { }
            public void onCancelled(DatabaseError e) { }
        });
        Messages message = new Messages();
        message.setId(room.push().getKey());
        message.setContent("Xin chào");
        message.setStatus("0");
        room.child(message.getId()).setValue(message);
        // Writing the placeholder into the stored message replaces it with a positive time, which
        // arrives as the second callback.
        room.child(message.getId()).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
        assertTrue(received.isEmpty());
        idle();

        assertEquals(2, received.size());
        assertEquals(message.getId(), received.get(0).getId());
        assertEquals("Xin chào", received.get(0).getContent());
        assertEquals(0, received.get(0).getLastUpdate());
        assertTrue(received.get(1).getLastUpdate() > 0);
    }

    @Test
    public void usersAreFoundByMobileAndFavouritesByFlag() {
        root.child("users").child("u1").setValue(user("u1", "An", "0911"));
        root.child("users").child("u2").setValue(user("u2", "Binh", "0922"));
        final List<ContactFriendEntity> found = new ArrayList<>();
        // A single-value query delivers one snapshot whose children are the matching users; only
        // u2 has mobile 0922.
        root.child("users").orderByChild("mobile").equalTo("0922").addListenerForSingleValueEvent(new ValueListener() {
            public void onDataChange(DataSnapshot s) {
                for (DataSnapshot child : s.getChildren()) found.add(new ContactFriendEntity(child.getValue(RemoteUser.class)));
            }
            public void onCancelled(DatabaseError e) { }
        });
        idle();
        assertEquals(1, found.size());
        assertEquals("Binh", found.get(0).getName());
        assertEquals("0922", found.get(0).getMobile());

        // FavouriteFragment's query: the favourite is stored as the number 1, asked for as 1.0.
        BaseActivity.userId = "u1";
        DatabaseRef friends = root.child("friends").child("u1");
        friends.child("u2").setValue(friend("u2"));
        friends.child("u3").setValue(friend("u3"));
        // u2 is marked before the listener is added, so it comes as added at the first idle; the
        // later changes bring u3 in and drop u2 as removed.
        BaseActivity.setFavorite("u2");
        friends.orderByChild("favorite").equalTo(1.0).addChildEventListener(friendListener);
        idle();
        BaseActivity.setFavorite("u3");
        BaseActivity.unsetFavorite("u2");
        idle();
        assertEquals("[added u2 name-u2 3, added u3 name-u3 3, removed u2 name-u2 3]", events.toString());
    }

    @Test
    public void storedFileIsFetchedBackByItsUrlThroughFileDownloader() throws Exception {
        System.setProperty("localstorage.dir", Files.createTempDirectory("storage").toString());
        byte[] data = "ảnh đại diện".getBytes("UTF-8");
        // The upload finishes off the test thread, so it is polled until complete before the main
        // looper is idled for its callbacks.
        UploadTask upload = FileStorage.getInstance().getReference().child("avatars").child("u1").uploadBytes(data);
        while (!upload.isComplete()) Thread.sleep(10);
        idle();
        Uri downloadUri = upload.getResult().getDownloadUrl();
        // As ChatActivity and MyProfileActivity keep it.
        String url = "https:" + downloadUri.getEncodedSchemeSpecificPart();

        File copy = File.createTempFile("download", ".bin");
        assertTrue(FileDownloader.downloadFile(url, copy));
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));

        // After the delete, downloading the same url fails and a second delete is reported
        // unsuccessful.
        assertTrue(FileStorage.getInstance().getReferenceFromUrl(url).delete().isSuccessful());
        assertFalse(FileDownloader.downloadFile(url, copy));
        assertFalse(FileStorage.getInstance().getReferenceFromUrl(url).delete().isSuccessful());
    }

    /**
     * Users carry status offline; the friend helper below stores friend status 3, which shows up
     * as the 3 in the recorded events.
     */
    private static RemoteUser user(String id, String name, String mobile) {
        RemoteUser user = new RemoteUser();
        user.setId(id);
        user.setName(name);
        user.setMobile(mobile);
        user.setStatus("offline");
        return user;
    }

    private static ContactFriend friend(String id) {
        ContactFriend friend = new ContactFriend();
        friend.setId(id);
        friend.setName("name-" + id);
        friend.setFriendStatus(3);
        return friend;
    }
}
