/*
 * Shows the current user's conversations and keeps them current from the local ChatRepository
 * cache and the last_messages/<userId> node. onCreate fills the shared conversations list from the
 * cache and then registers conversationListener on a query ordered by lastUpdate. Each added or
 * changed child is merged into that list with the newest at the top, saved to or removed from the
 * cache, and may raise a local notification, refresh group data or copy an unread message from
 * rooms. MessageAdapter draws the rows from the same list, or from a filtered copy while the
 * search box has text. A row click opens ChatActivity and marks the conversation read, and a long
 * press offers deletion. onDestroy removes the listener by rebuilding the same query.
 */
package com.lantenix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lantenix.R;
import com.lantenix.activity.AddGroupChatActivity;
import com.lantenix.activity.ChatActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.ConversationMessageEntity;
import com.lantenix.entities.GroupChat;
import com.lantenix.entities.LastMessage;
import com.lantenix.entities.Messages;
import com.lantenix.entities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.BaseConversationFragment;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.ConfigPreferences;
import unnamed.ConversationSummary;
import unnamed.DividerItemDecoration;
import unnamed.LocalNotification;
import unnamed.MessageSummary;
import unnamed.OnItemSelectedListener;
import unnamed.ChildListener;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.DatabaseRef;
import unnamed.ServerTime;
import unnamed.ValueListener;

public class MessageFragment extends BaseConversationFragment {
    /**
     * Log tag used by every AppLog call in this fragment.
     */
    private static String TAG = "MessageFragment";
    /**
     * Points at the "groups" node. onCreate assigns it before the listener is registered, because
     * both listener callbacks read it when a group conversation arrives.
     */
    private DatabaseRef groupsRef;

    /**
     * ButterKnife binds this field in onCreateView. Its text filters the list, a touch on its
     * right-hand drawable opens the new group screen, and scrolling hides or shows it.
     */
    @BindView(R.id.edt_searchcontact)
    EditText edt_searchcontact;

    /**
     * Conversation list, configured in setupRecyclerView.
     */
    @BindView(R.id.recyclerView_message)
    RecyclerView recyclerViewMessage;
    /**
     * Created in setupRecyclerView, so it is null until onCreateView runs. The listener callbacks
     * check it for null before notifying.
     */
    private MessageAdapter adapter;
    /**
     * Shared newest-first list of rows. The adapter receives this same instance, and
     * loadConversations refills it in place rather than replacing it, so that link holds. The
     * listener callbacks, onResume and the delete dialog all change it.
     */
    private ArrayList<ConversationMessageEntity> conversations = new ArrayList<>();

    /**
     * onStop resets all five of these public text fields to empty strings.
     */
    public String stateText1 = "";
	public String stateText2 = "";
	public String stateText3 = "";
	public String stateText4 = "";
	public String stateText5 = "";

