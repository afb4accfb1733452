/*
 * Lets the user look up other accounts by exact mobile number and open a chat with one of them.
 * Pressing Enter in the keyword field runs searchContacts, which queries the remote users node and
 * fills the adapter's list. Each hit is marked with the friend status stored locally. Tapping a
 * hit whose status is 3 starts ChatActivity with conversation and friend details as extras; other
 * taps and all long clicks do nothing. The users reference and userId are inherited from
 * BaseActivity.
 */
package com.lantenix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.RemoteUser;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.DividerItemDecoration;
import unnamed.PresenceInfo;
import unnamed.SearchContactAdapter;
import unnamed.ValueListener;

public class SearchContactActivity extends BaseActivity implements View.OnClickListener {
  private static final String logTag = SearchContactActivity.class.getSimpleName();
  private Activity activity;
  @BindView(R.id.iv_back_button) ImageView ivBackButton;
  @BindView(R.id.edt_search_keyword) EditText edtSearchKeyword;
  @BindView(R.id.recyclerView_search) RecyclerView recyclerViewSearch;

  SearchContactAdapter adapter;
  /**
   * The adapter is built over this list, and each search calls adapter.clearContacts before adding
   * hits, so one search's results replace the last one's.
   */
  ArrayList<ContactFriendEntity> contacts = new ArrayList<>();
  final String messageFormat = "data: { sender: %1$s, receiver: %2$s, message: %3$s, message_id: %4$s}";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_contact_activity);
    ButterKnife.bind(this);

    ivBackButton.setOnClickListener(this);
    activity = this;

    // blockedRef is inherited and is set to the remote users node here; searchContacts queries it
    // by its mobile child.
    blockedRef = DatabaseManager.getInstance().getReference().child("users");

    adapter = new SearchContactAdapter(this, contacts);

    // Tells RecyclerView that adapter changes do not alter its own size, so it need not re-measure
    // itself on every notify.
    recyclerViewSearch.setHasFixedSize(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerViewSearch.setLayoutManager(layoutManager);
    recyclerViewSearch.setAdapter(adapter);

    //check divider item below each friend
    recyclerViewSearch.addItemDecoration(new DividerItemDecoration(this, 2,
        R.drawable.divider));

    // Only the key-down of Enter is consumed and starts a search; the key-up and every other key
    // return false, so the EditText still handles typing.
    edtSearchKeyword.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
            (keyCode == KeyEvent.KEYCODE_ENTER)) {
          // Perform action on Enter key press
          searchContacts();
          return true;
        }
        return false;
      }
    });

    adapter.setListener(new SearchContactAdapter.OnContactActionListener() {
      @Override
      public void onContactAction(int position, boolean longClick) {
        // Long clicks are ignored; only a plain tap can open a chat.
        if (longClick) return;
        final ContactFriendEntity contact = adapter.getContact(position);
        AppLog.logInfo(logTag, "Long click: " + contact.getFriendStatus());
        // Only hits with friend status 3 open a chat.
        if (contact == null || contact.getFriendStatus() != 3) return;

        Intent intent = new Intent(activity, ChatActivity.class);

        // The conversation id and the participant string are both built from the friend's id and
        // the current userId with CommonUtils helpers, and ChatActivity receives them as extras.
        String conversationId = CommonUtils.concatSorted(contact.getId(), userId);
        String participants = CommonUtils.joinWithHash(contact.getId(), userId);
        // Start the Chat Activity
        intent.putExtra("FROM_SCREEN", 2);
        intent.putExtra("CONVERSATION_ID", conversationId);
        intent.putExtra("CONVERSATION_TYPE", 1);
        intent.putExtra("FRIEND_ACCOUNT", contact.getId());
        intent.putExtra("FRIEND_ID", contact.getId());
        intent.putExtra("FRIEND_FULL_NAME", contact.getName());
        intent.putExtra("PARTICIPANTS", participants);
        intent.putExtra("FRIEND_AVATAR_LINK", contact.getAvatar_url());
        intent.putExtra("CONVERSATION_STATUS", "");

        startActivity(intent);
      }
    });

    activity = this;
  }

  @Override
  public void onClick(View v) {
    final int vid = v.getId();
    switch (vid) {
      case R.id.iv_back_button: {
        CommonUtils.hideKeyboard(this);
        finish();
      }

      default:
        break;
    }
  }


  /**
   * Steps run in this order: validate, hide the keyboard, show a dialog the user cannot cancel,
   * clear the old results, then query. Both query callbacks dismiss the dialog, so it closes
   * whether the read finds matches, finds none or is cancelled.
   */
  private void searchContacts() {
    // Check search keyword
    String keyword = edtSearchKeyword.getText().toString().trim();
    // A keyword that is empty after trim() stops here with a toast and sends no query.
    if (TextUtils.isEmpty(keyword)) {
      Toast.makeText(this, "Nhập nội dung để tìm kiếm", Toast.LENGTH_SHORT).show();
      return;
    }

    CommonUtils.hideKeyboard(this);
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.progress_search));
    progressDialog.setCancelable(false);
    progressDialog.show();
    // Clean up the old contact
    adapter.clearContacts();

    // Perform the search
    blockedRef.orderByChild("mobile")
        .equalTo(keyword)
        .addListenerForSingleValueEvent(new ValueListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
              for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                RemoteUser user = userSnapshot.getValue(RemoteUser.class);

                // Skips the signed-in user's own record and any child that does not map to
                // RemoteUser.
                if (user != null && !user.getId().equals(userId)) {
                  ContactFriendEntity entity = new ContactFriendEntity(user);
                  entity.setId(user.getId());
                  entity.setName(user.getName());
                  // A new hit starts with favorite, deleted and both block flags at 0.
                  entity.setFavorite(0);
                  entity.setDeleted(0);
                  entity.setBlocked(0);
                  entity.setBlockFlag(0);
                  entity.setAvatar_url(user.getAvatar_url());
                  // Friend status is copied from the locally stored contact with the same id; a
                  // user with no local record keeps the status the entity was built with.
                  PresenceInfo contact = ChatRepository.findContact(user.getId());
                  if (contact != null) {
                    entity.setFriendStatus(contact.getFriendStatus());
                  }
                  adapter.addContact(entity);
                  // The list is refreshed after each hit rather than once per search.
                  adapter.notifyDataSetChanged();
                }
              }
            }
            progressDialog.dismiss();
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            AppLog.logInfo(logTag, "onCancelled");
            progressDialog.dismiss();
          }
        });
  }


  private ValueListener listener = new ValueListener() {
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
  };
}
