/*
 * Full-screen viewer for one image address passed as the "picture" extra, which Glide loads
 * straight into the screen's only ImageView.
 */
package com.aldevia.gamebox.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevia.gamebox.R;
import com.bumptech.glide.Glide;

/**
 * One screenshot, the extra "picture", shown as large as the screen allows.
 */
public class EnLargePictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why this call
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_en_large_picture);
        ImageView picture = findViewById(R.id.iv_large_picture);
        Glide.with(this).load(getIntent().getStringExtra("picture")).into(picture);
    }
}
