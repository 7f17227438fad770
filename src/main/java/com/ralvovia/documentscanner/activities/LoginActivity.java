/*
 * Signs a teacher in by sending the name and the MD5 hex hash of the password to the service's
 * login endpoint. On success it stores the teacher in Noor and replaces itself with MainActivity.
 * The contact button opens ContactActivity on top of this screen.
 */
package com.ralvovia.documentscanner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralvovia.documentscanner.Code.Core;
import com.ralvovia.documentscanner.Code.Noor;
import com.ralvovia.documentscanner.Code.Teacher;
import com.ralvovia.documentscanner.R;

import cz.msebera.android.httpclient.Header;

/**
 * A login screen that offers login via teacher name/password.
 */
public class LoginActivity extends AppCompatActivity {

    // UI references.
    private EditText mTeacherNameView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mFormView;
    boolean mActionInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set up the login form.
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress);

        Button mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptAction();
            }
        });

        Button mContactButton = (Button) findViewById(R.id.contact_button);
        mContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactAction();
            }
        });

        mTeacherNameView = (EditText) findViewById(R.id.teacherName);
        mPasswordView = (EditText) findViewById(R.id.password);
    }

    /**
     * Switches between the progress UI and the login form.
     */
    private void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void contactAction() {
        Intent intent = new Intent(LoginActivity.this, ContactActivity.class);
        startActivity(intent);
    }

    /**
     * Attempts to sign in with the entered teacher name and password.
     */
    private void attemptAction() {
        // The form stays hidden until a callback runs. On success this activity finishes, so only
        // onFailure has to show the form again.
        showProgress(true);
        // Store values at the time of the login attempt.
        final String teacherName = mTeacherNameView.getText().toString();
        String password = mPasswordView.getText().toString();
        // Only the hash is sent off the device. It is final, like teacherName, because the
        // response handler captures both to build the Teacher.
        final String passwordHash = Core.text.md5(password);

        // Encoding keeps characters such as & or spaces in the name from breaking the query
        // string, so a name "a b" is sent as "a+b".
        String encodedTeacherName = Core.text.encodeValue(teacherName);
        String encodedPasswordHash = Core.text.encodeValue(passwordHash);

        // The credentials travel in the query string of a POST whose body params are empty. The
        // service URL supplies the base and the trailing slash.
        final String url = Core.net.service_url + "Noor/Login?TeacherName=" + encodedTeacherName + "&PasswordHash="+encodedPasswordHash;

        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();

        client.post(url, params , new AsyncHttpResponseHandler() {

            @Override
            public void onStart () {
                // called before request is started
            }

            // The response body is never read. Reaching this callback alone counts as a successful
            // login, and the auto-login flag is set to 1 each time.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                Teacher teacher = new Teacher();
                teacher.set_teacherName(teacherName);
                teacher.set_passwordHash(passwordHash);
                teacher.set_autoLogin(1);
                Noor.set_teacher(teacher);

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // finish() removes the login screen from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }

            // The status code and error body are ignored, so every failure cause shows the same
            // generic message once the form is visible again.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
                showProgress(false);
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.error_text), Toast.LENGTH_LONG).show();
            }
        });
    }
}
