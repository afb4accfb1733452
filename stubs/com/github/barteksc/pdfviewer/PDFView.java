/*
 * Stand-in for AndroidPdfViewer's PDFView (not served; it renders through PdfiumAndroid's native
 * code). It draws nothing: load() opens the file, walks its page tree from the catalog's /Pages
 * and its outline from /Outlines (uncompressed object syntax only), and reports the page count and
 * the current page to the listeners, as the real view does once a document is loaded. The
 * Configurator keeps the member names the app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.OnLoadCompleteListener;
import unnamed.OnPageChangeListener;
import unnamed.PdfDocument;

public class PDFView extends RelativeLayout {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");

    private final Map<String, String> objects = new HashMap<>();
    private final List<String> pages = new ArrayList<>();
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();
    private PdfDocument.Meta documentMeta;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** fromFile */
    public Configurator a(File file) {
        return new Configurator(file);
    }

    public PdfDocument.Meta getDocumentMeta() {
        return documentMeta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private DefaultScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        /** defaultPage */
        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** enableSwipe: nothing is drawn, so there is nothing to swipe. */
        public Configurator a(boolean enableSwipe) {
            return this;
        }

        /** enableAnnotationRendering: nothing is drawn. */
        public Configurator b(boolean enableAnnotationRendering) {
            return this;
        }

        /** swipeHorizontal: nothing is drawn. */
        public Configurator c(boolean swipeHorizontal) {
            return this;
        }

        /** onPageChange */
        public Configurator a(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /** onLoad */
        public Configurator a(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        /** scrollHandle */
        public Configurator a(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** load */
        public void a() {
            try {
                open(file);
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            int page = Math.max(0, Math.min(defaultPage, pages.size() - 1));
            if (scrollHandle != null) {
                addView(scrollHandle);
                scrollHandle.setPageNum(page + 1);
            }
            if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(pages.size());
            if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, pages.size());
        }
    }

    private void open(File file) throws IOException {
        String pdf = new String(Files.readAllBytes(file.toPath()), LATIN1);
        objects.clear();
        pages.clear();
        Matcher m = OBJECT.matcher(pdf);
        while (m.find()) objects.put(m.group(1), m.group(2));
        String catalog = null;
        for (String body : objects.values()) {
            if (body.matches("(?s).*/Type\\s*/Catalog\\b.*")) catalog = body;
        }
        if (catalog == null) throw new IOException("no document catalog in " + file);
        addPages(ref(catalog, "/Pages"), new HashSet<String>());
        if (pages.isEmpty()) throw new IOException("no pages in " + file);
        String info = ref(pdf, "/Info");
        documentMeta = new PdfDocument.Meta(info == null ? null : text(objects.get(info), "/Title"));
        String outlines = ref(catalog, "/Outlines");
        tableOfContents = outlines == null ? new ArrayList<PdfDocument.Bookmark>()
                : bookmarks(ref(objects.get(outlines), "/First"), new HashSet<String>());
    }

    private void addPages(String number, Set<String> seen) {
        String body = objects.get(number);
        if (body == null || !seen.add(number)) return;
        if (body.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(body);
            if (!kids.find()) return;
            Matcher kid = REF.matcher(kids.group(1));
            while (kid.find()) addPages(kid.group(1), seen);
        } else if (body.matches("(?s).*/Type\\s*/Page\\b.*")) {
            pages.add(number);
        }
    }

    private List<PdfDocument.Bookmark> bookmarks(String number, Set<String> seen) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        for (String n = number; n != null && objects.containsKey(n) && seen.add(n); n = ref(objects.get(n), "/Next")) {
            String body = objects.get(n);
            Matcher dest = Pattern.compile("/D(?:est)?\\s*\\[\\s*(\\d+)\\s+\\d+\\s+R").matcher(body);
            long page = dest.find() ? pages.indexOf(dest.group(1)) : -1;
            list.add(new PdfDocument.Bookmark(text(body, "/Title"), page, bookmarks(ref(body, "/First"), seen)));
        }
        return list;
    }

    private static String ref(String body, String key) {
        if (body == null) return null;
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)\\s+\\d+\\s+R\\b").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /** A string entry, literal "(...)" or hex "<...>", in PDFDocEncoding or UTF-16 with a BOM. */
    private static String text(String body, String key) {
        if (body == null) return null;
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s*(?:\\(((?:\\\\.|[^\\\\)])*)\\)|<([0-9A-Fa-f\\s]*)>)").matcher(body);
        if (!m.find()) return null;
        String raw;
        if (m.group(1) != null) {
            raw = m.group(1).replaceAll("\\\\([()\\\\])", "$1");
        } else {
            String hex = m.group(2).replaceAll("\\s", "");
            StringBuilder b = new StringBuilder();
            for (int i = 0; i + 1 < hex.length(); i += 2) b.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
            raw = b.toString();
        }
        if (raw.startsWith("\u00fe\u00ff")) return new String(raw.substring(2).getBytes(LATIN1), Charset.forName("UTF-16BE"));
        return raw;
    }
}
