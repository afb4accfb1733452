/*
 * Adds an avatar popup menu to the group chat screen for privileged members. onAvatarClick finds
 * the current account in the conversation's participant map. Only a Master or Admin gets a menu,
 * anchored at ivChatUserAvatarSend, and onMenuItemClick then either closes the screen or opens
 * UpdateGroupActivity for the current conversation.
 */
package com.lantenix.activity;

import android.content.Intent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.lantenix.R;
import com.lantenix.entities.EnParticipant;

public class ChatGroupActivity extends BaseChatActivity implements PopupMenu.OnMenuItemClickListener {

    @Override
    protected void onAvatarClick() {
        // If the account is not in the participant map, or its role is anything other than Master
        // or Admin, no menu is shown.
        EnParticipant participant = this.getConversation().getParticipants().get(getAccountId());

        if (participant == null) {
            return;
        } else {
            if (EnParticipant.Role.Master == participant.getRole() || EnParticipant.Role.Admin == participant.getRole()) {

                ImageView ivChatAvatarMember = (ImageView) findViewById(R.id.ivChatUserAvatarSend);

                PopupMenu popup = new PopupMenu(this, ivChatAvatarMember);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_long_click, popup.getMenu());

                popup.setOnMenuItemClickListener(this);
                popup.show();


            }
        }
        return;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Every item click returns true, including ids that match no case.
        switch (menuItem.getItemId()) {
            case R.id.menu_leave:
                finish();
                break;

            case R.id.menu_update_group:
                // The current conversation id is passed under CONVERSATION_ID.
                final Intent intent = new Intent(ChatGroupActivity.this, UpdateGroupActivity.class)
                        .putExtra("CONVERSATION_ID", getConversationId());
                startActivity(intent);
                break;
        }

        return true;
    }

}
