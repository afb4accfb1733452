/* Stand-in for AndroidPdfViewer's listener.OnPageChangeListener (not served), as the app names it. */
package unnamed;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
