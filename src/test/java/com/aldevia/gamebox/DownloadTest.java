/*
 * Drives real Aria downloads from the stub API through the detail screen and checks that a
 * finished download opens the installer. Each test prepares the device with StartApp and clears
 * FileProvider's cached folders first. All Aria tasks are stopped at the end, so one test's
 * downloads do not run into the next.
 */
package com.aldevia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.aldevia.gamebox.activity.MainActivity;
import com.aldevia.gamebox.activity.SearchDetailActivity;
import com.aldevia.gamebox.fragment.ApplyContentFragment;
import com.aldevia.gamebox.load.DownListingActivity;
import com.aldevia.gamebox.stub.StartApp;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.IEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class DownloadTest extends AppTest {
    private Application app;

    @Before
    public void prepareDevice() throws Exception {
        StartApp.prepareDevice();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of the first test's app; each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopDownloads() {
        Aria.download(app).stopAllTask();
    }

    private void assertInstallerOpened(String fileName) throws Exception {
        // The installer is started from the application context, so its intent is read from the
        // application's shadow once one appears.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content address must end with the encoded file name, the same name the APK was saved
        // under.
        assertTrue(install.getData().toString().endsWith("/" + Uri.encode(fileName)));
    }

    @Test
    public void detailDownloadsPausesResumesAndInstalls() throws Exception {
        SearchDetailActivity activity = DetailTest.open("1");
        TextView button = activity.findViewById(R.id.tv_download);
        // The first tap starts the download, and a label beginning with the progress prefix shows
        // that bytes are arriving; the next tap pauses it.
        activity.findViewById(R.id.ll_download).performClick();
        waitFor(() -> button.getText().toString().startsWith("已下载"));
        activity.findViewById(R.id.ll_download).performClick();
        assertEquals("继续下载", button.getText().toString());
        // a user taps again only once the download has stopped
        waitFor(() -> Aria.download(app).getFirstDownloadEntity(NetAddress.BASE_URL + "apk/1.apk").getState()
                == IEntity.STATE_STOP);
        activity.findViewById(R.id.ll_download).performClick();
        // The resume tap switches the label back at once, before any new bytes arrive.
        assertTrue(button.getText().toString().startsWith("已下载"));
        waitFor(() -> button.getText().toString().equals("下载完成"));

        assertInstallerOpened("星海英雄");
        File apk = new File(SearchDetailActivity.getDiskFileDir(app), "星海英雄");
        // The whole file was written: 2097152 bytes, which FileSizeUtils would label "2.00MB".
        assertEquals(2097152, apk.length());
        waitFor(() -> api.paths().contains("/api/click"));
        // The first and last index of the click path match, so pausing and resuming reported the
        // download only once.
        assertEquals(api.paths().indexOf("/api/click"), api.paths().lastIndexOf("/api/click"));

        DownListingActivity list = Robolectric.buildActivity(DownListingActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_down_listing);
        // Matches DownListingActivity's row format: file name, spaces, then 100%.
        assertTrue(rows.getAdapter().getItem(0).toString().matches("星海英雄 +100%"));
    }

    @Test
    public void categoriesScreenInstallsWhatItDownloaded() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rb_mine).performClick();
        waitFor(() -> api.paths().contains("/api/gamelist"));
        // The fragment's static download entry is called directly with a game's APK address and
        // name, and the same installer check then applies.
        ApplyContentFragment.verifyStoragePermissions(app, NetAddress.BASE_URL + "apk/5.apk", "云梦英雄", "");
        assertInstallerOpened("云梦英雄");
    }
}
