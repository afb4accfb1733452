/*
 * Shows the signed-in user's contacts and keeps them in step with the friends/<userId> database
 * node. loadContacts fills the list from the local store: the user's own row first, then friends
 * with status 1, 2 or 3, then strangers. A child listener on friends/<userId> updates, adds or
 * removes rows and local records, and for each friend reads users/<id> to rebuild the row from the
 * profile. friendRecords holds the newest friend record per id for those profile callbacks, and
 * userListeners holds the lasting ones so onDestroyView can remove them along with the child
 * listener. The search box filters by name or mobile, and row taps open a chat, the invite screen
 * or a long-press menu.
 */
package com.lantenix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantenix.R;
import com.lantenix.activity.ChatActivity;
import com.lantenix.activity.InviteContactActivity;
import com.lantenix.activity.MyProfileActivity;
import com.lantenix.activity.SearchContactActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.RemoteUser;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLog;
import unnamed.BaseConversationFragment;
import unnamed.ChatRepository;
import unnamed.ChildListener;
import unnamed.ContactFriendAdapter;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.DividerItemDecoration;
import unnamed.PresenceInfo;
import unnamed.CommonUtils;
import unnamed.ValueListener;

/**
 * usersRef, friendsRef, lastScrollDy and dialogWidth are not declared here, so they come from
 * BaseConversationFragment; onCreateView assigns the two references and the scroll listener keeps
 * lastScrollDy.
 */
public class ContactFragment extends BaseConversationFragment {

    private static final String TAG = "ContactFragment";

    /**
     * Created in setupRecyclerView. The search filter, the long-press menu and every database
     * callback read or change its rows, so it must exist before loadContacts and before the
     * friends listener is added.
     */
    public ContactFriendAdapter adapter;
    /**
     * Handed to the adapter when it is created. The search filter scans this list, and
     * onChildChanged drops friends whose status falls to 0 from it. loadContacts builds its own
     * local list and passes that list to the adapter instead.
     */
    public ArrayList<ContactFriendEntity> contacts = new ArrayList<ContactFriendEntity>();

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set in onCreateView after loadContacts. Only the row click handler reads it, for the network
     * check, and that handler runs after onCreateView returns.
     */
    private Context context;
    /**
     * The latest friends/<me>/<id> record of each friend, which the users/<id> listeners apply.
     */
    private HashMap<String, ContactFriend> friendRecords = new HashMap<>();
    /**
     * The long-lived users/<id> listeners with the friend id of each; onDestroyView removes them.
     */
    private HashMap<ValueListener, String> userListeners = new HashMap<>();

    /**
     * Both views are set by ButterKnife.bind in onCreateView through ContactFragment_ViewBinding,
     * so they are null before that call.
     */
    @BindView(R.id.recyclerViewContact)
    SwipeMenuRecyclerView recyclerViewContact;

    @BindView(R.id.edt_searchcontact)
    EditText edt_searchcontact;

