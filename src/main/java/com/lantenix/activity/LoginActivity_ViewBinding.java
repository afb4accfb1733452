/*
 * Connects LoginActivity's view fields to the views of an inflated layout and releases them again:
 * the constructor looks up each view by id and assigns it, and unbind, meant to run once, clears
 * those fields and the target.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is absent or is of another class, and the quoted
    // field name appears in that error.
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_signup = Utils.findRequiredViewAsType(source, R.id.tv_signup, "field 'tv_signup'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtAccount = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.tv_reset = null;
    target.tv_signup = null;

    this.target = null;
  }
}
