package com.lantenix.entities;

import android.content.Context;

import java.text.Normalizer;

/**
 * Makes typed text safe to send: composed (NFC) form, and no lone surrogate halves, which an
 * emoji cut in two by the keyboard or a paste leaves behind and which do not survive UTF-8.
 */
public class AndroidEmoji {

    public static CharSequence ensure(String input, Context context) {
        if (input == null) return null;
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < input.length() && Character.isLowSurrogate(input.charAt(i + 1))) {
                out.append(c).append(input.charAt(++i));
            } else if (!Character.isSurrogate(c)) {
                out.append(c);
            }
        }
        return Normalizer.normalize(out, Normalizer.Form.NFC);
    }
}
