/*
 * Binds the group-setup screen's back button, create button, contact list and name field to a
 * BaseConfigGroupActivity, and releases them later. The constructor checks the class of each view
 * it finds by id, and unbind nulls the fields after dropping the target.
 */
package com.lantenix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class BaseConfigGroupActivity_ViewBinding<T extends BaseConfigGroupActivity> implements Unbinder {
  protected T target;

  public BaseConfigGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'ivBack'", ImageView.class);
    target.btCreateGroup = Utils.findRequiredViewAsType(source, R.id.bt_create_group, "field 'btCreateGroup'", Button.class);
    target.recyclerViewContact = Utils.findRequiredViewAsType(source, R.id.recyclerView_contact, "field 'recyclerViewContact'", RecyclerView.class);
    target.edtRoomName = Utils.findRequiredViewAsType(source, R.id.edtRoomName, "field 'edtRoomName'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the target has been cleared, a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btCreateGroup = null;
    target.recyclerViewContact = null;
    target.edtRoomName = null;
  }
}
