/*
 * Shows the local user's avatar, name and mood along with shortcuts to search, group creation,
 * settings, app info and logout. onCreateView binds the views, points each shortcut at its
 * activity, and fills the header from BaseActivity.localUser, preferring the avatar bitmap cached
 * in EMSApplication. loadAvatar lets callers refresh the header later. Logout goes through a
 * confirmation dialog to performLogout, which signs out, clears shared static state and local
 * data, and restarts at the login screen.
 */
package com.lantenix.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.activity.AddGroupChatActivity;
import com.lantenix.activity.CopyrightActivity;
import com.lantenix.activity.LoginActivity;
import com.lantenix.activity.MyProfileActivity;
import com.lantenix.activity.SearchContactActivity;
import com.lantenix.activity.SettingActivity;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.AppLog;
import unnamed.BaseConversationFragment;
import unnamed.ChatRepository;
import unnamed.SubscriptionManager;
import unnamed.UserSession;

public class SettingFragment extends BaseConversationFragment implements View.OnClickListener {
    private static final String TAG = SettingFragment.class.getSimpleName();
    @BindView(R.id.search_contact)
    TextView search_contact;
    @BindView(R.id.create_group)
    TextView create_group;
    @BindView(R.id.app_setting)
    TextView app_setting;
    @BindView(R.id.app_info)
    TextView app_info;
    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.tvFullname)
    TextView tvFullname;
    @BindView(R.id.tvMood)
    TextView tvMood;
    @BindView(R.id.logout)
    TextView logout;
    private ContactFriendEntity userEntity;
    /**
     * Public and null unless set from outside; performLogout skips the logged-in flag when it is
     * null.
     */
    public UserSession session = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frasetting, container, false);
        // The bound views stay null until this call, so every listener below must be set after it.
        ButterKnife.bind(this, view);

        search_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SearchContactActivity.class);
                startActivity(i);
            }
        });

        create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent createGroupIntent = new Intent(getContext(), AddGroupChatActivity.class);
                //Neu create.
                createGroupIntent.putExtra("FROM_SCREEN", 0);
                // A new group starts with empty group, message and participant values and the
                // GROUP_NEW operation flag.
                createGroupIntent.putExtra("GROUP_ID", "");
                createGroupIntent.putExtra("MESSAGE_ID", "");
                createGroupIntent.putExtra("PARTICIPANTS", "");
                createGroupIntent.putExtra("OPERATION_FLAG", "GROUP_NEW");
                startActivity(createGroupIntent);
            }
        });

        app_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SettingActivity.class);
                startActivity(i);
            }
        });

        app_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), CopyrightActivity.class);
                startActivity(i);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showLogoutDialog();
            }
        });

        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A copy of the drawn avatar is cached in EMSApplication.cachedBitmap before the
                // profile opens, since the view recycles its own drawing cache when it is detached.
                // showProfile reads this cache and performLogout clears it.
                ivProfile.setDrawingCacheEnabled(true);
                ivProfile.buildDrawingCache();
                EMSApplication.cachedBitmap = ivProfile.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

                Intent i = new Intent(getContext(), MyProfileActivity.class);
                i.putExtra("FRIEND_ID", BaseActivity.userId);
                startActivity(i);
            }
        });

        // Runs last, once all views are bound, so the header is filled as soon as the view is
        // returned.
        showProfile();
        return view;
    }

    /**
     * Fills the header from BaseActivity.localUser. The cached bitmap wins over the avatar URL,
     * and with neither the image view keeps its layout default.
     */
    private void showProfile() {
        userEntity = new ContactFriendEntity(BaseActivity.localUser);
        if(EMSApplication.cachedBitmap != null)
        {
            ivProfile.setImageBitmap(EMSApplication.cachedBitmap);
        }
        else if(!TextUtils.isEmpty(userEntity.getAvatar_url())) {
            Glide.with(this).load(userEntity.getAvatar_url()).into(ivProfile);
        }
        tvFullname.setText(userEntity.getName());
        tvMood.setText(userEntity.getMood());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A non-null bitmap is shown directly. Otherwise the local user's avatar URL is loaded, or
     * R.drawable.logo when the URL is empty. Name and mood are refreshed while a local user is set.
     */
    public void loadAvatar(Bitmap bitmap) {
        AppLog.logInfo(TAG, "loadAvatar(): " + (BaseActivity.localUser != null ? BaseActivity.localUser.getMood() : null));
        if (bitmap != null) {
            ivProfile.setImageBitmap(bitmap);
        } else {
            // With no bitmap and no local user, the image is left unchanged and the name and mood
            // are not touched.
            if (BaseActivity.localUser != null) {
                String link = BaseActivity.localUser.getAvatarUrl();
                if (!TextUtils.isEmpty(link)) {//neu link khong rong
                    Glide.with(getActivity()).load(link).into(ivProfile);
                } else {//neu rong, hien avatar mac dinh
                    Glide.with(getActivity()).load(R.drawable.logo).into(ivProfile);
                }
            }
        }

        if (BaseActivity.localUser != null) {
            tvFullname.setText(BaseActivity.localUser.getFullname());
            tvMood.setText(BaseActivity.localUser.getMood());
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    private void showLogoutDialog() {
        // The dialog cannot be dismissed by back or outside taps, so only its two buttons close
        // it.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_title)
                .setPositiveButton(R.string.dialog_logout_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passes the session field, which may be null.
                        performLogout(session);
                    }
                })
                .setNegativeButton(R.string.dialog_logout_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Marks the session logged out, clears cached user state, notifications and local data, then
     * opens the login screen in place of every screen of the task.
     */
    protected void performLogout(UserSession session) {
        // Sign-out comes first and sits outside the try, so it happens even when a later cleanup
        // step throws.
        FirebaseAuth.getInstance().signOut();

        if (session != null) {
            session.setLoggedIn(false);
        }

        AppLog.logInfo(TAG, "LOGOUT AND DELETE ALL DATA...");
        //Xu ly xoa data.
        try {
            BaseActivity.clearPushToken();

            //XOA CACHE DATA
            EMSApplication.cachedBitmap = null;
            EMSApplication.homeActivity = null;
            SubscriptionManager.setSubscription(false);
            //XOA LOCAL USER
            BaseActivity.localUser = null;
            BaseActivity.firebaseUser = null;
            BaseActivity.currentUser = null;
            SubscriptionManager.clearAll();

            //XOA NOTIFY
            NotificationManager notifyManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notifyManager.cancelAll();
            //XOA LOCAL DATA: the next account on this device starts from its own backend data
            ChatRepository.deleteAll();
        } catch (Exception ex) {
            AppLog.logError(TAG, "DELETE ALL DATA: " + ex.getMessage());
        }

        Intent intent = new Intent(getContext(), LoginActivity.class);
        // The login screen starts a fresh task, so no logged-in screen stays behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
