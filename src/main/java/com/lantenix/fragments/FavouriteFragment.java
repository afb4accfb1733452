/*
 * Shows the local user's favourite friends in a searchable list and keeps that list in step with
 * the backend. The rows start from the locally stored contacts with friend status 3.
 * friendListener then watches the favorite == 1.0 query under friends/<userId>, and each added
 * friend triggers a read of users/<id>. That read's callback merges the profile with the friend
 * record held in friendRecords, saves it through ChatRepository, and updates or appends the
 * adapter row. The search box filters the contacts list, a long press opens an options dialog that
 * writes through BaseActivity, and view and fragment teardown detach the listeners.
 */
package com.lantenix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.lantenix.activity.MyProfileActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriend;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.RemoteUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLog;
import unnamed.BaseConversationFragment;
import unnamed.ChatRepository;
import unnamed.ChildListener;
import unnamed.CommonUtils;
import unnamed.ContactFriendAdapter;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.DatabaseRef;
import unnamed.DividerItemDecoration;
import unnamed.PresenceInfo;
import unnamed.ValueListener;

public class FavouriteFragment extends BaseConversationFragment {
    private static final String TAG = FavouriteFragment.class.getSimpleName();
    @BindView(R.id.rvContact)
    RecyclerView recyclerViewContact;
    @BindView(R.id.edt_searchcontact)
    EditText edt_searchcontact;

    /**
     * Adapter for the rows on screen; after a search it shows the filtered result while contacts
     * keeps the full set.
     */
    private ContactFriendAdapter contactAdapter;
    private RecyclerView.LayoutManager linearLayoutManager;

