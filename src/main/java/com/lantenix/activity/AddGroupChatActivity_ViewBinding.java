/*
 * Connects the view fields of an AddGroupChatActivity to the widgets in its inflated layout, and
 * releases them later. The constructor finds each widget in the source view by resource id, checks
 * it against the expected class and stores it on the target. unbind then drops the target and
 * nulls the same eight fields, so it must come after the constructor and can succeed only once.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;
import com.tubb.smrv.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddGroupChatActivity_ViewBinding<T extends AddGroupChatActivity> implements Unbinder {
  protected T target;

  public AddGroupChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field text when the id is missing from
    // source or the widget has a different class, so a layout mismatch shows up at bind time.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.img_on_back, "field 'btnBack'", ImageView.class);
    target.iconGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'iconGroupAvatar'", CircleImageView.class);
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtGroupName'", EditText.class);
    target.edt_searchcontact = Utils.findRequiredViewAsType(source, R.id.edt_searchcontact, "field 'edt_searchcontact'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerview_contact = Utils.findRequiredViewAsType(source, R.id.recyclerview_contact, "field 'recyclerview_contact'", SwipeMenuRecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing this reference first means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.iconGroupAvatar = null;
    target.edtGroupName = null;
    target.edt_searchcontact = null;
    target.tv_title = null;
    target.recyclerview_contact = null;
    target.btnSubmit = null;
    target.btnSend = null;
  }
}