    /**
     * The order of steps matters. Views are bound first so setupRecyclerView can use them, and the
     * user id is settled before loadContacts and the friends path read it. The listener is added
     * last, so its callbacks find the adapter ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AppLog.logDebug(TAG, "onCreateView()");

        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework, not here.
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        ButterKnife.bind(this, view);

        // The own row and the friends path below need a non-blank id, so a missing static id is
        // recovered from the stored account first.
        if (CommonUtils.isBlank(BaseActivity.userId)){
            BaseActivity.userId = ChatRepository.getUserAccount(getContext());
            BaseActivity.localUser = ChatRepository.findContact(BaseActivity.userId);
        }

        setupRecyclerView();
        loadContacts();

        // Taken after loadContacts and the view setup, which use getActivity() or getContext()
        // directly rather than this field.
        context = getContext();

        edt_searchcontact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query, names and mobiles are all lower-cased with the default locale, so
                // matching ignores case. For example, the query "090" matches a mobile
                // "0901234567" anywhere in the string.
                String text = s.toString().toLowerCase(Locale.getDefault());
                ArrayList<ContactFriendEntity> filterContacts = new ArrayList<>();
                // match on the name first, then on the mobile number
                for (int i=0;i<contacts.size();i++)
                {
                    // A contact is added at most once, because the mobile is only tested when the
                    // name did not match. A null name or mobile is skipped rather than
                    // lower-cased.
                    if (contacts.get(i).getName() != null
                            && contacts.get(i).getName().toLowerCase(Locale.getDefault()).contains(text)){
                        filterContacts.add(contacts.get(i));
                    }
                    else if (contacts.get(i).getMobile() != null
                            && contacts.get(i).getMobile().toLowerCase(Locale.getDefault()).contains(text)){
                        filterContacts.add(contacts.get(i));
                    }
                }
                // The filter always starts from the full contacts field, not from the previous
                // result. A shorter or cleared query therefore widens the list again.
                recyclerViewContact.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter.setContacts(filterContacts);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        AppLog.logDebug(TAG, "COUNT: " + contacts.size());

        // friendsRef is scoped to friends/<userId>, which is why a blank id is recovered first.
        // contactListener gets that node's add, change and remove events, in name order.
        usersRef = DatabaseManager.getInstance().getReference().child("users");
        friendsRef = DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId);
        friendsRef.orderByChild("name").addChildEventListener(contactListener);

        return view;
    }

    /**
     * Creates the adapter over the contacts field and wires the scroll, row click and search box
     * touch handlers. It must run before loadContacts, which replaces the adapter's rows.
     */
    private void setupRecyclerView() {
        // The list's own size does not depend on its content, so changes to the rows do not force
        // a new layout of the RecyclerView.
        recyclerViewContact.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerViewContact.setLayoutManager(layoutManager);

        adapter = new ContactFriendAdapter((BaseActivity) getActivity(), contacts);

        recyclerViewContact.setAdapter(adapter);

        recyclerViewContact.addItemDecoration(new DividerItemDecoration(getActivity(), 2));

        // hide the search box while scrolling down, show it again once scrolling stops at the top
        recyclerViewContact.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // lastScrollDy holds the last vertical scroll delta here; a positive dy hides the
                // search box at once.
                ContactFragment.this.lastScrollDy = dy;
                if (dy > 0)
                {
                    if (edt_searchcontact.getVisibility() != View.GONE)
                    {
                        edt_searchcontact.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, a last delta of 0 or less (upward, or no scroll) shows the
                // box again. A positive last delta keeps it hidden and resets lastScrollDy to 0,
                // so the next stop without a downward scroll shows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    if (ContactFragment.this.lastScrollDy <= 0)
                    {
                        if (edt_searchcontact.getVisibility() != View.VISIBLE)
                        {
                            edt_searchcontact.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        ContactFragment.this.lastScrollDy = 0;

                        if (edt_searchcontact.getVisibility() != View.GONE)
                        {
                            edt_searchcontact.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new ContactFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, boolean isLongClick) {

                // A short tap on the user's own row opens the invite screen. A tap on any other
                // row opens a chat, but only when the network check passes.
                if (!isLongClick) {
                    ContactFriendEntity contact = adapter.getContact(position);

                    // The adapter may not have a contact at this position, for example after the
                    // rows changed; the tap is then ignored.
                    if (contact == null) return;

                    if (contact.getId().equals(BaseActivity.userId)) {

                        Intent i = new Intent(getActivity(), InviteContactActivity.class);
                        startActivity(i);
                    } else {
                        if (CommonUtils.checkNetworkConnected(context, true)) {
                            Intent i = new Intent(getActivity(), ChatActivity.class);

                            // Both the conversation id and the participants string are built from
                            // the friend's id and the user's id. The chat screen also gets the
                            // friend's account, id, name and avatar.
                            String conversationID = CommonUtils.concatSorted(contact.getId(), BaseActivity.userId);
                            String participants = CommonUtils.joinWithHash(contact.getId(), BaseActivity.userId);

                            i.putExtra("FROM_SCREEN", 2);
                            i.putExtra("CONVERSATION_ID", conversationID);
                            i.putExtra("CONVERSATION_TYPE", 1);
                            i.putExtra("FRIEND_ACCOUNT", contact.getUserName());
                            i.putExtra("FRIEND_ID", contact.getId());
                            i.putExtra("FRIEND_FULL_NAME", contact.getName());
                            i.putExtra("PARTICIPANTS", participants);
                            i.putExtra("FRIEND_AVATAR_LINK", contact.getAvatar_url());
                            i.putExtra("CONVERSATION_STATUS", "");
                            startActivity(i);
                        }
                    }
                }

                // A long press only opens the menu; the short-tap branch above is skipped because
                // isLongClick is true.
                if (isLongClick) {
                    showContactDialog(position);
                }
            }
        });

        // a tap on the right-hand drawable of the search box opens the contact search
        edt_searchcontact.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is checked. Returning false lets the EditText still
                // take the touch for focus and typing. Index 2 of the compound drawables is the
                // right-hand one, so a raw X at or beyond the right edge minus that drawable's
                // width counts as a tap on it.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(event.getRawX() >= (edt_searchcontact.getRight() - edt_searchcontact.getCompoundDrawables()[2].getBounds().width())) {
                        Intent i = new Intent(getContext(), SearchContactActivity.class);
                        startActivity(i);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the adapter list with the current user's entry always first. If no local record
     * exists for that user, the entry carries only the id. Friends are kept only with status 1, 2
     * or 3, and the friend suggestions (strangers) follow them.
     */
    public void loadContacts() {
        AppLog.logDebug(TAG, "INIT DATA XXX...");

        PresenceInfo selfUser = ChatRepository.findContact(BaseActivity.userId);

        ContactFriendEntity selfEntity = new ContactFriendEntity();
        // With no stored record the own row carries only the id; otherwise it is built from that
        // record.
        if(selfUser == null)
        {
            selfEntity.setId(BaseActivity.userId);
        }
        else
        {
            selfEntity = new ContactFriendEntity(selfUser);
        }

        ArrayList<ContactFriendEntity> contacts = new ArrayList<>();
        ArrayList<ContactFriendEntity> contactList = ChatRepository.getContactEntities(null);

        contacts.add(selfEntity);
        for (ContactFriendEntity item : contactList) {

            // Any other friend status, including 0, leaves the friend out of this list.
            if (item.getFriendStatus() == 3
                    || item.getFriendStatus() == 1
                    || item.getFriendStatus() == 2) {

                contacts.add(item);
            }
        }
        // Strangers are appended with no status check, so they always sit after the friends.
        contacts.addAll(ChatRepository.getStrangers());

        adapter.replaceContacts(contacts);
    }

    /**
     * The entity and position are read once when the dialog opens, and every button works on those
     * captured values. The dialog takes the full-screen flag and the base class's dialogWidth.
     */
    private void showContactDialog(final int position) {

        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.contact_menu_dialog);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtContactName = dialog.findViewById(R.id.txtContactName);
        TextView viewProfileButton = dialog.findViewById(R.id.btnViewProfile);
        TextView favoriteButton = dialog.findViewById(R.id.btnFavorite);
        TextView blockButton = dialog.findViewById(R.id.btnBlock);
        TextView deleteButton = dialog.findViewById(R.id.btnDelete);

        final ContactFriendEntity entity = adapter.getContactOrNull(position);


        txtContactName.setText(entity.getName());

        // The labels follow the row's current flags. A favourite value of 1 offers removal and any
        // other value offers adding; a block flag of 1 offers unblocking.
        if (entity.getFavorite() == 1) {
            favoriteButton.setText(R.string.contact_dialog_favorite_remove);
        } else {
            favoriteButton.setText(R.string.contact_dialog_favorite_add);
        }

        if (entity.getBlockFlag() == 1) {
            blockButton.setText(R.string.contact_dialog_block_remove);
        } else {
            blockButton.setText(R.string.contact_dialog_block_add);
        }

        // Favourite and block are offered only for status 3 friends. Every other row keeps just
        // the profile and delete buttons.
        if(entity.getFriendStatus() != 3)
        {
            favoriteButton.setVisibility(View.GONE);
            blockButton.setVisibility(View.GONE);
        }

        viewProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(getContext(), MyProfileActivity.class);
                i.putExtra("FRIEND_ID", entity.getId());
                startActivity(i);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A favourite value of 0 sets the favourite and any other value unsets it. Unlike
                // the block button, this one leaves the entity's favourite value as it is.
                if (entity.getFavorite() == 0) {
                    BaseActivity.setFavorite(entity.getId());
                    Toast.makeText(getContext(), getString(R.string.contact_dialog_favorite_add_suc), Toast.LENGTH_SHORT).show();
                } else {
                    BaseActivity.unsetFavorite(entity.getId());
                    Toast.makeText(getContext(), getString(R.string.contact_dialog_favorite_remove_suc), Toast.LENGTH_SHORT).show();
                }
            }
        });

        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the call through BaseActivity, the entity's block flag is set to the new
                // state, so reopening the dialog for this row shows the opposite label.
                if (entity.getBlockFlag() == 1) {
                    BaseActivity.unblockFriend(entity.getId());
                    Toast.makeText(getContext(), "Đã bỏ chặn thành công!", Toast.LENGTH_SHORT).show();
                    entity.setBlockFlag(0);
                } else {
                    BaseActivity.blockFriend(entity.getId());
                    Toast.makeText(getContext(), "Đã chặn thành công!", Toast.LENGTH_SHORT).show();
                    entity.setBlockFlag(1);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The row is removed by the position captured when the dialog opened, and only
                // then is the friend removed through BaseActivity. The contacts field is not
                // changed here.
                adapter.removeContact(position);

                BaseActivity.removeFriend(entity.getId());

                Toast.makeText(getContext(), getString(R.string.contact_dialog_delete_success), Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Keeps the list and the local store in step with friends/<userId>. Added and changed children
     * refresh the matching row from the friend record, and then read users/<id> to rebuild the
     * full row from the profile.
     */
    private ChildListener contactListener = new ChildListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            final ContactFriend contactFriendRemote = dataSnapshot.getValue(ContactFriend.class);

            final String currentFriendID = contactFriendRemote.getId();
            // Stored before any profile read so that the users/<id> callbacks below find it; later
            // onChildChanged calls overwrite it.
            friendRecords.put(currentFriendID, contactFriendRemote);

            // If a row for this friend already exists, for example from loadContacts, its friend
            // fields are refreshed at once. Otherwise nothing is added until the profile read
            // below.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getContact(i).getId().equals(currentFriendID)) {

                    ContactFriendEntity updateRow = adapter.getContactOrNull(i);

                    updateRow.setName(contactFriendRemote.getName());
                    updateRow.setFriendStatus(contactFriendRemote.getFriendStatus());
                    updateRow.setFavorite(contactFriendRemote.getFavorite());
                    updateRow.setBlocked(contactFriendRemote.getBlocked());
                    updateRow.setDeleted(contactFriendRemote.getDeleted());
                    updateRow.setBlockFlag(contactFriendRemote.getBlockFlag());

                    adapter.setContactAt(i, updateRow);
                    break;
                }
            }

