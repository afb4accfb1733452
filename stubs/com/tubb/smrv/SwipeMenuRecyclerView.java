/*
 * Stand-in for SwipeMenuRecyclerView (com.tubb.smrv, not served): the app uses only its
 * RecyclerView side, so it is a RecyclerView that layouts can inflate.
 */
package com.tubb.smrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
