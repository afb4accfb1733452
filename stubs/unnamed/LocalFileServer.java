/*
 * Stand-in for Firebase Storage's download host: an HTTPS server on 127.0.0.1 that serves
 * FileStorage's files by their download URL (the app keeps only "https:" URLs). Its certificate is
 * made once per JVM with the JDK's keytool, and HTTPS connections of this JVM trust it.
 */
package unnamed;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts, on the first baseUrl() call, one HTTPS server on a free loopback port and returns the
 * same URL after that; a request under the bucket's download path gets the matching file below
 * FileStorage.root(), or 404. Unlike Firebase Storage's host, it uses a self-signed certificate,
 * and it makes a context that trusts only that certificate the default for every
 * HttpsURLConnection in the JVM.
 */
final class LocalFileServer {

    private static final String PASSWORD = "local-storage";
    private static String baseUrl;

    private LocalFileServer() {
    }

    static synchronized String baseUrl() throws Exception {
        if (baseUrl != null) return baseUrl;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/v0/b/" + FileStorage.BUCKET + "/o/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        baseUrl = "https://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    private static void serve(HttpExchange exchange) {
        String prefix = "/v0/b/" + FileStorage.BUCKET + "/o/";
        // Only the decoded path picks the file; the query string, including any download token, is
        // not read.
        File file = new File(FileStorage.root(), Uri.decode(exchange.getRequestURI().getRawPath().substring(prefix.length())));
        try {
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } catch (Exception e) {
            android.util.Log.w("LocalFileServer", "serving " + file + " failed", e);
        } finally {
            exchange.close();
        }
    }

    /** One certificate for 127.0.0.1 per JVM, shared by every class loader through a system property. */
    private static File keyStore() throws Exception {
        synchronized (System.class) {
            String made = System.getProperty("localstorage.keystore");
            if (made != null) return new File(made);
            File file = new File(Files.createTempDirectory("local-storage").toFile(), "server.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "local", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=IP:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) throw new ServerException("keytool failed with exit code " + keytool.exitValue());
            System.setProperty("localstorage.keystore", file.getPath());
            return file;
        }
    }
}
