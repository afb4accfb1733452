/*
 * The main screen after sign-in. onCreate stores itself in EMSApplication.homeActivity and loads
 * the cached groups. It then adds all four tab fragments to one container in a single synchronous
 * transaction and shows only the first. Later clicks on a tab map the view id to an index in
 * tabIds, and showTab hides every other fragment. After the tabs are set up, onCreate starts
 * SocketIOService, runs the update check, and reads the call log when that permission is already
 * granted. If the launch intent carries a CONVERSATION_ID, it goes straight on to ChatActivity
 * through openConversation.
 */
package com.lantenix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.core.SocketIOService;
import com.lantenix.entities.GroupChat;
import com.lantenix.fragments.ContactFragment;
import com.lantenix.fragments.FavouriteFragment;
import com.lantenix.fragments.MessageFragment;
import com.lantenix.fragments.SettingFragment;

import java.util.ArrayList;

import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.UpdateChecker;

/**
 * The home screen: the four tabs (messages, contacts, favourites, settings), the conversation a
 * notification names, the force-update check and the socket service.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    public MessageFragment messageFragment;
    public ContactFragment contactsFragment;
    public FavouriteFragment favouriteFragment;
    public SettingFragment settingFragment;
    /** Groups cached for the tabs; the local database is read when a group is not here. */
    public ArrayList<GroupChat> groupChats;

    /**
     * Tab button ids, in the same order as tabs; onClick and showTab pair the two arrays by index,
     * so a new tab must be added to both at the same position.
     */
    private final int[] tabIds = {R.id.tab_message, R.id.tab_contact, R.id.tab_favourite, R.id.tab_setting};
    /**
     * Filled once in onCreate and null before that, so showTab must not run earlier.
     */
    private Fragment[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EMSApplication.homeActivity = this;
        groupChats = ChatRepository.getGroups();

        messageFragment = new MessageFragment();
        contactsFragment = new ContactFragment();
        favouriteFragment = new FavouriteFragment();
        settingFragment = new SettingFragment();
        // The settings tab gets the session before its fragment is added and created.
        settingFragment.session = userSession;
        tabs = new Fragment[]{messageFragment, contactsFragment, favouriteFragment, settingFragment};
        // commitNow adds all four fragments before it returns, so showTab(0) below acts on
        // fragments that are already in the container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.home_content, messageFragment)
                .add(R.id.home_content, contactsFragment)
                .add(R.id.home_content, favouriteFragment)
                .add(R.id.home_content, settingFragment)
                .commitNow();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Without this call, all four added fragments would stay visible on top of each other in
        // home_content.
        showTab(0);

        startService(new Intent(this, SocketIOService.class));
        UpdateChecker.check(this, this);
        // The call history is read only when the permission has already been granted; nothing here
        // asks for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            loadCallLog(this);
        }

        Bundle extras = getIntent().getExtras();
        // Opens a conversation only when the extras hold a non-blank id; the other extras are
        // passed on as they are, and may be null.
        if (extras != null && !CommonUtils.isBlank(extras.getString("CONVERSATION_ID"))) {
            openConversation(extras.getString("CONVERSATION_ID"), extras.getString("CONVERSATION_TYPE"),
                    extras.getString("FRIEND_FULL_NAME"), extras.getString("FRIEND_ID"), extras.getString("PARTICIPANTS"));
        }
    }

    @Override
    public void onClick(View v) {
        // The loop has no break, but the ids are distinct, so at most one tab matches; a click
        // from any other view changes nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            // The selected state of the tab buttons follows the same index, so the highlighted
            // button always matches the fragment being shown.
            findViewById(tabIds[i]).setSelected(i == index);
        }
        transaction.commitNow();
    }

    /**
     * Depends on onCreate having created settingFragment; if it is called before that,
     * settingFragment is still null.
     */
    public void updateProfileImage(Bitmap bitmap) {
        settingFragment.loadAvatar(bitmap);
    }

    /** Opens the chat of a conversation; the type comes as text ("1" one-to-one, "2" group). */
    public void openConversation(String idConversation, String conversationType, String conversationName, String peerId, String participants) {
        // Defaults to 1: a null or non-numeric type such as "abc" makes parseInt throw
        // NumberFormatException, and the chat opens as one-to-one; "2" gives 2.
        int type = 1;
        try {
            type = Integer.parseInt(conversationType);
        } catch (NumberFormatException e) {
            // a missing type opens the one-to-one chat
        }
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("FROM_SCREEN", 1);
        intent.putExtra("CONVERSATION_ID", idConversation);
        intent.putExtra("CONVERSATION_TYPE", type);
        intent.putExtra("FRIEND_FULL_NAME", conversationName);
        intent.putExtra("FRIEND_ACCOUNT", peerId);
        // For type 2, FRIEND_ID and FRIEND_AVATAR_LINK are sent empty and no contact avatar is
        // looked up; FRIEND_ACCOUNT carries peerId for either type.
        intent.putExtra("FRIEND_ID", type == 2 ? "" : peerId);
        intent.putExtra("FRIEND_AVATAR_LINK", type == 2 ? "" : ChatRepository.getContactAvatarUrl(peerId));
        intent.putExtra("PARTICIPANTS", participants);
        startActivity(intent);
    }
}
