/*
 * Fetches a URL's body as one string with line breaks removed, either directly through request or
 * through read, which stores the result in the shared field r.
 */
package me.Weltero.hyclient.data;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class WebDataReader {
    static volatile String r = "nou";

    /**
     * Returns r as it stands at call time, before the thread started here can replace it.
     */
    public static String read(String url) {
        new Thread(() -> {
            try {
                r = request(url);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        return r;
    }

    public static String request(String url) throws Exception {
        String totalRead = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(new URL(url).openStream()));

        String line = "";
        try {
            while ((line = br.readLine()) != null) {
                totalRead += line;
            }
        } finally {
            br.close();
        }

        return totalRead;
    }
}
