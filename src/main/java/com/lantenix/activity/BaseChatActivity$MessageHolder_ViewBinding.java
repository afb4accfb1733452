/*
 * Binds the seven views of one message row to a MessageHolder and clears them again. The
 * constructor looks each view up by id in the row's root view and assigns it to the holder. unbind
 * nulls the holder reference first, so a repeated call throws, and then releases every field.
 */
package com.lantenix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseChatActivity$MessageHolder_ViewBinding<T extends BaseChatActivity.MessageHolder> implements Unbinder {
  protected T target;

  public BaseChatActivity$MessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // space is bound as a plain View, so unlike the six lookups below it has no class check.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layoutMsg, "field 'layoutMsg'", ViewGroup.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.mMessage, "field 'mMessage'", TextView.class);
    target.tvSentTime = Utils.findRequiredViewAsType(source, R.id.tvSentTime, "field 'tvSentTime'", TextView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", TextView.class);
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'ivMyAvatar'", CircleImageView.class);
    target.ivFriendAvatar = Utils.findRequiredViewAsType(source, R.id.iv_friend_avatar, "field 'ivFriendAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.layoutMsg = null;
    target.mMessage = null;
    target.tvSentTime = null;
    target.tvSenderName = null;
    target.ivMyAvatar = null;
    target.ivFriendAvatar = null;
  }
}
