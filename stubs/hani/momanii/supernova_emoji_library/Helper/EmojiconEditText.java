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
    private boolean useSystemDefault;

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
