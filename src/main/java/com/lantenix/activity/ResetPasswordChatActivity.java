/*
 * Handles a password reset for the chat account with a given mobile number. When no Firebase user
 * is signed in, resetPassword signs in with the credentials from CommonUtils.getBackupKey() and
 * getServerKey(), then finds the users record whose mobile equals the normalized number. It
 * rewrites that record with a new activeCode from getDecryptedKey, the current activeDate and
 * activeStatus 0. Every outcome of that lookup signs Firebase out. If the sign-in fails because
 * that account does not exist, createSystemAccount creates it so a later attempt can sign in.
 */
package com.lantenix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.RemoteUser;
import com.lantenix.entities.Util;

import unnamed.AuthResult;
import unnamed.CommonUtils;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.ErrorCodeException;
import unnamed.AppLog;
import unnamed.UserSession;
import unnamed.ValueListener;

public class ResetPasswordChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ResetPasswordChatActivity.class.getSimpleName();

    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;

    @BindView(R.id.btnBack)
    ImageView btnBack;

    @BindView(R.id.tvChange)
    TextView tvChange;

    @BindView(R.id.edtAccount)
    EditText edtAccount;

    public static boolean resetInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_chat);
        ButterKnife.bind(this);

        tvChange.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Reference to the users node, queried by its mobile child in resetPassword.
        blockedRef = DatabaseManager.getInstance().getReference().child("users");
        userSession = new UserSession(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.tvChange:
                resetPassword();
                break;
        }
    }

    /**
     * The result is only logged. A failure message is resolved only when the exception is an
     * ErrorCodeException, and the caller has already shown its error dialog, so another reset
     * needs a new tap.
     */
    private void createSystemAccount(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            AppLog.logInfo(TAG, "CREATE SYSTEM SUCCESS!");
                        } else if (task.getException() instanceof ErrorCodeException) {
                            ErrorCodeException errorCode = (ErrorCodeException) task.getException();
                            String msg = CommonUtils.getErrorMessage(getApplicationContext(), errorCode.getErrorCode());
                            AppLog.logInfo(TAG, "CREATE SYSTEM FAIL: " + msg);
                        }
                    }
                });
    }

    private void resetPassword() {
        AppLog.logInfo(TAG, "PREPARING DO RESET PASSWORD...");
        Util.hideSoftKeyboard(this, true);
        String account = edtAccount.getText().toString();
        String email = CommonUtils.getBackupKey();
        String password = CommonUtils.getServerKey();

        // TextUtils.isEmpty rejects only empty text; whitespace-only input goes on to
        // normalizePhone.
        if (TextUtils.isEmpty(account)) {
            CommonUtils.createAlert(this, "Chưa nhập số điện thoại!").show();
            return;
        }

        // The stored mobile must equal this normalized value exactly, because the query below uses
        // equalTo on it.
        final String destMobile = CommonUtils.normalizePhone(account);

        // show progress
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.mgs_register_account));
        progressDialog.setCancelable(false);
        progressDialog.show();

        //check current
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (!task.isSuccessful()) {
                                progressDialog.dismiss();

                                if (task.getException() instanceof ErrorCodeException) {
                                    ErrorCodeException errorCode = (ErrorCodeException) task.getException();
                                    String msg = CommonUtils.getErrorMessage(getApplicationContext(), errorCode.getErrorCode());
                                    AppLog.logInfo(TAG, msg);
                                    // A missing account is created in the background, but the
                                    // dialog still reports the failed sign-in.
                                    if (errorCode.getErrorCode().equals("ERROR_USER_NOT_FOUND")) {
                                        createSystemAccount(email, password);
                                    }
                                }

                                CommonUtils.createErrorDialog(ResetPasswordChatActivity.this, task.getException(), cancelListener).show();
                                return;
                            }

                            // Look up the user by mobile number
                            blockedRef.orderByChild("mobile")
                                    .equalTo(destMobile)
                                    .addListenerForSingleValueEvent(new ValueListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if (dataSnapshot.exists()) {
                                                // Only the first match with a non-blank id is
                                                // updated before the loop breaks. setValue replaces
                                                // the whole record with the modified copy, and its
                                                // completion is not awaited.
                                                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                                    RemoteUser remoteUser = postSnapshot.getValue(RemoteUser.class);
                                                    if (remoteUser != null) {
                                                        if (!CommonUtils.isBlank(remoteUser.getId())) {
                                                            userRef = DatabaseManager.getInstance().getReference().child("users").child(remoteUser.getId());
                                                            remoteUser.setActiveCode(CommonUtils.getDecryptedKey());
                                                            remoteUser.setActiveDate(CommonUtils.getCurrentTimestamp());
                                                            remoteUser.setActiveStatus(0);
                                                            userRef.setValue(remoteUser);
                                                            break;
                                                        }
                                                    }
                                                }

                                                // On a match, the screen shows the confirmation
                                                // naming the number, clears the session flag, signs
                                                // out and finishes; the return skips the later
                                                // dismiss.
                                                progressDialog.dismiss();

                                                //alert
                                                Toast.makeText(getApplicationContext(), "Yêu cầu thay đổi mật khẩu đã được chấp nhận. Mật khẩu mới sẽ được gửi tới thuê bao: " + destMobile, Toast.LENGTH_LONG).show();
                                                userSession.setLoggedIn(false);
                                                FirebaseAuth.getInstance().signOut();
                                                finish();
                                                return;

                                            } else {
                                                // When no user has that mobile, it signs out and
                                                // leaves the screen open for another number.
                                                Toast.makeText(getApplicationContext(), "Tài khoản không tồn tại. Vui lòng kiểm tra lại số điện thoại!", Toast.LENGTH_LONG).show();
                                                FirebaseAuth.getInstance().signOut();
                                            }

                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            // A cancelled query also signs out, logs the error,
                                            // and shows its message in an alert.
                                            FirebaseAuth.getInstance().signOut();
                                            AppLog.logInfo(TAG, "onCancelled");
                                            if (error != null) {
                                                AppLog.logInfo(TAG, "onCancelled: " + error.getMessage());
                                                AppLog.logInfo(TAG, "onCancelled: " + error.getDetails());
                                            }

                                            progressDialog.dismiss();
                                            CommonUtils.createAlertWithListener(ResetPasswordChatActivity.this, error.getMessage(), cancelListener).show();
                                        }
                                    });
                        }
                    });
        } else {
            AppLog.logInfo(TAG, "CURRENT IS NOT NULL");
            // An existing session is signed out without attempting the reset.
            FirebaseAuth.getInstance().signOut();
            progressDialog.dismiss();
        }
    }
}
