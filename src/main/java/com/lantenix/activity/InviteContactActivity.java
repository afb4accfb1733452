/*
 * Shows a single link taken from remote config and offers it through the system chooser. The link
 * is read once in onCreate and captured by the share button's listener, so a config value that
 * changes while the screen is open is only seen after the activity is created again.
 */
package com.lantenix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;

import unnamed.FirebaseRemoteConfig;

/**
 * Invites contacts to the app: shows the app's store link and shares it through the system's
 * share sheet.
 */
public class InviteContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contact);
        final String link = FirebaseRemoteConfig.getInstance().getString("android_force_update_store_url");
        ((TextView) findViewById(R.id.tv_invite_link)).setText(link);
        findViewById(R.id.btn_invite_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // invite_text is a format string, and the link fills its placeholder.
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text, link));
                startActivity(Intent.createChooser(share, getString(R.string.action_share)));
            }
        });
    }
}
