package me.Weltero.hyclient.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;

public class WebDataReader {
	static boolean online = true;

    /**
     * Returns the body with line breaks removed, or an empty string after an unknown host.
     */
    public static String request(String url) throws Exception {

        String totalRead = "";
        // after the first unknown host, switch to offline mode
        if(online) {
        	//Connect to the website
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
                String line = "";
                // Read each line and add it to the current string
                while ((line = br.readLine()) != null) {
                    totalRead += line;
                }
            } catch (UnknownHostException e) {
                // online is static and never set back, so every later request returns an empty
                // string.
                online = false;
                System.err.println("Unknown host, going offline mode");
            }
        }

        return totalRead;
    }

}
