package com.lantenix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResetPasswordChatActivity_ViewBinding<T extends ResetPasswordChatActivity> implements Unbinder {
  protected T target;

  public ResetPasswordChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtAccount = Utils.findRequiredViewAsType(source, 2131296449, "field 'edtAccount'", EditText.class);
    target.tvChange = Utils.findRequiredViewAsType(source, 2131296348, "field 'tvChange'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, 2131296713, "field 'layoutHeader'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, 2131296321, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.tvChange = null;
    target.layoutHeader = null;
    target.btnBack = null;
  }
}
