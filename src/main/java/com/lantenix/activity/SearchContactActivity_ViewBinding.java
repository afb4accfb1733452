package com.lantenix.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchContactActivity_ViewBinding<T extends SearchContactActivity> implements Unbinder {
  protected T target;

  public SearchContactActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBackButton = Utils.findRequiredViewAsType(source, 2131296334, "field 'ivBackButton'", ImageView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, 2131296707, "field 'recyclerViewSearch'", RecyclerView.class);
    target.edtSearchKeyword = Utils.findRequiredViewAsType(source, 2131296465, "field 'edtSearchKeyword'", EditText.class);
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
