/*
 * Shows a read-only profile of the contact named by the FRIEND_ID intent extra. onCreate binds the
 * views, reads the id, hides the children section, and fills the fields from the ChatRepository
 * contact before applying a bold asset font. Tapping the avatar opens it full screen from the
 * image the view currently shows, but only when the contact has an avatar URL. The back button
 * finishes the screen.
 */
package com.lantenix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ChatRepository;
import unnamed.PresenceInfo;

public class FriendProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FriendProfileActivity.class.getSimpleName();

    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.listViewChildren)
    ListView listViewChildren;
    @BindView(R.id.layoutChildren)
    LinearLayout layoutChildren;

    @BindView(R.id.editTextFullName)
    EditText edtFullName;
    @BindView(R.id.editTextDOB)
    EditText edtDOB;
    @BindView(R.id.editTextEmail)
    EditText edtEmail;
    @BindView(R.id.editTextPhone)
    EditText edtPhoneNumber;
    @BindView(R.id.tvMood)
    TextView edtMood;

    @BindView(R.id.btnBack)
    ImageView btnBack;

    /**
     * Null when no contact is found for friendId; then the fields stay empty and avatar taps do
     * nothing.
     */
    private PresenceInfo friend;
    /**
     * Stays "" only when there is no intent; getStringExtra returns null when the extra is absent.
     */
    private String friendId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_profile);
        ButterKnife.bind(this);

        btnBack.setOnClickListener(this);
        ivProfile.setOnClickListener(this);

        if (getIntent() != null) {
            final Intent intent = getIntent();

            friendId = intent.getStringExtra("FRIEND_ID");
        }

        // The children section is always hidden on this screen.
        layoutChildren.setVisibility(View.GONE);
        loadFriendProfile();

        // The bold font is applied to the four edit fields only; the mood view keeps its own font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Bold.ttf");
        edtFullName.setTypeface(typeface);
        edtDOB.setTypeface(typeface);
        edtEmail.setTypeface(typeface);
        edtPhoneNumber.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ivProfile:
                // The bitmap comes from the view's drawing cache, so it is whatever the view
                // displays, possibly the placeholder. The keyboard is hidden first, and the three
                // text arguments are passed empty.
                if (friend != null && !TextUtils.isEmpty(friend.getAvatarUrl())) {
                    ivProfile.setDrawingCacheEnabled(true);
                    ivProfile.buildDrawingCache();
                    Bitmap bitmap = ivProfile.getDrawingCache();
                    Util.hideSoftKeyboard(this, true);

                    openFullscreenImage(this, bitmap, "", "", "");
                }
                break;

        }
    }

    private void loadFriendProfile() {
        friend = ChatRepository.findContact(friendId);
        if (friend != null) {
            edtMood.setText(friend.getMood());

            edtFullName.setText(friend.getFullname());
            edtDOB.setText(friend.getBirthday());
            edtEmail.setText(friend.getEmail());
            edtPhoneNumber.setText(friend.getPhone());

            // A non-null app-wide placeholder bitmap wins over the avatar URL, so Glide loads the
            // URL only when no placeholder is set. With neither, the view keeps its layout image.
            if (EMSApplication.placeholderBitmap != null) {
                ivProfile.setImageBitmap(EMSApplication.placeholderBitmap);
            } else {
                if (!TextUtils.isEmpty(friend.getAvatarUrl()))
                    Glide.with(this).load(friend.getAvatarUrl()).into(ivProfile);
            }
        }
    }
}
