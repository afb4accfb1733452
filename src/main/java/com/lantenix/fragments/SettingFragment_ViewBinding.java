/*
 * Binding for SettingFragment: the constructor assigns its eight views from the inflated layout by
 * id, and unbind sets all eight fields and the target to null.
 */
package com.lantenix.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws with the quoted field name when the id is absent or the
    // view has another type, so a successful constructor leaves no field null.
    target.search_contact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'search_contact'", TextView.class);
    target.create_group = Utils.findRequiredViewAsType(source, R.id.create_group, "field 'create_group'", TextView.class);
    target.app_setting = Utils.findRequiredViewAsType(source, R.id.app_setting, "field 'app_setting'", TextView.class);
    target.app_info = Utils.findRequiredViewAsType(source, R.id.app_info, "field 'app_info'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'tvFullname'", TextView.class);
    target.tvMood = Utils.findRequiredViewAsType(source, R.id.tvMood, "field 'tvMood'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_contact = null;
    target.create_group = null;
    target.app_setting = null;
    target.app_info = null;
    target.logout = null;
    target.ivProfile = null;
    target.tvFullname = null;
    target.tvMood = null;

    this.target = null;
  }
}
