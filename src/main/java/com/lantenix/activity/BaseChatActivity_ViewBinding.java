/*
 * Binds the chat screen's seven header, input and list views to a BaseChatActivity, and releases
 * them again. Each view is looked up by resource id in the source view and, except for
 * chatBoxLayout, checked against its expected class. unbind clears the stored target before
 * nulling its fields, so it works only once per binding.
 */
package com.lantenix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseChatActivity_ViewBinding<T extends BaseChatActivity> implements Unbinder {
  protected T target;

  public BaseChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'ivBack'", ImageView.class);
    target.edtChatContent = Utils.findRequiredViewAsType(source, R.id.edtChatContent, "field 'edtChatContent'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.ivChatAvatar = Utils.findRequiredViewAsType(source, R.id.iv_chat_avatar, "field 'ivChatAvatar'", CircleImageView.class);
    // chatBoxLayout is bound as a plain View and gets no class check.
    target.chatBoxLayout = Utils.findRequiredView(source, R.id.chat_box, "field 'chatBoxLayout'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws instead of clearing twice, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.ivBack = null;
    target.edtChatContent = null;
    target.btnSend = null;
    target.ivChatAvatar = null;
    target.chatBoxLayout = null;
    target.mRecyclerView = null;
  }
}
