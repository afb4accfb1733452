/*
 * Stand-in for AndroidPdfViewer's DefaultScrollHandle (not served): the label that shows the
 * current page number on the PDFView stand-in.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {
    public DefaultScrollHandle(Context context) {
        super(context);
    }

    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }
}
