/*
 * Drives the profile screen from start to save. onCreate reads the FRIEND_ID extra, initViews
 * binds the views and lets populateProfile choose contact and fill the fields, and only then are
 * userRef, friendsRef and fileRef built from the contact's id. A new avatar goes through
 * showAvatarDialog, openGallery or openCamera (each re-entered from onRequestPermissionsResult
 * once storage permission is granted), onActivityResult, startCrop and handleCropResult, which
 * displays the crop and records imageUri. saveProfile then writes the edited fields to the
 * database, to contact and to localUser, uploads the displayed bitmap when imageUri is set, and
 * finishes the activity.
 */
package com.lantenix.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;
import com.lantenix.core.EMSApplication;
import com.lantenix.entities.ContactFriendEntity;
import com.lantenix.entities.Util;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppLog;
import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.FriendSync;
import unnamed.UploadTask;

/**
 * Shows one profile in one of two modes, chosen by friendId: the local user's own profile when it
 * equals userId, which is editable and saved to userRef; otherwise another contact, read-only,
 * with private fields masked and the button used for a friend request.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by ButterKnife.bind in initViews; every view field stays null until that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.edtMood)
    EditText edtMood;
    @BindView(R.id.edtFullName)
    EditText edtFullName;
    @BindView(R.id.tvDOB)
    TextView tvDOB;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.listViewChildren)
    ListView listViewChildren;
    @BindView(R.id.layoutChildren)
    LinearLayout layoutChildren;
    @BindView(R.id.btnSaveInfo)
    Button btnSaveInfo;
    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.btnBirthDay)
    Button btnBirthDay;
    @BindView(R.id.radGroup)
    RadioGroup radGroup;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.radMale)
    RadioButton radMale;
    @BindView(R.id.radFemale)
    RadioButton radFemale;

    /**
     * Created in initViews and moved by the date picker to the picked day; birthDate then holds
     * that moment.
     */
    Calendar calendar;
    Date birthDate;

    /**
     * Set only by populateProfile, to an entity built from localUser in own mode or to
     * getContactFriend(friendId) otherwise; onCreate, initViews and the click handlers read it,
     * and saveProfile changes it in place before storing it through ChatRepository.
     */
    private ContactFriendEntity contact;
    /**
     * Becomes non-null only after a successful crop. saveProfile checks it just for null to decide
     * on an upload; the uploaded bytes come from what ivProfile displays, not from this Uri.
     */
    private Uri imageUri = null;
    private static final String TAG = "MyProfileActivity";
    /**
     * Replaced in onCreate by the FRIEND_ID extra and compared with userId throughout to choose
     * between own-profile and contact mode.
     */
    private String friendId = "";
    /**
     * Shown instead of a contact's birthday, email, mobile or gender when the matching public flag
     * is not 1.
     */
    String maskText = "******";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        if (getIntent() != null) {
            // A missing extra makes getStringExtra return null; userId.equals(null) is false, so
            // the screen then takes the contact path.
            friendId = getIntent().getStringExtra("FRIEND_ID");
        }

        // Must run before the references below, since populateProfile inside it is what assigns
        // contact.
        initViews();

        // In own mode contact's id is the user's own, so userRef is the user's node; saveProfile
        // writes the own profile here, including the avatar URL after an upload.
        userRef = rootRef.child("users").child(contact.getId());
        // The user's entry for this contact under friends/userId; in contact mode saveProfile
        // writes only the edited name here.
        friendsRef = rootRef.child("friends").child(userId).child(contact.getId());
        // Storage location of the avatar keyed by the contact's id; uploadBytes in saveProfile
        // writes the new image there.
        fileRef = avatarsRef.child(contact.getId());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without saving anything.
            case R.id.btnSave:
                finish();
                break;

            case R.id.btnSaveInfo:
                // Contact mode with any status but 3 is the friend-request path, and only status 0
                // sends one; other statuses do nothing here, matching initViews, which hides the
                // button for them.
                if (!userId.equals(friendId) && contact.getFriendStatus() != 3) { //Kết bạn
                    if (contact.getFriendStatus() == 0) {
                        FriendSync.saveFriendRelation(new ContactFriendEntity(contact));
                        Toast.makeText(this, "Đã gửi yêu cầu kết bạn.", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                } else { //Cập nhật thong tin
                    // Reached in own mode and for a contact with status 3; imageUri is null unless
                    // a crop has finished, which decides whether saveProfile uploads an avatar.
                    saveProfile(imageUri);
                }
                break;

            case R.id.ivProfile:
                // Own mode opens the change-avatar dialog; a contact opens a full-screen view only
                // when it has an avatar URL, otherwise the tap does nothing. The bitmap passed is
                // the one ivProfile currently draws, taken from its drawing cache.
                if (userId.equals(friendId)) {
                    showAvatarDialog();
                } else if (!TextUtils.isEmpty(contact.getAvatar_url()))
                {
                    ivProfile.setDrawingCacheEnabled(true);
                    ivProfile.buildDrawingCache();
                    Bitmap b=ivProfile.getDrawingCache();
                    Util.hideSoftKeyboard(this, true);
                    openFullscreenImage(MyProfileActivity.this, b, "", "", "");
                }
                break;
        }
    }

    private void initViews() {
        // Binding comes first; every view access below relies on it.
        ButterKnife.bind(this);

        btnSaveInfo.setOnClickListener(this);
        ivProfile.setOnClickListener(this);

        //Init current date
        calendar = Calendar.getInstance();
        btnBirthDay.setOnClickListener(birthDayClickListener);
        // A placeholder date; populateProfile, called next, overwrites tvDOB with the stored
        // birthday or maskText.
        tvDOB.setText(CommonUtils.getTodayDate());

        // Must precede the lines below, which read contact's friend status.
        populateProfile();

        // Only the own profile may pick a birthday.
        if (!userId.equals(friendId)) {
            btnBirthDay.setVisibility(View.GONE);
        }

        edtEmail.setEnabled(userId.equals(friendId));
        // The name is the one field editable for a contact with status 3; saveProfile then stores
        // it under friendsRef rather than the contact's own node.
        edtFullName.setEnabled(userId.equals(friendId) || contact.getFriendStatus() == 3);
        edtMood.setEnabled(userId.equals(friendId));
        // The phone number is never editable here, though saveProfile still reads it and writes it
        // back in own mode.
        edtPhoneNumber.setEnabled(false);
        radMale.setEnabled(userId.equals(friendId));
        radFemale.setEnabled(userId.equals(friendId));
        tvDOB.setTextColor(getResources().getColor(R.color.color_control_normal));
        tvGender.setTextColor(getResources().getColor(R.color.color_control_normal));

        // Button modes: own profile or status 3 updates, status 0 sends a friend request, and any
        // other status hides the button while keeping its space, since INVISIBLE is used rather
        // than GONE.
        if (!userId.equals(friendId) && contact.getFriendStatus() != 3) { //Kết bạn
            if (contact.getFriendStatus() == 0) {
                btnSaveInfo.setEnabled(true);
                btnSaveInfo.setText("KẾT BẠN");
            } else {
                btnSaveInfo.setVisibility(View.INVISIBLE);
            }
        } else { //Cập nhật thong tin
            btnSaveInfo.setText("CẬP NHẬT");
            btnSaveInfo.setEnabled(true);
        }

    }

    private void populateProfile() {
        // Own mode builds contact from localUser, so the form shows the locally held profile
        // rather than a fresh read from the database.
        if (userId.equals(friendId))
            contact = new ContactFriendEntity(localUser);
        else {
            contact = getContactFriend(friendId);
        }

        // The cached bitmap set by reloadAvatar wins only in own mode; a contact's avatar always
        // loads from its URL through Glide, and an empty URL leaves ivProfile as the layout set
        // it.
        if (!userId.equals(friendId) || EMSApplication.cachedBitmap == null) {

            if (!TextUtils.isEmpty(contact.getAvatar_url()))
                Glide.with(this).load(contact.getAvatar_url()).into(ivProfile);
        } else {
            ivProfile.setImageBitmap(EMSApplication.cachedBitmap);
        }

        edtFullName.setText(contact.getName());

        // Masking rule for the next three fields: in contact mode a field is shown only when its
        // public flag equals exactly 1, so 0 or any other value shows maskText; own mode always
        // shows the real value. For example, isPublicEmail 2 on a contact displays ******.
        if (!userId.equals(friendId) && contact.getIsPublicBirthday() != 1) {
            tvDOB.setText(maskText);
        } else {
            tvDOB.setText(contact.getBirthday());
        }

        if (!userId.equals(friendId) && contact.getIsPublicEmail() != 1) edtEmail.setText(maskText);
        else edtEmail.setText(contact.getEmail());

        if (!userId.equals(friendId) && contact.getIsPublicMobile() != 1) edtPhoneNumber.setText(maskText);
        else edtPhoneNumber.setText(contact.getMobile());

        edtMood.setText(contact.getMood());

        // The typeface is loaded from assets on every call and applied to the display fields; mood
        // keeps the layout's font.
        Typeface type = Typeface.createFromAsset(getAssets(), "font/Roboto-Bold.ttf");

        edtFullName.setTypeface(type);
        tvDOB.setTypeface(type);
        edtEmail.setTypeface(type);
        edtPhoneNumber.setTypeface(type);
        tvGender.setTypeface(type);

        // Gender 1 maps to male and any other value to female, so 0 and 2 both check radFemale. In
        // contact mode the label copies the radio button's text, or shows maskText when gender is
        // not public.
        if (userId.equals(friendId)) {
            radMale.setVisibility(View.VISIBLE);
            radFemale.setVisibility(View.VISIBLE);
            tvGender.setVisibility(View.GONE);
            if (contact.getGender() == 1) radMale.setChecked(true);
            else radFemale.setChecked(true);
        } else {
            radMale.setVisibility(View.GONE);
            radFemale.setVisibility(View.GONE);
            tvGender.setVisibility(View.VISIBLE);
            AppLog.logInfo(TAG, "GENDER: " + contact.getGender());
            if (contact.getIsPublicGender() == 1) {
                if (contact.getGender() == 1) tvGender.setText(radMale.getText());
                else  tvGender.setText(radFemale.getText());
            } else {
                tvGender.setText(maskText);
            }

        }
    }

    private void saveProfile(final Uri image) {
        // All values are read before branching, so in contact mode email, mobile and birthday may
        // hold maskText; that branch never writes them.
        final String fullName = edtFullName.getText().toString();
        final String dob = tvDOB.getText().toString();
        final String email = edtEmail.getText().toString();
        final String mobile = edtPhoneNumber.getText().toString();
        final String mood = edtMood.getText().toString();

        // A blank name stops the save entirely: only an alert is shown and nothing is written.
        if (CommonUtils.isBlank(fullName)) {
            Dialog dialog = CommonUtils.createAlertWithListener(this, "Họ tên chưa hợp lệ!", cancelListener);
            dialog.show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);

            progressDialog.show();

            // Contact mode, reached from onClick only for status 3: the new name goes to the
            // friend entry and the local contact cache, then the screen finishes. An exception is
            // only logged and the screen stays open; the dialog is dismissed either way.
            if (!userId.equals(friendId)) {
                try {
                    if (!CommonUtils.isBlank(fullName.trim())) {
                        friendsRef.child("name").setValue(fullName);
                        contact.setName(fullName);
                    }

                    ChatRepository.saveContactEntity(contact);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    finish();
                } catch (Exception e) {
                    AppLog.logError(TAG, "Loi khi cap nhat Friend: " + e.getMessage());
                }

                progressDialog.dismiss();
                return;
            } else {
                //Radioboxgender
                RadioButton rb = (RadioButton) findViewById(radGroup.getCheckedRadioButtonId());
                // getCheckedRadioButtonId returns -1 when nothing is checked, findViewById then
                // returns null and gender is left unsaved. Otherwise radMale gives 1 and any other
                // button 0.
                if (rb != null) {
                    int gender = rb.getId() == R.id.radMale ? 1 : 0;

                    userRef.child("gender").setValue(gender);
                    contact.setGender(gender);
                    localUser.setGender(contact.getGender());
                }

                //Update Mood
                userRef.child("mood").setValue(mood);
                // Mood is written even when empty, unlike the fields below, so clearing it clears
                // the stored mood.
                contact.setMood(mood);
                localUser.setMood(contact.getMood());
            }

            try {
                // Each field below is kept in three places, userRef, contact and localUser, and is
                // skipped when blank after trimming, so clearing a field leaves its old value
                // stored. For example, an email of three spaces writes nothing.
                if (!CommonUtils.isBlank(fullName.trim())) {
                    userRef.child("name").setValue(fullName);
                    contact.setName(fullName);
                    localUser.setFullname(contact.getName());
                }

                if (!CommonUtils.isBlank(dob.trim())) {
                    userRef.child("birthday").setValue(dob);
                    contact.setBirthday(dob);
                    localUser.setBirthday(contact.getBirthday());
                }

                if (!CommonUtils.isBlank(email.trim())) {
                    userRef.child("email").setValue(email);
                    contact.setEmail(email);
                    localUser.setEmail(contact.getEmail());
                }

                if (!CommonUtils.isBlank(mobile.trim())) {
                    userRef.child("mobile").setValue(mobile);
                    contact.setMobile(mobile);
                    localUser.setPhone(contact.getMobile());
                }

                // Upload avatar new
                if (image != null) {
                    // The upload takes the pixels ivProfile currently draws, which
                    // handleCropResult loaded from the crop, encoded as JPEG at quality 100. The
                    // screen finishes only on success; a failure shows an alert and leaves it open
                    // for another try.
                    AppLog.logInfo(TAG, "Start upload avatar...");
                    ivProfile.setDrawingCacheEnabled(true);
                    ivProfile.buildDrawingCache();
                    Bitmap b = ivProfile.getDrawingCache();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] data = baos.toByteArray();

                    fileRef.uploadBytes(data)
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {
                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                    AppLog.logError(TAG, exception.getMessage());
                                    Dialog dialog = CommonUtils.createAlertWithListener(MyProfileActivity.this, "Upload avatar thất bại!", cancelListener);
                                    dialog.show();
                                }
                            })
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.UploadResult>() {
                                @Override
                                public void onSuccess(UploadTask.UploadResult taskSnapshot) {
                                    Uri downloadUri = taskSnapshot.getDownloadUrl();
                                    userRef.child("avatar_url").setValue("https:" + downloadUri.getEncodedSchemeSpecificPart());
                                    contact.setAvatar_url("https:" + downloadUri.getEncodedSchemeSpecificPart());
                                    localUser.setAvatarUrl(contact.getAvatar_url());

                                    // Saving the contact and refreshing the home avatar wait until
                                    // the URL is known, so the saved entity carries the new
                                    // avatar_url.
                                    ChatRepository.saveContactEntity(contact);
                                    reloadAvatar();

                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                    finish();
                                }
                            });
                } else {
                    // No new avatar: the entity is saved and reloadAvatar re-caches the current
                    // image before the screen finishes.
                    ChatRepository.saveContactEntity(contact);
                    reloadAvatar();
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    finish();
                }
            } catch (Exception e) {
                AppLog.logInfo(TAG, e.getMessage());
                if (progressDialog.isShowing()) progressDialog.dismiss();
                CommonUtils.createErrorDialog(this, e, cancelListener).show();
            }
        }
    }

    /**
     * Only for the own profile. Caches a copy of the displayed bitmap in EMSApplication.cachedBitmap
     * (the view's drawing cache is recycled when the view goes), which populateProfile prefers over
     * the URL, and pushes it to the home screen. Nothing happens if homeActivity is null.
     */
    void reloadAvatar(){
        if (userId.equals(friendId)) {
            ivProfile.setDrawingCacheEnabled(true);
            ivProfile.buildDrawingCache();
            Bitmap b = ivProfile.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);

            if (EMSApplication.homeActivity != null && EMSApplication.homeActivity instanceof HomeActivity) {
                AppLog.logInfo(TAG, "RE LOAD AVATAR...");
                EMSApplication.cachedBitmap = b;
                EMSApplication.homeActivity.updateProfileImage(b);
            }
        }
    }

    private void openGallery() {
        // On Android 6.0 and later without read permission, the request goes out with code 101 and
        // the method returns; onRequestPermissionsResult calls openGallery again once it is
        // granted, and a denial ends the flow silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), 101);
            return;
        }

        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser's result comes back to onActivityResult with request code 1.
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intent = Intent.createChooser(galleryIntent, "Select picture");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // read storage permission for the gallery
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;

            // write storage permission for the camera
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void handleCropResult(Intent data) {
        final Uri resultUri = UCrop.getOutput(data);
        // Only the Uri is kept; nothing is uploaded until saveProfile, so leaving the screen
        // without saving discards the crop.
        if (resultUri != null) {
            Glide.with(this).load(resultUri).into(ivProfile);
            imageUri = resultUri;
        } else {
            Toast.makeText(this, "toast_cannot_retrieve_cropped_image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCrop(Uri imageUri) {
        // The current time in the name gives successive crops different output files in the cache
        // directory.
        String destinationFileName = "TempCrop" + System.currentTimeMillis() + ".jpeg";

        // The 1:1 ratio forces a square crop saved as JPEG; the crop screen reports back to
        // onActivityResult with UCrop.REQUEST_CROP.
        UCrop cropBuilder = UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1.0f, 1.0f);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        cropBuilder.withOptions(options);
        cropBuilder.start(this);
    }

    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            AppLog.logException(TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "toast_unexpected_error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled pick, skip the switch; only
        // UCrop.RESULT_ERROR is handled further below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // gallery
                case 1:
                    // A gallery pick yields a Uri that goes straight into cropping.
                    final Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        startCrop(selectedUri);
                    } else {
                        Toast.makeText(this, "cannot_retrieve_selected_image", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // camera
                case 2:
                    // The camera wrote to the Uri that openCamera passed as EXTRA_OUTPUT; calling
                    // createCaptureUri with the same file name rebuilds that Uri instead of
                    // reading it from data.
                    final Uri capturedUri = createCaptureUri("captured_photo.jpeg");
                    if (capturedUri != null) {
                        startCrop(capturedUri);
                    } else {
                        Toast.makeText(this, "cannot_retrieve_captured_image", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // crop finished
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
            }
        }

        // crop failed
        if (resultCode == UCrop.RESULT_ERROR) {
            // Checked apart from the RESULT_OK switch; handleCropError reads the error from data.
            handleCropError(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCacheFiles();
    }

    private void openCamera() {
        // WRITE_EXTERNAL_STORAGE is requested on Jelly Bean and later with code 102, and
        // onRequestPermissionsResult re-enters openCamera on a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
            return;
        }

        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If storage is not mounted createCaptureUri returns null here, and onActivityResult later
        // shows cannot_retrieve_captured_image instead of cropping.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri("captured_photo.jpeg"));

        // With no app able to handle the capture intent, the method ends without any feedback.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            final Intent chooserIntent = Intent.createChooser(cameraIntent, "Capture picture");
            startActivityForResult(chooserIntent, 2);
        }
    }

    /**
     * Returns a Uri for the given file name inside the app's pictures folder,
     * or null if external storage is not mounted.
     *
     * @param filename name of the file
     */
    public Uri createCaptureUri(String filename) {
        if (isExternalStorageMounted()) {
            // 1. Get the external storage directory
            File mediaStorageDir = new File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EMS_folder");

            // 2. Create our subdirectory
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                // A failed mkdirs is only logged; a Uri for the path is still returned.
                AppLog.logDebug(TAG, "failed to create directory");
            }

            // 3. Create a file target for upload
            File targetFile = new File(mediaStorageDir.getPath() +
                    File.separator + filename);

            // The same file name always gives the same path, so each capture overwrites the
            // previous captured_photo.jpeg.
            return getFileUri(targetFile);
        }
        return null;
    }

    /**
     * Check if external storage is in read-write mode
     *
     * @return true or false
     */
    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so media in MEDIA_MOUNTED_READ_ONLY state returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    private void showAvatarDialog() {
        // The dialog's only built-in button is Cancel; the inflated layout supplies the view,
        // gallery and camera buttons, and each closes the dialog after acting.
        final AlertDialog dialog = new AlertDialog.Builder(MyProfileActivity.this)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_avatar, null);
        dialog.setView(dialogView);

        Button btnViewAvatar = (Button) dialogView.findViewById(R.id.btnViewAvatar),
                btnGallery = (Button) dialogView.findViewById(R.id.btnGallery),
                btnCamera = (Button) dialogView.findViewById(R.id.btnCamera);

        View.OnClickListener openGalleryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        };

        View.OnClickListener openCameraClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        };

        btnViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the bitmap ivProfile currently draws, which may be a crop not yet saved;
                // with no stored avatar URL nothing opens, even when a crop is on screen.
                if (!TextUtils.isEmpty(contact.getAvatar_url()))
                {
                    ivProfile.setDrawingCacheEnabled(true);
                    ivProfile.buildDrawingCache();
                    Bitmap b=ivProfile.getDrawingCache();
                    Util.hideSoftKeyboard(MyProfileActivity.this, true);
                    openFullscreenImage(MyProfileActivity.this, b, "", "", "");

                }

                dialog.dismiss();

            }
        });

        btnGallery.setOnClickListener(openGalleryClickListener);
        btnCamera.setOnClickListener(openCameraClickListener);
        dialog.show();
    }

    /**
     * tvDOB must hold day/month/year separated by "/", or nothing, which opens the picker at today;
     * fewer parts or non-numeric text makes the parsing below throw. The month is shifted to the
     * picker's zero-based index and onDateSet adds 1 back. For example, 05/03/1990 opens at day 5,
     * month index 2, year 1990, and picking it writes buildDateString(1990, 3, 5).
     */
    View.OnClickListener birthDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerDialog.OnDateSetListener mListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    tvDOB.setText(CommonUtils.buildDateString(year, monthOfYear + 1, dayOfMonth));
                    // The Calendar takes the picker's zero-based month as is, while the text above
                    // needed the +1.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    birthDate = calendar.getTime();
                }
            };

            String[] dobStrings = (TextUtils.isEmpty(tvDOB.getText()) ? CommonUtils.getTodayDate() : tvDOB.getText().toString()).split("/");
            int day = Integer.parseInt(dobStrings[0]),
                    month = Integer.parseInt(dobStrings[1]) - 1,
                    year = Integer.parseInt(dobStrings[2]);

            DatePickerDialog dpd = new DatePickerDialog(MyProfileActivity.this,
                    mListener,
                    year,
                    month,
                    day);
            dpd.setTitle("Chọn ngày sinh");
            dpd.show();
        }
    };

}
