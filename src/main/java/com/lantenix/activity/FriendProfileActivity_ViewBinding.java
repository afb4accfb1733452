/*
 * Wires FriendProfileActivity's view fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type,
 * failing at once if a view is absent or of another type. unbind sets every field back to null and
 * then drops the target, so a second unbind throws IllegalStateException. After unbind the
 * activity must not touch these fields.
 */
package com.lantenix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendProfileActivity_ViewBinding<T extends FriendProfileActivity> implements Unbinder {
  /**
   * The activity whose fields are bound; it becomes null once unbind has run, which is how unbind
   * detects a repeated call.
   */
  protected T target;

  public FriendProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted names only appear in the error raised when an id is missing; the assignments need
    // the activity's fields to be reachable from this package.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
    target.listViewChildren = Utils.findRequiredViewAsType(source, R.id.listViewChildren, "field 'listViewChildren'", ListView.class);
    target.layoutChildren = Utils.findRequiredViewAsType(source, R.id.layoutChildren, "field 'layoutChildren'", LinearLayout.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.editTextFullName, "field 'edtFullName'", EditText.class);
    target.edtDOB = Utils.findRequiredViewAsType(source, R.id.editTextDOB, "field 'edtDOB'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'edtEmail'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'edtPhoneNumber'", EditText.class);
    // Ids and field names differ here: tvMood, a TextView, fills edtMood, and editTextFullName
    // fills edtFullName above.
    target.edtMood = Utils.findRequiredViewAsType(source, R.id.tvMood, "field 'edtMood'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so that the null check and the clearing act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProfile = null;
    target.listViewChildren = null;
    target.layoutChildren = null;
    target.edtFullName = null;
    target.edtDOB = null;
    target.edtEmail = null;
    target.edtPhoneNumber = null;
    target.edtMood = null;
    target.btnBack = null;

    // Cleared last, after the fields, so that a repeated call fails at the check above.
    this.target = null;
  }
}
