/*
 * Lists the user's contacts (and, when forwarding, their groups) with selection ticks, then either
 * creates or edits a group chat or forwards one stored message to the ticked entries. onCreate
 * reads the mode and ids from the intent extras, builds the adapter in setupContactList, and only
 * then fills it through loadContacts, which onResume repeats. The contacts list is shared state:
 * the search box hands the adapter a filtered list of the same entity objects, while the selection
 * counts in createGroup and forwardToSelectedContacts read the full list. createGroup writes the
 * group under groupsRef at conversationId, first uploading an avatar if one came back from the
 * gallery or camera through the UCrop cropper. forwardToSelectedContacts calls forwardMessageTo
 * for each ticked entry; forwardMessageTo writes the copy into the room, writes one last-message
 * entry per participant and sends push notifications.
 */
package com.lantenix.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.ConversationMessageEntity;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.LastMessage;
import com.lantenix.entities.Messages;
import com.lantenix.entities.Util;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ContactFriendAdapter;
import unnamed.ContactGroupAdapter;
import unnamed.DatabaseManager;
import unnamed.GroupChatSummary;
import unnamed.ChatRepository;
import unnamed.MessageSummary;
import unnamed.PresenceInfo;
import unnamed.RecyclerItemClickListener;
import unnamed.CommonUtils;
import unnamed.AppLog;
import unnamed.ServerTime;
import unnamed.RemoteNotification;
import unnamed.DividerItemDecoration;
import unnamed.UploadTask;

/**
 * A single onClick serves the back icon, the avatar, the submit button and the send button,
 * telling them apart by view id.
 */
