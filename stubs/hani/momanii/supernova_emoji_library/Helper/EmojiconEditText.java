/*
 * Stand-in for SuperNova-Emoji's EmojiconEditText (not served): an EditText that layouts can
 * inflate. With the system emoji font in use (setUseSystemDefault(true), as the app sets), emoji
 * are plain text and need no image spans.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Emoji always show in the system font here, so there is no setting to keep. */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
