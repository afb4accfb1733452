/*
 * Copies the body returned by a URL connection into a file with a blocking read loop and reports
 * success as a boolean. Errors are logged rather than thrown, and no state is shared apart from
 * the log tag.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static String TAG = "fsg";

    public static boolean downloadFile(String fileURL, File outputFile) {
        boolean retVal = false;
        try {
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            urlConnection.getContentLength();

            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, and each pass copies up to 1 MiB.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();

            // Reached only after the whole stream was copied. Any IOException, including a
            // malformed URL or a file that cannot be opened (both are IOException subclasses),
            // leaves false.
            retVal = true;
        } catch (FileNotFoundException e) {
            AppLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        } catch (MalformedURLException e) {
            AppLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            AppLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            AppLog.logInfo(TAG, "Download completed!");
        }
        return retVal;
    }
}
