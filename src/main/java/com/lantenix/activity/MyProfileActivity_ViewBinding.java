/*
 * Connects MyProfileActivity's view fields to the layout's views by id and releases them again.
 * The constructor assigns all fourteen fields from source; unbind nulls the same fields and then
 * the target, so each binding can be released only once.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileActivity_ViewBinding<T extends MyProfileActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding already released.
   */
  protected T target;

  public MyProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must succeed: a missing id or a view of another class throws with the quoted
    // field name, so the layout has to provide all fourteen ids, listViewChildren and
    // layoutChildren included.
    target.edtMood = Utils.findRequiredViewAsType(source, R.id.edtMood, "field 'edtMood'", EditText.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.tvDOB = Utils.findRequiredViewAsType(source, R.id.tvDOB, "field 'tvDOB'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.listViewChildren = Utils.findRequiredViewAsType(source, R.id.listViewChildren, "field 'listViewChildren'", ListView.class);
    target.layoutChildren = Utils.findRequiredViewAsType(source, R.id.layoutChildren, "field 'layoutChildren'", LinearLayout.class);
    target.btnSaveInfo = Utils.findRequiredViewAsType(source, R.id.btnSaveInfo, "field 'btnSaveInfo'", Button.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
    target.btnBirthDay = Utils.findRequiredViewAsType(source, R.id.btnBirthDay, "field 'btnBirthDay'", Button.class);
    target.radGroup = Utils.findRequiredViewAsType(source, R.id.radGroup, "field 'radGroup'", RadioGroup.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.radMale = Utils.findRequiredViewAsType(source, R.id.radMale, "field 'radMale'", RadioButton.class);
    target.radFemale = Utils.findRequiredViewAsType(source, R.id.radFemale, "field 'radFemale'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's references to its views, so they can be garbage
    // collected once the activity is gone.
    target.edtMood = null;
    target.edtFullName = null;
    target.tvDOB = null;
    target.edtEmail = null;
    target.edtPhoneNumber = null;
    target.listViewChildren = null;
    target.layoutChildren = null;
    target.btnSaveInfo = null;
    target.ivProfile = null;
    target.btnBirthDay = null;
    target.radGroup = null;
    target.tvGender = null;
    target.radMale = null;
    target.radFemale = null;

    this.target = null;
  }
}
