package com.aldevia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.aldevia.gamebox.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    @Test
    public void blankKeywordShowsToastAndSendsNothing() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_key_search)).setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(api.paths().isEmpty());
    }
}