    /**
     * Listener on last_messages/<userId>. Each child key is a conversation id and each value
     * parses as a LastMessage. onCreate registers this instance and onDestroy removes it. Added
     * and changed children take the same path: merge into the list, save or drop locally, maybe
     * notify, refresh the group and copy an unread message from rooms.
     */
    private ChildListener conversationListener = new ChildListener() {
        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            // A conversation is removed
            String conversationKey = dataSnapshot.getKey();
            // This flag is set only when a row matched. It gates both the redraw and the group
            // deletion below.
            boolean isRemoved = false;
            ConversationMessageEntity value = null;

            // Rows are matched by getId() against the snapshot key. When nothing matches,
            // value is left on the last row examined, or null for an empty list. The local
            // conversation is removed whether or not a row matched.
            for(int i = 0; i < conversations.size(); i++) {
                value = conversations.get(i);

                // Rows without a summary are skipped rather than compared.
                if(value.getDbConversation() != null && value.getDbConversation().getId().equals(conversationKey)) {
                    // The loop breaks right after removing, so the index stays valid and at most
                    // one row is removed per event.
                    conversations.remove(i);
                    isRemoved = true;
                    break;
                }
            }

            if(adapter != null && isRemoved) adapter.notifyDataSetChanged();
            ChatRepository.removeConversation(conversationKey);

            // For a matched group conversation, which has type 2 in getType(), the group record
            // is removed as well.
            if(isRemoved && value.getDbConversation().getType() == 2) {
                ChatRepository.deleteGroup(conversationKey);
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
            // The key is the conversation id, used below as senderKey.
            LastMessage dbMessage = dataSnapshot.getValue(LastMessage.class);
            AppLog.logInfo(TAG, "onChildChanged(): " + dbMessage.getContent());

            String senderKey = dataSnapshot.getKey();
            String messageStatus = dbMessage.getStatus();
            // The summary built from the snapshot replaces any cached one for this key. Its
            // fields, not the old row's, are the ones drawn and saved.
            ConversationSummary conversation = new ConversationSummary(senderKey, dbMessage);

            // "2" is the status the row click writes when it marks a conversation read, and it
            // also selects the light style in bindViewHolder. The id is cleared to "" in onResume(),
            // after which no sender matches here. A recalled "-2" status is kept.
            if(EMSApplication.openConversationId.equals(senderKey) && !messageStatus.equals("-2")) {
                conversation.setStatus("2");
            }
            // A matching row gets the new summary and is taken out. It goes back in at index 0
            // only while the current user is in getParticipants(). Example: rows [a, b, c] and a
            // change for c give [c, a, b]; if the user has left c, the list becomes [a, b].
            boolean isExist = false;

            for(int i = 0; i < conversations.size(); i++) {
                ConversationMessageEntity value = conversations.get(i);

                if(value.getDbConversation() != null && value.getDbConversation().getId().equals(senderKey)) {
                    value.setDbConversation(conversation);
                    conversations.remove(i);

                    if(CommonUtils.containsValue(BaseActivity.userId, conversation.getParticipants())) {
                        conversations.add(0, value);
                    }
                    isExist = true;
                    break;
                }
            }

            // A key that is not yet in the list becomes a new top row, again only for a
            // participant.
            if(!isExist) {
                ConversationMessageEntity conver = new ConversationMessageEntity(conversation);

                if(CommonUtils.containsValue(BaseActivity.userId, conversation.getParticipants())) {
                    conversations.add(0, conver);
                }
            }

            if(adapter != null) adapter.notifyDataSetChanged();
            // The local record follows the same participant test, so a conversation the user has
            // left is dropped from the cache as well.
            if(CommonUtils.containsValue(BaseActivity.userId, conversation.getParticipants()))
                ChatRepository.saveConversationRecord(conversation);
            else
                ChatRepository.removeConversation(conversation.getId());

            // Show push notify if needed
            if(!EMSApplication.openConversationId.equals(senderKey) && !dbMessage.getAuthorId().equals(BaseActivity.userId)
                    && messageStatus.equals("0") && ChatRepository.getMessage(dbMessage.getId()) == null
                    && ChatRepository.needsSetup()) {
            	// Reached only when all five tests hold: the conversation is not the open one,
            	// someone else wrote the message, its status is "0", no local copy of that message
            	// id exists, and ChatRepository.needsSetup() returns true. The test runs before
            	// the rooms fetch below is started.
            	LocalNotification.showLocalNotification(MessageFragment.this.getContext(), dbMessage.getContent(), dbMessage.getAuthor(),
			      		dbMessage.getAuthorId(), senderKey, dbMessage.getConversationType(), dbMessage.getParticipants(), dbMessage.getStatus(),
			      		1, dbMessage.getType());
			}

			// On LastMessage, getConversationType() is the conversation type. For a group,
			// groupListener saves the group it receives under groupsRef for this key, and a null
			// group is only logged.
			if(dbMessage.getConversationType() == 2) {
		    	// A new listener is built for each event. It captures senderKey for its log line.
		    	ValueListener groupListener = new ValueListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						GroupChat chatGroup = dataSnapshot.getValue(GroupChat.class);
						if(chatGroup != null) {
							AppLog.logInfo(TAG, "onChildChanged()-GROUP IS CHANGED: " + senderKey);
							ChatRepository.saveGroupChat(chatGroup);
						} else {
							AppLog.logInfo(TAG, "Group is null");
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {

					}
		    	};
			    // One read of groups/<senderKey> is issued per event.
			    groupsRef.child(senderKey).addListenerForSingleValueEvent(groupListener);
			}

            // Insert into rooms table if receiver
            if(!EMSApplication.openConversationId.equals(senderKey) && !dbMessage.getAuthorId().equals(BaseActivity.userId) && messageStatus.equals("0")) {
		    	// get and save last message
		    	// insert messages
		    	DatabaseManager.getInstance().getReference().child("rooms")
		    	.child(senderKey).child(dbMessage.getId()).addListenerForSingleValueEvent(new ValueListener() {
		        @Override
		        public void onDataChange(DataSnapshot snapshot) {
		        	// The snapshot's ref is rooms/<senderKey>/<messageId>, so its parent key is
		        	// the conversation id again.
		        	String messageRoomId = snapshot.getRef().getParent().getKey();
		        	Messages message = snapshot.getValue(Messages.class);
		        	// Status and receive time change only for messages by another author. A status
		        	// of "0" becomes "1" both on the object and at rooms/<room>/<id>/status, and a
		        	// blank receive time gets the current timestamp.
		        	if(!message.getAuthorId().equals(BaseActivity.userId)) {
		        		if(message.getStatus().equals("0")) {
		        			message.setStatus("1");
		        			DatabaseManager.getInstance().getReference().child("rooms").child(messageRoomId).child(message.getId())
							.child("status").setValue(message.getStatus());
		        		}

		        		if(CommonUtils.isBlank(message.getReceiveTime())) {
		        			message.setReceiveTime(CommonUtils.getCurrentTimestamp());
		        			DatabaseManager.getInstance().getReference().child("rooms").child(messageRoomId)
		        			.child(message.getId()).child("receiveTime")
		        			.setValue(CommonUtils.getCurrentTimestamp());
		        		}
		        	}

		        	AppLog.logInfo(TAG, "onChildChanged(): Insert room: " + message.getContent());
		        	// The save comes after those updates, so the stored copy already has status
		        	// "1" and a receive time. It also makes getMessage find this id on later
		        	// events, which stops repeat notifications for it.
		        	ChatRepository.saveMessageRecord(new MessageSummary(messageRoomId, message));
		        }

		        @Override
		        public void onCancelled(DatabaseError firebaseError) { }
		    	});
			}
        }

        // Moves and cancellations are ignored.
        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }

