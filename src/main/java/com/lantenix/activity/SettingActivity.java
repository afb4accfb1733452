/*
 * Shows the account's privacy and notification switches, saves them to the remote users node and
 * the local repository, and syncs phone contacts into two-way friend entries. onCreate attaches
 * listeners before loadSettings, so checking swProfile during loading already runs its listener,
 * which enables and fills the four detail switches. Settings are saved once when leaving: a back
 * action saves and sets exiting, and onStop saves only when exiting is false. A sync reads device
 * contacts in a background ContactSyncTask, then sends one remote lookup per new number; the
 * lookup replies move the progress dialog from 30 to 100 and close it.
 */
package com.lantenix.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriend;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.RemoteUser;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.DataSnapshot;
import unnamed.DatabaseError;
import unnamed.DatabaseManager;
import unnamed.NotificationSettings;
import unnamed.ServerTime;
import unnamed.SubscriptionManager;
import unnamed.ValueListener;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
  private static final String logTag = SettingActivity.class.getSimpleName();

  @BindView(R.id.btn_back) ImageView btnBack;
  @BindView(R.id.sw_profile) Switch swProfile;
  @BindView(R.id.sw_email) Switch swEmail;
  @BindView(R.id.sw_phone) Switch swPhone;
  @BindView(R.id.sw_birthday) Switch swBirthday;
  @BindView(R.id.sw_gender) Switch swGender;
  @BindView(R.id.sw_anonymous) Switch swAnonymous;
  @BindView(R.id.sw_notification) Switch swNotify;
  @BindView(R.id.btSync_contact) Button btSyncContact;
  @BindView(R.id.btn_change_pw) Button btnChangePW;

  /**
   * Shared by syncContacts, ContactSyncTask and the lookup callbacks, and replaced by a new dialog
   * on each sync.
   */
  ProgressDialog syncDialog;
  /**
   * Assigned on the background thread in readPhoneContacts and closed there after the contact
   * loop.
   */
  Cursor contactCursor;

  /**
   * Set once a back action has already saved, so onStop does not save a second time; onStart
   * clears it so later stops save again.
   */
  boolean exiting = false;
  /**
   * totalContacts is the number of distinct new numbers queued for lookup, and processedContacts
   * counts lookup replies, successful or cancelled. The sync ends when the second reaches the
   * first.
   */
  int totalContacts = 0;
  int processedContacts = 0;

  /**
   * Local contacts loaded at the start of a sync; a number already held by one of them with friend
   * status 3 is not looked up.
   */
  ArrayList<ContactFriendEntity> friends = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_activity);
    setupListeners();
    loadSettings();

    // blockedRef is inherited; here it points at the users node that findFriendByMobile queries.
    blockedRef = DatabaseManager.getInstance().getReference().child("users");
  }

  @Override
  protected void onStart() {
    super.onStart();
    exiting = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (!exiting) {
      saveSettings();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 100 matches the request in syncContacts. On grant the sync restarts and now passes the
    // permission check; a denial only shows a toast.
    if (requestCode == 100) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        syncContacts();
      }
      else {
        // Show message
        Toast.makeText(this, "Vui long cho phep quyen truy cap danh ba",
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void setupListeners() {

    ButterKnife.bind(this);

    btnBack.setOnClickListener(this);
    swProfile.setOnClickListener(this);
    swEmail.setOnClickListener(this);
    swPhone.setOnClickListener(this);
    swBirthday.setOnClickListener(this);
    swGender.setOnClickListener(this);
    swAnonymous.setOnClickListener(this);
    swNotify.setOnClickListener(this);
    btSyncContact.setOnClickListener(this);
    btnChangePW.setOnClickListener(this);

    swProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If the profile switch is turned on
        swGender.setEnabled(swProfile.isChecked());
        swBirthday.setEnabled(swProfile.isChecked());
        swPhone.setEnabled(swProfile.isChecked());
        swEmail.setEnabled(swProfile.isChecked());
        // Turning profile on re-checks each detail whose stored flag in localUser is 1 and leaves
        // the others as they are. Turning it off unchecks all four, so saveSettings stores 0 for
        // each.
        if (swProfile.isChecked()) {
          if (localUser == null) return;
          if (localUser.getPublicEmail() == 1) {
            swEmail.setChecked(true);
          }
          if (localUser.getPublicMobile() == 1) {
            swPhone.setChecked(true);
          }
          if (localUser.getPublicBirthday() == 1) {
            swBirthday.setChecked(true);
          }
          if (localUser.getPublicGender() == 1) {
            swGender.setChecked(true);
          }
        } else {
          swGender.setChecked(false);
          swBirthday.setChecked(false);
          swPhone.setChecked(false);
          swEmail.setChecked(false);
        }
      }
    });
  }

  private void loadSettings() {
    // Every switch starts unchecked, so only stored values turn one on. swNotify is the exception:
    // it is on when there is no account record or its mode is 1.
    swProfile.setChecked(false);
    swEmail.setChecked(false);
    swPhone.setChecked(false);
    swGender.setChecked(false);
    swBirthday.setChecked(false);
    swNotify.setChecked(false);
    swAnonymous.setChecked(false);


    NotificationSettings accountRecord = ChatRepository.getAccountRecord();
    if (accountRecord == null || 1 == accountRecord.getMode()) {
      swNotify.setChecked(true);
    }

    // Update setting
    localUser = ChatRepository.findContact(localUser.getUsername());
    if (localUser != null) {
      if (localUser.getPublicProfile() == 1) {
        swProfile.setChecked(true);
      }
      if (localUser.getPublicEmail() == 1) {
        swEmail.setChecked(true);
      }
      if (localUser.getPublicMobile() == 1) {
        swPhone.setChecked(true);
      }
      if (localUser.getPublicBirthday() == 1) {
        swBirthday.setChecked(true);
      }
      if (localUser.getPublicGender() == 1) {
        swGender.setChecked(true);
      }

      // allowCome is held as a string, so the anonymous switch is on only when it equals "1".
      if (localUser.getAllowCome().equals(String.valueOf(1))) {
        swAnonymous.setChecked(true);
      }
    }
    else {
      AppLog.logInfo(logTag, "BaseActivity.CURRENT_ACC IS NULL");
    }
  }


  @Override
  public void onClick(View v) {

    final int vid = v.getId();

    switch (vid) {
      case R.id.btSync_contact:
        syncContacts();
        break;
      case R.id.btn_back:
        saveSettings();
        // exiting is set after saving, so the onStop that follows finish() does not save again.
        exiting = true;
        this.finish();
        break;
      case R.id.btn_change_pw:
        // Go to change password activity
        Bundle bundle = new Bundle();
        bundle.putBoolean("USER_LOGGED_IN", true);
        bundle.putString("USER_ACCOUNT", userId);
        openActivity(ChangePasswordChatActivity.class, bundle);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    saveSettings();
    exiting = true;
    super.onBackPressed();
  }

  /**
   * Each switch maps to 1 when checked and 0 otherwise; for example, profile on and email off give
   * isPublicProfile 1 and isPublicEmail 0. The same six values go to the remote user node and to
   * localUser, which is then saved locally.
   */
  private void saveSettings() {
    // Update user settings
    int isShowUserInfo = 0;
    int showUserEmail = 0;
    int showUserPhone = 0;
    int disturb = 0;
    int showUserBirth = 0;
    int showUserGender = 0;
    int notificationMode = 0;

    // Email
    if (swEmail.isChecked()) {
      showUserEmail = 1;
    }

    // Phone
    if (swPhone.isChecked()) {
      showUserPhone = 1;
    }

    // Allow anonymous
    if (swAnonymous.isChecked()) {
      disturb = 1;
    }

    // Allow show user information
    if (swProfile.isChecked()) {
      isShowUserInfo = 1;
    }

    // Birthday
    if (swBirthday.isChecked()) {
      showUserBirth = 1;
    }

    // Gender
    if (swGender.isChecked()) {
      showUserGender = 1;
    }

    // Notifications on
    if (swNotify.isChecked()) {
      notificationMode = 1;
    }

    // The notification mode is applied first, so it takes effect even if a later write throws. Any
    // exception is only logged, and the steps after it are skipped.
    try {
      // Save notification option
      saveNotificationSetting(notificationMode);

      DatabaseManager.getInstance().getReference().child("users").child(firebaseUser.getUid()).child("isPublicProfile").setValue(isShowUserInfo);
      DatabaseManager.getInstance().getReference().child("users").child(firebaseUser.getUid()).child("isPublicEmail").setValue(showUserEmail);
      DatabaseManager.getInstance().getReference().child("users").child(firebaseUser.getUid()).child("isPublicMobile").setValue(showUserPhone);
      DatabaseManager.getInstance().getReference().child("users").child(firebaseUser.getUid()).child("isPublicBirthday").setValue(showUserBirth);
      DatabaseManager.getInstance().getReference().child("users").child(firebaseUser.getUid()).child("isPublicGender").setValue(showUserGender);
      // allowCome is written as a string, matching how loadSettings compares it.
      DatabaseManager.getInstance().getReference().child("users").child(firebaseUser.getUid()).child("allowCome").setValue(String.valueOf(disturb));

      // Commit contact information
      localUser.setPublicProfile(isShowUserInfo);
      localUser.setPublicEmail(showUserEmail);
      localUser.setPublicMobile(showUserPhone);
      localUser.setPublicBirthday(showUserBirth);
      localUser.setPublicGender(showUserGender);
      localUser.setAllowCome(String.valueOf(disturb));

      ChatRepository.saveContact(BaseActivity.localUser);

    } catch (Exception e) {
      AppLog.logInfo(logTag, "LOI SETTING: " + e.getMessage());
    }
  }

  /**
   * Save the notification mode for current account when user change the mode in settings
   * @param mode: the mode to save
   */
  private void saveNotificationSetting(int mode) {
    // Write to DB
    ChatRepository.saveAccount(userId, mode);

    // All three notification options follow one flag: mode 1 turns vibration, subscription and
    // sound on, and any other value turns them off.
    SubscriptionManager.enableVibrate(mode == 1);
    SubscriptionManager.setSubscription(mode == 1);
    SubscriptionManager.enableSound(mode == 1);
  }


  /**
   * Sync contacts to the remote database
   */
  public void syncContacts() {
    //check READ_CONTACTS
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
      // On API 23 and later, without contact access, the sync waits for
      // onRequestPermissionsResult. Older versions grant the permission at install, so the check
      // is skipped.
      requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
    } else {
      AppLog.logInfo(logTag, "BAT DAU SYNC");
      // Load current friends from DB
      friends = ChatRepository.getAllContacts();
      // The reply counter is reset for each sync; the background task sets totalContacts later,
      // once the new numbers are known.
      processedContacts = 0;

      //Setup the sync dialog
      syncDialog = new ProgressDialog(this);
      syncDialog.setTitle(getString(R.string.txt_title_sync));
      syncDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      syncDialog.setCancelable(false);
      // The bar runs from 0 to 100: up to 30 while contacts are read, then 30 to 100 as lookups
      // reply.
      syncDialog.setMax(100);
      syncDialog.setProgress(0);
      new ContactSyncTask().execute(new Integer[]{100});
    }
  }

  /**
   * Runs readPhoneContacts off the UI thread and hands progress to updateProgress and the result
   * to finishSync. The casts hold because execute and publishProgress are given Integer[] arrays,
   * which the raw varargs receive as the array itself.
   */
  class ContactSyncTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
      return (readPhoneContacts((Integer[]) params));
    }

    @Override
    protected void onPostExecute(Object o) {
      finishSync((String) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
      updateProgress((Integer[]) values);
    }

    @Override
    protected void onPreExecute() {
      // Shows the dialog on the UI thread before the background read starts.
      syncDialog.show();
      super.onPreExecute();
    }

    protected String readPhoneContacts(Integer... progress) {
      // Query and loop for every phone number of each contact
      Uri uri = ContactsContract.Contacts.CONTENT_URI;
      Uri uriPhone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
      String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";

      ContentResolver contentResolver = getContentResolver();
      contactCursor = contentResolver.query(uri, null, null, null, null);

      // Contain all phone numbers and names
      List<String> phones = new ArrayList<>();
      List<String> names = new ArrayList<>();

      int contactsWithPhone = 0;
      // contactCount includes contacts without a phone number, and the reading phase reports
      // contactsWithPhone * 30 / contactCount; for example, 5 of 20 contacts gives 150 / 20 = 7.
      int contactCount = contactCursor.getCount();

      // Iterate every contact in the phone
      if (contactCursor.getCount() > 0) {

        AppLog.logInfo(logTag, "Start loading contacts...");
        while (contactCursor.moveToNext()) {
          String hasPhone = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
          // HAS_PHONE_NUMBER is read as a string and parsed; contacts with 0 are skipped without a
          // phone query.
          if (Integer.parseInt(hasPhone) > 0) {

            // Get contact id
            String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contactsWithPhone++;
            publishProgress(new Integer[]{contactsWithPhone * 30 / contactCount});

            // Extract contact phone number
            Cursor phoneCursor = contentResolver.query(uriPhone, null, selection, new String[]{id}, null);

            // Loop every phone number of the contact
            while (phoneCursor.moveToNext()) {
              String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
              phoneNumber = CommonUtils.normalizePhone(phoneNumber);
              // Only normalized numbers of 10 or 11 characters are looked up.
              if (phoneNumber.length() == 10 || phoneNumber.length() == 11) {
                // Check if the phone number is not already a friend
                boolean exists = false;
                // A number is dropped when any loaded local contact has the same mobile and friend
                // status 3.
                for (int j = 0; j < friends.size(); ++j) {
                  if (friends.get(j).getMobile().equals(phoneNumber) &&
                      friends.get(j).getFriendStatus() == 3)
                    exists = true;
                }
                // If the friend does not yet exists in the database, add to the temporary list
                if (!exists && !phones.contains(phoneNumber)) {
                  phones.add(phoneNumber);
                  names.add(name);
                }
              }
            }
            phoneCursor.close();
          }
        }
        AppLog.logInfo(logTag, "Finished loading!");
      }
      contactCursor.close();

      // Query the remote database to check for existing phone number
      totalContacts = phones.size();
      AppLog.logInfo(logTag, "Total Contacts: " + totalContacts);
      if (phones.size() > 0) {
        for (int i = 0; i < totalContacts; i++) {
          try {
            findFriendByMobile(phones.get(i), names.get(i), syncDialog);
            // findFriendByMobile only registers a listener and returns. The 50 ms pause spaces out
            // the queries; for example, 200 numbers add about 10 seconds to the task.
            Thread.sleep(50);
          } catch (Exception e) {
            // A failed lookup is logged, and the loop moves on to the next number.
            AppLog.logError(logTag, e.getMessage());
            e.printStackTrace();
          }
        }
      }
      return null;
    }

    protected void updateProgress(Integer... progress) {
      syncDialog.setProgress(progress[0]);
      super.onProgressUpdate(progress);
    }

    protected void finishSync(String result) {
      // With no number to look up, no query result comes to close the dialog
      if (totalContacts == 0) {
        syncDialog.dismiss();
      }
      super.onPostExecute(result);
    }
  }


  /**
   * This function get phone number saved in contact, and query to the remote database to find account
   */
  private void findFriendByMobile(final String mobile, final String name, final ProgressDialog syncDialog) {

    // Matches users whose mobile equals the given number. The reply, not this call, is what counts
    // toward processedContacts.
    blockedRef.orderByChild("mobile")
        .equalTo(mobile)
        .addListenerForSingleValueEvent(new ValueListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            processedContacts++;
            if (dataSnapshot.exists()) {
              for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                RemoteUser user = userSnapshot.getValue(RemoteUser.class);
                // Each match other than the current user is saved locally under the phone-book
                // name and becomes a friend with status 3 in both directions under friendsRef.
                if (user != null && !user.getId().equals(userId)) {
                  AppLog.logInfo(logTag, "TIM THAY: " + name + "[" + user.getMobile() + "-" + user.getName() + "]" + processedContacts);
                  if (!EMSApplication.appActive) {
                    EMSApplication.appActive = true;
                  }

                  // Update Database
                  user.setName(name);
                  ChatRepository.saveContact(ChatRepository.fromRemoteUserAsFriend(user));

                  // Update remote database
                  ContactFriend item = new ContactFriend();
                  item.setFavorite(0);
                  item.setDeleted(0);
                  item.setBlocked(0);
                  item.setBlockFlag(0);
                  item.setAvatar(user.getAvatar_url());
                  item.setId(user.getId());
                  item.setName(user.getName());
                  item.setFriendStatus(3);
                  friendsRef.child(userId).child(user.getId()).setValue(item);
                  friendsRef.child(userId).child(user.getId()).child("lastUpdate").setValue(ServerTime.TIMESTAMP);

                  item.setName(localUser.getFullname());
                  item.setId(userId);
                  item.setFriendStatus(3);
                  friendsRef.child(user.getId()).child(userId).setValue(item);
                  friendsRef.child(user.getId()).child(userId).child("lastUpdate").setValue(ServerTime.TIMESTAMP);
                }
              }
            }
            // Lookup replies fill the remaining 70 points; for example, with 4 numbers the first
            // reply gives 1 * 70 / 4 + 30 = 47 and the fourth gives 100.
            int p = processedContacts * 70 / totalContacts + 30;
            syncDialog.setProgress(p);
            // If total contact is reached, force-dismiss
            if (processedContacts >= totalContacts && syncDialog.isShowing()) {
              syncDialog.setProgress(100);
              syncDialog.dismiss();
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            // Cancelled lookups still count, so a failed query does not keep the dialog open.
            processedContacts++;
            if (processedContacts >= totalContacts) {
              AppLog.logInfo(logTag, "FINISHED SYNCH!");
              if (syncDialog.isShowing()) {
                syncDialog.dismiss();
              }
            }
          }
        });
  }

}
