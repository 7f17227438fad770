/*
 * Fills in ContactActivity's form through Robolectric and checks both the mail that SendMailTask
 * delivers to a GreenMail SMTP server and the toast that follows. The server is bound to
 * SendMailTask.smtp_host and smtp_port, so the task reaches it without setup. It is started with
 * one account before each test and stopped after it.
 */
package com.ralvovia.documentscanner;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ralvovia.documentscanner.Code.SendMailTask;
import com.ralvovia.documentscanner.activities.ContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    /**
     * These are the same fields the task reads, so the task connects to this server.
     */
    private final GreenMail mailServer = new GreenMail(new ServerSetup(
            Integer.parseInt(SendMailTask.smtp_port), SendMailTask.smtp_host, ServerSetup.PROTOCOL_SMTP));

    @Before
    public void startMailServer() {
        mailServer.start();
        // The task logs in with this account, and any mismatch would end in the error toast.
        mailServer.setUser("contact@mail.example", "contact@mail.example", "YOUR_EMAIL_PASSWORD");
    }

    @After
    public void stopMailServer() {
        mailServer.stop();
    }

    private static ContactActivity send(String teacherName, String teacherEmail, String teacherMobile) throws Exception {
        ContactActivity activity = Robolectric.setupActivity(ContactActivity.class);
        ((EditText) activity.findViewById(R.id.teacherName)).setText(teacherName);
        ((EditText) activity.findViewById(R.id.teacherEmail)).setText(teacherEmail);
        ((EditText) activity.findViewById(R.id.teacherMobile)).setText(teacherMobile);
        // The click starts the send in the background, and Idle.until pumps the main looper until
        // onPostExecute has posted its toast, or ten seconds pass.
        activity.findViewById(R.id.button).performClick();
        Idle.until(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void sendingTheFormMailsTheRequest() throws Exception {
        ContactActivity activity = send("سارة", "sara@school.example", "0501234567");

        MimeMessage[] received = mailServer.getReceivedMessages();
        // One send to one recipient must arrive as exactly one message.
        assertEquals(1, received.length);
        assertEquals("contact@mail.example", received[0].getFrom()[0].toString());
        assertEquals("contact@mail.example", received[0].getAllRecipients()[0].toString());
        // The subject is the Arabic request prefix followed by the teacher name, sent as UTF-8.
        assertEquals("طلب من المعلم سارة", received[0].getSubject());
        // The body joins the e-mail and mobile with " / ".
        assertEquals("sara@school.example / 0501234567", received[0].getContent());
        assertEquals(activity.getString(R.string.sent_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSendTheServerCannotTakeToastsTheError() throws Exception {
        // With the server stopped, the connection fails, doInBackground returns false and
        // error_text is shown.
        mailServer.stop();
        ContactActivity activity = send("ahmad", "ahmad@school.example", "0509876543");

        assertEquals(activity.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
    }
}
