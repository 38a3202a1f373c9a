/*
 * Runs SearchActivity against the stub API: a keyword search with pull-up paging, the guards that
 * stop a blank keyword or an early pull-up from sending requests, and the history row with its
 * delete dialog. search() builds a fresh activity, types the keyword and clicks the search button,
 * so history saved by one call is read by the next activity built. Request checks read
 * api.paths(), the paths the stub server has been asked for so far.
 */
package com.aldevia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.gamebox.activity.SearchActivity;
import com.aldevia.gamebox.tool.SearchHistoryUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_key_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        return activity;
    }

    @Test
    public void keywordFindsGamesAndLoadsMore() throws Exception {
        SearchActivity activity = search("英雄");
        RecyclerView results = activity.findViewById(R.id.rcv_search);
        // 10 matches on the first page and 15 after one pull-up, so the second page holds 5.
        waitFor(() -> results.getAdapter().getItemCount() == 10);
        assertEquals("星海英雄", names(results).get(0));
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh)).autoLoadMore();
        waitFor(() -> results.getAdapter().getItemCount() == 15);
        assertTrue(names(results).stream().allMatch(name -> name.contains("英雄")));
        activity.findViewById(R.id.iv_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPullUpBeforeAnySearchAsksForNothing() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh);
        // A pull-up with no keyword entered yet must leave the server unasked; waiting for the
        // idle state makes sure the pull has finished before the paths are read.
        refresh.autoLoadMore();
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(api.paths().isEmpty());
    }

    @Test
    public void blankKeywordShowsToastAndSendsNothing() throws Exception {
        search("   ");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The sleep gives a stray request time to reach the server, since an empty paths list
        // alone could not show that none is still on its way.
        Thread.sleep(200);
        assertTrue(api.paths().isEmpty());
    }

    @Test
    public void newestKeywordShowsAsHistoryUntilDeleted() throws Exception {
        search("龙城");
        search("星海");
        // A new activity reads the saved history; only the newest keyword is shown in
        // tv_search_history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View deleteRow = again.findViewById(R.id.search_rl_delete);
        assertEquals(View.VISIBLE, deleteRow.getVisibility());
        assertEquals("星海", ((TextView) again.findViewById(R.id.tv_search_history)).getText().toString());

        deleteRow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the dialog and then idling the looper lets the deletion run before the stored
        // history is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SearchHistoryUtils.getSearchHistory().isEmpty());
    }
}