            // On each profile snapshot, the local record and the row are rebuilt from the profile
            // plus the current friend fields. An existing row is replaced; otherwise a row is
            // added unless the status is 0 or the id is the user's own. A null profile is only
            // logged.
            ValueListener userListener = new ValueListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    RemoteUser userRemote = dataSnapshot.getValue(RemoteUser.class);
                    // the friend record as it stands now, not as it was when this listener was added
                    ContactFriend contactFriendRemote = friendRecords.get(currentFriendID);

                    try {
                        if (userRemote != null) {

                            PresenceInfo contactRecord = ChatRepository.fromRemoteUser(userRemote);

                            contactRecord.setLastUpdate(contactFriendRemote.getLastUpdate());
                            contactRecord.setFriendBlocked(contactFriendRemote.getBlocked());
                            contactRecord.setFullname(contactFriendRemote.getName());
                            contactRecord.setFavourite(contactFriendRemote.getFavorite() == 1);
                            contactRecord.setFriendStatus(contactFriendRemote.getFriendStatus());
                            contactRecord.setFriendBlockFlag(contactFriendRemote.getBlockFlag());

                            ChatRepository.saveContact(contactRecord);

                            // The row is built from the profile first, and then the id and friend
                            // fields override it, so the row's id always equals currentFriendID
                            // and later lookups find it.
                            ContactFriendEntity entityNew = new ContactFriendEntity(userRemote);
                            entityNew.setId(contactFriendRemote.getId());
                            entityNew.setName(contactFriendRemote.getName());
                            entityNew.setFriendStatus(contactFriendRemote.getFriendStatus());
                            entityNew.setFavorite(contactFriendRemote.getFavorite());
                            entityNew.setBlocked(contactFriendRemote.getBlocked());
                            entityNew.setDeleted(contactFriendRemote.getDeleted());
                            entityNew.setBlockFlag(contactFriendRemote.getBlockFlag());
                            entityNew.setLastUpdate(contactFriendRemote.getLastUpdate());

                            boolean isExisted = false;
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (adapter.getContact(i).getId().equals(currentFriendID)) {

                                    isExisted = true;

                                    adapter.setContactAt(i, entityNew);

                                    break;
                                }
                            }

                            if (!isExisted) {

                                if (entityNew.getFriendStatus() != 0
                                        && !entityNew.getId().equals(BaseActivity.userId)) {
                                    adapter.addContact(entityNew);
                                }
                            }
                            return;
                        }

