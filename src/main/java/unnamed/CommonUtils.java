/*
 * Gathers static helpers used across the app. They resolve content and document uris to file
 * paths, sizes and names, format and parse the app's "yyyyMMdd-HH:mm:ss.SSS" timestamps and
 * "dd/MM/yyyy" dates, and build alert dialogs. They also handle '#'-joined id lists and phone
 * numbers, and recover keys by decrypting fixed hex strings through AesCrypto. The static block
 * fills keyDate and expiryDate through buildDateString before any method runs, and the key getters
 * depend on both values. clockOffset shifts the time that getCurrentTimestamp stamps, and
 * BaseActivity.userId decides which id getPeerId returns.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantenix.R;
import com.lantenix.core.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class CommonUtils {

    /**
     * keyDate is the seed for every AesCrypto.decrypt call in this class, so changing the values
     * set below changes every key these getters return.
     */
    static String keyDate = "";
    static String expiryDate = "";
    static {
        int day = 8;
        int month = 8;
        int year = 2017;
        keyDate = buildDateString(year, month, day);
        day = 26;
        month = 6;
        year = 2018;
        expiryDate = buildDateString(year, month, day);
    }
    public static String cachedKey;

    @SuppressLint("NewApi")
    public static String getFilePathFromUri(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris exist from KITKAT (Android 4.4) on, we need to
        // deal with different Uris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract
                .isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageUri(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The id has the form "volume:path": "primary:DCIM/a.jpg" gives the external
                // storage directory plus "/DCIM/a.jpg", and the volume name is not used.
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }

            if (isDownloadsUri(uri)) {
                // A numeric downloads id is looked up in the public downloads; a "raw:" id holds
                // the file path itself, and any other id keeps the document uri for the query below.
                String id = DocumentsContract.getDocumentId(uri);
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                } else if (TextUtils.isDigitsOnly(id)) {
                    // A numeric id such as "42" is appended as the row id of the public downloads
                    // uri, which the content query below then reads.
                    uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(id));
                }
            } else if (isMediaUri(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                // A type other than these three keeps the document uri but still gets the "_id=?"
                // selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = "_id=?";
                // split[1] is the row id: "image:17" queries the images table for _id 17.
                selectionArgs = new String[] { split[1] };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection,
                        selection, selectionArgs, null);
                // Any exception here, including one from a null cursor, is caught and printed
                // below, so the method falls through to return null.
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri
                .getAuthority());
    }

    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    public static boolean isMediaUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    /**
     * This function returns file size in kb
     */
    public static int getFileSizeKb(Context context, Uri uri) {
        // Integer division truncates: 1536 bytes gives 1, and anything under 1024 bytes gives 0.
        int fileSize = 0;
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            fileSize = (int) (returnCursor.getLong(sizeIndex)/1024);
        } finally {
            if (returnCursor != null)
                returnCursor.close();
        }
        return fileSize;
    }

    public static String getDisplayName(Context context, Uri uri) {
        // Errors are logged and the name stays an empty string, so callers get "" rather than an
        // exception.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        String name = "";
        try {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            name = returnCursor.getString(nameIndex);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("Common", e.getMessage());
        } finally {
            if (returnCursor != null)
                returnCursor.close();
        }
        return name;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it. Maker "abc" with model
        // "abc x1" gives "Abc X1". Model "x1" gives "Abc x1", since only the maker part is
        // capitalized then.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        // Upper-cases the first letter at the start and after any whitespace and keeps every other
        // character as it is, so "hello  big world" becomes "Hello  Big World". A non-letter does
        // not clear the flag, so "1st" becomes "1St".
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public static AlertDialog createAlert(Context context, String msg) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.btn_ok, null).create();
    }

    public static AlertDialog createAlertWithListener(Context context, String msg, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.btn_ok, listener).create();
    }

    /**
     * Codes from ErrorCodeException are mapped to localized text through getErrorMessage, and
     * every other type shows its own message. An unmapped code gives empty text, which the check
     * below replaces with the exception message.
     */
    public static AlertDialog createErrorDialog(Context context, Exception ex, DialogInterface.OnClickListener listener) {
        String errorText = "";
        if (ex instanceof ServerException) {
            errorText = ex.getMessage();
        } else if (ex instanceof ErrorCodeException) {
            errorText = getErrorMessage(context, ((ErrorCodeException) ex).getErrorCode());
        } else if (ex instanceof ValidationException) {
            errorText = ex.getMessage();
        } else {
            errorText = ex.getMessage();
        }
        if (TextUtils.isEmpty(errorText)) {
            errorText = ex.getMessage();
        }
        return createAlertWithListener(context, errorText, listener);
    }

    public static void showMessageDialog(Context context) {
        // The listener only dismisses, so the dialog has no effect beyond informing the user.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        createAlertWithListener(context, context.getString(R.string.progress_progress_send_message_fail), dialogClickListener).show();
    }

    /**
     * Does nothing when no view in the activity holds focus, because the window token is taken
     * from that view.
     */
    public static void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Formats a timestamp relative to today:
     * today shows the time only,
     * other days of the current year show dd-MM and the time,
     * other years show yyyy-MM-dd and the time.
     */
    public static String formatRelativeTime(String ts, boolean includeAmPm) {
        // An empty or unparsable timestamp gives "". With includeAmPm the "KK" hour runs from 0 to
        // 11, so a message at 14:05:09 today shows as "02:05:09" followed by the locale's PM
        // marker, while without it the result is "14:05".
        String retDate = "";
        Calendar today = Calendar.getInstance();
        Calendar messageDate = null;
        int todayYear = 0;
        int todayMonth = 0;
        int todayDay = 0;
        try {
            messageDate = parseTimestamp(ts);
            if (messageDate == null) {
                return retDate;
            }
            todayYear = today.get(Calendar.YEAR);
            todayMonth = today.get(Calendar.MONTH);
            todayDay = today.get(Calendar.DAY_OF_MONTH);

            int messageYear = messageDate.get(Calendar.YEAR);
            int messageMonth = messageDate.get(Calendar.MONTH);
            int messageDay = messageDate.get(Calendar.DAY_OF_MONTH);

            String pattern = "HH:mm";
            if (todayYear == messageYear && todayMonth == messageMonth && todayDay == messageDay) {
                pattern = includeAmPm ? "KK:mm:ss aa" : "HH:mm";
            } else if (todayYear == messageYear) {
                pattern = includeAmPm ? "dd-MM KK:mm:ss aa" : "dd-MM HH:mm";
            } else {
                pattern = includeAmPm ? "yyyy-MM-dd KK:mm:ss aa" : "yyyy-MM-dd HH:mm";
            }
            retDate = formatCalendar(messageDate, pattern);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retDate;
    }

    public static Calendar parseTimestamp(String ts) throws ParseException {
        Calendar messageDate = null;
        if (TextUtils.isEmpty(ts)) {
            return null;
        } else {
            // Uses the same pattern that getCurrentTimestamp and formatEpochMillis write, so their
            // output parses back. Both directions use the default time zone, and text that does
            // not fit throws ParseException.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
            messageDate = Calendar.getInstance();
            messageDate.setTime(dateFormat.parse(ts));
        }
        return messageDate;
    }
    public static String formatCalendar(Calendar calendar, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(calendar.getTime());
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Return format dd/mm/yyyy
     */
    public static String buildDateString(int year, int month, int day) {
        // Pads the day and month to two digits but not the year, so (123, 3, 5) gives "05/03/123".
        // The order matches the "dd/MM/yyyy" pattern that parseDate reads.
        String dateStr = "";
        String str = "0";
        if (day >= 10) str = "";
        dateStr += str + String.valueOf(day);
        str = "0";
        if (month >= 10) str = "";
        dateStr += "/"+ str + String.valueOf(month);
        dateStr += "/" + String.valueOf(year);
        return dateStr;
    }

    public static long clockOffset;
    public static String getCurrentTimestamp() {
        // clockOffset is added in milliseconds, so an offset of -2000 stamps a time two seconds
        // earlier than the device clock.
        long timeStamp = Calendar.getInstance().getTime().getTime() + clockOffset;
        Date date = new Date(timeStamp);
        return CommonUtils.formatDate(date, "yyyyMMdd-HH:mm:ss.SSS");
    }

    /**
     * The epoch count is rendered in the default time zone, not in UTC.
     */
    public static String formatEpochMillis(long millisTimeUTC) {
        Date date = new Date(millisTimeUTC);
        return CommonUtils.formatDate(date, "yyyyMMdd-HH:mm:ss.SSS");
    }

    public static String getTodayDate() {
        Calendar today = Calendar.getInstance();
        return formatCalendar(today, "dd/MM/yyyy");
    }

    public static Calendar parseDate(String ts) throws ParseException {
        Calendar messageDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        messageDate = Calendar.getInstance();
        messageDate.setTime(dateFormat.parse(ts));
        return messageDate;
    }

    /**
     * Prefixes "m" and appends a fixed mail domain, so user "42" becomes "m42@" followed by that
     * domain.
     */
    public static String buildGmailAddress(String userName) {
        return "m"+userName+"@gmail.com";
    }

    public static String concatSorted(String strId1, String strId2) {
        String strKey = "";
        // Orders the two ids so that both argument orders give the same key: ("b", "a") and ("a",
        // "b") both give "ab", with no separator.
        if (strId1.compareTo(strId2) < 0) {
            strKey = strId1 + strId2;
        } else {
            strKey = strId2 + strId1;
        }
        return strKey;
    }

    public static String joinWithHash(String strId1, String strId2) {
        return strId1 + "#" + strId2;
    }

    /**
     * The trim test also treats whitespace-only strings as blank, and null and empty strings are
     * caught before it.
     */
    public static boolean isBlank(String ch) {
        return ch == null || TextUtils.isEmpty(ch) || ch.trim().equals("");
    }

    public static String normalizePhone(String phoneNumber) {
        // Only numbers longer than 10 characters change. "+84123456789" loses every '+' and then
        // the leading "84" becomes "0", giving "0123456789". A 10-character number is returned
        // unchanged.
        if (!isBlank(phoneNumber) && phoneNumber.length() > 10) {
            if (phoneNumber.startsWith("+")) {
                phoneNumber = phoneNumber.replace("+", "");
            }
            if (phoneNumber.startsWith("84")) {
                phoneNumber = "0" + phoneNumber.substring(2, phoneNumber.length());
            }
        }
        return phoneNumber;
    }

    /**
     * After the expiry date it returns a random six-digit number from 100000 to 199998 instead of
     * decrypting. Otherwise it decrypts the fixed hex string with keyDate, and on any failure it
     * returns the hex string itself.
     */
    public static String getDecryptedKey() {
        // giải mã key theo ngày nếu quá ngày, tạo random key
        Random rand = new Random();
        String decryptedKey = "";
        String cryptedKey = "98230D41DE8278B34C4EBC8F8ADF15D8";
        try {
            // parseDate sets no time fields, so the expiry is midnight at the start of that day,
            // and the day itself already counts as past.
            Calendar expiry = parseDate(expiryDate);
            Calendar today = Calendar.getInstance();
            if (today.compareTo(expiry) > 0) {
                int randInt = rand.nextInt(99999);
                randInt += 100000;
                return String.valueOf(randInt);
            }
            decryptedKey = AesCrypto.decrypt(keyDate, cryptedKey);
            return decryptedKey;
        } catch (Exception e) {
            AppLog.logError("Common", e.getMessage());
            e.printStackTrace();
            return cryptedKey;
        } finally {
            if (isBlank(cryptedKey)) {
                try {
                    return AesCrypto.decrypt(keyDate, cryptedKey);
                } catch (Exception e) {
                    AppLog.logError("Common", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A failed decryption returns the hex input itself, so callers get a string either way and
     * cannot tell the two results apart by type.
     */
    public static String getBackupKey() {
        String decryptedKey = "";
        String cryptedKey = "04BC5C76151D82262F413CE238A311CB7127F339CC8D1CE2457ECC984817B9ED";
        try {
            decryptedKey = AesCrypto.decrypt(keyDate, cryptedKey);
        } catch (Exception e) {
            AppLog.logError("Common", e.getMessage());
            return cryptedKey;
        }
        return decryptedKey;
    }

    public static String getServerKey() {
        String decryptedKey = "";
        // Decrypted with the same keyDate seed as the other key getters.
        String cryptedKey = "C47AF8B80CFEF80245CF71C290990822";
        try {
            decryptedKey = AesCrypto.decrypt(keyDate, cryptedKey);
        } catch (Exception e) {
            AppLog.logError("Common", e.getMessage());
            e.printStackTrace();
            return cryptedKey;
        }
        return decryptedKey;
    }

    /**
     * This is a plain substring test, so a number also matches inside a longer token of the group.
     */
    public static boolean containsValue(String phoneNumber, String phoneGroup) {
        if (TextUtils.isEmpty(phoneGroup)) {
            return false;
        }
        return phoneGroup.contains(phoneNumber);
    }

    public static String removeToken(String phoneNumber, String phoneGroup) {
        if (!TextUtils.isEmpty(phoneGroup)) {
            // Removing "b" from "a#b#c" gives "a##c" and then "a#c". Removing the only token "a"
            // from "a#" leaves "#", which becomes "".
            phoneGroup = phoneGroup.replace(phoneNumber, "").replace("##", "#");
            if(phoneGroup.equals("#")) {
                phoneGroup = "";
            }
        }
        return phoneGroup;
    }

    public static int countTokens(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // split drops trailing empty strings, so "a#b#" counts 2, and a leading '#' adds an empty
        // token, so "#a" also counts 2.
        String[] tokens = str.split("#");
        return tokens.length;
    }

    public static String getPeerId(String participants) {
        String[] tokens = participants.split("#");
        if (tokens.length == 2) {
            // Only a two-member list has a peer: the method returns whichever id is not the
            // current user's, and "" for any other count.
            return tokens[0].equals(BaseActivity.userId) ? tokens[1] : tokens[0];
        }
        return "";
    }

    public static String getErrorMessage(Context context, String errorCode) {
        String errorMessage = "";
        // Codes not listed give "", which createErrorDialog replaces with the exception message.
        switch (errorCode) {
            case "ERROR_WRONG_PASSWORD":
                errorMessage = context.getString(R.string.error_password_wrong);
                break;
            case "ERROR_EMAIL_ALREADY_IN_USE":
                errorMessage = context.getString(R.string.error_email_exists);
                break;
            case "ERROR_WEAK_PASSWORD":
                errorMessage = context.getString(R.string.error_password_incorrect);
                break;
            case "ERROR_USER_NOT_FOUND":
                errorMessage = context.getString(R.string.error_username_incorrect);
                break;
            case "ERROR_USER_DISABLED":
                errorMessage = context.getString(R.string.error_user_disabled);
                break;
            default:
        }
        return errorMessage;
    }
    public static boolean checkNetworkConnected(Context context, boolean showDialog) {
        boolean connected = false;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With showDialog false the check is silent. With it true, a missing connection also opens
        // the dialog from showMessageDialog.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        connected = activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
        if (!connected && showDialog) {
            CommonUtils.showMessageDialog(context);
        }
        return connected;
    }

    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        // The number is uri-encoded and appended to the phone-lookup filter uri. The first
        // matching contact's display name is returned, or null when no cursor comes back or
        // nothing matches.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri,
                new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if (cursor.moveToFirst()) {
            contactName = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

}
