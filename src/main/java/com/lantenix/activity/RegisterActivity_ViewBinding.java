/*
 * Binds the annotated view fields of RegisterActivity. The constructor looks up each view id in
 * source and assigns it to the target; ButterKnife throws if a required view is missing or is not
 * of the named type. unbind sets all nine fields and the stored target to null. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is what ButterKnife reports in its error when this lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", Button.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edtUsername, "field 'edtUsername'", EditText.class);
    target.edtFullname = Utils.findRequiredViewAsType(source, R.id.edtFullname, "field 'edtFullname'", EditText.class);
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tvBirthDay, "field 'tvBirthDay'", TextView.class);
    target.btnBirthDay = Utils.findRequiredViewAsType(source, R.id.btnBirthDay, "field 'btnBirthDay'", Button.class);
    target.radGroup = Utils.findRequiredViewAsType(source, R.id.radGroup, "field 'radGroup'", RadioGroup.class);
    target.radMale = Utils.findRequiredViewAsType(source, R.id.radMale, "field 'radMale'", RadioButton.class);
    target.radFemale = Utils.findRequiredViewAsType(source, R.id.radFemale, "field 'radFemale'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The stored target is read once and checked, so a second unbind fails immediately instead of
    // writing to nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvSubmit = null;
    target.edtUsername = null;
    target.edtFullname = null;
    target.tvBirthDay = null;
    target.btnBirthDay = null;
    target.radGroup = null;
    target.radMale = null;
    target.radFemale = null;

    this.target = null;
  }
}
