/*
 * Calls two helpers directly with no activity: the search history's order and de-duplication, and
 * the file-size formatter's choice of unit and decimals.
 */
package com.aldevia.gamebox;

import static org.junit.Assert.assertEquals;

import com.aldevia.gamebox.tool.FileSizeUtils;
import com.aldevia.gamebox.tool.SearchHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void searchHistoryKeepsTheNewestFirstAndEachKeywordOnce() {
        SearchHistoryUtils.saveSearchHistory("a");
        SearchHistoryUtils.saveSearchHistory("b");
        // Saving "a" again moves it ahead of "b" instead of storing a second copy.
        SearchHistoryUtils.saveSearchHistory("a");
        assertEquals(Arrays.asList("a", "b"), SearchHistoryUtils.getSearchHistory());
    }

    @Test
    public void fileSizeTakesTheLargestUnitThatKeepsOneOrMore() {
        // Below 1024 the value stays in bytes with no decimals; above, two decimals are shown, and
        // GB is the top unit, so 2048 GB is never turned into TB.
        assertEquals("1023B", FileSizeUtils.formatFileSize(1023));
        assertEquals("1.00KB", FileSizeUtils.formatFileSize(1024));
        assertEquals("1.50MB", FileSizeUtils.formatFileSize(1.5 * 1024 * 1024));
        assertEquals("2048.00GB", FileSizeUtils.formatFileSize(2048.0 * 1024 * 1024 * 1024));
    }
}
