/*
 * Callback given the view, its position and a selected flag.
 */
package unnamed;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View view, int position, boolean isSelected);
}
