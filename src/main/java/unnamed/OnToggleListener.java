/*
 * Callback that receives one boolean checked flag.
 */
package unnamed;

public interface OnToggleListener {
    void onToggle(boolean checked);
}