public class AddGroupChatActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "AddGroupChatActivity";

    @BindView(R.id.edt_searchcontact)
    EditText edt_searchcontact;

    @BindView(R.id.recyclerview_contact)
    SwipeMenuRecyclerView recyclerview_contact;

    @BindView(R.id.img_on_back)
    ImageView btnBack;

    @BindView(R.id.edt_group_name)
    EditText edtGroupName;

    @BindView(R.id.img_group_avatar)
    CircleImageView iconGroupAvatar;

    @BindView(R.id.btn_submit)
    Button btnSubmit;


    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the full list that loadContacts builds, replaced by a new list on each load; the
     * search filter and both selection counts read from it.
     */
    private ArrayList<ContactFriendEntity> contacts = new ArrayList<>();
    /**
     * Set once in onCreate to groupId or to a fresh push key; it is the group's key under
     * groupsRef and the avatar's key under avatarsRef.
     */
    private String conversationId = "";

    /**
     * Set only by handleCropResult; a non-null value is what makes createGroup upload the avatar
     * before saving.
     */
    Uri avatarUri = null;
    /**
     * Stays empty for a new group with no upload; createGroup replaces it with the stored group's
     * avatar when editing, and with the upload link on success.
     */
    String avatarLink = "";

    String messageId = "";
    String groupId   = "";
    /**
     * Matched with String.contains against contact ids, both to pre-tick members in edit mode and
     * to keep non-friends in the list.
     */
    String participants = "";
    /**
     * Loaded only in MSG4WARD mode; forwardMessageTo copies its content and type.
     */
    MessageSummary forwardMessage = null;
    /**
     * Loaded only in GROUP_EDIT mode; setupContactList fills the name field and avatar from it.
     */
    GroupChat group = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_chat);
        ButterKnife.bind(this);

        btnBack.setOnClickListener(this);
        iconGroupAvatar.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since this read is outside the try block.
        fromScreen = extras.getInt("FROM_SCREEN");

        // If any read throws, all four values are reset to empty strings together, so none of them
        // keeps a partial value.
        try {
            participants = extras.getString("PARTICIPANTS");
            messageId = extras.getString("MESSAGE_ID");
            groupId   = extras.getString("GROUP_ID");
            operationFlag = extras.getString("OPERATION_FLAG");
        } catch (Exception ex) {
            messageId = "";
            groupId   = "";
            participants = "";
            operationFlag = "";
        }

        AppLog.logInfo(TAG, "OPERATION_FLAG: " + operationFlag);

        // The submit button is hidden in every mode, so btnSend is the action button the user
        // sees.
        btnSubmit.setVisibility(View.GONE);

        // operationFlag chooses the mode: GROUP_NEW, GROUP_EDIT or MSG4WARD.
        if (operationFlag.equals("GROUP_NEW")) {
            btnSend.setBackgroundResource(R.drawable.btn_group_create);
            btnSend.setVisibility(View.VISIBLE);

        } else if (operationFlag.equals("GROUP_EDIT")) {
            findViewById(R.id.lo_group_name).setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);
            btnSend.setBackgroundResource(R.drawable.btn_group_create);

            // The stored group's participant string replaces the extra, so loadContacts pre-ticks
            // the group's current members.
            group = getGroupChat(groupId);
            participants = group.getParticipants();
            tv_title.setText("Sửa thông tin nhóm");

        } else if (operationFlag.equals("MSG4WARD")) {

            findViewById(R.id.lo_group_name).setVisibility(View.GONE);
            btnSend.setBackgroundResource(R.drawable.btn_group_forward);
            btnSend.setVisibility(View.VISIBLE);

            forwardMessage = ChatRepository.getMessage(messageId);
            tv_title.setText("Chọn bạn");
        }


        // Must run before loadContacts, which fills the contactAdapter created here, and after the
        // mode block, because it reads group.
        setupContactList();


        // A new group gets a fresh key from groupsRef; editing reuses the existing group id so the
        // same node is overwritten.
        if (CommonUtils.isBlank(groupId)) {
            conversationId = groupsRef.push().getKey();
        } else {
            conversationId = groupId;
        }

        // Narrows the shared avatar reference to this conversation, so an upload lands under the
        // group's own key.
        avatarsRef = avatarsRef.child(conversationId);

        loadContacts();

        // Row taps and long presses only hide the soft keyboard here.
        recyclerview_contact.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview_contact, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Util.hideSoftKeyboard(AddGroupChatActivity.this, true);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Util.hideSoftKeyboard(AddGroupChatActivity.this, true);
            }
        }));

        edt_searchcontact.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppLog.logInfo(TAG, s.toString());

                // Query, names and mobiles are all lowercased with the default locale, so matching
                // is a case-insensitive substring test. For example, query "an" keeps a contact
                // named "Lan". An empty query keeps every entry that has a name or a mobile, but
                // an entry with both null is never shown while this filter is in effect.
                final String query = s.toString().toLowerCase(Locale.getDefault());

                final ArrayList<ContactFriendEntity> filteredModelList = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getName() != null && contacts.get(i).getName().toLowerCase(Locale.getDefault()).toString().contains(query)) {
                        filteredModelList.add(contacts.get(i));
                    } else if (contacts.get(i).getMobile() != null && contacts.get(i).getMobile().toLowerCase(Locale.getDefault()).toString().contains(query)) {
                        filteredModelList.add(contacts.get(i));
                    }
                }

                // A new layout manager is set on every keystroke before the adapter gets the
                // filtered list.
                recyclerview_contact.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // Only the adapter sees the filtered list; contacts stays complete, so ticks on
                // hidden entries survive the search.
                contactAdapter.setContacts(filteredModelList);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }


    /**
     * Rebuilds contacts from the repository. In MSG4WARD mode, entries come first in the
     * repository's conversation order: groups matched to type-2 conversations, then for each other
     * conversation the first contact found among its participants. Groups with no conversation
     * follow, and in every mode any remaining contact not yet listed is appended last. Selections
     * from the previous list are then copied across by id.
     */
    public void loadContacts() {
        // Keeps the list that was shown before this load, so ticks can be carried over below.
        ArrayList<ContactFriendEntity> shown = contacts;
        contacts = new ArrayList<>();

        List<GroupChat> cgroups = ChatRepository.getGroups();

        List<ContactFriendEntity> tblContacts = ChatRepository.getContactEntities(null);

        if (operationFlag.equals("MSG4WARD")) {

            ArrayList<ConversationMessageEntity> conversationMessages = ChatRepository.getConversationMessages();

            for (int i = 0; i < conversationMessages.size(); i++) {
                ConversationMessageEntity messageEntity = conversationMessages.get(i);

                // A conversation of type 2 is matched to a group by id; only the first group with
                // that id is added.
                if (messageEntity.getDbConversation().getType() == 2) {
                    for (GroupChat group : cgroups) {
                        if (group.getId().equals(messageEntity.getDbConversation().getId())) {

                            ContactFriendEntity friend = new ContactFriendEntity();
                            friend.setType(2);
                            friend.setName(group.getName());
                            friend.setId(group.getId());
                            friend.setAvatar_url(group.getAvatar());
                            friend.setStatus("offline");
                            friend.setMood("");

                            contacts.add(friend);
                            break;
                        }
                    }
                } else {

                    for (ContactFriendEntity tblContact : tblContacts) {
                        // The scan stops at the first contact for which containsValue finds its id
                        // in the conversation's participants, whether or not that contact passes
                        // the friend-status test below.
                        if (CommonUtils.containsValue(tblContact.getId(), messageEntity.getDbConversation().getParticipants())) {

                            if (operationFlag.equals("GROUP_EDIT")) {
                                if (participants.contains(tblContact.getId())) {
                                    tblContact.setSelected(1);
                                }
                            } else if (operationFlag.equals("MSG4WARD")) {
                                // Type 1 sends this entry down forwardMessageTo's one-to-one path,
                                // while type 2 entries are treated as groups.
                                tblContact.setType(1);
                            }


                            if (tblContact.getFriendStatus() == 3 || participants.contains(tblContact.getId())) {
                                contacts.add(tblContact);
                                break;
                            }
                            break;
                        }
                    }
                }
            }

            // Appends every group that had no conversation, skipping ids already listed, so each
            // group appears once.
            for (GroupChat group : cgroups) {
                // Check exist
                boolean existed = false;
                for (ContactFriendEntity contact : contacts) {
                    if (contact.getId().equals(group.getId())) {
                        existed = true;
                        break;
                    }
                }

                if (!existed) {

                    ContactFriendEntity friend = new ContactFriendEntity();
                    friend.setType(2);
                    friend.setName(group.getName());
                    friend.setId(group.getId());
                    friend.setAvatar_url(group.getAvatar());
                    friend.setStatus("offline");
                    friend.setMood("");

                    contacts.add(friend);
                }
            }
        }

        // Runs in every mode; the id check skips contacts already added during the conversation
        // pass, so none appears twice.
        for (ContactFriendEntity contact : ChatRepository.getContactEntities(null)) {

            // Check exist
            boolean existed = false;
            for (ContactFriendEntity item : contacts) {
                if (item.getId().equals(contact.getId())) {
                    existed = true;
                    break;
                }
            }

            if (!existed) {
                // In edit mode, current members are pre-ticked by a substring test on the
                // participant string; for example, participants "u1#u2" ticks contact "u2".
                if (operationFlag.equals("GROUP_EDIT")) {
                    if (participants.contains(contact.getId())) {
                        contact.setSelected(1);
                    }
                } else if (operationFlag.equals("MSG4WARD")) {
                    contact.setType(1);
                }

                // Only contacts with friend status 3 or already named in participants are listed.
                if (contact.getFriendStatus() == 3 || participants.contains(contact.getId())) {
                    contacts.add(contact);
                }
            }

        }

        // A reload, such as on the resume after picking an avatar, keeps the ticks made before it.
        for (ContactFriendEntity contact : contacts) {
            // On the first load shown is empty, so nothing is copied; afterwards each new entry
            // takes the selection of the old entry with the same id.
            for (ContactFriendEntity item : shown) {
                if (item.getId().equals(contact.getId())) {
                    contact.setSelected(item.getSelected());
                }
            }
        }

        contactAdapter.setContacts(contacts);
    }

    /**
     * Creates the adapter and attaches it to the list. In edit mode it also shows the stored
     * avatar, fills the name field and gives the adapter the group creator's id; otherwise it
     * shows the default group image.
     */
    private void setupContactList() {
        recyclerview_contact.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerview_contact.setLayoutManager(layoutManager);

        contactAdapter = new ContactGroupAdapter(getApplicationContext());


        if (group != null) {
            if (!CommonUtils.isBlank(group.getAvatar())) {
                Glide.with(this).load(group.getAvatar()).into(iconGroupAvatar);
            }

            edtGroupName.setText(group.getName());
            contactAdapter.setCurrentUserId(group.getCreateBy());
        } else {
            Glide.with(this)
                    .load(R.drawable.group_chat)
                    .into(iconGroupAvatar);
        }


        recyclerview_contact.setAdapter(contactAdapter);
        recyclerview_contact.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 2));

        // The row listener hides the keyboard on a short click and only logs otherwise.
        contactAdapter.setActionListener(new ContactFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(final int position, boolean isLongClick) {

                if (!isLongClick) {
                    Util.hideSoftKeyboard(AddGroupChatActivity.this, true);

                    AppLog.logInfo(TAG, "Short Click");
                }

                if (isLongClick) {

                    AppLog.logInfo(TAG, "Long Click");
                }

            }
        });

    }


    /**
     * Returns false and shows a toast when nothing is ticked; otherwise forwards the message once
     * per ticked entry, shows a toast and returns true, which lets onClick close the screen.
     */
    private boolean forwardToSelectedContacts() {
        ArrayList<ContactFriendEntity> selectedList = new ArrayList<>();

        int selectCount = 0;

        // Find selected contacts, also those a search has hidden
        for (int i = 0; i < contacts.size(); i++) {
            ContactFriendEntity item = contacts.get(i);

            if (item.getSelected() == 1) {
                selectCount++;
                selectedList.add(item);
            }
        }


        if (selectCount == 0) {
            Toast.makeText(this, "Vui lòng chọn thành viên!", Toast.LENGTH_SHORT).show();

            return false;
        } else {
            // Send message to selected contacts
            for (ContactFriendEntity item : selectedList) {

                // The id returned by forwardMessageTo is not checked, so an entry it skips for a
                // blank conversation or participant string is still counted in the toast.
                forwardMessageTo(forwardMessage, item);
            }


            // One receiver is named in the toast; for more, only the count is shown.
            if (selectCount == 1) {
                Toast.makeText(AddGroupChatActivity.this, "Đã chuyển tiếp đến: " + selectedList.get(0).getName(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddGroupChatActivity.this, "Đã chuyển tiếp đến " + selectCount + " bạn bè!", Toast.LENGTH_SHORT).show();
            }

            return true;
        }
    }


    /**
     * Validates the name and the selection, builds or updates the GroupChat, then saves it
     * remotely and locally and opens ChatActivity for it. The progress dialog is shown first, and
     * every exit path dismisses it.
     */
    private void createGroup(View view) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.progress_processing));
        progress.setCancelable(false);
        progress.show();

        // The local user always starts the participant string, and selectCount starts at 1 to
        // count them. For example, with two ticked contacts whose user names are "alice" and
        // "bob", the string becomes userId + "#alice#bob" and members is 3.
        StringBuilder partStr = new StringBuilder(userId);
        String groupNameStr = edtGroupName.getText().toString();

        if (TextUtils.isEmpty(groupNameStr)) {
            progress.dismiss();

            Toast.makeText(AddGroupChatActivity.this, "Vui lòng nhập tên nhóm!", Toast.LENGTH_SHORT).show();

            return;
        }

        int selectCount = 1;
        ContactFriendEntity item;

        // The whole list is read, so members that a search has hidden stay selected.
        for (int i = 0; i < contacts.size(); i++) {
            item = contacts.get(i);

            if (item.getSelected() == 1) {

                selectCount++;

                partStr.append("#").append(item.getUserName());
            }
        }

        final String participantStr = partStr.toString();

        // A count still at 1 means no contact was ticked.
        if (selectCount == 1) {
            progress.dismiss();

            Toast.makeText(AddGroupChatActivity.this, "Vui lòng chọn thành viên!", Toast.LENGTH_SHORT).show();

            return;
        }

        // A group already stored under this id is reused, keeping its creator and avatar;
        // otherwise a new one is built with the local user as creator.
        GroupChat storedGroup = getGroupChat(conversationId);

        final GroupChat personalGroup;

        if (storedGroup == null) {
            personalGroup = new GroupChat();
        } else {
            personalGroup = storedGroup;
        }

        personalGroup.setId(conversationId);
        personalGroup.setName(groupNameStr);
        personalGroup.setMembers(selectCount);

        if (storedGroup == null) {
            personalGroup.setCreateBy(userId);
        } else {
            personalGroup.setCreateBy(storedGroup.getCreateBy());
            // When editing, the stored avatar link is kept unless a new upload replaces it below.
            avatarLink = storedGroup.getAvatar();
        }

        personalGroup.setAvatar(avatarLink);
        personalGroup.setParticipants(participantStr);


        // Built before the save so both branches open the same chat screen, with conversation type
        // 2 and the new participant string.
        final Intent finalIntent = new Intent(view.getContext(), ChatActivity.class);
        finalIntent.putExtra("FROM_SCREEN", 2);
        finalIntent.putExtra("CONVERSATION_ID", conversationId);
        finalIntent.putExtra("FRIEND_ACCOUNT", "");
        finalIntent.putExtra("FRIEND_ID", "");
        finalIntent.putExtra("FRIEND_FULL_NAME", groupNameStr);
        finalIntent.putExtra("CONVERSATION_TYPE", 2);
        finalIntent.putExtra("PARTICIPANTS", participantStr);
        finalIntent.putExtra("CONVERSATION_STATUS", "");


        if (avatarUri != null) {
            AppLog.logInfo(TAG, "Start upload avatar...");

            // The uploaded image is taken from what the avatar view currently shows, compressed to
            // JPEG at quality 100.
            iconGroupAvatar.setDrawingCacheEnabled(true);
            iconGroupAvatar.buildDrawingCache();
            Bitmap bitmap = iconGroupAvatar.getDrawingCache();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();

            final GroupChat savedGroup = personalGroup;

            // On upload failure only the dialog is closed; nothing is saved and the screen stays
            // open, so the user can try again.
            avatarsRef.uploadBytes(data).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {

                    progress.dismiss();

                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.UploadResult>() {
                @Override
                public void onSuccess(UploadTask.UploadResult taskSnapshot) {

                    progress.dismiss();

                    Uri downloadUrl = taskSnapshot.getDownloadUrl();

                    avatarLink = "https:" + downloadUrl.getEncodedSchemeSpecificPart();
                    savedGroup.setAvatar(avatarLink);

                    // The group object is written first, and its lastUpdate child is then set to
                    // ServerTime.TIMESTAMP.
                    groupsRef.child(conversationId).setValue(savedGroup);
                    groupsRef.child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

                    // The local copy is saved before the chat opens and this screen finishes.
                    ChatRepository.saveGroupChat(savedGroup);

                    finalIntent.putExtra("FRIEND_AVATAR_LINK", avatarLink);

                    startActivity(finalIntent);
                    finish();
                }
            });

        } else {
            // Without a new avatar, the group is saved at once with avatarLink, which is empty for
            // a new group.
            progress.dismiss();

            groupsRef.child(conversationId).setValue(personalGroup);
            groupsRef.child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

            ChatRepository.saveGroupChat(personalGroup);

            finalIntent.putExtra("FRIEND_AVATAR_LINK", avatarLink);
            startActivity(finalIntent);
            finish();
        }

    }

    /**
     * Copies the message into the target conversation and updates every participant's last-message
     * entry. It returns the new message id, or "" when no conversation id or participant string
     * can be found.
     */
    private String forwardMessageTo(final MessageSummary message, ContactFriendEntity contact) {

        String senderName        = localUser.getFullname();
        String conversationId    = "";
        String participantStr    = "";
        int conversationType     = 1;


        // A type 2 entry is a group: its id is the conversation id, and the stored group supplies
        // the participants and sender name. If the group is not stored, participantStr stays empty
        // and the method returns "".
        if (contact.getType() == 2) {
            conversationId = contact.getId();
            conversationType = 2;

            GroupChatSummary group  = ChatRepository.getGroup(contact.getId());

            if (group != null) {
                participantStr = group.getParticipants();
                senderName   = group.getName();
            }
        } else {
            // A one-to-one conversation id comes from CommonUtils.concatSorted of the two user
            // ids, and its participants are "userId#contactId".
            conversationId = CommonUtils.concatSorted(userId, contact.getId());
            conversationType = 1;
            participantStr = userId + "#" + contact.getId();
            senderName = localUser.getFullname();
        }

        if (CommonUtils.isBlank(conversationId)) {
            return "";
        }

        if (CommonUtils.isBlank(participantStr)) {
            return "";
        }

        // Reassigns the shared messagesRef to rooms/<conversationId> on every call.
        messagesRef = DatabaseManager.getInstance()
                .getReference()
                .child("rooms").child(conversationId);

        final Messages newMessage = new Messages();
        // The forwarded copy gets a new id in the room, so forwarding into the conversation it came
        // from adds a message instead of overwriting the original.
        newMessage.setId(messagesRef.push().getKey());
        newMessage.setAuthor(localUser.getFullname());
        newMessage.setAuthorId(userId);
        newMessage.setParticipants(participantStr);
        newMessage.setContent(message.getContent());
        newMessage.setSendTime(CommonUtils.getCurrentTimestamp());
        // The copy starts as a new message: status "0", no receive time, the current send time,
        // and the original's content and type.
        newMessage.setStatus("0");
        newMessage.setReceiveTime("");
        newMessage.setType(message.getType());
        newMessage.setConversationType(conversationType);

        messagesRef.child(newMessage.getId()).setValue(newMessage);

        messagesRef.child(newMessage.getId()).child("lastUpdate").setValue(ServerTime.TIMESTAMP);


        // One LastMessage object is reused for every receiver, with status, receive time and
        // author reset before each write.
        LastMessage lastMessage = new LastMessage();
        lastMessage.setId(newMessage.getId());
        lastMessage.setAuthor(senderName);
        lastMessage.setContent(newMessage.getContent());
        lastMessage.setParticipants(participantStr);
        lastMessage.setSendTime(newMessage.getSendTime());
        lastMessage.setReceiveTime("");

        lastMessage.setConversationType(conversationType);
        lastMessage.setType(message.getType());
        lastMessage.setAuthorId(userId);

        // For example, "u0#u1#u2" gives three receivers. String.split keeps an empty piece between
        // two '#' but drops trailing empty pieces.
        String[] receivers = participantStr.split("#");

        if (receivers != null && receivers.length > 0) {
            for (int i = 0; i < receivers.length; i++) {

                // The sender's own entry is marked status "2" and treated as already received at
                // send time. Every other receiver gets status "0", senderName and no receive time.
                if (userId.equals(receivers[i])) {
                    lastMessage.setReceiveTime(lastMessage.getSendTime());
                    lastMessage.setStatus("2");

                    // On the sender's own entry, a group conversation shows the group name and a
                    // one-to-one conversation shows the contact's name.
                    if (conversationType == 2) {
                        lastMessage.setAuthor(senderName);
                    } else {
                        lastMessage.setAuthor(contact.getName());
                    }

                } else {
                    lastMessage.setStatus("0");
                    lastMessage.setReceiveTime("");
                    lastMessage.setAuthor(senderName);
                }

                // Blank pieces of the participant string get no last-message entry.
                if (!CommonUtils.isBlank(receivers[i])) {
                    lastMessagesRef.child(receivers[i]).child(conversationId).setValue(lastMessage);
                    lastMessagesRef.child(receivers[i]).child(conversationId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                }


                // Notify every other participant that has a push token
                if (!userId.equals(receivers[i])) {

                    // A push is sent only to a receiver found in the repository with a non-blank
                    // token; anyone else is skipped.
                    PresenceInfo receiver = ChatRepository.findContact(receivers[i]);

                    if (receiver == null || CommonUtils.isBlank(receiver.getToken())) {
                        continue;
                    }

                    String contentStr = "";

                    // Type 1 sends the text itself; type 2 sends the label_400 string, and any
                    // other type sends label_399.
                    if (message.getType() == 1) {
                        contentStr = newMessage.getContent();
                    } else {
                        contentStr = getString(message.getType() == 2 ? R.string.label_400 : R.string.label_399);
                    }


                    AppLog.logInfo(TAG, "pushNotification: ["+receiver.getToken()+"] ["+conversationId+"] " + contentStr);

                    boolean result = RemoteNotification.sendNotification(receiver.getToken(), newMessage.getAuthor(), contentStr, conversationId,
                            senderName, String.valueOf(conversationType), participantStr, userId, "",
                            newMessage.getId(), String.valueOf(message.getType()), message.getSendTime(), newMessage.getTitle());

                    // A failed push is only logged and does not stop the other receivers.
                    if (!result) {
                        AppLog.logInfo(TAG, "pushNotification Failure");
                    }
                }
            }
        }

        return newMessage.getId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_group_avatar:

                showAvatarPickerDialog();

            break;

            case R.id.img_on_back:

                CommonUtils.hideKeyboard(this);

                finish();
                break;

            case R.id.btn_send:

                // From screen 4 with no group id, the message is forwarded if a message id is
                // present, and the screen closes only when something was sent. With a group id, or
                // from any other screen, a group is created or updated instead.
                if (fromScreen == 4) {
                    // Select contacts to forward
                    if (CommonUtils.isBlank(groupId)) {

                        if (!CommonUtils.isBlank(messageId)) {

                            if (forwardToSelectedContacts()) {
                                finish();
                            }
                        }
                    } else {
                        createGroup(v);
                    }

                } else {

                    createGroup(v);
                }

                break;

            case R.id.btn_submit:

                createGroup(v);

                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar home button hides the keyboard and closes the screen.
            case android.R.id.home:

                Util.hideSoftKeyboard(this, true);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, and after returning
        // from the gallery, camera or cropper.
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows a dialog with gallery and camera buttons; each button starts its picker and closes the
     * dialog.
     */
    private void showAvatarPickerDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        View view = getLayoutInflater().inflate(R.layout.dialog_pick_image, null);
        dialog.setView(view);

        Button btnGallery = (Button) view.findViewById(R.id.btn_gallery);
        Button btnCamera = (Button) view.findViewById(R.id.btn_camera);

        View.OnClickListener pickerGalleryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImageFromGallery();
                dialog.dismiss();
            }
        };
        View.OnClickListener pickerCameraClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImageFromCamera();
                dialog.dismiss();
            }

        };

        btnGallery.setOnClickListener(pickerGalleryClickListener);
        btnCamera.setOnClickListener(pickerCameraClickListener);

        dialog.show();
    }

    // Pick image from Gallery
    private void pickImageFromGallery() {
        // permission for marshmallow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the permission, a request is made with code 101 and this call returns
            // without opening the picker.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                String rationale = getString(R.string.permission_read_storage_rationale);
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale, 101);
                return;
            }
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is what onActivityResult matches to start cropping the chosen image.
        startActivityForResult(Intent.createChooser(intent, "Select picture"), 1);
    }

    /**
     * Shows the cropped image in the avatar view and keeps its Uri; createGroup later uploads what
     * that view displays.
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Glide.with(this)
                    .load(resultUri)
                    .into(iconGroupAvatar);

            avatarUri = resultUri;
        } else {
            Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCrop(Uri uri) {
        // The cache file name includes the current time, so each crop gets its own file; the crop
        // is square and saved as JPEG.
        String destinationFileName = "TempCrop" + System.currentTimeMillis() + ".jpeg";
        UCrop imageCropper = UCrop.of(uri, getFileUri(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        imageCropper.withOptions(options);
        imageCropper.start(this);
    }

    private void handleCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            AppLog.logException(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "toast_unexpected_error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Codes 1 and 2 come from the gallery and camera pickers, and both lead into startCrop;
        // the cropper's own result comes back with UCrop.REQUEST_CROP.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // image picked from the gallery
                Uri uri = result.getData();
                if (uri != null) {
                    startCrop(uri);
                } else {
                    Toast.makeText(this, "cannot_retrieve_selected_image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 2) {
                // image captured from the camera
                Uri uri = createCaptureUri("captured_photo.jpeg");
                if (uri != null) {
                    startCrop(uri);
                } else {
                    Toast.makeText(this, "cannot_retrieve_captured_image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(result);
            }
        }

        // A crop error is handled whatever the request code is.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(result);
        }
    }

    /**
     * Builds <external pictures dir>/EMS_folder/<fileName>, or returns null when external storage
     * is not mounted. A failed mkdirs is only logged, and the Uri is still returned.
     */
    public Uri createCaptureUri(String fileName) {
        if (isExternalStorageMounted()) {
            File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EMS_folder");
            // Create storage directory if it does not exist.
            if (!storageDir.exists() && !storageDir.mkdirs()) {
                AppLog.logDebug(TAG, "failed to create directory");
            }
            File file = new File(storageDir.getPath() + File.separator + fileName);

            return getFileUri(file);
        }
        return null;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void captureImageFromCamera() {
        // permission for jellybean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Without write permission, a request is made with code 102 and no capture starts in
            // this call.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                String rationale = getString(R.string.permission_write_storage_rationale);
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale, 102);
                return;
            }
        }

        // call the standard capture image activity.
        Intent activityIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output Uri is null when storage is not mounted. If no app can handle the capture
        // intent, nothing happens.
        activityIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri("captured_photo.jpeg"));
        if (activityIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(activityIntent, "Capture picture"), 2);
        }
    }


}
