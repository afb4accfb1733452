/*
 * Fills the ten @BindView fields of SettingActivity (the back image, seven switches and two
 * buttons) from the inflated view, and unbind() sets the same ten back to null. This constructor
 * runs when ButterKnife.bind is called in SettingActivity.setupListeners, so the activity may use
 * these fields only after that call.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in the order written. The first view that is missing or of the wrong type stops
    // the binding with an exception naming that field, and the fields before it stay assigned.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.swProfile = Utils.findRequiredViewAsType(source, R.id.sw_profile, "field 'swProfile'", Switch.class);
    target.swEmail = Utils.findRequiredViewAsType(source, R.id.sw_email, "field 'swEmail'", Switch.class);
    target.swPhone = Utils.findRequiredViewAsType(source, R.id.sw_phone, "field 'swPhone'", Switch.class);
    target.swBirthday = Utils.findRequiredViewAsType(source, R.id.sw_birthday, "field 'swBirthday'", Switch.class);
    target.swGender = Utils.findRequiredViewAsType(source, R.id.sw_gender, "field 'swGender'", Switch.class);
    target.swAnonymous = Utils.findRequiredViewAsType(source, R.id.sw_anonymous, "field 'swAnonymous'", Switch.class);
    target.swNotify = Utils.findRequiredViewAsType(source, R.id.sw_notification, "field 'swNotify'", Switch.class);
    target.btSyncContact = Utils.findRequiredViewAsType(source, R.id.btSync_contact, "field 'btSyncContact'", Button.class);
    target.btnChangePW = Utils.findRequiredViewAsType(source, R.id.btn_change_pw, "field 'btnChangePW'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding is single-use: target becomes null here, so a second unbind() throws rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.swProfile = null;
    target.swEmail = null;
    target.swPhone = null;
    target.swBirthday = null;
    target.swGender = null;
    target.swAnonymous = null;
    target.swNotify = null;
    target.btSyncContact = null;
    target.btnChangePW = null;
  }
}
