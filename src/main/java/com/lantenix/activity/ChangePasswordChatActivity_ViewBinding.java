/*
 * Binds the eight view fields of ChangePasswordChatActivity to their layout ids and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type, so
 * a missing view or one of the wrong type fails at construction. unbind nulls every field and then
 * the stored target.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class ChangePasswordChatActivity_ViewBinding<T extends ChangePasswordChatActivity> implements Unbinder {
  protected T target;

  public ChangePasswordChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Ids and field names differ in places: editTextPassword fills edtNewPassword and
    // editTextUserName fills edtAccount, so check this mapping before renaming layout ids.
    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.editTextOldPassword, "field 'edtOldPassword'", EditText.class);
    target.ivOldPassword = Utils.findRequiredViewAsType(source, R.id.ivOldPassword, "field 'ivOldPassword'", ImageView.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'edtNewPassword'", EditText.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'edtAccount'", EditText.class);
    target.edtConfirmPW = Utils.findRequiredViewAsType(source, R.id.editTextConfirmPassword, "field 'edtConfirmPW'", EditText.class);
    target.btnChangePW = Utils.findRequiredViewAsType(source, R.id.btnChangePW, "field 'btnChangePW'", Button.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtOldPassword = null;
    target.ivOldPassword = null;
    target.edtNewPassword = null;
    target.edtAccount = null;
    target.edtConfirmPW = null;
    target.btnChangePW = null;
    target.tvLogin = null;
    target.btnBack = null;

    this.target = null;
  }
}
