// Stand-in for the web: after install(), http and https URLs are answered from files. A URL's
// answer is the file <folder>/<host><path>, with the query left out, an empty path counted as
// "/" and "index" appended to a path ending in "/". The folder is the system property
// hyclient.web (default stubs/web), read at each request. A missing file gives
// FileNotFoundException from getInputStream and 404 from getResponseCode.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Web {

    private static boolean installed;

    public static synchronized void install() {
        if (installed) {
            return;
        }
        // The JDK throws an Error if any factory was already set, so the installed flag only stops
        // repeat calls from here; returning null leaves every other protocol to the JDK's own
        // handlers.
        URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) || "https".equals(protocol) ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new FileConnection(url);
            }
        } : null);
        installed = true;
    }

    private static File fileFor(URL url) {
        String path = url.getPath();
        if (path.isEmpty()) {
            path = "/";
        }
        if (path.endsWith("/")) {
            path += "index";
        }
        // getHost leaves out the port, so a:8080 and a are both answered from the same folder a.
        return new File(System.getProperty("hyclient.web", "stubs/web"), url.getHost() + path);
    }

    /**
     * The request method, headers and body are ignored, and getOutputStream is not overridden, so
     * URLConnection's default throws UnknownServiceException.
     */
    private static class FileConnection extends HttpURLConnection {

        private final File file;

        FileConnection(URL url) {
            super(url);
            file = fileFor(url);
        }

        @Override
        public void connect() { connected = true; }

        @Override
        public InputStream getInputStream() throws FileNotFoundException {
            connect();
            if (!file.isFile()) {
                throw new FileNotFoundException(url.toString());
            }
            return new FileInputStream(file);
        }

        @Override
        public int getResponseCode() { return file.isFile() ? 200 : 404; }

        @Override
        public long getContentLengthLong() { return file.isFile() ? file.length() : -1; }

        @Override
        public int getContentLength() { return (int) Math.min(getContentLengthLong(), Integer.MAX_VALUE); }

        @Override
        public void disconnect() { }

        @Override
        public boolean usingProxy() { return false; }
    }
}
