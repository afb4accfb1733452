package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.LastMessage;
import com.lantenix.entities.Messages;

public class BaseConversationFragment extends Fragment {
    private static String TAG = "frj";

    protected DatabaseRef baseRef;
    protected DatabaseRef roomRef;
    protected DatabaseRef participantRef;
    protected DatabaseRef messagesRef;
    protected DatabaseRef lastMessageRef;

    ChildListener roomListener = null;

    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    protected int dialogWidth = 0;

    protected int dialogHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // Dialogs are sized to 90% of screen width; for example, a screen 1080 px wide gives 972
        // px.
        dialogWidth = (int) (displayMetrics.widthPixels * 0.90);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeRoomListener();
    }

    protected void deleteConversation(final String roomId, LastMessage lastMessage) {
        // Read once, before the local conversation and messages are deleted below. The listener
        // compares every entry against this value.
        final long lastMessageTime = ChatRepository.getLastMessageTime(roomId);

        roomRef = DatabaseManager.getInstance().getReference().child("rooms").child(roomId);

        // Removes the current user from the room entries not newer than the last local message
        roomListener = new ChildListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Messages messages = dataSnapshot.getValue(Messages.class);

                // An entry with lastUpdate 0, or newer than the cutoff, ends the pass: the
                // listener is removed at the first such child.
                if (messages.getLastUpdate() != 0 && messages.getLastUpdate() <= lastMessageTime) {
                    if (CommonUtils.containsValue(BaseActivity.userId, messages.getParticipants())) {
                        participantRef = DatabaseManager.getInstance().getReference().child("rooms").child(roomId).child(dataSnapshot.getKey());
                        // Only the current user's id is taken out of the participants string; the
                        // other participants keep the entry.
                        String participants = CommonUtils.removeToken(BaseActivity.userId, messages.getParticipants());
                        participantRef.child("participants").setValue(participants);
                        participantRef.child("lastUpdate").setValue(ServerTime.TIMESTAMP);

                        // Type 1 entries have no exported file to delete.
                        if (messages.getType() != 1) {
                            BaseActivity.deleteExportedFile(messages.getType(), messages.getId(), messages.getTitle());
                        }
                    }
                }
                else {
                    Log.i(TAG, "STOP DELETE ROOM");
                    removeRoomListener();
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // The query already limits children to lastUpdate up to the cutoff. The check in
        // onChildAdded still catches entries whose lastUpdate is 0.
        roomRef.orderByChild("lastUpdate").endAt(lastMessageTime).addChildEventListener(roomListener);


        // The deletions below run right away and do not wait for the listener above to finish.
        Log.i(TAG, "deleteConversation()");
        //  DELETE LAST MESSAGE
        DatabaseManager.getInstance().getReference().child("last_messages").child(BaseActivity.userId).child(roomId).removeValue();

        // DELETE IN LOCAL DB
        ChatRepository.removeConversation(roomId);

        // DELETE MESSAGES
        Log.i(TAG, "deleteAllMessage()");
        ChatRepository.deleteMessagesByConversation(roomId);
    }

    /**
     * Does nothing if no listener was set. The field is not cleared afterwards, so a later call
     * tries to remove the same listener again.
     */
    void removeRoomListener() {
        if (roomListener != null) {
            roomRef.removeEventListener(roomListener);
        }
    }

    /**
     * Looks in the in-memory contacts list first, then the local database. Returns null when
     * neither has the id.
     */
    protected ContactFriendEntity findContact(String profileId) {
        ContactFriendEntity result = null;
        if (EMSApplication.homeActivity != null && EMSApplication.homeActivity.contactsFragment != null
                && EMSApplication.homeActivity.contactsFragment.contacts != null) {
            for (ContactFriendEntity friend : EMSApplication.homeActivity.contactsFragment.contacts) {
                if (friend.getId().equals(profileId)) {
                    result = friend;
                    break;
                }
            }
        }

        if (result == null) {
            PresenceInfo profile = ChatRepository.findContact(profileId);

            if (profile != null) {
                result = new ContactFriendEntity(profile);
            }
            else {
                AppLog.logInfo(TAG, "Profile in db is null");
            }

        }

        return result;
    }

    /**
     * Same order for groups: the cached list first, then the local database. Returns null when
     * neither has the id.
     */
    protected GroupChat findGroup(String groupId) {
        GroupChat result = null;

        if (EMSApplication.homeActivity != null && EMSApplication.homeActivity.groupChats != null) {
            AppLog.logInfo(TAG, "LOAD GROUP FROM CACHED: " + EMSApplication.homeActivity.groupChats.size());
            for (GroupChat group : EMSApplication.homeActivity.groupChats) {
                if (group.getId().equals(groupId)) {
                    result = group;
                    break;
                }
            }
        }

        if (result == null) {
            AppLog.logInfo(TAG, "Group in cached is null");
        }

        if (result == null) {
            GroupChatSummary group = ChatRepository.getGroup(groupId);
            AppLog.logInfo(TAG, "Get Froup: " + groupId);
            if (group != null) {
                result = new GroupChat(group);
            }
        }

        return result;
    }
}
