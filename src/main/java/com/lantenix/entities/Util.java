/*
 * Static helpers with no shared state: screen width in pixels, hiding the soft keyboard, trimming
 * and re-prefixing phone numbers, and copying streams.
 */
package com.lantenix.entities;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantenix.core.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cac ham dung chung
 */
public class Util {
    public static final String FOLDER_STORAGE_IMG = "images";
    public static final String URL_STORAGE_REFERENCE = "gs://YOUR_FIREBASE_PROJECT.appspot.com";
    public static int getScreenWidth(BaseActivity activity){
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Returns the given value unchanged, so the call can stand in a boolean return expression.
     */
    public static boolean hideSoftKeyboard(AppCompatActivity activity, boolean value) {
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // When nothing has focus, a fresh View is made so the call still has a view to read a
        // window token from.
        if (v == null)
            v = new View(activity);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return value;
    }

    public static final String normalizeMsisdn(String cell) {
        if (TextUtils.isEmpty(cell))
            return "";

        String nCell = new String(cell);
        // Only one prefix is removed, tried in this order: "0912345678", "84912345678" and
        // "+84912345678" all become "912345678". A number with none of these prefixes is returned
        // as is. Null or empty input gives empty text.
        if (nCell.startsWith("0"))
            nCell = nCell.substring(1);
        else if (nCell.startsWith("84"))
            nCell = nCell.substring(2);
        else if (nCell.startsWith("+84"))
            nCell = nCell.substring(3);

        return nCell;
    }

    public static String normalizeMsisdnWithZero(final String cell) {
        String nCell = normalizeMsisdn(cell);
        // When normalizing leaves nothing, a single space is returned instead of a bare "0";
        // otherwise one leading zero is added, so "84912" becomes "0912".
        if (TextUtils.isEmpty(nCell))
            return " ";

        return "0" + nCell;
    }

    /**
     * Copies from is to os in chunks of up to 1024 bytes until read returns -1. Neither stream is
     * closed here; a read or write error reaches the caller.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException
    {
        final int buffer_size=1024;
        byte[] bytes=new byte[buffer_size];
        for(;;)
        {
            int count=is.read(bytes, 0, buffer_size);
            if(count==-1)
                break;
            // Only count bytes are written, because a read may fill less than the whole buffer.
            os.write(bytes, 0, count);
        }
    }

}
