/*
 * Binding for FavouriteFragment: the constructor assigns recyclerViewContact and edt_searchcontact
 * from the inflated layout by id, and unbind sets both fields and the target to null.
 */
package com.lantenix.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class FavouriteFragment_ViewBinding<T extends FavouriteFragment> implements Unbinder {
  protected T target;

  public FavouriteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewContact = Utils.findRequiredViewAsType(source, R.id.rvContact, "field 'recyclerViewContact'", RecyclerView.class);
    target.edt_searchcontact = Utils.findRequiredViewAsType(source, R.id.edt_searchcontact, "field 'edt_searchcontact'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewContact = null;
    target.edt_searchcontact = null;

    this.target = null;
  }
}
