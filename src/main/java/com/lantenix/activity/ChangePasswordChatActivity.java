/*
 * Lets a user set a new sign-in password through FirebaseAuth, in one of two modes chosen by
 * whether EMSApplication.homeActivity is set. With no home screen, the old-password field is
 * hidden and the current password comes from the launching intent's USER_PASSWORD extra; otherwise
 * the user types it. changePassword checks the form, reauthenticates the current user with that
 * password, and only then updates it; on success it may raise activeStatus from 0 to 1, and it
 * opens HomeActivity when none exists. The on-screen back button and the system back key both go
 * through goBack, which either finishes or logs out depending on the same mode.
 */
package com.lantenix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;

import unnamed.AppLog;
import unnamed.AuthUser;
import unnamed.CommonUtils;
import unnamed.DatabaseManager;
import unnamed.EmailCredentialProvider;
import unnamed.UserSession;

public class ChangePasswordChatActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ChangePasswordChatActivity.class.getSimpleName();

	@BindView(R.id.editTextOldPassword)
	EditText edtOldPassword;
	@BindView(R.id.ivOldPassword)
	ImageView ivOldPassword;
	@BindView(R.id.editTextPassword)
	EditText edtNewPassword;
	@BindView(R.id.editTextUserName)
	EditText edtAccount;
	@BindView(R.id.editTextConfirmPassword)
	EditText edtConfirmPW;
	@BindView(R.id.btnChangePW)
	Button btnChangePW;
	@BindView(R.id.tvLogin)
	Button tvLogin;
	@BindView(R.id.btnBack)
	ImageView btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// userSession is created before the layout and initViews because initViews calls
		// isLoggedIn on it.
		userSession = new UserSession(getApplicationContext());
		setContentView(R.layout.activity_change_password_chat);
		initViews();
	}

	private void initViews(){
		ButterKnife.bind(this);
		btnChangePW.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// No home screen means the old password is not asked for, so userPassword must come from
		// the intent extra; changePassword later uses it to reauthenticate.
		if (EMSApplication.homeActivity == null) {
			edtOldPassword.setVisibility(View.GONE);
			ivOldPassword.setVisibility(View.GONE);

			Intent fromIntent = getIntent();
			Bundle bundle = fromIntent.getExtras();

			userPassword = bundle.getString("USER_PASSWORD");
		}

		// For a logged-in user the login button is hidden, and the account field is filled with
		// the stored phone and locked; a blank phone leaves the field empty and editable.
		if (userSession.isLoggedIn()) {
			tvLogin.setVisibility(View.GONE);
			String account = localUser.getPhone();
			if (!CommonUtils.isBlank(account)) {
				edtAccount.setText(account);
				edtAccount.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				goBack();
				break;
			case R.id.btnChangePW:
				changePassword();
				 break;
			case R.id.tvLogin:
				finish();
				 break;
			default:
				break;
		}
	}

	/**
	 * In the mode without a home screen, leaving calls logout with the session instead of
	 * returning to a signed-in screen; otherwise the screen just finishes.
	 */
	private void goBack() {
		if (EMSApplication.homeActivity != null) {
			finish();
		} else
			logout(userSession);
	}

	/**
	 * Checks run in this order: account, then (with a home screen only) old password and
	 * same-as-old, then blank new password, then confirm match. The first failure shows a dialog
	 * and returns before any progress dialog or network call. Example: old "abc" and new "abc"
	 * show the same-password dialog even if the confirm field differs.
	 */
	private void changePassword() {
		String userAccount = edtAccount.getText().toString();
		final String newPassword = edtNewPassword.getText().toString();
		String confirmPW = edtConfirmPW.getText().toString();

		if (CommonUtils.isBlank(userAccount)) {
			CommonUtils.createAlert(ChangePasswordChatActivity.this, "Chưa nhập số điện thoại!").show();
			return;
		}

		// With a home screen, userPassword is overwritten from the old-password field; otherwise
		// it keeps the intent value read in initViews.
		if (EMSApplication.homeActivity != null) {
			userPassword = edtOldPassword.getText().toString();

			if (CommonUtils.isBlank(userPassword)) {
				CommonUtils.createAlert(ChangePasswordChatActivity.this, "Chưa nhập mật khẩu cũ!").show();
				return;
			}

			if (newPassword.equals(userPassword)) {
				showSamePasswordDialog();
				return;
			}
		}

		if (CommonUtils.isBlank(newPassword)) {
			CommonUtils.createAlert(ChangePasswordChatActivity.this, "Chưa nhập mật khẩu mới!").show();
			return;
		}

		if (!newPassword.equals(confirmPW)) {
			showConfirmMismatchDialog();
			return;
		}

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.changing_password));
		// The user cannot dismiss this dialog. The completion callbacks below, or the not-logged-in
		// branch, dismiss it.
		progressDialog.setCancelable(false);
		progressDialog.show();

		// Both a logged-in session and a current FirebaseAuth user are needed; if either is
		// missing, the not-logged-in alert is shown instead.
		final AuthUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (userSession.isLoggedIn() && user != null) {
			// updatePassword runs only inside the success callback of reauthenticate, so a wrong
			// current password stops the flow before anything is changed.
			user.reauthenticate(EmailCredentialProvider.getCredential(user.getEmail(), userPassword))
					.addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							if (task.isSuccessful()) {
								user.updatePassword(newPassword).addOnCompleteListener(new OnCompleteListener<Void>() {
									@Override
									public void onComplete(Task<Void> task) {
										progressDialog.dismiss();

										if (!task.isSuccessful()) {
											AppLog.logInfo(TAG, "LOI CHANGEPASS: " + task.getException().getMessage());
											CommonUtils.createErrorDialog(ChangePasswordChatActivity.this,
													task.getException(), cancelListener).show();

										} else {
											AppLog.logInfo(TAG, "Đổi mật khẩu thành công!");
											// Only an activeStatus of 0 is changed. It is set to 1
											// both in localUser and at users/<userId>/activeStatus
											// in the database; any other value is left as it is.
											if (localUser.getActiveStatus() == 0) {
												localUser.setActiveStatus(1);
												DatabaseManager.getInstance().getReference()
														.child("users")
														.child(BaseActivity.userId)
														.child("activeStatus")
														.setValue(1);
											}
											Toast.makeText(ChangePasswordChatActivity.this,
													"Đổi mật khẩu thành công!", Toast.LENGTH_SHORT)
													.show();

											// Without a home screen, HomeActivity is opened before
											// this screen finishes, so the user lands there after
											// the change.
											if (EMSApplication.homeActivity == null)
												openActivity(HomeActivity.class);

											finish();
										}
									}
								});
							} else {
								// An error occurred
								progressDialog.dismiss();
								AppLog.logInfo(TAG, "LOI RE AUTHENTICATION: " + task.getException().getMessage());
								CommonUtils.createErrorDialog(ChangePasswordChatActivity.this,
										task.getException(), cancelListener).show();
							}
						}
					});
		} else {
			progressDialog.dismiss();
			CommonUtils.createAlertWithListener(ChangePasswordChatActivity.this,
					"Bạn chưa đăng nhập hệ thống!", cancelListener).show();
		}

	}

	/**
	 * The dialog cannot be cancelled, only confirmed. OK clears the new and confirm fields and
	 * keeps the account and old-password text.
	 */
	private void showConfirmMismatchDialog() {
		AlertDialog builder = new AlertDialog.Builder(ChangePasswordChatActivity.this)
				.setTitle(R.string.dialog_title_confirm_password)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						edtNewPassword.setText("");
						edtConfirmPW.setText("");
					}
				})
				.create();
		builder.show();
	}

	/**
	 * Reached only when a home screen exists, since the same-as-old check runs only then. It
	 * clears the new and confirm fields so both must be typed again.
	 */
	private void showSamePasswordDialog() {
		AlertDialog builder = new AlertDialog.Builder(ChangePasswordChatActivity.this)
				.setTitle(R.string.dialog_title_same_password)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						edtNewPassword.setText("");
						edtConfirmPW.setText("");
					}
				})
				.create();
		builder.show();
	}

	/**
	 * The system back key follows the same finish-or-logout rule as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}
}
