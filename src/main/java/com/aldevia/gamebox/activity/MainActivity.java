/*
 * Hosts the app's main screens behind a bottom RadioGroup. Checking an entry runs
 * onCheckedChanged, which builds a fresh fragment and swaps it into fl_main, so no screen keeps
 * its state after the user switches away from it.
 */
package com.aldevia.gamebox.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aldevia.gamebox.R;
import com.aldevia.gamebox.fragment.DownLoadGameFragment;
import com.aldevia.gamebox.fragment.FindGameFragment;
import com.aldevia.gamebox.fragment.FirstPageFragment;
import com.aldevia.gamebox.fragment.MineFragment;

/**
 * The start: a bottom bar whose entries replace the one container with their screen.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        RadioGroup bottomBar = findViewById(R.id.rg_main);
        // The listener is set before check so that the initial check already runs onCheckedChanged
        // and puts the first page in place.
        bottomBar.setOnCheckedChangeListener(this);
        bottomBar.check(R.id.rb_first_page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        switch (checkedId) {
            case R.id.rb_find_game:
                fragment = new FindGameFragment();
                break;
            case R.id.rb_download_game:
                fragment = new DownLoadGameFragment();
                break;
            case R.id.rb_mine:
                fragment = new MineFragment();
                break;
            // Covers rb_first_page and any other id, so the container always gets some screen.
            default:
                fragment = new FirstPageFragment();
                break;
        }
        // replace removes whatever fragment held fl_main, and commit queues the change rather than
        // running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commit();
    }
}