        // This is the same as onChildChanged except that it never forces status "2" for the open
        // conversation. The status is kept as it arrives.
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
            // A new conversation is added
            LastMessage dbMessage = dataSnapshot.getValue(LastMessage.class);
            String senderKey = dataSnapshot.getKey();
            String messageStatus = dbMessage.getStatus();
            ConversationSummary conversation = new ConversationSummary(senderKey, dbMessage);

            boolean isExist = false;

            // A key already in the list, such as one loaded from the cache in onCreate, is updated
            // and moved to the top rather than added twice.
            for(int i = 0; i < conversations.size(); i++) {
                ConversationMessageEntity value = conversations.get(i);

                if(value.getDbConversation() != null && value.getDbConversation().getId().equals(senderKey)) {
                    value.setDbConversation(conversation);
                    conversations.remove(i);

                    if(CommonUtils.containsValue(BaseActivity.userId, conversation.getParticipants())) {
                        conversations.add(0, value);
                    }

                    isExist = true;
                    break;
                }
            }

            if(!isExist) {
                ConversationMessageEntity conver = new ConversationMessageEntity(conversation);

                if(CommonUtils.containsValue(BaseActivity.userId, conversation.getParticipants())) {
                    conversations.add(0, conver);
                }
            }

            if(adapter != null) adapter.notifyDataSetChanged();
            if(CommonUtils.containsValue(BaseActivity.userId, conversation.getParticipants()))
                ChatRepository.saveConversationRecord(conversation);
            else
                ChatRepository.removeConversation(conversation.getId());

            // Show push notify if needed
            if(!EMSApplication.openConversationId.equals(senderKey) && !dbMessage.getAuthorId().equals(BaseActivity.userId)
                    && messageStatus.equals("0") && ChatRepository.getMessage(dbMessage.getId()) == null
                    && ChatRepository.needsSetup()) {
            	// Same five-condition test as in onChildChanged.
            	LocalNotification.showLocalNotification(MessageFragment.this.getContext(), dbMessage.getContent(), dbMessage.getAuthor(),
                    dbMessage.getAuthorId(), senderKey, dbMessage.getConversationType(), dbMessage.getParticipants(), dbMessage.getStatus(),
                    1, dbMessage.getType());
            }

            // Group data for type 2 is fetched and saved exactly as in onChildChanged.
            if(dbMessage.getConversationType() == 2) {
                ValueListener groupListener = new ValueListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						GroupChat chatGroup = dataSnapshot.getValue(GroupChat.class);
						if(chatGroup != null) {
							AppLog.logInfo(TAG, "onChildAdded()-GROUP IS CHANGED: " + senderKey);
							ChatRepository.saveGroupChat(chatGroup);
						} else {
							AppLog.logInfo(TAG, "Group is null");
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {

					}
                };

                groupsRef.child(senderKey).addListenerForSingleValueEvent(groupListener);
            }

