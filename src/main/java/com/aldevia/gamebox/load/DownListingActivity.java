/*
 * Lists every Aria download task as a plain text row, once, when the screen is created. The rows
 * are a snapshot and do not follow later progress.
 */
package com.aldevia.gamebox.load;

import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevia.gamebox.R;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: each download task with its file name and progress.
 */
public class DownListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_down_listing);
        List<String> rows = new ArrayList<>();
        for (AbsEntity entity : Aria.download(this).getTotalTaskList()) {
            // Each row is the file name, two spaces, the percent and a percent sign, so a finished
            // task shows its name followed by "  100%".
            rows.add(((DownloadEntity) entity).getFileName() + "  " + entity.getPercent() + "%");
        }
        ListView list = findViewById(R.id.lv_down_listing);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