                        AppLog.logDebug(TAG, "USER KHONG TON TAI: " + currentFriendID);
                    } catch (Exception ex) {
                        AppLog.logError(TAG, ex.getMessage());
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    AppLog.logDebug(TAG, "ValueEventListener - onCancelled()");
                }
            };

            // friend status 3 keeps listening to the user's profile, any other status reads it once
            if (contactFriendRemote.getFriendStatus() == 3) {

                // Only lasting listeners are recorded in userListeners; one-time reads are not.
                usersRef.child(contactFriendRemote.getId()).addValueEventListener(userListener);
                userListeners.put(userListener, contactFriendRemote.getId());
                return;
            }

            usersRef.child(contactFriendRemote.getId()).addListenerForSingleValueEvent(userListener);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            // Updates an existing row in place, or removes it when the new status is 0, then the
            // local record. A contact that has a local record but no row is added here without
            // waiting for the profile read. Status 0 and the current user are never added.
            final ContactFriend contactFriendRemote = dataSnapshot.getValue(ContactFriend.class);

            AppLog.logDebug(TAG, "onChildChanged UserID XXX: " + contactFriendRemote.getId());

            final String currentFriendID = contactFriendRemote.getId();
            // Stored before the loops and reads below, so any users/<id> listener already attached
            // for this friend applies these values on its next callback.
            friendRecords.put(currentFriendID, contactFriendRemote);
            boolean isExisted = false;

            for (int i = 0; i < adapter.getItemCount(); i++) {
                ContactFriendEntity entity = adapter.getContactOrNull(i);

                if (entity.getId().equals(currentFriendID)) {

                    // Status 0 removes the row and still counts as found, so the add branch below
                    // is skipped for it.
                    if (contactFriendRemote.getFriendStatus() == 0) {
                        adapter.removeContact(i);
                        isExisted = true;
                        break;
                    }

                    entity.setName(contactFriendRemote.getName());
                    entity.setFriendStatus(contactFriendRemote.getFriendStatus());
                    entity.setFavorite(contactFriendRemote.getFavorite());
                    entity.setBlocked(contactFriendRemote.getBlocked());
                    entity.setDeleted(contactFriendRemote.getDeleted());
                    entity.setBlockFlag(contactFriendRemote.getBlockFlag());

                    adapter.setContactAt(i, entity);

                    isExisted = true;
                    break;
                }
            }
            // A friend whose status falls to 0 also leaves the full list the search filter reads.
            for (int i = 0; contactFriendRemote.getFriendStatus() == 0 && i < contacts.size(); i++) {
                if (contacts.get(i).getId().equals(currentFriendID)) {
                    contacts.remove(i);
                    break;
                }
            }

            // Only a friend with a local record is updated, and possibly added, here; a friend
            // without one waits for the profile read.
            final PresenceInfo contactRecord = ChatRepository.findContact(contactFriendRemote.getId());

            if (contactRecord != null) {

                contactRecord.setFullname(contactFriendRemote.getName());
                contactRecord.setFavourite(contactFriendRemote.getFavorite() == 1);
                contactRecord.setFriendStatus(contactFriendRemote.getFriendStatus());
                contactRecord.setFriendBlocked(contactFriendRemote.getBlocked());
                contactRecord.setLastUpdate(contactFriendRemote.getLastUpdate());
                contactRecord.setFriendBlockFlag(contactFriendRemote.getBlockFlag());

                ChatRepository.saveContact(contactRecord);

                if (!isExisted) {
                    if (contactFriendRemote.getFriendStatus() != 0
                            && !contactFriendRemote.getId().equals(BaseActivity.userId)) {

                        // The row starts from the stored record and then takes the id and friend
                        // fields from the remote record.
                        ContactFriendEntity entityNew = new ContactFriendEntity(contactRecord);

                        entityNew.setId(contactFriendRemote.getId());
                        entityNew.setName(contactFriendRemote.getName());
                        entityNew.setFriendStatus(contactFriendRemote.getFriendStatus());
                        entityNew.setFavorite(contactFriendRemote.getFavorite());
                        entityNew.setBlocked(contactFriendRemote.getBlocked());
                        entityNew.setDeleted(contactFriendRemote.getDeleted());
                        entityNew.setBlockFlag(contactFriendRemote.getBlockFlag());
                        adapter.addContact(entityNew);
                    }
                }
            }

            // Works like the profile listener in onChildAdded, except that the row's last update
            // is not set and a null profile is not logged.
            ValueListener userListener = new ValueListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    RemoteUser userRemote = dataSnapshot.getValue(RemoteUser.class);
                    // the friend record as it stands now, not as it was when this listener was added
                    ContactFriend contactFriendRemote = friendRecords.get(currentFriendID);

                    try {

                        if (userRemote != null) {

                            PresenceInfo contactRecord = ChatRepository.fromRemoteUser(userRemote);

                            contactRecord.setLastUpdate(contactFriendRemote.getLastUpdate());
                            contactRecord.setFriendBlocked(contactFriendRemote.getBlocked());
                            contactRecord.setFullname(contactFriendRemote.getName());
                            contactRecord.setFavourite(contactFriendRemote.getFavorite() == 1);
                            contactRecord.setFriendStatus(contactFriendRemote.getFriendStatus());
                            contactRecord.setFriendBlockFlag(contactFriendRemote.getBlockFlag());

                            ChatRepository.saveContact(contactRecord);

                            ContactFriendEntity entityNew = new ContactFriendEntity(userRemote);
                            entityNew.setId(contactFriendRemote.getId());
                            entityNew.setName(contactFriendRemote.getName());
                            entityNew.setFriendStatus(contactFriendRemote.getFriendStatus());
                            entityNew.setFavorite(contactFriendRemote.getFavorite());
                            entityNew.setBlocked(contactFriendRemote.getBlocked());
                            entityNew.setDeleted(contactFriendRemote.getDeleted());
                            entityNew.setBlockFlag(contactFriendRemote.getBlockFlag());

                            boolean isExisted = false;
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (adapter.getContact(i).getId().equals(currentFriendID)) {

                                    isExisted = true;

                                    adapter.setContactAt(i, entityNew);

                                    break;
                                }
                            }

                            if (!isExisted) {

                                if (entityNew.getFriendStatus() != 0
                                        && !entityNew.getId().equals(BaseActivity.userId)) {
                                    adapter.addContact(entityNew);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.logError(TAG, ex.getMessage());
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };

            // a known contact whose status is unchanged or not 3 is read once, otherwise keep listening
            if (contactRecord != null
                    && (contactRecord.getFriendStatus() == contactFriendRemote.getFriendStatus()
                    || contactFriendRemote.getFriendStatus() != 3)) {

                usersRef.child(contactFriendRemote.getId()).addListenerForSingleValueEvent(userListener);
                return;
            }

            usersRef.child(contactFriendRemote.getId()).addValueEventListener(userListener);
            userListeners.put(userListener, contactFriendRemote.getId());
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

            // The row is looked up by the id in the removed value rather than by the snapshot key,
            // and a null value does nothing.
            AppLog.logDebug(TAG, "onChildRemoved UserID: " + dataSnapshot.getKey());

            ContactFriend contactFriendRemote = dataSnapshot.getValue(ContactFriend.class);

            if (contactFriendRemote != null) {

                AppLog.logDebug(TAG, "Remove from array!");

                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getContactOrNull(i).getId().equals(contactFriendRemote.getId())) {
                        adapter.removeContact(i);
                        break;
                    }
                }

                AppLog.logDebug(TAG, "Remove from db!");

                // The local record is kept, not deleted: its status and blocked value are reset to
                // 0.
                final PresenceInfo contactRecord = ChatRepository.findContact(contactFriendRemote.getId());
                if (contactRecord != null) {
                    contactRecord.setFriendStatus(0);
                    contactRecord.setFriendBlocked(0);
                    ChatRepository.saveContact(contactRecord);
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.logDebug(TAG, "onDestroyView");

        try {

            AppLog.logDebug(TAG, "remove contact listener!");

            // Removal uses the same orderByChild("name") query the listener was added to. Any
            // exception is logged so teardown still finishes, including a null friendsRef when
            // onCreateView never got this far. The friends' users/<id> listeners end too.
            friendsRef.orderByChild("name").removeEventListener(contactListener);
            // Each listener is removed from the same users/<id> child it was added to.
            for (Map.Entry<ValueListener, String> entry : userListeners.entrySet()) {
                usersRef.child(entry.getValue()).removeEventListener(entry.getKey());
            }
        } catch (Exception e) {

            AppLog.logDebug(TAG, "remove contact listener error: " + e.getMessage());
        }
    }
}