    /**
     * Full list that the search filter reads; initData replaces it with a new list and passes that
     * list to the adapter.
     */
    private ArrayList<ContactFriendEntity> contacts = new ArrayList<>();
    /**
     * usersRef points at users and friendsRef at friends/<userId>; both are set in onCreateView
     * and used by the listeners and by onDestroy.
     */
    private DatabaseRef usersRef;
    private DatabaseRef friendsRef;
    /**
     * The long-lived users/<id> listeners with the friend id of each; onDestroyView removes them.
     */
    private HashMap<ValueListener, String> userListeners = new HashMap<>();
    /**
     * The latest friends/<me>/<id> record of each friend, which the users/<id> listeners apply.
     */
    private HashMap<String, ContactFriend> friendRecords = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.frafavorite, container, false);

        ButterKnife.bind(this, root);

        // The adapter must exist before initData, which calls contactAdapter.setContacts, and both
        // steps need the views that ButterKnife.bind has just assigned.
        initRecyclerView();

        initData();

        edt_searchcontact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence characters, int start, int before, int count) {
                // The query and each field are lowercased with the device locale and matched as
                // substrings, name first and then mobile, so a contact is added at most once.
                // Typing "an" keeps a contact named "Lan", and an empty query keeps every contact
                // whose name or mobile is non-null.
                String text = characters.toString().toLowerCase(Locale.getDefault());
                ArrayList<ContactFriendEntity> filtered_contacts = new ArrayList<ContactFriendEntity>();
                for (int i = 0; i < contacts.size(); i++) {
                    //tim theo ten
                    if (contacts.get(i).getName() != null
                            && contacts.get(i).getName().toLowerCase(Locale.getDefault()).contains(text)) {
                        filtered_contacts.add(contacts.get(i));
                    }
                    //tim theo so.
                    else if (contacts.get(i).getMobile() != null
                            && contacts.get(i).getMobile().toLowerCase(Locale.getDefault()).contains(text)) {
                        filtered_contacts.add(contacts.get(i));
                    }
                }
                recyclerViewContact.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The adapter gets a new filtered list while contacts stays whole, so deleting
                // characters widens the result again.
                contactAdapter.setContacts(filtered_contacts);
                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        AppLog.logInfo(TAG,  "COUNT: " + contacts.size());

        //Listen for friend changed!
        if (CommonUtils.isBlank(BaseActivity.userId)) {
            // A blank userId is restored from the stored account before the friends reference
            // below is built, because that path uses it as a child key.
            BaseActivity.userId = ChatRepository.getUserAccount(getContext());
            BaseActivity.localUser = ChatRepository.findContact(BaseActivity.userId);
        }

        usersRef = DatabaseManager.getInstance().getReference().child("users");
        friendsRef = DatabaseManager.getInstance().getReference().child("friends").child(BaseActivity.userId);
        // friendListener is attached to the friends/<userId> children ordered by favorite and
        // matched to 1.0; onDestroy removes it from a query built the same way.
        friendsRef.orderByChild("favorite").equalTo(1.0).addChildEventListener(friendListener);

        return root;
    }

    /**
     * Sets up the list, its adapter over contacts, the search box's reaction to scrolling, and the
     * tap and long-press handlers; it must run before initData and before any friend callback,
     * since they all use contactAdapter.
     */
    private void initRecyclerView() {
        //tu dong optimize neu biet so luong item #.
        recyclerViewContact.setHasFixedSize(true);
        // use a linear layout manager
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewContact.setLayoutManager(linearLayoutManager);
        // Create adapter passing in the contact data
        contactAdapter = new ContactFriendAdapter((BaseActivity) getActivity(), contacts);
        // Attach the adapter to the recyclerview to populate items
        recyclerViewContact.setAdapter(contactAdapter);
        // add a divider after each item for more clarity
        recyclerViewContact.addItemDecoration(new DividerItemDecoration(getActivity(), 2));
        /*RECYCLEVIEW SCROLL LISTENER.
        - Neu list keo xuong, an search box
        - Neu list keo len, hien search box
         */
        recyclerViewContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastScrollDy keeps the last scroll delta so the idle callback below knows the
                // final direction.
                lastScrollDy = dy;
                // A positive dy hides the box right away, while showing it again waits for the
                // idle state handled below.
                if (dy > 0)//DOWN
                {
                    if (edt_searchcontact.getVisibility() != View.GONE) {
                        edt_searchcontact.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the box shows again if the last move was upward or none,
                // and stays hidden otherwise. The reset to 0 makes the next stop without movement
                // show the box.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //UP
                    if (lastScrollDy <= 0) {
                        if (edt_searchcontact.getVisibility() != View.VISIBLE) {
                            edt_searchcontact.setVisibility(View.VISIBLE);
                        }
                    } else//DOWN
                    {
                        lastScrollDy = 0;
                        if (edt_searchcontact.getVisibility() != View.GONE) {
                            edt_searchcontact.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        contactAdapter.setOnItemClickListener(new ContactFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int position, boolean longClick) {
                // A plain tap opens ChatActivity with this friend, and a long press opens
                // showContactOptions for the same position.
                if (!longClick) {
                    ContactFriendEntity contactChosen = contactAdapter.getContact(position);
                    //Open chat
                    Intent i = new Intent(getActivity(), ChatActivity.class);
                    // The conversation id and participants string come from the friend's id and
                    // the local user id through CommonUtils helpers; ChatActivity receives them
                    // with the friend's account, name and avatar link.
                    String conversation_id = CommonUtils.concatSorted(contactChosen.getId(), BaseActivity.userId);
                    String participants = CommonUtils.joinWithHash(contactChosen.getId(), BaseActivity.userId);
                    if (contactChosen != null) {
                        i.putExtra("FROM_SCREEN", 2);
                        i.putExtra("CONVERSATION_ID", conversation_id);
                        i.putExtra("CONVERSATION_TYPE", 1);
                        i.putExtra("FRIEND_ACCOUNT", contactChosen.getUserName());
                        i.putExtra("FRIEND_ID", contactChosen.getId());
                        i.putExtra("FRIEND_FULL_NAME", contactChosen.getName());
                        i.putExtra("PARTICIPANTS", participants);
                        i.putExtra("FRIEND_AVATAR_LINK", contactChosen.getAvatar_url());
                        i.putExtra("CONVERSATION_STATUS", "");
                        startActivity(i);
                    }
                }

                if (longClick) {
                    showContactOptions(position);
                }

            }
        });
    }

    /**
     * Handles children of the favourite query: additions and changes refresh rows and the stored
     * presence record, and removals drop rows and listeners. Each callback finds a row by a linear
     * search on id and touches at most the first match in the adapter.
     */
    private ChildListener friendListener = new ChildListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            AppLog.logInfo(TAG, "onChildAdded UserID: " + dataSnapshot.getKey());
            // The profile callback below reads this friend's latest record after this method returns.
            final ContactFriend temp = dataSnapshot.getValue(ContactFriend.class);
            friendRecords.put(temp.getId(), temp);

            /**
             * Refresh & update Friend
             */
            for (int i = 0; i < contactAdapter.getItemCount(); i++) {
                if (contactAdapter.getContact(i).getId().equals(temp.getId())) {
                    // A row already on screen, for example from initData, gets the new name and
                    // flags at once, before the profile read below replaces the whole row.
                    ContactFriendEntity row = contactAdapter.getContactOrNull(i);
                    row.setName(temp.getName());
                    row.setFriendStatus(temp.getFriendStatus());
                    row.setFavorite(temp.getFavorite());
                    row.setBlocked(temp.getBlocked());
                    row.setDeleted(temp.getDeleted());
                    contactAdapter.setContactAt(i, row);
                    break;
                }
            }

            // Runs once per users/<id> read, and again on each change for persistent listeners. It
            // looks up the friend record by snapshot key at call time, so an onChildChanged for
            // the same friend feeds its newest name and flags into every later profile update.
            ValueListener userListener = new ValueListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    AppLog.logInfo(TAG, "onChildAdded - onDataChange UserID: " + dataSnapshot.getKey());
                    RemoteUser userInfo = dataSnapshot.getValue(RemoteUser.class);
                    ContactFriend temp = friendRecords.get(dataSnapshot.getKey());
                    // saveRemoteUser returns the stored presence record, which is then overwritten
                    // with the friend-specific fields from this child and stored again.
                    PresenceInfo frInfo = ChatRepository.saveRemoteUser(userInfo);
                    frInfo.setLastUpdate(temp.getLastUpdate());
                    frInfo.setFriendBlocked(temp.getBlocked());
                    frInfo.setFullname(temp.getName());
                    // Favourite becomes true only when favorite equals 1; any other value gives
                    // false.
                    frInfo.setFavourite(temp.getFavorite() == 1);
                    frInfo.setFriendStatus(temp.getFriendStatus());
                    frInfo.setFriendBlockFlag(temp.getBlockFlag());
                    ChatRepository.saveContact(frInfo);

                    AppLog.logInfo(TAG, "INSERT OR UPDATE: " + frInfo.getFullname() + "-Status: " + userInfo.getStatus());
                    /**
                     * Refresh & update Friend
                     */
                    boolean isAdded = true;
                    // The row is rebuilt from the profile and then overlaid with the friend
                    // record, so any name the profile constructor set is replaced by the friend
                    // record's name.
                    ContactFriendEntity contactFriendEntity = new ContactFriendEntity(userInfo);
                    contactFriendEntity.setId(temp.getId());
                    contactFriendEntity.setName(temp.getName());
                    contactFriendEntity.setFriendStatus(temp.getFriendStatus());
                    contactFriendEntity.setFavorite(temp.getFavorite());
                    contactFriendEntity.setBlocked(temp.getBlocked());
                    contactFriendEntity.setBlockFlag(temp.getBlockFlag());
                    contactFriendEntity.setDeleted(temp.getDeleted());

                    // An existing row with the same id is replaced in place; otherwise the row is
                    // appended only when its friend status is non-zero and it is not the local
                    // user.
                    for (int i = 0; i < contactAdapter.getItemCount(); i++) {
                        if (contactAdapter.getContact(i).getId().equals(temp.getId())) {
                            contactAdapter.setContactAt(i, contactFriendEntity);
                            isAdded = false;
                            break;
                        }
                    }
                    if (isAdded) {//ADD TO CONTACT
                        if (contactFriendEntity.getFriendStatus() != 0 && !contactFriendEntity.getId().equals(BaseActivity.userId)) {//Sau loi moi, khong insert luon
                            contactAdapter.addContact(contactFriendEntity);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            //CHECK: BAN BE; ACTIVE
            if (temp.getFriendStatus() == 3) {
                // Only status 3 friends get a persistent listener, which is recorded in
                // userListeners so onChildRemoved and onDestroyView can detach it; other statuses
                // get a single read that needs no cleanup.
                usersRef.child(temp.getId()).addValueEventListener(userListener);
                userListeners.put(userListener, temp.getId());
            } else {
                usersRef.child(temp.getId()).addListenerForSingleValueEvent(userListener);
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            final ContactFriend temp = dataSnapshot.getValue(ContactFriend.class);
            // friendRecords is refreshed first, so the persistent users/<id> listener applies this
            // record on its next call; the matching row is then updated in place.
            friendRecords.put(temp.getId(), temp);
            AppLog.logInfo(TAG, "onChildChanged UserID: " + dataSnapshot.getKey());

            /**
             * Refresh & update Friend
             */
            for (int i = 0; i < contactAdapter.getItemCount(); i++) {
                ContactFriendEntity row = contactAdapter.getContactOrNull(i);
                if (row.getId().equals(temp.getId())) {
                    row.setName(temp.getName());
                    row.setFriendStatus(temp.getFriendStatus());
                    row.setFavorite(temp.getFavorite());
                    row.setBlocked(temp.getBlocked());
                    row.setBlockFlag(temp.getBlockFlag());
                    row.setDeleted(temp.getDeleted());
                    contactAdapter.setContactAt(i, row);
                    break;
                }
            }

            // A friend with no stored presence record is skipped here; that record is created by
            // saveRemoteUser and saveContact in the profile callback of onChildAdded.
            PresenceInfo frInfo = ChatRepository.findContact(temp.getId());
            if (frInfo != null) {
                frInfo.setFullname(temp.getName());
                frInfo.setFavourite(temp.getFavorite() == 1);
                frInfo.setFriendStatus(temp.getFriendStatus());
                frInfo.setFriendBlocked(temp.getBlocked());
                frInfo.setLastUpdate(temp.getLastUpdate());
            }
            AppLog.logInfo(TAG, "UPDATE FRIEND - onChildChanged UserID: " + temp.getName());
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            // A friend unfavourited or deleted, here or elsewhere (e.g. the Contacts tab), leaves
            // this list too, and the full list the search filter reads, and its users/<id>
            // listener ends.
            for (int i = 0; i < contactAdapter.getItemCount(); i++) {
                if (contactAdapter.getContactOrNull(i).getId().equals(dataSnapshot.getKey())) {
                    contactAdapter.removeContact(i);
                    break;
                }
            }
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getId().equals(dataSnapshot.getKey())) {
                    contacts.remove(i);
                    break;
                }
            }
            // Iterates over a copy of the entries so that removing from userListeners inside the
            // loop does not throw ConcurrentModificationException; every listener for this id is
            // detached, not just the first.
            for (Map.Entry<ValueListener, String> entry : new ArrayList<>(userListeners.entrySet())) {
                if (entry.getValue().equals(dataSnapshot.getKey())) {
                    usersRef.child(entry.getValue()).removeEventListener(entry.getKey());
                    userListeners.remove(entry.getKey());
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    /**
     * Rebuilds contacts from ChatRepository.getContactEntities(true), keeping only entries whose
     * friend status is 3, and hands the new list to the adapter.
     */
    public void initData() {
        AppLog.logInfo(TAG, "INIT DATA...");
        ArrayList<ContactFriendEntity> listContact = ChatRepository.getContactEntities(true);
        contacts = new ArrayList<ContactFriendEntity>();
        for (ContactFriendEntity contactFriendEntity : listContact) {
            if (contactFriendEntity.getFriendStatus() == 3) {
                contacts.add(contactFriendEntity);
            }
        }
        contactAdapter.setContacts(contacts);
    }

    /**
     * Builds a full-screen dialog of actions for the row at position, which is read once when the
     * dialog opens; every action dismisses the dialog before it acts.
     */
    private void showContactOptions(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_item_contact);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvContactName = dialog.findViewById(R.id.tvContactName);
        TextView txt_viewprofile = dialog.findViewById(R.id.txt_viewprofile);
        final TextView txt_favorite = dialog.findViewById(R.id.txt_favorite);
        final TextView txt_blockflag = dialog.findViewById(R.id.txt_blockflag);
        TextView txt_delete = dialog.findViewById(R.id.txt_delete);
        final ContactFriendEntity contact = contactAdapter.getContactOrNull(position);
        tvContactName.setText(contact.getName());
        // Labels preview what a tap will do: favorite 1 offers unfavourite, and block flag 1
        // offers unblock.
        if (contact.getFavorite() == 1)//preview favorite
        {
            txt_favorite.setText(R.string.dialog_unfavorite);
        } else {
            txt_favorite.setText(R.string.dialog_favorite);
        }

        if (contact.getBlockFlag() == 1)//preview blocked
        {
            txt_blockflag.setText(R.string.dialog_unblock);
        } else {
            txt_blockflag.setText(R.string.dialog_block);
        }
        // The favourite and block entries are hidden for any friend status other than 3.
        if (contact.getFriendStatus() != 3) {
            txt_favorite.setVisibility(View.GONE);//an favorite
        }
        if (contact.getFriendStatus() != 3) {
            txt_blockflag.setVisibility(View.GONE);//an blocked
        }
        txt_viewprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent profileIntent = new Intent(getContext(), MyProfileActivity.class);
                profileIntent.putExtra("FRIEND_ID", contact.getId());
                startActivity(profileIntent);
            }
        });

        txt_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Favouriting only calls BaseActivity.setFavorite, while unfavouriting also
                // removes the row locally right away.
                if (contact.getFavorite() == 0) {
                    BaseActivity.setFavorite(contact.getId());
                    Toast.makeText(getContext(), getString(R.string.toast_favorite_success), Toast.LENGTH_SHORT).show();
                } else {
                    BaseActivity.unsetFavorite(contact.getId());
                    //REFRESH
                    contactAdapter.removeContact(position); //XOA
                    Toast.makeText(getContext(), getString(R.string.toast_unfavorite_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_blockflag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The local flag is flipped after the call, so the next dialog for this row offers
                // the opposite action.
                if (contact.getBlockFlag() == 1) {
                    BaseActivity.unblockFriend(contact.getId());
                    Toast.makeText(getContext(), "Đã bỏ chặn thành công!", Toast.LENGTH_SHORT).show();
                    contact.setBlockFlag(0);
                } else {
                    BaseActivity.blockFriend(contact.getId());
                    Toast.makeText(getContext(), "Đã chặn thành công!", Toast.LENGTH_SHORT).show();
                    contact.setBlockFlag(1);
                }
            }
        });

        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // xoa khoi db
                //REFRESH
                contactAdapter.removeContact(position); //XOA
                // The row is removed from the adapter before the friend is removed through
                // BaseActivity.
                BaseActivity.removeFriend(contact.getId());
                Toast.makeText(getContext(), getString(R.string.toast_delete_contact), Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The friends' users/<id> listeners end with the view whose rows they update.
        for (Map.Entry<ValueListener, String> entry : userListeners.entrySet()) {
            usersRef.child(entry.getValue()).removeEventListener(entry.getKey());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The query is rebuilt with the same order and value to detach friendListener; any
        // exception, such as friendsRef still being null when no view was created, is logged
        // instead of thrown.
        try {
            AppLog.logInfo(TAG, "remove fauvorite listener!");
            friendsRef.orderByChild("favorite").equalTo(1.0).removeEventListener(friendListener);
        } catch (Exception e) {
            AppLog.logInfo(TAG, "remove fauvorite listener error: " + e.getMessage());
        }
    }
}
