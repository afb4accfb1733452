/*
 * Binds ChatActivity's chat-screen views to their layout ids and clears them again. The
 * constructor finds each required view in the source view and, for most fields, casts it to the
 * field's type, so a missing or mistyped view fails at construction. unbind nulls each field and
 * then the target, so a second unbind throws.
 */
package com.lantenix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  public ChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is bound to the id its @BindView names, the ids onClick compares.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edtChatContent = Utils.findRequiredViewAsType(source, R.id.edtChatContent, "field 'edtChatContent'", EmojiconEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.iv_emoticon = Utils.findRequiredViewAsType(source, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
    target.ivChatAvatar = Utils.findRequiredViewAsType(source, R.id.ivChatAvatar, "field 'ivChatAvatar'", CircleImageView.class);
    // chatBoxLayout is looked up without a type cast, so any View type in the layout fits this
    // field.
    target.chatBoxLayout = Utils.findRequiredView(source, R.id.chatBoxLayout, "field 'chatBoxLayout'");
    // The field name and the id differ here: mRecyclerView takes recyclerview_message_list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_message_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each field is cleared before the target itself is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.ivBack = null;
    target.edtChatContent = null;
    target.btnSend = null;
    target.iv_emoticon = null;
    target.ivChatAvatar = null;
    target.chatBoxLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
