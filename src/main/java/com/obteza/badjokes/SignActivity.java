/*
 * Builds a MyUser from the two text fields and either logs it in or signs it up, giving a new
 * account its starting thumbs allowance. Both paths share SignListener. Success closes the
 * activity, and failure shows the returned message in a toast and leaves the form open for another
 * try.
 */
package com.obteza.badjokes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.obteza.bean.MyUser;

/**
 * Signs up or signs in with a user name and password, then closes.
 */
public class SignActivity extends Activity {
    /**
     * Thumbs-up allowance of a new account, counted down by JokeListFragment.thumbUp.
     */
    static final int NEW_USER_THUMBS = 10;
    EditText usernameInput;
    EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        usernameInput = (EditText) findViewById(R.id.username_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newUser().login(SignActivity.this, new SignListener());
            }
        });
        findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUser user = newUser();
                // Only sign-up sets the allowance; login sends just the name and the password.
                user.setThumb(NEW_USER_THUMBS);
                user.signUp(SignActivity.this, new SignListener());
            }
        });
    }

    /**
     * Each click gets a fresh MyUser, so a failed attempt leaves nothing behind. The text is read
     * at click time, and an empty field is sent as it is.
     */
    MyUser newUser() {
        MyUser user = new MyUser();
        user.setUsername(usernameInput.getText().toString());
        user.setPassword(passwordInput.getText().toString());
        return user;
    }

    /**
     * An inner class, not a static one, so it can call finish and use the activity as the toast
     * context.
     */
    class SignListener extends SaveListener {
        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onFailure(int code, String message) {
            Toast.makeText(SignActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