            // Insert into rooms table if receiver
            if(!EMSApplication.openConversationId.equals(senderKey) && !dbMessage.getAuthorId().equals(BaseActivity.userId) && messageStatus.equals("0")) {
                // get and save last message
                // insert messages
                DatabaseManager.getInstance().getReference().child("rooms")
                .child(senderKey).child(dbMessage.getId()).addListenerForSingleValueEvent(new ValueListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The parent of rooms/<senderKey>/<messageId> gives the conversation id.
                    String messageRoomId = snapshot.getRef().getParent().getKey();
                    Messages message = snapshot.getValue(Messages.class);
                    if(!message.getAuthorId().equals(BaseActivity.userId)) {
                        if(message.getStatus().equals("0")) {
                            message.setStatus("1");
                            DatabaseManager.getInstance().getReference()
                                .child("rooms")
                                .child(messageRoomId)
                                .child(message.getId())
                                .child("status")
                                .setValue(message.getStatus());
                        }

                        if(CommonUtils.isBlank(message.getReceiveTime())) {
                            message.setReceiveTime(CommonUtils.getCurrentTimestamp());
                            // The same timestamp is set on the object and written remotely, so the
                            // local and remote receive times agree.
                            DatabaseManager.getInstance().getReference()
                                .child("rooms")
                                .child(messageRoomId)
                                .child(message.getId())
                                .child("receiveTime")
                                .setValue(message.getReceiveTime());
                        }
                    }

                    AppLog.logInfo(TAG, "onChildAdded(): Insert room: " + message.getContent());
                    ChatRepository.saveMessageRecord(new MessageSummary(messageRoomId, message));
                }

                @Override
                public void onCancelled(DatabaseError firebaseError) { }
                });
            }

        }
    };

    /**
     * Runs before onCreateView, so the cache is loaded and the listener attached before the
     * adapter exists. Callbacks that arrive before the view is built skip the redraw through the
     * adapter null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logInfo(TAG, "MessageFragment - onCreate");
        // Assigned before the listener is registered, because both callbacks use it.
        groupsRef = DatabaseManager.getInstance().getReference().child("groups");

        // Get current user
        if(CommonUtils.isBlank(BaseActivity.userId)) {
            // When no account is held in memory, it is read from storage and its contact is
            // loaded. The query path below is keyed on userId, so this must come first.
            BaseActivity.userId = ChatRepository.getUserAccount(getActivity());
            BaseActivity.localUser = ChatRepository.findContact(BaseActivity.userId);
        }

        // The value is the largest getLastUpdate() among the cached rows, or 0 when the cache is
        // empty or null. For rows at 100, 250 and 180 it is 250. It is kept in
        // EMSApplication.lastConversationUpdate and given to the "lastUpdate" query below.
        long lastUpdated = loadConversations();
        EMSApplication.lastConversationUpdate = lastUpdated;

        // Retrieve last message for each conversation
        baseRef = DatabaseManager.getInstance().getReference().child("last_messages").child(BaseActivity.userId);
        // baseRef is kept in the field so that onDestroy can rebuild this query to remove the
        // listener.
        baseRef.orderByChild("lastUpdate")
        .startAt(EMSApplication.lastConversationUpdate).addChildEventListener(conversationListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AppLog.logInfo(TAG, "MessageFragment - onCreateView");
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must come before setupRecyclerView and the listeners below, since they use the
        // bound views.
        ButterKnife.bind(this, view);
        setupRecyclerView();

        edt_searchcontact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Matching ignores case under the default locale and checks both the preview
                // content and the author of each row. Rows with either field null never appear in
                // results. Example: typing "AN" matches a row whose content is "plan".
                String text = charSequence.toString().toLowerCase(Locale.getDefault());
                ArrayList<ConversationMessageEntity> arrayFilter = new ArrayList<>();

                for(int j = 0; j < conversations.size(); j++) {
                    ConversationSummary dbConversation = conversations.get(j).getDbConversation();
                    if(dbConversation.getContent() == null || dbConversation.getAuthor() == null) {
                        continue;
                    }
                    String content = dbConversation.getContent().toLowerCase(Locale.getDefault());
                    String name = dbConversation.getAuthor().toLowerCase(Locale.getDefault());

                    if(content.contains(text) || name.contains(text)) {
                        arrayFilter.add(conversations.get(j));
                    }
                }

                recyclerViewMessage.setLayoutManager(new LinearLayoutManager(getContext()));
                // An empty query hands the adapter the shared list again. Any other query hands it
                // a separate filtered list, so while a filter is on the adapter and the fragment
                // hold different lists. This is why showDeleteDialog removes from both.
                if(text.length() == 0) {
                    adapter.setConversations(conversations);
                } else {
                    adapter.setConversations(arrayFilter);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_searchcontact.setOnTouchListener(new android.view.View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch on the right compound drawable opens the new group chat screen
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables() is the right-hand drawable. A release
                    // counts when its raw x is at or past the field's right edge minus that
                    // drawable's width: with a right edge of 1000 and a 64-pixel drawable, x of
                    // 936 or more opens the screen.
                    if (event.getRawX() >= (edt_searchcontact.getRight() - edt_searchcontact.getCompoundDrawables()[2].getBounds().width())) {
                        AppLog.logInfo(TAG, "DRAWABLE_RIGHT XXX.....");

                        // The extras describe a new group: screen 0, empty group, message and
                        // participant values, and the GROUP_NEW operation.
                        Intent intent = new Intent(getActivity(), AddGroupChatActivity.class);
                        intent.putExtra("FROM_SCREEN", 0);
                        intent.putExtra("GROUP_ID", "");
                        intent.putExtra("MESSAGE_ID", "");
                        intent.putExtra("PARTICIPANTS", "");
                        intent.putExtra("OPERATION_FLAG", "GROUP_NEW");
                        startActivity(intent);
                    }
                }

                // Returning false does not consume the touch, so the field still handles it
                // itself, for focus and cursor placement.
                return false;
            }
        });

        // Redraws the rows loaded in onCreate, now that setupRecyclerView has created the adapter.
        if(adapter != null) adapter.notifyDataSetChanged();

        return view;
    }

    private void setupRecyclerView() {
        // The adapter gets the fragment's own list instance, so later changes to conversations
        // appear after notifyDataSetChanged.
        adapter = new MessageAdapter(conversations, getContext());

        recyclerViewMessage.setHasFixedSize(true);
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewMessage.addItemDecoration(new DividerItemDecoration(getActivity(), 4));

        recyclerViewMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // lastScrollDy keeps the last vertical delta so the idle handler knows which way
                // the final move went. Scrolling down, with dy above 0, hides the search field at
                // once.
                lastScrollDy = dy;
                if(dy > 0) {
                    if (edt_searchcontact.getVisibility() != View.GONE) {
                        edt_searchcontact.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest, a last delta of zero or less, as after scrolling up, shows the
                    // field. A positive delta hides it and resets the delta to 0, so the next idle
                    // with no movement shows it. Example: a fling ending with dy = -3 shows the
                    // field.
                    if(lastScrollDy <= 0) {
                        if (edt_searchcontact.getVisibility() != View.VISIBLE) {
                            edt_searchcontact.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lastScrollDy = 0;
                        if (edt_searchcontact.getVisibility() != View.GONE) {
                            edt_searchcontact.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        recyclerViewMessage.setAdapter(adapter);
    }

    /**
     * Returns the largest lastUpdate in the cache. A null result from the repository leaves the
     * current list as it is and returns 0. Otherwise the list is emptied and refilled in place,
     * which keeps the adapter's reference valid.
     */
    private long loadConversations() {
        long lastMsgTime = 0;
        ArrayList<ConversationMessageEntity> listMsgs = ChatRepository.getConversationMessages();
        if(listMsgs != null) {
            conversations.clear();
            conversations.addAll(listMsgs);
            for(ConversationMessageEntity msg : listMsgs) {
                if(lastMsgTime < msg.getDbConversation().getLastUpdate()) {
                    lastMsgTime = msg.getDbConversation().getLastUpdate();
                }
            }
        }

        return lastMsgTime;
    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads the list from the local store and redraws it, then clears openConversationId.
        this.loadConversations();
        if(adapter != null) adapter.notifyDataSetChanged();

        EMSApplication.openConversationId = "";
    }

    @Override
    public void onStop() {
        super.onStop();

        // Resets the five public text fields each time the fragment stops.
        this.stateText1 = "";
        this.stateText2 = "";
        this.stateText3 = "";
        this.stateText4 = "";
        this.stateText5 = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.logInfo(TAG, "MessageFragment - onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logInfo(TAG, "MessageFragment - onDestroy()");

        try {
            AppLog.logInfo(TAG, "remove message listener!");
            // This rebuilds the query chain from EMSApplication.lastConversationUpdate and passes
            // the same listener instance. It must match the chain used at registration. Any failure
            // here is only logged.
            baseRef.orderByChild("lastUpdate").startAt(EMSApplication.lastConversationUpdate).removeEventListener(conversationListener);
        } catch (Exception e) {
            AppLog.logInfo(TAG, "remove message listener error: " + e.getMessage());
        }
    }

    /**
     * Adapter whose list can be swapped. It starts with the fragment's list, and setConversations
     * replaces that with a filtered one. Binding, click handling and the delete menu all index
     * into this field, not into the fragment's list.
     */
    public class MessageAdapter extends RecyclerView.Adapter {
        private ArrayList<ConversationMessageEntity> conversations;
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ConversationViewHolder holder = (ConversationViewHolder) viewHolder;
            bindViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createConversationHolder(parent, viewType);
        }

        public MessageAdapter(ArrayList<ConversationMessageEntity> conversations, Context context) {
            this.conversations = conversations;
            this.context = context;
        }

        public void setConversations(ArrayList<ConversationMessageEntity> conversations) {
            this.conversations = conversations;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return (conversations != null) ? conversations.size() : 0;
        }

        public void bindViewHolder(final ConversationViewHolder holder, int position) {
            // With no rows, nothing is bound.
            if(this.getItemCount() <= 0) return;

            // A new listener is set on each bind. A long click opens the delete menu for the
            // clicked adapter position, and a short click hides the keyboard. Opening the chat is
            // handled by the container's own click listener below.
            holder.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int pos, boolean isLongClick) {
                    if(isLongClick) {
                        showDeleteDialog(pos);
                    }

                    if(!isLongClick) {
                        Util.hideSoftKeyboard((AppCompatActivity) MessageFragment.this.getActivity(), true);
                    }
                }
            });

            final ConversationMessageEntity entity = conversations.get(position);
            if (entity != null && entity.getDbConversation() != null) {
                // Show last message
                final ConversationSummary conversation = entity.getDbConversation();

                // Display avatar
                if(conversation.getType() == 2) {
                    // Type 2 marks a group. Groups show the group's avatar with the online
                    // indicator hidden, and other conversations show the peer's avatar with the
                    // indicator visible.
                    holder.statusIndicator.setVisibility(View.GONE);
                    GroupChat chatGroup = findGroup(conversation.getId());
                    findContact(conversation.getSenderId());
                    if(chatGroup != null) {
                        // A blank group avatar loads the bundled group image. Otherwise the URL is
                        // loaded with that image as placeholder. When the group is not cached, the
                        // avatar is not changed.
                        if(CommonUtils.isBlank(chatGroup.getAvatar())) {
                            Glide.with(MessageFragment.this.getContext()).load(R.drawable.group_chat).into(holder.avatar);
                        } else {
                            Glide.with(MessageFragment.this.getContext()).load(chatGroup.getAvatar())
                                    .placeholder(R.drawable.group_chat).into(holder.avatar);
                        }
                    }
                } else {
                    holder.statusIndicator.setVisibility(View.VISIBLE);
                    // Find avatar by id
                    ContactFriendEntity chatUser = findContact(CommonUtils.getPeerId(conversation.getParticipants()));
                    // The peer is the participant id returned by CommonUtils.getPeerId. Only the
                    // exact status "online" picks the online circle; any other status picks
                    // offline.
                    if(chatUser != null) {
                        if(CommonUtils.isBlank(chatUser.getAvatar_url())) {
                            Glide.with(MessageFragment.this.getContext()).load(R.drawable.no_avatar).into(holder.avatar);
                        } else {
                            Glide.with(MessageFragment.this.getContext()).load(chatUser.getAvatar_url())
                                    .placeholder(R.drawable.no_avatar).into(holder.avatar);
                        }

                        if(chatUser.getStatus().equals("online")) {
                            holder.statusIndicator.setBackgroundResource(R.drawable.circle_status_online);
                        } else {
                            holder.statusIndicator.setBackgroundResource(R.drawable.circle_status_offline);
                        }
                    }
                }

                // Display name
                String displayName = conversation.getAuthorName();
                // The title starts as the summary's author and is replaced by the group name or
                // the peer's contact name when those are cached. displayName is tracked separately
                // for the group sender prefix below.
                holder.nameText.setText(conversation.getAuthor());

                if(conversation.getType() == 2) {
                    GroupChat chatGroup = findGroup(conversation.getId());
                    if(chatGroup != null) {
                        holder.nameText.setText(chatGroup.getName());
                    }
                    ContactFriendEntity chatUser = findContact(conversation.getSenderId());
                    if(chatUser != null) {
                        displayName = chatUser.getName();
                    }
                }
                else {
                    ContactFriendEntity chatUser = findContact(CommonUtils.getPeerId(conversation.getParticipants()));
                    if(chatUser != null) {
                        displayName = chatUser.getName();
                        holder.nameText.setText(displayName);
                    }
                }

                // Display last message
                if(conversation.getStatus().equals("-2")) {
                    // Status "-2" shows a fixed label with light fonts and a grey preview. The
                    // prefix, truncation and unread styling in the other branch are skipped.
                    holder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf"));
                    holder.previewText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Roboto-LightItalic.ttf"));
                    holder.previewText.setTextColor(MessageFragment.this.getResources().getColor(R.color.text_grey));
                    holder.previewText.setText(R.string.label_148);
                } else {
                    // The preview depends on getMessageType(). Type 1 shows the text itself, 2 and
                    // 3 share one label, 4 shows the video label, 6 to 8 show the title (or a
                    // fallback label when it is blank), and any other type shows that fallback.
                    if(conversation.getMessageType() == 1) {
                        holder.previewText.setText(conversation.getContent());
                    } else if(conversation.getMessageType() == 2
                            || conversation.getMessageType() == 3 ) {
                        holder.previewText.setText(R.string.label_400);
                    } else if(conversation.getMessageType() == 4) {
                        holder.previewText.setText(R.string.preview_video);
                    } else if (conversation.getMessageType() == 6
						|| conversation.getMessageType() == 7
						|| conversation.getMessageType() == 8) {
						if(CommonUtils.isBlank(conversation.getTitle())) {
							holder.previewText.setText(R.string.label_399);
						} else {
							holder.previewText.setText(conversation.getTitle());
						}
					} else {
                        holder.previewText.setText(R.string.label_399);
                    }

                    // The prefix compares getSenderId(), the author id, with the current account.
                    // In a group, messages from others are prefixed with the sender's name from
                    // displayName.
                    if(conversation.getType() == 2) {
                        if(conversation.getSenderId().equals(BaseActivity.userId)) {
                            holder.previewText.setText("Bạn: " + holder.previewText.getText());
                        } else {
                            holder.previewText.setText(displayName + ": " + holder.previewText.getText());
                        }
                    } else {
                        // Outside groups, only the user's own messages get the prefix. Messages
                        // from the peer are shown without one.
                        if(conversation.getSenderId().equals(BaseActivity.userId)) {
                            holder.previewText.setText("Bạn: " + holder.previewText.getText());
                        }
                    }

                    // Truncation applies only to type 1 and counts the prefix. Example: a
                    // 5-character prefix plus 40 characters of text gives 45, which is cut to the
                    // first 30 plus "..." for 33 in all; a total of 29 stays whole.
                    if(conversation.getMessageType() == 1) {
                        if(holder.previewText.getText().toString().length() >= 30)
                            holder.previewText.setText(holder.previewText.getText().toString().substring(0, 30) + "...");
                    }

                    // Unread rows use a bold name and the layout's preview color. Status "2" switches
                    // the name to light and changes the preview color.
                    holder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Roboto-Bold.ttf"));
                    holder.previewText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf"));
                    holder.previewText.setTextColor(0xFF424242);
                    if(conversation.getStatus().equals("2")) {
                        holder.nameText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf"));
                        holder.previewText.setTextColor(MessageFragment.this.getResources().getColor(R.color.text_grey));
                    }
                }

                // Set time ago
                holder.timeText.setText(CommonUtils.formatRelativeTime(conversation.getSendTime(), false));
                // Relative time from getSendTime() is shown in the light font.
                Typeface fontTimeText = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf");
                holder.timeText.setTypeface(fontTimeText);

                // Set click event listener
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A failed network check ends the click with nothing opened.
                        if(conversation == null || !CommonUtils.checkNetworkConnected(context, true)) {
                            return;
                        }

                        Intent intent = new Intent(MessageFragment.this.getActivity(), ChatActivity.class);
                        String currentConvKey = conversation.getId();
                        ConfigPreferences preferences = new ConfigPreferences(MessageFragment.this.getContext());
                        String userAccount = preferences.getString("USER_ACCOUNT", "");

                        // Extract friend's account
                        int index = currentConvKey.indexOf(userAccount);
                        String friendAccount = null;
                        // For a key made of both accounts, the friend account is the key with the
                        // user's account cut out. Key "xyz123abc" with account "abc" gives index 6
                        // and friend "xyz123"; key "abcxyz123" gives index 0 and friend "xyz123".
                        // When the account is absent the friend stays null, and an empty stored
                        // account gives index 0 and the whole key.
                        if(index >= 0) {
                            if(index > 0) {
                                friendAccount = currentConvKey.substring(0, index);
                            } else {
                                friendAccount = currentConvKey.substring(userAccount.length());
                            }
                        }
                        intent.putExtra("FROM_SCREEN", 1);
                        intent.putExtra("CONVERSATION_ID", conversation.getId());
                        intent.putExtra("CONVERSATION_TYPE", conversation.getType());
                        intent.putExtra("FRIEND_ACCOUNT", friendAccount);
                        intent.putExtra("PARTICIPANTS", conversation.getParticipants());

                        // For groups, the cached group's participant list, when not blank,
                        // replaces the summary's list.
                        if(conversation.getType() == 2) {
                            GroupChat chatGroup = findGroup(conversation.getId());
                            if(chatGroup != null && !CommonUtils.isBlank(chatGroup.getParticipants())) {
                                intent.putExtra("PARTICIPANTS", chatGroup.getParticipants());
                            }
                        }

                        // The name passed on is whatever the row shows, so the group or contact
                        // name when cached.
                        intent.putExtra("FRIEND_FULL_NAME", holder.nameText.getText());
                        if(conversation.getType() == 2) {
                            intent.putExtra("FRIEND_ID", "");
                        } else {
                            intent.putExtra("FRIEND_ID", CommonUtils.getPeerId(conversation.getParticipants()));
                        }
                        intent.putExtra("FRIEND_AVATAR_LINK", conversation.getAvatarUrl());

                        // Mark the conversation as read
                        if(conversation.getStatus().equals("0") || conversation.getStatus().equals("1")) {
                            // Only statuses "0" and "1" change; "2" and "-2" are left alone. The
                            // local summary changes first, so the status extra below carries "2".
                            // The remote status and a lastUpdate of ServerTime.TIMESTAMP are
                            // written only when both ids are non-blank.
                            conversation.setStatus("2");
                            if(!CommonUtils.isBlank(conversation.getId()) && !CommonUtils.isBlank(BaseActivity.userId)) {
                                DatabaseManager.getInstance().getReference().child("last_messages").child(BaseActivity.userId)
                                        .child(conversation.getId()).child("status")
                                        .setValue("2");
                                DatabaseManager.getInstance().getReference().child("last_messages").child(BaseActivity.userId)
                                        .child(conversation.getId()).child("lastUpdate")
                                        .setValue(ServerTime.TIMESTAMP);
                            }
                        }

                        intent.putExtra("CONVERSATION_STATUS", conversation.getStatus());
                        MessageFragment.this.startActivity(intent);
                    }
                });
            } else {
                // Rows without a summary are cleared so a recycled view keeps no old text or click
                // handler. The avatar is not reset.
                holder.nameText.setText(null);
                holder.timeText.setText(null);
                holder.container.setOnClickListener(null);
                holder.previewText.setText(null);
            }
        }

        public ConversationViewHolder createConversationHolder(ViewGroup parent, int viewType) {
            // Inflated with the activity's inflater into parent without attaching. The view type
            // is not used.
            LayoutInflater inflater = LayoutInflater.from(MessageFragment.this.getActivity());
            View v = inflater.inflate(R.layout.item_conversation, parent, false);
            return new ConversationViewHolder(v);
        }
    }

    /**
     * Holds the row views and turns item clicks into OnItemSelectedListener calls that carry the
     * current adapter position.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener, android.view.View.OnLongClickListener {
        private OnItemSelectedListener listener;

        LinearLayout container;
        CircleImageView avatar;
        TextView nameText;
        TextView previewText;
        TextView timeText;
        View statusIndicator;

        public ConversationViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.linear_layout);
            avatar = itemView.findViewById(R.id.circle_image);
            nameText = itemView.findViewById(R.id.text_contact_name);
            previewText = itemView.findViewById(R.id.text_message_snippet);
            timeText = itemView.findViewById(R.id.text_message_time);
            statusIndicator = itemView.findViewById(R.id.conversation_list_item_unread_circle);

            // The whole row handles both kinds of click. The container inside it also gets its own
            // click listener in bindViewHolder.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() is read at click time, so it reflects any moves since binding.
            listener.onItemSelected(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onItemSelected(v, getAdapterPosition(), true);
            // Returning true consumes the long press, so no short click follows it.
            return true;
        }
    }

	/**
	 * Builds the menu for one row. pos indexes the adapter's list, which may be the filtered one,
	 * so the entity comes from adapter.conversations rather than the fragment's list.
	 */
	private void showDeleteDialog(final int pos) {
		final ConversationMessageEntity entity = adapter.conversations.get(pos);

		// custom dialog
		final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_conversation_menu);
		// The window is fullscreen, dialogWidth wide and as tall as its content.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView tvUserName = dialog.findViewById(R.id.tv_user_name);
		TextView tvHideUser = dialog.findViewById(R.id.tv_hide_user);
		TextView tvShowUser = dialog.findViewById(R.id.tv_show_user);
		TextView tvHiddenUser = dialog.findViewById(R.id.tv_hidden_user);
		TextView tvHideUserDelete = dialog.findViewById(R.id.tv_hide_user_delete);

		tvUserName.setText(entity.getDbConversation().getAuthor());
		// Of the menu entries, only the delete option stays visible.
		tvHideUser.setVisibility(View.GONE);
		tvShowUser.setVisibility(View.GONE);
		tvHiddenUser.setVisibility(View.GONE);

		tvHideUserDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both removals use remove(Object), which matches by equals(). When no filter is
				// on, both fields name the same list and the second call finds nothing.
				conversations.remove(entity);
				adapter.conversations.remove(entity);
				adapter.notifyDataSetChanged();

                ConversationSummary conversation = entity.getDbConversation();
                // This rebuilds a LastMessage from the summary for deleteConversation, with
                // receiveTime left empty.
                LastMessage lastMessage = new LastMessage();
                lastMessage.setId(conversation.getLastMessageId());
                lastMessage.setReceiveTime("");
                lastMessage.setParticipants(conversation.getParticipants());
                lastMessage.setStatus(conversation.getStatus());
                lastMessage.setAuthor(conversation.getAuthorName());
                lastMessage.setAuthorId(conversation.getSenderId());
                lastMessage.setContent(conversation.getContent());
                lastMessage.setType(conversation.getMessageType());
                lastMessage.setSendTime(conversation.getSendTime());
                // LastMessage names some fields otherwise: its authorId is the summary's senderId,
                // its type the summary's messageType and its conversationType the summary's type.
                // This block maps them one to one, so it must stay in step with ConversationSummary.
                lastMessage.setConversationType(conversation.getType());
				// The id and the rebuilt LastMessage go to deleteConversation. The dialog then
				// closes, and a toast shows a fixed text followed by the author.
				deleteConversation(conversation.getId(), lastMessage);
				dialog.dismiss();
				Toast.makeText(getActivity(), "Xóa hội thoại: " + conversation.getAuthor(), Toast.LENGTH_SHORT).show();
			}
		});

		dialog.setCancelable(true);
		dialog.show();
	}
}
