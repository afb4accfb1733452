/*
 * The sign-in screen: the button runs login, and the two text links open the reset and register
 * screens. login checks the input locally, then blocks the screen with a non-cancelable progress
 * dialog. It sends the normalized phone number, turned into an address by
 * CommonUtils.buildGmailAddress, together with the password to FirebaseAuth. On failure the dialog
 * is closed and the error is shown. On success it stores the session flag, password, user and
 * account in that order, then passes the still-open dialog to handleSession.
 */
package com.lantenix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.Util;

import unnamed.AppLog;
import unnamed.AuthResult;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.UserSession;

/**
 * Signs in with the phone number (as its e-mail address) and the password, then hands the user to
 * handleSession, which opens Home or the forced change of password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_signup)
    TextView tv_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The listeners can only be set after ButterKnife.bind, because the bound fields are null
        // until then.
        btnLogin.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        // The session exists before any click can reach login, which writes to it on success.
        userSession = new UserSession(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tv_reset:
                openActivity(ResetPasswordChatActivity.class);
                break;
            case R.id.tv_signup:
                openActivity(RegisterActivity.class);
                break;
        }
    }

    private void login() {
        Util.hideSoftKeyboard(this, true);
        // Only the account is trimmed and normalized; the password is sent exactly as typed,
        // including any spaces.
        String mobile = CommonUtils.normalizePhone(edtAccount.getText().toString().trim());
        final String password = edtPassword.getText().toString();

        // The checks run before any network call, and each one shows its alert and stops; the
        // phone is checked first, so with both fields empty only its alert appears.
        if (CommonUtils.isBlank(mobile)) {
            CommonUtils.createAlertWithListener(this, "Bạn chưa nhập số điện thoại đăng nhập!", cancelListener).show();
            return;
        }
        if (CommonUtils.isBlank(password)) {
            CommonUtils.createAlertWithListener(this, "Bạn chưa nhập mật khẩu!", cancelListener).show();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_processing));
        // The dialog is not cancelable, so every path in the callback below must either dismiss it
        // or hand it on.
        progressDialog.setCancelable(false);
        progressDialog.show();

        FirebaseAuth.getInstance().signInWithEmailAndPassword(CommonUtils.buildGmailAddress(mobile), password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // The dialog is closed here because handleSession, which receives it on
                        // success, is not reached on failure.
                        if (!task.isSuccessful()) {
                            progressDialog.dismiss();
                            CommonUtils.createErrorDialog(LoginActivity.this, task.getException(), cancelListener).show();
                            return;
                        }
                        AppLog.logInfo(TAG, "LOGIN SUCCESS: " + mobile);
                        // Marked as logged in before handleSession, which then chooses between
                        // Home and the forced password change.
                        userSession.setLoggedIn(true);
                        userPassword = password;
                        firebaseUser = task.getResult().getUser();
                        // The account uid is stored before handleSession, so the repository
                        // already knows the user when the next screen opens.
                        ChatRepository.setUserAccount(LoginActivity.this, firebaseUser.getUid());
                        handleSession(firebaseUser, progressDialog, LoginActivity.this);
                    }
                });
    }
}
