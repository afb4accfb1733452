/*
 * Binds four views of the ResetPasswordChatActivity layout into the activity's fields on
 * construction, and unbind() sets the same four back to null. Each Utils.findRequiredViewAsType
 * lookup throws for a view that is missing or of the wrong type, naming the field in its message.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class ResetPasswordChatActivity_ViewBinding<T extends ResetPasswordChatActivity> implements Unbinder {
  protected T target;

  public ResetPasswordChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call clears target, so unbind() works once per binding and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.tvChange = null;
    target.layoutHeader = null;
    target.btnBack = null;
  }
}
