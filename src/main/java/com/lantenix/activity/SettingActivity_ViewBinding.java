package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, 2131296335, "field 'btnBack'", ImageView.class);
    target.swProfile = Utils.findRequiredViewAsType(source, 2131296783, "field 'swProfile'", Switch.class);
    target.swEmail = Utils.findRequiredViewAsType(source, 2131296779, "field 'swEmail'", Switch.class);
    target.swPhone = Utils.findRequiredViewAsType(source, 2131296782, "field 'swPhone'", Switch.class);
    target.swBirthday = Utils.findRequiredViewAsType(source, 2131296778, "field 'swBirthday'", Switch.class);
    target.swGender = Utils.findRequiredViewAsType(source, 2131296780, "field 'swGender'", Switch.class);
    target.swAnonymous = Utils.findRequiredViewAsType(source, 2131296777, "field 'swAnonymous'", Switch.class);
    target.swNotify = Utils.findRequiredViewAsType(source, 2131296781, "field 'swNotify'", Switch.class);
    target.btSyncContact = Utils.findRequiredViewAsType(source, 2131296349, "field 'btSyncContact'", Button.class);
    target.btnChangePW = Utils.findRequiredViewAsType(source, 2131296358, "field 'btnChangePW'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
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
