/*
 * Shows the contact filter layout. onClick acts only on imageButtonBack, where it hides the
 * keyboard and then finishes the screen.
 */
package com.lantenix.activity;

import android.os.Bundle;
import android.view.View;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;

import unnamed.CommonUtils;

public class FilterContactActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FilterContactActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_contact);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:

                // The keyboard is closed first, before the screen goes away.
                CommonUtils.hideKeyboard(this);
                finish();
                break;

        }
    }

}
