/*
 * Downloads a chat message's attachment into a folder chosen by message type under downloadDir,
 * then shows it. Type 6 is rendered in the embedded PDF viewer, and types 7 and 8 are handed to
 * another app through an ACTION_VIEW intent with Word or Excel MIME types. onCreate reads the link
 * and message id from the intent extras and loads the message from ChatRepository to pick a local
 * file name. It then starts DownloadTask, either at once or from onRequestPermissionsResult after
 * storage permission is granted. DownloadTask derives the folder from the message type twice, once
 * in the background step and once on the UI thread, so the two mappings must stay in step.
 */
package com.lantenix.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lantenix.R;
import com.lantenix.core.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.ChatRepository;
import unnamed.CommonUtils;
import unnamed.FileDownloader;
import unnamed.AppLog;
import unnamed.MessageSummary;
import unnamed.OnLoadCompleteListener;
import unnamed.OnPageChangeListener;
import unnamed.PdfDocument;

public class PdfOnlineActivity extends BaseActivity implements OnLoadCompleteListener, OnPageChangeListener {

    private static final String TAG = PdfOnlineActivity.class.getSimpleName();

    PDFView pdfView;
    /**
     * Zero-based page index: onPageChanged updates it, and it is the default page when the PDF is
     * loaded.
     */
    Integer currentPage = 0;
    String onlineFileLink;
    ProgressBar progressBar = null;
    /**
     * Alias of this, used as the Context for the permission calls and for startActivity.
     */
    PdfOnlineActivity activity = null;
    String messageId;
    /**
     * Message record loaded in onCreate; its type selects the file name, the download folder and
     * the way the file is opened.
     */
    MessageSummary document;

    TextView tvFriendName;
    ImageView ivBack;
    /**
     * Local file name chosen in onCreate; passed to DownloadTask, reused by onPostExecute to
     * rebuild the path, and shown in the page title.
     */
    String fileName;
    String friendFullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_online);
        progressBar = (ProgressBar) findViewById(R.id.progressPdf);

        tvFriendName = findViewById(R.id.tvFriendName);
        ivBack = findViewById(R.id.imgBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Bundle.getString gives null for a missing key, so each of these three fields can be
        // null.
        onlineFileLink = bundle.getString("ONLINE_FILE_LINK");
        messageId = bundle.getString("MESSAGE_ID");
        friendFullName = bundle.getString("FRIEND_FULL_NAME");

        pdfView = (PDFView) findViewById(R.id.pdfView);
        document = ChatRepository.getMessage(messageId);
        // Type 6 gets a name built from the message id, e.g. id "abc" gives "Pabc.pdf". Other
        // types use the last path segment of the title, or "unknown" when the title is blank.
        if (document.getType() == 6) {
            fileName = "P" + messageId + ".pdf";
        } else if (!CommonUtils.isBlank(document.getTitle())) {
            fileName = baseName(document.getTitle());
        } else {
            fileName = "unknown";
        }

        activity = this;
        tvFriendName.setText(friendFullName);

        try {
            // If read access is not yet granted, both read and write storage permissions are
            // requested with request code 1, and onCreate returns without downloading. An
            // exception from the check is only logged, and the download then starts anyway.
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return;
            }
        } catch (Exception ex) {
            AppLog.logError(TAG, ex.getMessage());
        }

        // The link and name travel as varargs and arrive in doInBackground as arg0[0] and arg0[1].
        new DownloadTask().execute(onlineFileLink, fileName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE as listed in the
        // request; on denial nothing is downloaded.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new DownloadTask().execute(onlineFileLink, fileName);
        }
    }

    /**
     * Drops any directory part so the file lands directly in the type folder, e.g.
     * "docs/report.doc" gives "report.doc"; an empty name, "." or ".." becomes "unknown".
     */
    private static String baseName(String name) {
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return "unknown";
        }
        return base;
    }

    private void openDownloadedFile(String downloadedFile) {
        AppLog.logInfo(TAG, "FILE PATH: " + downloadedFile);
        File fileDownloaded = new File(downloadedFile);
        // Any type other than 6, 7 or 8 only logs the path, and nothing is displayed.
        if (document.getType() == 6) {
            // Opens at currentPage with vertical swiping and registers this activity for the
            // page-change and load-complete callbacks.
            pdfView.fromFile(fileDownloaded)
                    .defaultPage(currentPage.intValue())
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();
        } else if (document.getType() == 7) {
            AppLog.logInfo(TAG, "OPEN DOC");
            Uri uri = getFileUri(fileDownloaded);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/msword");
            // The read grant lets the receiving app open the URI, and NEW_TASK starts it in its
            // own task; this screen then finishes because it has nothing to show.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            finish();
        } else if (document.getType() == 8) {
            AppLog.logInfo(TAG, "OPEN EXCEL");
            Uri uri = getFileUri(fileDownloaded);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the zero-based page and shows it one-based, e.g. page 0 of 12 gives the title
        // "name 1 / 12".
        currentPage = page;
        setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        // Once the PDF has loaded, the table of contents is written to the log.
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmarks depth-first and adds one dash per nesting level, so a top-level entry
     * logs with "-" and its child with "--".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            AppLog.logError(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Inner, non-static task, so it reads the activity's document, downloadDir, progressBar and
     * fileName directly.
     */
    class DownloadTask extends AsyncTask<String, Void, Void> {

        private DownloadTask() {
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // Folder by type: "Word/" for 7, "Excel/" for 8, "Pdf/" otherwise. downloadDir is
            // joined by plain concatenation, so it needs a trailing separator.
            String destinationPath = downloadDir + "Pdf/";
            if (document.getType() == 7) {
                destinationPath = downloadDir + "Word/";
            } else if (document.getType() == 8) {
                destinationPath = downloadDir + "Excel/";
            }

            File dest = new File(destinationPath);
            if (!dest.exists()) {
                dest.mkdirs();
            }

            String fileUrl = arg0[0];
            // This local shadows the activity field, but both hold the same value because onCreate
            // passes the field in.
            String fileName = arg0[1];
            File file = new File(dest, fileName);

            try {
                // An existing file with the same name is reused and not downloaded again. A failed
                // download deletes the empty placeholder, so the next attempt retries.
                if (file.exists()) {
                    AppLog.logInfo(TAG, "The file is existed: " + fileName);
                } else {
                    AppLog.logInfo(TAG, "Start downloading...: " + fileName);
                    file.createNewFile();
                    if (!FileDownloader.downloadFile(fileUrl, file)) file.delete();
                }
            } catch (IOException e) {
                // The error is only logged; onPostExecute still runs and tries to open the path.
                AppLog.logError(TAG, e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Rebuilds the folder with the same type mapping as doInBackground; if the two differ,
            // the opened path is not the downloaded file.
            String filePath = downloadDir + "Pdf/" + fileName;
            if (document.getType() == 7) {
                filePath = downloadDir + "Word/" + fileName;
            } else if (document.getType() == 8) {
                filePath = downloadDir + "Excel/" + fileName;
            }
            openDownloadedFile(filePath);
        }
    }
}
