/*
 * Finds the contact list and the search box in the inflated view and assigns them to the fragment,
 * failing if either id is absent or of another type. unbind clears both fields and throws if
 * called a second time.
 */
package com.lantenix.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class ContactFragment_ViewBinding<T extends ContactFragment> implements Unbinder {
  protected T target;

  public ContactFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewContact = Utils.findRequiredViewAsType(source, R.id.recyclerViewContact, "field 'recyclerViewContact'", SwipeMenuRecyclerView.class);
    target.edt_searchcontact = Utils.findRequiredViewAsType(source, R.id.edt_searchcontact, "field 'edt_searchcontact'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewContact = null;
    target.edt_searchcontact = null;

    this.target = null;
  }
}
