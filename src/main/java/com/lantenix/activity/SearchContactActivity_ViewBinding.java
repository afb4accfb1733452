/*
 * Wires the back button, result list and keyword field of SearchContactActivity from the inflated
 * view into the activity's @BindView fields, and unbind() sets them back to null. The first
 * unbind() clears target, so a second call throws.
 */
package com.lantenix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class SearchContactActivity_ViewBinding<T extends SearchContactActivity> implements Unbinder {
  protected T target;

  public SearchContactActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the layout with the stated type, or construction fails with a message
    // naming the field.
    target.ivBackButton = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'ivBackButton'", ImageView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerViewSearch'", RecyclerView.class);
    target.edtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.edt_search_keyword, "field 'edtSearchKeyword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackButton = null;
    target.recyclerViewSearch = null;
    target.edtSearchKeyword = null;
  }
}
