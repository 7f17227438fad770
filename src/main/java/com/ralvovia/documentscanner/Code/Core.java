/*
 * Groups static helpers into nested classes: network checks, a notification sound, MD5 hex
 * hashing, URL encoding and a boolean-to-int conversion. The network checks run on the calling
 * thread. Two AsyncTask subclasses therefore run the connectivity check in the background: one
 * shows a toast when it fails, and the other leaves the result to the caller. No state is shared
 * apart from the constants.
 */
package com.ralvovia.documentscanner.Code;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.ralvovia.documentscanner.R;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Core {
    public static String shareLink = "https://play.google.com/store/apps/details?id=com.ralvovia.documentscanner";

    public static class net {
        // Change it to your service URL
        public final static String service_url = System.getProperty("noor.service_url", "http://noor-service.example/");

        public final static String host_name = "google.com";
        public final static int timeout = 10 * 1000;


        /**
         * Asks the system whether a network is connected or connecting, without sending any
         * traffic. With no active network, the null network info throws inside the try, and the
         * catch returns false.
         */
        public static boolean Internet(Context context) {
            try {
                // get Connectivity Manager object to check connection
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);

                // Check for network connections
                if (connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {

                    try {
                        Thread.sleep(500);
                        return true;
                    } catch (InterruptedException e) {
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        /**
         * Opens and closes a TCP connection. An unknown host, a refusal or no answer within 5000
         * ms all end in false.
         */
        public static boolean hostAvailable(String hostName, int port) {
            try {
                Socket socket = new Socket();
                SocketAddress socketAddress = new InetSocketAddress(hostName, port);

                // Create a socket with a timeout of 5 seconds
                socket.connect(socketAddress, 5000);
                socket.close();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        /**
         * doInBackground runs the check off the UI thread. onPostExecute, which runs on the UI
         * thread, shows a long toast only when the check returned false. The execute arguments are
         * ignored.
         */
        public static class toastIfNoInternet extends AsyncTask<String, Void, Boolean> {
            Context context;

            public toastIfNoInternet(Context context) {
                this.context = context;
            }

            @Override
            protected Boolean doInBackground(String... params) {
                return Internet(context);
            }

            @Override
            protected void onPostExecute(Boolean t) {
                if (!t) {
                    Toast.makeText(context, R.string.no_internet_text, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * This class is useful when we want to test for internet connection
         * within a method
         */
        public static class testInternet extends AsyncTask<String, Void, Boolean> {
            Context context;

            public testInternet(Context context) {
                this.context = context;
            }

            /**
             * There is no onPostExecute, so the caller reads the result from the task itself, for
             * example with get().
             */
            @Override
            protected Boolean doInBackground(String... params) {
                return Internet(context);
            }
        }

    }

    /**
     * Sound related methods!
     */
    public static class sounds {
        /**
         * Any exception is printed and swallowed, so a missing default sound fails silently.
         */
        public static void playNotificationSound(Context context) {
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, notification);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // General text manipulation
    public static class text {
        /**
         * Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable. A null
         * argument throws, because only NoSuchAlgorithmException is caught.
         */
        public static String md5(String s) {
            String string = "";
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuilder hexString = new StringBuilder();
                for (byte aMessageDigest : messageDigest) {
                    // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints
                    // "ff" rather than "ffffffff". The loop below pads single digits, so byte 10
                    // gives "0a".
                    String h = Integer.toHexString(0xFF & aMessageDigest);
                    while (h.length() < 2)
                        h = "0" + h;
                    hexString.append(h);
                }
                string = hexString.toString();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return string;
        }

        public static boolean isValidEmail(CharSequence target) {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }

        /**
         * Form encoding turns "a b&c" into "a+b%26c". The fallback replaces only spaces and leaves
         * other reserved characters as they are.
         */
        public static String encodeValue(String value) {
            String encoded_value = null;
            try {
                encoded_value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                encoded_value = value.replace(" ", "%20");
            }

            return encoded_value;
        }

        /**
         * The other overloads encode the string form: 5 gives "5", true gives "true" and 1.5f
         * gives "1.5".
         */
        public static String encodeValue(int value) {
            return encodeValue(value + "");
        }

        public static String encodeValue(boolean value) {
            return encodeValue(value + "");
        }

        public static String encodeValue(float value) {
            return encodeValue(value + "");
        }
    }

    /**
     * This class provide helper methods for dealing with basic variable types
     */
    public static class dataTypes {
        /**
         * A null Boolean throws NullPointerException when unboxed.
         */
        public static int booleanToInt(Boolean value) {
            return (value) ? 1 : 0;
        }
    }

}
