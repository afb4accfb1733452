/*
 * Stand-in for AndroidPdfViewer's PDFView (not served; it renders through PdfiumAndroid's native
 * code). It draws nothing: load() opens the file, reads its objects (plain or in compressed object
 * streams), walks the page tree from the catalog's /Pages and the outline from /Outlines, and
 * reports the page count and the current page to the listeners, as the real view does once a
 * document is loaded. The Configurator keeps the member names the app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import java.util.zip.InflaterInputStream;

import unnamed.OnLoadCompleteListener;
import unnamed.OnPageChangeListener;
import unnamed.PdfDocument;

public class PDFView extends RelativeLayout {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");

    private final Map<String, String> objects = new HashMap<>();
    private final List<String> pages = new ArrayList<>();
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();
    private PdfDocument.Meta documentMeta;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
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

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Nothing is drawn, so there is nothing to swipe. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        /** Nothing is drawn. */
        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        /** Nothing is drawn. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Unlike the library, which decodes the document in a background task and calls the
         * listeners later on the main thread, this stub parses and calls onLoad and onPageChange
         * before load() returns.
         */
        public void load() {
            try {
                open(file);
            } catch (IOException | RuntimeException e) {
                // A file that fails to parse is only logged and no listener is called; the library
                // passes load errors to an onError listener when one is set, which this
                // Configurator does not offer.
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            int page = Math.max(0, Math.min(defaultPage, pages.size() - 1));
            if (scrollHandle != null) {
                if (scrollHandle.getParent() == null) addView(scrollHandle);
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
        for (String body : new ArrayList<>(objects.values())) {
            if (body.matches("(?s).*/Type\\s*/ObjStm\\b.*")) unpack(body);
        }
        String catalog = null;
        for (String body : objects.values()) {
            if (body.matches("(?s).*/Type\\s*/Catalog\\b.*")) catalog = body;
        }
        if (catalog == null) throw new IOException("no document catalog in " + file);
        addPages(ref(catalog, "/Pages"), new HashSet<String>());
        if (pages.isEmpty()) throw new IOException("no pages in " + file);
        // The meta is left empty here, whereas the library fills title, author and the other
        // document fields from the file.
        documentMeta = new PdfDocument.Meta();
        String outlines = ref(catalog, "/Outlines");
        tableOfContents = outlines == null ? new ArrayList<PdfDocument.Bookmark>()
                : bookmarks(ref(objects.get(outlines), "/First"), new HashSet<String>());
    }

    /** Adds the objects packed in an object stream (PDF 1.5), inflating it when it is compressed. */
    private void unpack(String body) throws IOException {
        Matcher start = STREAM.matcher(body);
        int end = body.lastIndexOf("endstream");
        if (!start.find() || end < start.end()) return;
        byte[] data = body.substring(start.end(), end).getBytes(LATIN1);
        if (body.substring(0, start.start()).contains("/FlateDecode")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            data = out.toByteArray();
        }
        String text = new String(data, LATIN1);
        Matcher first = Pattern.compile("/First\\s+(\\d+)").matcher(body);
        if (!first.find()) return;
        int offset = Integer.parseInt(first.group(1));
        String[] header = text.substring(0, offset).trim().split("\\s+");
        for (int i = 0; i + 1 < header.length; i += 2) {
            int to = i + 3 < header.length ? offset + Integer.parseInt(header[i + 3]) : text.length();
            objects.put(header[i], text.substring(offset + Integer.parseInt(header[i + 1]), to));
        }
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
            String action = ref(body, "/A");
            Matcher dest = Pattern.compile("/D(?:est)?\\s*\\[\\s*(\\d+)\\s+\\d+\\s+R")
                    .matcher(action == null ? body : body + objects.get(action));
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

    /**
     * A string entry, literal "(...)" or hex "<...>", direct or in the object it refers to, in
     * PDFDocEncoding or UTF-16 with a BOM.
     */
    private String text(String body, String key) {
        if (body == null) return null;
        String indirect = key.isEmpty() ? null : ref(body, key);
        if (indirect != null) return text(objects.get(indirect), "");
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s*(?:\\(((?:\\\\.|[^\\\\)])*)\\)|<([0-9A-Fa-f\\s]*)>)").matcher(body);
        if (!m.find()) return null;
        StringBuilder b = new StringBuilder();
        String literal = m.group(1);
        if (literal == null) {
            String hex = m.group(2).replaceAll("\\s", "");
            for (int i = 0; i + 1 < hex.length(); i += 2) b.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        for (int i = 0; literal != null && i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c != '\\' || ++i == literal.length()) {
                b.append(c);
                continue;
            }
            int octal = 0, digits = 0;
            for (; digits < 3 && i < literal.length() && literal.charAt(i) >= '0' && literal.charAt(i) <= '7'; digits++) {
                octal = octal * 8 + literal.charAt(i++) - '0';
            }
            if (digits > 0) {
                b.append((char) octal);
                i--;
            } else {
                char e = literal.charAt(i);
                b.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e == 't' ? '\t' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
        }
        String raw = b.toString();
        if (raw.startsWith("\u00fe\u00ff")) return new String(raw.substring(2).getBytes(LATIN1), Charset.forName("UTF-16BE"));
        return raw;
    }
}
