/*
 * Sends one message over authenticated SMTP with STARTTLS on a background thread, then shows a
 * long toast on the UI thread. doInBackground builds and sends the message and turns any exception
 * into false, and onPostExecute picks sent_text or error_text from that result. The positional
 * arguments are sender address, password, recipient list, subject and body. The host and port come
 * from system properties, with defaults, and tests read the same fields to start a matching
 * server.
 */
package com.ralvovia.documentscanner.Code;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralvovia.documentscanner.R;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one e-mail over SMTP in the background, then toasts whether it was sent.
 * Arguments: from e-mail, from password, list of to e-mails, subject, body.
 */
public class SendMailTask extends AsyncTask<Object, Void, Boolean> {
    public static final String TAG = "SendMailTask";

    // Change them to your mail server
    public final static String smtp_host = System.getProperty("mail.smtp.host", "smtp.mail.example");
    /**
     * Like smtp_host, this is read once when the class loads, so setting the property later has no
     * effect; it must stay an integer string because ContactActivityTest parses it.
     */
    public final static String smtp_port = System.getProperty("mail.smtp.port", "587");

    Context context;

    public SendMailTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        // A wrong argument count or type, a bad address or a failed connection all land in the
        // catch and become false.
        try {
            String fromEmail = (String) args[0];
            String fromPassword = (String) args[1];
            List toEmailList = (List) args[2];

            Properties properties = new Properties();
            properties.put("mail.smtp.host", smtp_host);
            properties.put("mail.smtp.port", smtp_port);
            // Authentication must be on for the three-argument Transport.send below to log in with
            // fromEmail and fromPassword.
            properties.put("mail.smtp.auth", "true");
            properties.put("mail.smtp.starttls.enable", "true");

            // Each call builds its own Session from these properties.
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom(new InternetAddress(fromEmail));
            for (Object toEmail : toEmailList) {
                message.addRecipient(Message.RecipientType.TO, new InternetAddress((String) toEmail));
            }
            message.setSubject((String) args[3], "UTF-8");
            message.setText((String) args[4], "UTF-8");

            Transport.send(message, fromEmail, fromPassword);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        // This runs on the main thread after doInBackground returns, so it may touch the context's
        // UI.
        Toast.makeText(context, sent ? R.string.sent_text : R.string.error_text, Toast.LENGTH_LONG).show();
    }
}
