/* Stand-in for AndroidPdfViewer's listener.OnLoadCompleteListener (not served), as the app names it. */
package unnamed;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
