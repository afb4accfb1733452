package com.lantenix.entities;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Caches the app's custom typefaces in static slots that survive across callers.
 */
public class CustomFontsLoader {
    private static final int NUM_OF_CUSTOM_FONTS = 5;
    private static boolean fontsLoaded = false;

    /**
     * Slot i holds the font loaded from fontPath[i]. NUM_OF_CUSTOM_FONTS must match the fontPath
     * length and the FONT_ constants.
     */
    private static Typeface[] fonts = new Typeface[NUM_OF_CUSTOM_FONTS];
    private static String[] fontPath = {
            "font/gtw.tff",
            "font/Oswald-Stencbab.ttf",
            "font/Roboto-Bold.ttf",
            "font/Roboto-ThinItalic.ttf",
            "font/RobotoCondensed-Regular.ttf"
    };

    /**
     * Keeps track of all the custom fonts used by the App.
     */
    public static final int FONT_GTW = 0;
    public static final int FONT_OSwald = 1;
    public static final int FONT_ROBOTO = 2;
    public static final int FONT_ROBOTO_TITALIC = 3;
    public static final int FONT_ROBOTOCondensed = 4;

    /**
     * Returns a loaded custom font based on it's identifier.
     *
     * @param context        - the current context
     * @param fontIdentifier = the identifier of the requested font
     * @return Typeface object of the requested font.
     */
    public static Typeface getTypeface(Context context, int fontIdentifier) {
        // The first call loads all five fonts from assets; later calls reuse the cache.
        if (!fontsLoaded) {
            loadFonts(context);
        }
        // fontIdentifier must be one of the FONT_ constants (0 to 4). Any other value throws
        // ArrayIndexOutOfBoundsException.
        return fonts[fontIdentifier];
    }

    /**
     * Reloads every font and replaces all cached Typeface objects, even if they are already
     * loaded.
     */
    public static void loadFonts(Context context) {
        for (int i = 0; i < NUM_OF_CUSTOM_FONTS; i++) {
            fonts[i] = Typeface.createFromAsset(context.getAssets(), fontPath[i]);
        }

        fontsLoaded = true;
    }

}
