/*
 * An activity that only inflates the contact_us layout. It keeps no state and handles no input.
 */
package com.obteza.badjokes;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how to reach the makers.
 */
public class ContactUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
    }
}
