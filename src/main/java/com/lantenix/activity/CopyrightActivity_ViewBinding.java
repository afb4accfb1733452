package com.lantenix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantenix.R;

/**
 * Binds the back button and version label. unbind clears both and throws if called again.
 */
public class CopyrightActivity_ViewBinding<T extends CopyrightActivity> implements Unbinder {
  protected T target;

  public CopyrightActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvVersion = null;

    this.target = null;
  }
}
