/*
 * Checks the game detail screen against the stub API: what it shows for a game id, how the
 * download button reacts to a game without an address or to a failed detail request, and where its
 * screenshots and header icons lead.
 */
package com.aldevia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.gamebox.activity.EnLargePictureActivity;
import com.aldevia.gamebox.activity.SearchActivity;
import com.aldevia.gamebox.activity.SearchDetailActivity;
import com.aldevia.gamebox.load.DownListingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;

public class DetailTest extends AppTest {

    /**
     * Opens the detail for the id passed as the "ID" extra, then waits until the title text is
     * filled, which shows that the detail reply has been displayed.
     */
    static SearchDetailActivity open(String id) throws Exception {
        Intent intent = new Intent().putExtra("ID", id);
        SearchDetailActivity activity = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_game_title);
        waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    private static String text(SearchDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheGame() throws Exception {
        SearchDetailActivity activity = open("4");
        assertEquals("铁血王国", text(activity, R.id.tv_game_title));
        assertEquals("版本号：1.4.4", text(activity, R.id.tv_edition));
        // Only the date part of updateTime is expected in the label.
        assertEquals("最近更新：2026-05-01", text(activity, R.id.tv_update_time));
        // The detail's resSize bytes are expected here as formatted by FileSizeUtils, two decimals
        // in KB, inside the download label.
        assertEquals("下载(189.28KB)", text(activity, R.id.tv_download));
        WebView description = activity.findViewById(R.id.wb);
        // The description is checked through the last loadDataWithBaseURL call that the WebView's
        // shadow recorded.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("铁血王国：第4款游戏"));
        RecyclerView comments = activity.findViewById(R.id.rcv_comment);
        // Comments can arrive after the title, so the test waits for all five instead of counting
        // at once.
        waitFor(() -> comments.getAdapter().getItemCount() == 5);
        assertEquals("玩家1", names(comments).get(0));
        ImageView icon = activity.findViewById(R.id.iv_game_image);
        waitFor(() -> icon.getDrawable() != null);

        RecyclerView pictures = activity.findViewById(R.id.picture_rcv);
        assertEquals(3, pictures.getAdapter().getItemCount());
        // item binds a fresh row for position 1, the second screenshot, and clicking it runs
        // PictureTwoAdapter's tap; the started intent must carry that screenshot's full address as
        // "picture".
        item(pictures, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnLargePictureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(NetAddress.BASE_URL + "img/shot/4_2.png", started.getStringExtra("picture"));
        // The intent is replayed into EnLargePictureActivity to check that the enlarged image
        // actually loads.
        EnLargePictureActivity large = Robolectric.buildActivity(EnLargePictureActivity.class, started).setup().get();
        ImageView picture = large.findViewById(R.id.iv_large_picture);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void downloadButtonTellsWhenThereIsNothingToDownload() throws Exception {
        // Game 2 and game 3 show the same label, but only game 2 disables the button, so the two
        // cases stay distinguishable.
        SearchDetailActivity closed = open("2");
        assertEquals("暂无下载地址", text(closed, R.id.tv_download));
        assertFalse(closed.findViewById(R.id.ll_download).isEnabled());
        SearchDetailActivity empty = open("3");
        assertEquals("暂无下载地址", text(empty, R.id.tv_download));
        assertTrue(empty.findViewById(R.id.ll_download).isEnabled());
    }

    @Test
    public void downloadButtonIsOffWhenTheDetailsFailToLoad() throws Exception {
        // A 500 for the detail path must still leave the same label with the button disabled. The
        // title never fills here, so open can't be used.
        replies.put("/api/gamedetail", new MockResponse().setResponseCode(500));
        Intent intent = new Intent().putExtra("ID", "4");
        SearchDetailActivity activity = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        waitFor(() -> "暂无下载地址".equals(text(activity, R.id.tv_download)));
        assertFalse(activity.findViewById(R.id.ll_download).isEnabled());
    }

    @Test
    public void iconsOpenTheDownloadListAndSearch() throws Exception {
        SearchDetailActivity activity = open("5");
        // Each header icon is clicked and checked against the next started activity, while
        // iv_finish must finish the screen instead.
        activity.findViewById(R.id.iv_down_load).performClick();
        assertEquals(DownListingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.find_head_card).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
