/*
 * Robolectric tests for LoginActivity against the Noor server run by the class rule. A good
 * sign-in stores the Teacher in Noor, finishes the activity and starts MainActivity, which shows
 * the name. A wrong password keeps the activity open with the form shown, the progress hidden and
 * an error toast. The contact button opens ContactActivity.
 */
package com.ralvovia.documentscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovia.documentscanner.Code.Noor;
import com.ralvovia.documentscanner.Code.Teacher;
import com.ralvovia.documentscanner.activities.ContactActivity;
import com.ralvovia.documentscanner.activities.LoginActivity;
import com.ralvovia.documentscanner.activities.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @ClassRule
    public static final NoorStandIn noor = new NoorStandIn();

    /**
     * A successful sign-in finishes the activity and a failed one toasts, so the wait stops on
     * whichever happens first.
     */
    private static LoginActivity signIn(String teacherName, String password) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.teacherName)).setText(teacherName);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.button).performClick();
        Idle.until(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void signingInOpensTheMainScreenWithTheTeacher() throws Exception {
        // This only succeeds if teachers.txt holds a line for this name with the md5 of this
        // password.
        LoginActivity activity = signIn("سارة", "qalam2026");

        Teacher teacher = Noor.get_teacher();
        assertEquals("سارة", teacher.get_teacherName());
        assertEquals("a7a523545151bdaae0511f24b86f859d", teacher.get_passwordHash());
        // The auto-login flag is stored as the int 1.
        assertEquals(1, teacher.get_autoLogin());
        assertTrue(activity.isFinishing());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity's onCreate reads Noor.get_teacher(), so it is built only after the sign-in
        // has stored the teacher.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("سارة", ((TextView) main.findViewById(R.id.teacherName)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheFormAgainWithAnError() throws Exception {
        LoginActivity activity = signIn("ahmad", "wrong");

        // A null intent means nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
        // After a failed request the form comes back and the progress view is removed from the
        // layout.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(activity.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theContactButtonOpensTheContactForm() {
        // No waiting is needed here: the assertion runs right after the click, so the contact
        // screen must be started within the click handler.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.contact_button).performClick();
        assertEquals(ContactActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
