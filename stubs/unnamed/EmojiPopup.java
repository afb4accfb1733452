/*
 * Stand-in for SuperNova-Emoji's EmojIconActions (not served), under the name the app uses: an
 * emoji panel in a PopupWindow at the bottom of the root view whose keys type their emoji into the
 * EmojiconEditText at the cursor. The soft keyboard counts as open while the root view's visible
 * frame is short of the window by more than a quarter; the listener hears each change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojiPopup {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764", "\uD83C\uDF89"};

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    private final View rootView;
    private final EmojiconEditText editText;
    private final PopupWindow popup;
    private KeyboardListener keyboardListener;
    private boolean autoShow;
    private boolean keyboardOpen;
    private boolean pendingShow;

    public EmojiPopup(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.rootView = rootView;
        this.editText = editText;
        LinearLayout keys = new LinearLayout(context);
        for (final String emoji : EMOJI) {
            TextView key = new TextView(context);
            key.setText(emoji);
            key.setTextSize(24);
            key.setPadding(12, 12, 12, 12);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type(emoji);
                }
            });
            keys.addView(key);
        }
        popup = new PopupWindow(keys, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    /** With auto show the panel opens at once; otherwise it waits for the soft keyboard to open. */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void toggle() {
        if (popup.isShowing()) {
            dismiss();
        } else if (autoShow || keyboardOpen) {
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            pendingShow = true;
            editText.requestFocus();
        }
    }

    public void dismiss() {
        pendingShow = false;
        popup.dismiss();
    }

    private void type(String emoji) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
        int end = editText.getSelectionEnd() < 0 ? start : editText.getSelectionEnd();
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        boolean open = height - visible.bottom > height / 4;
        if (open == keyboardOpen) return;
        keyboardOpen = open;
        boolean show = open && pendingShow;
        if (keyboardListener != null) {
            if (open) {
                keyboardListener.onKeyboardOpen();
            } else {
                keyboardListener.onKeyboardClose();
            }
        }
        if (show) {
            pendingShow = false;
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }
}
