/*
 * Fills the whole screen with one ImageView built in code, then hands the "url" extra to the
 * shared ImageLoader, which loads it with JokeContent.displayOptions.
 */
package com.obteza.badjokes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.data.JokeContent;

/**
 * Shows the big image named by the "url" extra.
 */
public class ImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // Relies on the ImageLoader singleton having been initialised already, which
        // MainActivity.onCreate does.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), imageView, JokeContent.displayOptions);
    }
}
