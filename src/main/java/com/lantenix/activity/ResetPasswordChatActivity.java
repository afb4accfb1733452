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
import unnamed.Logger;
import unnamed.OnCompleteListener;
import unnamed.Task;
import unnamed.UserSession;
import unnamed.ValueListener;

public class ResetPasswordChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG11 = ResetPasswordChatActivity.class.getSimpleName();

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
        blockedRef = DatabaseManager.a().b().a("users");
        sessionCallback = new UserSession(getApplicationContext());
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

    private void leaveGroup(String email, String password) {
        FirebaseAuth.getInstance().b(email, password)
                .a(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.b()) {
                            Logger.logInfo(TAG11, "CREATE SYSTEM SUCCESS!");
                        } else if (task.d() instanceof ErrorCodeException) {
                            ErrorCodeException errorCode = (ErrorCodeException) task.d();
                            String msg = CommonUtils.getErrorMessage(getApplicationContext(), errorCode.a());
                            Logger.logInfo(TAG11, "CREATE SYSTEM FAIL: " + msg);
                        }
                    }
                });
    }

    private void resetPassword() {
        Logger.logInfo(TAG11, "PREPARING DO RESET PASSWORD...");
        Util.hideSoftKeyboard(this, true);
        String account = edtAccount.getText().toString();
        String email = CommonUtils.getBackupKey();
        String password = CommonUtils.getServerKey();

        if (TextUtils.isEmpty(account)) {
            CommonUtils.createAlert(this, "Chưa nhập số điện thoại!");
            return;
        }

        final String destMobile = CommonUtils.normalizePhone(account);

        // show progress
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.mgs_register_account));
        progressDialog.setCancelable(false);
        progressDialog.show();

        //check current
        if (FirebaseAuth.getInstance().a() == null) {
            FirebaseAuth.getInstance().a(email, password)
                    .a(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (!task.b()) {
                                progressDialog.dismiss();

                                if (task.d() instanceof ErrorCodeException) {
                                    ErrorCodeException errorCode = (ErrorCodeException) task.d();
                                    String msg = CommonUtils.getErrorMessage(getApplicationContext(), errorCode.a());
                                    Logger.logInfo(TAG11, msg);
                                    if (errorCode.a().equals("ERROR_USER_NOT_FOUND")) {
                                        leaveGroup(email, password);
                                    }
                                }

                                CommonUtils.createErrorDialog(ResetPasswordChatActivity.this, task.d(), cancelListener).show();
                                return;
                            }

                            // Look up the user by mobile number
                            blockedRef.e("mobile")
                                    .d(destMobile)
                                    .b(new ValueListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if (dataSnapshot.a()) {
                                                for (DataSnapshot postSnapshot : dataSnapshot.e()) {
                                                    RemoteUser remoteUser = postSnapshot.a(RemoteUser.class);
                                                    if (remoteUser != null) {
                                                        if (!CommonUtils.isBlank(remoteUser.getId())) {
                                                            userRef = DatabaseManager.a().b().a("users").a(remoteUser.getId());
                                                            remoteUser.setActiveCode(CommonUtils.getDecryptedKey());
                                                            remoteUser.setActiveDate(CommonUtils.getCurrentTimestamp());
                                                            remoteUser.setActiveStatus(0);
                                                            userRef.a(remoteUser);
                                                            break;
                                                        }
                                                    }
                                                }

                                                progressDialog.dismiss();

                                                //alert
                                                Toast.makeText(getApplicationContext(), "Yêu cầu thay đổi mật khẩu đã được chấp nhận. Mật khẩu mới sẽ được gửi tới thuê bao: " + destMobile, Toast.LENGTH_LONG).show();
                                                sessionCallback.setLoggedIn(false);
                                                FirebaseAuth.getInstance().c();
                                                finish();
                                                return;

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Tài khoản không tồn tại. Vui lòng kiểm tra lại số điện thoại!", Toast.LENGTH_LONG).show();
                                            }

                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            FirebaseAuth.getInstance().c();
                                            Logger.logInfo(TAG11, "onCancelled");
                                            if (error != null) {
                                                Logger.logInfo(TAG11, "onCancelled: " + error.b());
                                                Logger.logInfo(TAG11, "onCancelled: " + error.c());
                                            }

                                            progressDialog.dismiss();
                                            CommonUtils.createAlertWithListener(ResetPasswordChatActivity.this, error.b(), cancelListener).show();
                                        }
                                    });
                        }
                    });
        } else {
            Logger.logInfo(TAG11, "CURRENT IS NOT NULL");
        }
    }
}
