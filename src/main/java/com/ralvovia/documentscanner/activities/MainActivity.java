package com.ralvovia.documentscanner.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralvovia.documentscanner.Code.Noor;
import com.ralvovia.documentscanner.R;

/**
 * The main screen, opened once a teacher has signed in.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Show who signed in.
        TextView mTeacherNameView = (TextView) findViewById(R.id.teacherName);
        // Noor must already hold the teacher set at sign-in. LoginActivityTest starts this screen
        // only after a successful login.
        mTeacherNameView.setText(Noor.get_teacher().get_teacherName());
    }
}
