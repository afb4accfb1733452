/*
 * Binds each view field of a chat message holder to its view in an inflated message item, and
 * clears those fields again. The constructor looks up every id in the source view and assigns the
 * result to the holder field of the same name. ButterKnife's Utils raises an error if a required
 * view is absent or has the wrong type. unbind sets every one of those fields back to null and
 * then drops the target, so the binding can be used once.
 */
package com.lantenix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatActivity$MessageAdapter$MessageHolder_ViewBinding<T extends ChatActivity.MessageAdapter.MessageHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  protected T target;

  public ChatActivity$MessageAdapter$MessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error that Utils raises when the id is not found under
    // source.
    target.mySpace = Utils.findRequiredView(source, R.id.mySpace, "field 'mySpace'");
    target.friendSpace = Utils.findRequiredView(source, R.id.friendSpace, "field 'friendSpace'");
    // The AsType variant also casts to the given class, so a layout view of another type fails
    // here at bind time instead of at first use.
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layoutMsg, "field 'layoutMsg'", ViewGroup.class);
    target.msgContainer = Utils.findRequiredViewAsType(source, R.id.msgContainer, "field 'msgContainer'", ViewGroup.class);
    target.rLayoutBlank = Utils.findRequiredViewAsType(source, R.id.rLayoutBlank, "field 'rLayoutBlank'", RelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvMessageFile = Utils.findRequiredViewAsType(source, R.id.tvMessageFile, "field 'tvMessageFile'", TextView.class);
    target.ivMessageImage = Utils.findRequiredViewAsType(source, R.id.ivMessageImage, "field 'ivMessageImage'", ImageView.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView.class);
    target.frameVideoPlay = Utils.findRequiredViewAsType(source, R.id.frameVideoPlay, "field 'frameVideoPlay'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.tvSentTime = Utils.findRequiredViewAsType(source, R.id.tvSentTime, "field 'tvSentTime'", TextView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", TextView.class);
    target.ivFriendAvatar = Utils.findRequiredViewAsType(source, R.id.ivFriendAvatar, "field 'ivFriendAvatar'", CircleImageView.class);
    target.tvMessageStatus = Utils.findRequiredViewAsType(source, R.id.tvMessageStatus, "field 'tvMessageStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call set this.target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mySpace = null;
    target.friendSpace = null;
    target.layoutMsg = null;
    target.msgContainer = null;
    target.rLayoutBlank = null;
    target.tvMessage = null;
    target.tvMessageFile = null;
    target.ivMessageImage = null;
    target.ivVideoPlay = null;
    target.frameVideoPlay = null;
    target.videoView = null;
    target.tvSentTime = null;
    target.tvSenderName = null;
    target.ivFriendAvatar = null;
    target.tvMessageStatus = null;

    // Clearing the reference last marks this binding as spent and lets the holder be collected
    // independently of it.
    this.target = null;
  }
}
