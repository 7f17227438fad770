/*
 * Fetches a URL's body as one string on the calling thread. Three AsyncTask subclasses wrap that
 * fetch and return the body raw, as an int or as a boolean. Each task takes its URL in the
 * constructor and ignores the execute arguments. Any failure becomes an empty string, which the
 * int task turns into 0 and the boolean task into false.
 */
package com.ralvovia.documentscanner.Code;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebService {
    public static final String TAG = "Noor WebService";

    public static String getString(String url_string) {
        String string;
        HttpURLConnection urlConnection = null;

        try {
            Log.e(TAG, "Url: " + url_string);

            URL url = new URL(url_string);
            urlConnection = (HttpURLConnection) url.openConnection();
            // getInputStream throws for connection errors and for HTTP error statuses, so both
            // land in the catch and yield an empty string.
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();

            String inputString;
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            while ((inputString = bufferedReader.readLine()) != null) {
                stringBuilder.append(inputString);
            }

            string = stringBuilder.toString();

            Log.e(TAG, "Result: " + string);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            string = "";
        } finally {
            // The connection is null only when the URL could not be built or opened. Otherwise it
            // is released whether or not reading succeeded.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return string;
    }

    public static class doGetString extends AsyncTask<String, Void, String> {
        String url;

        public doGetString(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            return getString(url);
        }
    }

    public static class doGetInt extends AsyncTask<String, Void, Integer> {
        String url;

        public doGetInt(String url) {
            this.url = url;
        }

        @Override
        protected Integer doInBackground(String... params) {
            String string = getString(url);
            int value;
            try {
                // A non-numeric body, including the empty string returned on failure, throws here
                // and becomes 0.
                value = Integer.parseInt(string);
            } catch (Exception e) {
                value = 0;
            }

            return value;
        }
    }

    public static class doGetBoolean extends AsyncTask<String, Void, Boolean> {
        String url;

        public doGetBoolean(String url) {
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String string = getString(url);
            // Matching is exact and case-sensitive: "1" and "True" give true, while "true", " 1"
            // and the empty failure result give false.
            return string.equals("1") | string.equals("True");
        }
    }
}
