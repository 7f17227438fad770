/*
 * Collects a teacher's name, e-mail and mobile number and passes them to SendMailTask, together
 * with fixed sender credentials and a recipient list. Pressing the button calls attemptAction
 * directly. The fields are read at that moment, and the activity hands off all sending to the
 * task.
 */
package com.ralvovia.documentscanner.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvovia.documentscanner.Code.SendMailTask;
import com.ralvovia.documentscanner.R;

import java.util.Arrays;
import java.util.List;

/**
 * A screen that sends a teacher's contact request by e-mail.
 */
public class ContactActivity extends AppCompatActivity {

    // UI references.
    private EditText mTeacherNameView;
    private EditText mTeacherEmailView;
    private EditText mTeacherMobileView;
    private View mProgressView;
    private View mFormView;
    boolean mActionInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Set up the contact form.
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress);

        Button mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptAction();
            }
        });

        mTeacherNameView = (EditText) findViewById(R.id.teacherName);
        mTeacherEmailView = (EditText) findViewById(R.id.teacherEmail);
        mTeacherMobileView = (EditText) findViewById(R.id.teacherMobile);
    }

    /**
     * Switches between the progress UI and the contact form.
     */
    private void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }



    /**
     * Sends the entered teacher details by e-mail.
     */
    private void attemptAction() {

        // Store values at the time of the attempt.
        String teacherName = mTeacherNameView.getText().toString();
        String teacherEmail = mTeacherEmailView.getText().toString();
        String teacherMobile = mTeacherMobileView.getText().toString();

        String fromEmail = "contact@mail.example";
        String fromPassword = "YOUR_EMAIL_PASSWORD";
        String toEmails = "contact@mail.example";
        String emailSubject = "طلب من المعلم " +teacherName;
        String emailBody = teacherEmail + " / " + teacherMobile;

        List toEmailList = Arrays.asList(toEmails.split("\\s*,\\s*"));

        // Each button press starts a new task, and nothing here blocks repeated presses.
        new SendMailTask(ContactActivity.this).execute(fromEmail,
                fromPassword, toEmailList, emailSubject, emailBody);

    }


}
