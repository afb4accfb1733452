/*
 * Stand-in for Firebase's UploadTask: copies the bytes into FileStorage's folder on a background
 * thread; it is a real gms Task whose result carries the download URL. cancel() before the end
 * fails it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wraps a TaskCompletionSource task: the constructor queues the copy on one shared single-thread
 * worker, which writes a .part file and renames it onto the target, and the overridden Task
 * methods forward to the inner task, with the listener adders returning this.
 */
public class UploadTask extends Task<UploadTask.UploadResult> {

    /** TaskSnapshot */
    public static class UploadResult {
        private final Uri downloadUrl;

        UploadResult(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final TaskCompletionSource<UploadResult> source = new TaskCompletionSource<>();
    private final Task<UploadResult> task = source.getTask();

    UploadTask(final StorageRef ref, final Uri uri, final byte[] bytes) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File target = ref.file();
                    File tmp = new File(target.getPath() + ".part");
                    target.getParentFile().mkdirs();
                    try (InputStream in = bytes != null ? new ByteArrayInputStream(bytes) : open(uri);
                         OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    if (task.isComplete() || !tmp.renameTo(target)) {
                        tmp.delete();
                        return;
                    }
                    source.trySetResult(new UploadResult(ref.downloadUrl()));
                } catch (Exception e) {
                    source.trySetException(e instanceof ServerException ? e : new ServerException("An unknown error occurred: " + e.getMessage()));
                }
            }
        });
    }

    private static InputStream open(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        InputStream in = app.getContentResolver().openInputStream(uri);
        if (in == null) throw new ServerException("File not found: " + uri);
        return in;
    }

    public boolean isUploading() {
        return !task.isComplete();
    }

    public boolean cancel() {
        return source.trySetException(new ServerException("The operation was cancelled."));
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        // This stays false after cancel(), because cancel() completes the task with an exception
        // rather than cancelling it; Firebase's UploadTask reports true once cancelled.
        return task.isCanceled();
    }

    @Override
    public UploadResult getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> UploadResult getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public Task<UploadResult> addOnSuccessListener(OnSuccessListener<? super UploadResult> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public Task<UploadResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super UploadResult> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Task<UploadResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super UploadResult> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public Task<UploadResult> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public Task<UploadResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Task<UploadResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }
}
