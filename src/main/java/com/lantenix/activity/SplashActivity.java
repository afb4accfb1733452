/*
 * Shows the splash layout, copies the conversation details a notification may have put in the
 * launch intent, and waits for the first Firebase auth callback to pick the next screen. If there
 * is no signed-in user, or the user's uid equals CommonUtils.getBackupKey(), the session is marked
 * logged out and LoginActivity opens. If the user has a stored contact record, HomeActivity opens
 * with the same five extras. The listener registered in onCreate is removed in onDestroy.
 */
package com.lantenix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;

import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.AppLog;
import unnamed.UserSession;

public class SplashActivity extends BaseActivity {

  private static final String logTag = SplashActivity.class.getSimpleName();
  /**
   * Firebase auth state listener
   */
  private FirebaseAuth.AuthStateListener authStateListener = null;

  /**
   * These defaults hold when the launch intent carries no notification data. conversationType
   * starts as "1", but the failure path in onCreate sets it to an empty string.
   */
  String friendId = "", friendFullName = "", conversationId = "", conversationType = String.valueOf(1), participants = "";
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    AppLog.logInfo(logTag, "START SPLASH ACTIVITY....");
    userSession = new UserSession(getApplicationContext());
    // Cleared so the first auth callback takes the routing branch; once it is set, later callbacks
    // do nothing.
    firebaseUser = null;
    //-------msg tu notification---------------------------------------------------------------------
    Bundle extras = getIntent().getExtras();
    // With no extras, getExtras() returns null and the first getString throws, so the catch resets
    // all five fields to empty strings. A missing key only yields null and throws nothing.
    try {
      conversationId   = extras.getString("CONVERSATION_ID");
      friendFullName   = extras.getString("FRIEND_FULL_NAME");
      conversationType = extras.getString("CONVERSATION_TYPE");
      participants     = extras.getString("PARTICIPANTS");
      friendId         = extras.getString("FRIEND_ID");
      AppLog.logInfo(logTag,"mConversationId: "+conversationId);
    }catch (Exception e){
        conversationId = "";
        friendFullName = "";
        conversationType = "";
        participants = "";
        friendId = "";
    }

    final SplashActivity activity = this;
    authStateListener = new FirebaseAuth.AuthStateListener() {
      @Override
      public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        if (firebaseUser == null) {
          firebaseUser = firebaseAuth.getCurrentUser();
          if (firebaseUser != null) {
            if (firebaseUser.getUid() != null && firebaseUser.getUid().equals(CommonUtils.getBackupKey())) {
              userSession.setLoggedIn(false);
              openActivity(LoginActivity.class);
              finish();
              return;
            }

            userId = firebaseUser.getUid();
            handleSession(firebaseUser, null, activity);

            // Without a stored contact for this uid, only a log line is written and this callback
            // opens no screen.
            localUser = ChatRepository.findContact(userId);

            if (localUser != null) {
              /**
               * Update push token for this user
               */
              updatePushToken();

              AppLog.logInfo(logTag, "Launching HomeActivity...");
              Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
              intent.putExtra("CONVERSATION_ID",conversationId);
              intent.putExtra("FRIEND_FULL_NAME",friendFullName);
              intent.putExtra("CONVERSATION_TYPE",conversationType);
              intent.putExtra("PARTICIPANTS", participants);
              intent.putExtra("FRIEND_ID",friendId);
              startActivity(intent);
              finish();
            } else {
              AppLog.logInfo(logTag, "BaseActivity.CURRENT_PROFILE IS NULL");
            }
          } else {
            userSession.setLoggedIn(false);
            openActivity(LoginActivity.class);
            finish();
          }
        }
      }
    };

    if (authStateListener != null) {
      auth.addAuthStateListener(authStateListener);
    }
  }

  @Override protected void onStart()  {
    super.onStart();
    AppLog.logInfo(logTag, "onStart()");
  }

  @Override protected void onPause() {
    super.onPause();
    AppLog.logInfo(logTag, "onPause()");
  }

  @Override protected void onResume() {
    super.onResume();
    AppLog.logInfo(logTag, "onResume()");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Detaches the listener so no routing runs after the activity is gone.
    auth.removeAuthStateListener(authStateListener);
  }
}
