/*
 * Stand-in for PdfiumAndroid's PdfDocument (com.shockwave.pdfium, native, not served), as the app
 * names it: the document information and outline entries that the PDFView stand-in reads from
 * the file. Bookmark keeps the member names the app calls.
 */
package unnamed;

import java.util.List;

public class PdfDocument {

    /** The document information; the app reads none of it. */
    public static class Meta {
    }

    public static class Bookmark {
        private final String title;
        private final long pageIdx;
        private final List<Bookmark> children;

        public Bookmark(String title, long pageIdx, List<Bookmark> children) {
            this.title = title;
            this.pageIdx = pageIdx;
            this.children = children;
        }

        /** The entries nested under this one. */
        public List<Bookmark> getChildren() {
            return children;
        }

        /** Whether entries are nested under this one. */
        public boolean hasChildren() {
            return !children.isEmpty();
        }

        /** The title. */
        public String getTitle() {
            return title;
        }

        /** The index of the page it points at by reference, -1 if it names none that way. */
        public long getPageIdx() {
            return pageIdx;
        }
    }
}
