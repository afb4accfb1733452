/*
 * Copies plain text to the system clipboard under the label "message", replacing the previous
 * clip.
 */
package com.lantenix.entities;

import android.content.ClipData;
import android.content.Context;

/**
 * Puts a message's text on the system clipboard.
 */
public class ClipboardManager {

    public static void copyToClipboard(Context context, String text) {
        // Named in full because this class has the same simple name.
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }
}
