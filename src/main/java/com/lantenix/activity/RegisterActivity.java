/*
 * Registers a new chat account from a mobile number, full name, birthday and gender. On every
 * start it signs Firebase in with the credentials from CommonUtils.getBackupKey() and
 * getServerKey(), and marks userSession as logged in on success. Submit validates the form,
 * creates a Firebase user whose email is built from the mobile, and writes a RemoteUser under
 * users/<uid>. The write happens at once if the session is logged in; otherwise the system sign-in
 * runs first and its callback performs the write. saveUserToDatabase calls logout after each write
 * completes, and onDestroy signs Firebase out.
 */
package com.lantenix.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.entities.RemoteUser;
import com.lantenix.entities.Util;

import java.util.Calendar;
import java.util.Date;

import unnamed.AuthResult;
import unnamed.CommonUtils;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.DatabaseRef;
import unnamed.AppLog;
import unnamed.UserSession;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * ButterKnife fields must not be private, because RegisterActivity_ViewBinding assigns them
     * directly from the same package.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSubmit)
    Button tvSubmit;
    @BindView(R.id.edtUsername)
    EditText edtUsername;
    @BindView(R.id.edtFullname)
    EditText edtFullname;
    @BindView(R.id.tvBirthDay)
    TextView tvBirthDay;
    @BindView(R.id.btnBirthDay)
    Button btnBirthDay;
    @BindView(R.id.radGroup)
    RadioGroup radGroup;

    @BindView(R.id.radMale)
    RadioButton radMale;

    @BindView(R.id.radFemale)
    RadioButton radFemale;

    /**
     * The date picker listener updates calendar with the picked day; set keeps the existing
     * time-of-day fields.
     */
    private Calendar calendar;
    private Date birthDate;

    /**
     * Counts saveUserToDatabase calls for the life of the activity and is never reset, so the
     * retry cap covers all writes, not each user.
     */
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_register);
        ButterKnife.bind(this);

        tvSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // userSession must exist before onStart, whose sign-in callback sets its logged-in flag.
        userSession = new UserSession(getApplicationContext());

        calendar = Calendar.getInstance();
        btnBirthDay.setOnClickListener(birthDayClickListener);
        // The birthday text starts as today's date. The picker parses this text back as
        // day/month/year, so getTodayDate and buildDateString must both produce that
        // slash-separated order.
        tvBirthDay.setText(CommonUtils.getTodayDate());

        auth = FirebaseAuth.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.logInfo(TAG, "onStart()");
        // No pending user is passed, so a successful sign-in here only sets the session flag.
        loginSystemAccount(null);
    }

    private void loginSystemAccount(RemoteUser remoteUser) {
        // Returns without signing in when there is no network, leaving the session flag unchanged.
        if(!CommonUtils.checkNetworkConnected(this, true)) {
            return;
        }
        try {
            AppLog.logInfo(TAG, "BEGIN LOGIN...");
            // Sign-in is asynchronous. On success the session is marked logged in and any pending
            // user is saved; on failure it only logs, so a later registerAccount still sees
            // isLoggedIn false.
            auth.signInWithEmailAndPassword(CommonUtils.getBackupKey(), CommonUtils.getServerKey())
                    .addOnCompleteListener(RegisterActivity.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                userSession.setLoggedIn(true);
                                AppLog.logInfo(TAG, "LOGIN SUCCESS FIRST TIME: ");
                                if (remoteUser != null) {
                                    saveUserToDatabase(remoteUser);
                                }
                            } else {
                                AppLog.logInfo(TAG, "Login with system account failure!");
                            }
                        }
                    });
        } catch (Exception ex) {
            // Only exceptions thrown while starting the sign-in land here; failures of the task
            // itself go to the callback.
            AppLog.logInfo(TAG, "ERROR: " + ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Signs out whichever Firebase user is current when the screen is destroyed.
        FirebaseAuth.getInstance().signOut();
        AppLog.logInfo(TAG, "LOGOUT FIRST TIME");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Util.hideSoftKeyboard(this, true);
                finish();
                break;

            case R.id.tvSubmit:
                String mobile = edtUsername.getText().toString();
                String fullname = edtFullname.getText().toString();
                String birthday = tvBirthDay.getText().toString();

                // Checks run in order: blank mobile, prefix and length, name, then birthday. Each
                // failure shows an alert and stops submission.
                if (CommonUtils.isBlank(mobile)) {
                    CommonUtils.createAlertWithListener(this, "Bạn chưa nhập số điện thoại đăng nhập!", cancelListener).show();
                    return;
                }

                // Only prefix and length are checked: "01" needs 11 characters, "08" or "09" need
                // 10, and any other prefix is rejected. For example, "0912345678" passes and
                // "0712345678" fails.
                if (mobile.startsWith("01")) {
                    if (mobile.length() != 11) {
                        CommonUtils.createAlertWithListener(this, "Số điện thoại không hợp lệ!", cancelListener).show();
                        return;
                    }
                } else if (mobile.startsWith("08")) {
                    if (mobile.length() != 10) {
                        CommonUtils.createAlertWithListener(this, "Số điện thoại không hợp lệ!", cancelListener).show();
                        return;
                    }
                } else if (mobile.startsWith("09")) {
                    if (mobile.length() != 10) {
                        CommonUtils.createAlertWithListener(this, "Số điện thoại không hợp lệ!", cancelListener).show();
                        return;
                    }
                } else {
                    CommonUtils.createAlertWithListener(this, "Số điện thoại không hợp lệ!", cancelListener).show();
                    return;
                }

                if (CommonUtils.isBlank(fullname)) {
                    CommonUtils.createAlertWithListener(this, "Bạn chưa nhập tên đầy đủ!", cancelListener).show();
                    return;
                }

                if (CommonUtils.isBlank(birthday)) {
                    CommonUtils.createAlertWithListener(this, "Bạn chưa nhập ngày sinh!", cancelListener).show();
                    return;
                }

                // With nothing checked, the id is -1 and findViewById returns null, so gender
                // stays 1; gender is 1 for male or no choice and 0 for any other checked button.
                RadioButton radioSex = (RadioButton) findViewById(radGroup.getCheckedRadioButtonId());
                int gender = 1;
                if (radioSex != null && radioSex.getId() != R.id.radMale) {
                    gender = 0;
                }

                registerAccount(fullname, mobile, birthday, gender);
                break;
        }
    }

    private void registerAccount(String fullname, String mobile, String birthday, int gender) {
        // The system sign-in started here is not awaited; user creation goes ahead at once, and
        // the callback below checks the flag again.
        if (!userSession.isLoggedIn()) {
            loginSystemAccount(null);
        }

        String name = fullname.isEmpty() ? mobile : fullname;
        // The email is derived only from the mobile, so each number maps to one Firebase account,
        // and a second registration with the same number fails in the task.
        String normalizeEmail = CommonUtils.buildGmailAddress(mobile);

        // Not cancelable; it is dismissed in both the success and failure branches, in the success
        // case before the database write finishes.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.mgs_create_account));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The same key is the account password and is also stored as the record's activeCode.
        String password = CommonUtils.getDecryptedKey();
        AppLog.logInfo(TAG, "BEGIN REGISTER FOR: " + mobile);
        auth.createUserWithEmailAndPassword(normalizeEmail, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        AppLog.logInfo(TAG, "createUserWithEmailAndPassword - onComplete()");
                        if (task.isSuccessful()) {
                            firebaseUser = task.getResult().getUser();
                            // The Firebase uid becomes both the record id and its key under users.
                            userId = task.getResult().getUser().getUid();
                            String createTime = String.valueOf((new Date()).getTime());

                            RemoteUser remoteUser = new RemoteUser();
                            remoteUser.setId(userId);
                            remoteUser.setMobile(mobile);
                            remoteUser.setEmail("");
                            remoteUser.setName(name);
                            remoteUser.setAllowCome("1");
                            remoteUser.setBirthday(birthday);
                            remoteUser.setGender(gender);
                            remoteUser.setAvatar_url("");
                            remoteUser.setMood("");
                            remoteUser.setDeviceName(CommonUtils.getDeviceName());
                            remoteUser.setCreateTime(createTime);
                            remoteUser.setStatus("offline");
                            remoteUser.setUserName(mobile);
                            remoteUser.setActiveCode(password);
                            remoteUser.setActiveDate(CommonUtils.getCurrentTimestamp());
                            remoteUser.setActiveStatus(0);
                            // Kept in the shared currentUser field before the asynchronous save
                            // starts.
                            currentUser = remoteUser;

                            // Save user to server
                            if (userSession.isLoggedIn()) {
                                saveUserToDatabase(remoteUser);
                            } else {
                                loginSystemAccount(remoteUser);
                            }
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            AppLog.logError(TAG, "ERROR: " + task.getException().getMessage());
                            // Shows the failure from the task, e.g. an email already in use, and
                            // keeps the form open.
                            CommonUtils.createErrorDialog(RegisterActivity.this, task.getException(), cancelListener).show();
                        }
                    }
                });
    }

    /**
     * Opens a date picker preset to the date shown. DatePicker months are zero-based, so the
     * listener adds 1 for the text and the parser subtracts 1; text with month 3 opens the picker
     * at month index 2.
     */
    View.OnClickListener birthDayClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Util.hideSoftKeyboard(RegisterActivity.this, true);
            DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    tvBirthDay.setText(CommonUtils.buildDateString(year, monthOfYear + 1, dayOfMonth));
                    calendar.set(year, monthOfYear, dayOfMonth);
                    birthDate = calendar.getTime();
                }
            };

            String currentDate = tvBirthDay.getText().toString();
            // Expects exactly day/month/year numbers separated by slashes; any other text makes
            // parseInt or the array index throw.
            String[] dates = currentDate.split("/");
            int day = Integer.parseInt(dates[0]);
            int month = Integer.parseInt(dates[1]) - 1;
            int year = Integer.parseInt(dates[2]);
            DatePickerDialog dateDialog = new DatePickerDialog(RegisterActivity.this, dateListener, year, month, day);
            dateDialog.setTitle("Chọn ngày sinh");
            dateDialog.show();
        }
    };

    /**
     * Writes the whole RemoteUser under users/<id>, replacing any earlier value. On an error with
     * a message, and while retryCount is below 5, it sleeps 100 ms on the callback's thread and
     * writes again, giving at most 5 writes per activity.
     */
    void saveUserToDatabase(final RemoteUser remoteUser) {
        AppLog.logInfo(TAG, "BEGIN CREATE SENT USER: " + remoteUser.getId());

        retryCount ++;
        DatabaseManager.getInstance().getReference().child("users")
                .child(remoteUser.getId())
                .setValue(remoteUser, new DatabaseRef.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseRef databaseReference) {
                        AppLog.logInfo(TAG, "CREATE SENT USER COMPLETED");
                        if (databaseError != null && databaseError.getMessage() != null) {
                            AppLog.logInfo(TAG, "CREATE SENT USER ERROR: " + databaseError.getMessage());
                            if (retryCount < 5) {
                                try {
                                    Thread.sleep(100);
                                } catch (Exception ex) {
                                    AppLog.logError(TAG, ex.getMessage());
                                }
                                saveUserToDatabase(remoteUser);
                            }
                        }

                        // Runs after every completion, failed or not, including one that has just
                        // started a retry.
                        logout(userSession);
                    }
                });
    }
}
