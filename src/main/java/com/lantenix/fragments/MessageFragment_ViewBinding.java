/*
 * Binding for MessageFragment: the constructor assigns recyclerViewMessage and edt_searchcontact
 * from the inflated layout by id, and unbind sets both fields and the target to null.
 */
package com.lantenix.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewMessage = Utils.findRequiredViewAsType(source, R.id.recyclerView_message, "field 'recyclerViewMessage'", RecyclerView.class);
    target.edt_searchcontact = Utils.findRequiredViewAsType(source, R.id.edt_searchcontact, "field 'edt_searchcontact'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessage = null;
    target.edt_searchcontact = null;

    this.target = null;
  }
}
