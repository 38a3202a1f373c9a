/*
 * Drives MainActivity under Robolectric against the stub API and checks the list screens: the home
 * grids, the four pager tabs of game lists, and the topic and category two-pane screens. Each test
 * starts from a fresh activity made in startApp, then reaches a screen by clicking a bottom tab or
 * through page(), which moves the ViewPager and returns the fragment at that position. Replies
 * arrive asynchronously, so lists are read through their adapters only after waitFor has seen the
 * expected count; loadTwoPages and waitForList wrap those waits. Failure cases override the reply
 * for one path and compare asked() counts before and after, to show a request was really sent
 * again.
 */
package com.aldevia.gamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldevia.gamebox.activity.MainActivity;
import com.aldevia.gamebox.activity.SearchDetailActivity;
import com.aldevia.gamebox.fragment.ContentFragment;
import com.aldevia.gamebox.fragment.FindGameFragment;
import com.aldevia.gamebox.fragment.FirstFragment;
import com.aldevia.gamebox.fragment.FirstPageFragmentTwo;
import com.aldevia.gamebox.fragment.GameDownLoadFragment;
import com.aldevia.gamebox.fragment.GameUpdateFragment;
import com.aldevia.gamebox.fragment.MenuFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public class ListScreensTest extends AppTest {
    /**
     * Kept as a field so a test can call recreate(); activity must then be reassigned, because
     * recreate yields a new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test looks them up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void homeGridsShowFourSectionsAndOpenTheTappedGame() throws Exception {
        TextView last = activity.findViewById(R.id.tv_player);
        // The fourth heading's text is the sign that the home reply has been bound; the other
        // headings are then read without waiting.
        waitFor(() -> last.getText().length() > 0);
        // Heading ids and expected texts pair by index, so reordering one array means reordering
        // the other.
        int[] headings = {R.id.tv_new_game, R.id.tv_order_game, R.id.tv_down_game, R.id.tv_player};
        String[] expected = {"热门游戏", "新游推荐", "单机精选", "专题推荐"};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], ((TextView) activity.findViewById(headings[i])).getText().toString());
        }
        RecyclerView hot = activity.findViewById(R.id.new_game_rcv);
        // These counts and first names come from the stub server's home sections, so editing its
        // data changes what these lines expect.
        assertEquals(12, hot.getAdapter().getItemCount());
        assertEquals("紫电王国", names(hot).get(0));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.order_game_down)).getAdapter().getItemCount());
        assertEquals("雷霆物语", names(activity.findViewById(R.id.player_rcv)).get(0));

        // Clicks the second game of the hot grid, whose id must arrive in SearchDetailActivity's
        // ID extra as "27".
        item(hot, 1).performClick();
        // Under Robolectric the started Intent is only recorded, not run, so the test reads its
        // target class and extras here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("27", started.getStringExtra("ID"));
    }

    @Test
    public void gameTabsAreTheFactoryPages() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"网游", "单机", "下载榜", "新品榜"};
        Class<?>[] pages = {FirstFragment.class, FirstPageFragmentTwo.class, GameDownLoadFragment.class,
                GameUpdateFragment.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(pages[i], page(i).getClass());
        }
    }

    @Test
    public void rankListOfTheFirstTwoRootsLoadsMore() throws Exception {
        // The first load gives 10 and one pull-up brings the remaining 2, so index 11 is the last
        // game of the second page.
        List<String> names = loadTwoPages(page(1), 10, 12);
        assertEquals("天际王国", names.get(0));
        assertEquals("幻境物语", names.get(11));
    }

    @Test
    public void downloadChartLoadsMore() throws Exception {
        // 10 on the first load and 18 after one pull-up: the chart's second page adds 8.
        List<String> names = loadTwoPages(page(2), 10, 18);
        assertEquals("紫电王国", names.get(0));
    }

    @Test
    public void newGamesLoadMoreAndRefreshFromTheFirstPage() throws Exception {
        Fragment page = page(3);
        List<String> names = loadTwoPages(page, 10, 18);
        assertEquals("雷霆物语", names.get(0));
        RecyclerView list = page.getView().findViewById(R.id.rcv_new_product_list);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smart_refresh);
        // waitFor takes a boolean, so autoRefresh is retried until it reports that it has started
        // a refresh.
        waitFor(refresh::autoRefresh);
        // a refresh starts again at page 1; the list may then load more by itself at its bottom
        waitFor(() -> refresh.getState() == RefreshState.None && list.getAdapter().getItemCount() >= 10);
        names = names(list);
        assertEquals("雷霆物语", names.get(0));
        // A list size equal to its set size shows that the refresh replaced the old rows;
        // appending page 1 again would bring duplicates.
        assertEquals(names.size(), new HashSet<>(names).size());
    }

    @Test
    public void topicsShowTheFirstTopicThenTheTappedOne() throws Exception {
        activity.findViewById(R.id.rb_find_game).performClick();
        // The first topic fills the grid with 18; one pull-up below adds 2, for 20.
        RecyclerView grid = waitForList(R.id.rcv_new_product_list, 18);
        assertEquals("星海英雄", names(grid).get(0));
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh)).autoLoadMore();
        waitFor(() -> grid.getAdapter().getItemCount() == 20);

        // The menu pane lists the topics; after clicking the second one, the grid dropping to 10
        // shows the old rows were replaced, not appended to.
        RecyclerView menu = waitForList(R.id.menu_rcv, 2);
        assertEquals("经典回顾", names(menu).get(1));
        item(menu, 1).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("雷霆物语", names(grid).get(0));
    }

    @Test
    public void categoriesShowTheThirdRootsSubCatalogsInBothScreens() throws Exception {
        // Both bottom tabs lead to category screens, so one loop runs the same checks on each: 12
        // rows, 14 after a pull-up, then 2 for the second sub-catalog.
        for (int tab : new int[]{R.id.rb_mine, R.id.rb_download_game}) {
            activity.findViewById(tab).performClick();
            RecyclerView games = waitForList(R.id.rcv_classify_content, 12);
            assertEquals("赤焰英雄", names(games).get(0));
            ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh)).autoLoadMore();
            waitFor(() -> games.getAdapter().getItemCount() == 14);

            RecyclerView menu = waitForList(R.id.menu_rcv, 3);
            assertEquals("体育竞速", names(menu).get(1));
            item(menu, 1).performClick();
            waitFor(() -> games.getAdapter().getItemCount() == 2);
            assertEquals("寒冰英雄", names(games).get(0));
        }
    }

    @Test
    public void listPagesStartAgainFromTheFirstPageWhenTheirViewIsMadeAgain() throws Exception {
        // Full counts for pager positions 1, 2 and 3, indexed by position - 1.
        int[] all = {12, 18, 18};
        for (int position = 1; position <= 3; position++) {
            List<String> before = loadTwoPages(page(position), 10, all[position - 1]);
            // With ViewPager's default offscreen limit of one, moving two or more pages away
            // detaches the page, and coming back makes its view again: position 1 goes to 3,
            // positions 2 and 3 go to 0.
            page(position == 1 ? 3 : 0);
            RecyclerView list = page(position).getView().findViewById(R.id.rcv_new_product_list);
            waitFor(() -> list.getAdapter().getItemCount() >= 10);
            // The remade list must start with the same name as before, so its reload began again
            // at page 1.
            assertEquals(before.get(0), names(list).get(0));
        }
    }

    @Test
    public void failedRequestsAreAskedForAgainOnTheNextPull() throws Exception {
        // a page that failed to load; the rank list's view is made again, as the chart's is new
        for (int position = 2; position >= 1; position--) {
            page(3);
            Fragment page = page(position);
            RecyclerView list = page.getView().findViewById(R.id.rcv_new_product_list);
            SmartRefreshLayout refresh = page.getView().findViewById(R.id.smart_refresh);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // Every list request now gets a 500, so the next pull-up fails; the asked() count
            // taken first proves the request was made.
            replies.put("/api/gamelist", new MockResponse().setResponseCode(500));
            int asked = asked("/api/gamelist");
            refresh.autoLoadMore();
            // Waits both for the request count to rise and for the layout to go idle, so the
            // failure has been handled before the override is removed.
            waitFor(() -> asked("/api/gamelist") > asked && refresh.getState() == RefreshState.None);
            replies.remove("/api/gamelist");
            // The second pull-up must ask for the failed page again; reaching 12 or 18 shows that
            // page was not skipped.
            refresh.autoLoadMore();
            int all = position == 1 ? 12 : 18;
            waitFor(() -> list.getAdapter().getItemCount() == all);
        }
        // a catalog that failed: the download chart asks again on a pull-up, new games on a refresh
        replies.put("/api/catalog", new MockResponse().setResponseCode(500));
        // page(0) detaches the chart page; page(2) then makes the views of pages 2 and 3 afresh,
        // and each asks once for the catalog, hence asked + 2, both failing.
        page(0);
        int asked = asked("/api/catalog");
        page(2);
        waitFor(() -> asked("/api/catalog") == asked + 2);
        replies.remove("/api/catalog");
        for (int position = 2; position <= 3; position++) {
            Fragment page = page(position);
            RecyclerView list = page.getView().findViewById(R.id.rcv_new_product_list);
            SmartRefreshLayout refresh = page.getView().findViewById(R.id.smart_refresh);
            // Waits for the layout to be idle first, so the pull that follows starts a new request
            // instead of meeting one still under way.
            waitFor(() -> refresh.getState() == RefreshState.None);
            if (position == 2) {
                refresh.autoLoadMore();
            } else {
                refresh.autoRefresh();
            }
            waitFor(() -> list.getAdapter().getItemCount() >= 10);
            assertEquals(position == 2 ? "紫电王国" : "雷霆物语", names(list).get(0));
        }
    }

    @Test
    public void tooFewOrMissingItemsInARepliedListLeaveTheScreenWithLess() throws Exception {
        // Two roots without sub-catalogs; the third root, added below with one sub-catalog, is the
        // one both category screens read, as the menu count of 1 shows.
        String roots = "{\"catalogName\":\"a\",\"rootID\":\"1\",\"subClass\":[]},"
                + "{\"catalogName\":\"b\",\"rootID\":\"2\",\"subClass\":[]}";
        replies.put("/api/catalog", new MockResponse().setBody("{\"data\":{\"data\":[" + roots
                + ",{\"catalogName\":\"c\",\"rootID\":\"3\",\"subClass\":[{\"catalogName\":\"体育竞速\",\"catalogID\":\"32\"}]}]}}"));
        activity.findViewById(R.id.rb_mine).performClick();
        RecyclerView games = waitForList(R.id.rcv_classify_content, 2);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.menu_rcv)).getAdapter().getItemCount());

        // With only two roots there is no third root at all, and the menu must end up empty rather
        // than the screen failing.
        replies.put("/api/catalog", new MockResponse().setBody("{\"data\":{\"data\":[" + roots + "]}}"));
        int asked = asked("/api/catalog");
        activity.findViewById(R.id.rb_download_game).performClick();
        // Waits for at least two catalog requests after the switch before reading the menu.
        waitFor(() -> asked("/api/catalog") >= asked + 2);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.menu_rcv)).getAdapter().getItemCount());

        // An empty object, then an empty body; for the empty body the test is already on topics,
        // so it leaves through rb_first_page and comes back to make the topics screen ask again.
        for (String reply : new String[]{"{}", ""}) {
            replies.put("/api/appspecial", new MockResponse().setBody(reply));
            int topics = asked("/api/appspecial");
            activity.findViewById(reply.isEmpty() ? R.id.rb_first_page : R.id.rb_find_game).performClick();
            activity.findViewById(R.id.rb_find_game).performClick();
            waitFor(() -> asked("/api/appspecial") >= topics + 2);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.menu_rcv)).getAdapter().getItemCount());
        }
    }

    @Test
    public void twoPaneScreensComeBackWithOnePaneEachWhenTheActivityIsMadeAgain() throws Exception {
        activity.findViewById(R.id.rb_mine).performClick();
        waitForList(R.id.rcv_classify_content, 12);
        // recreate() destroys and rebuilds the activity as a configuration change does, so views
        // must be looked up again on the new instance.
        activity = controller.recreate().get();
        waitForList(R.id.rcv_classify_content, 12);

        activity.findViewById(R.id.rb_find_game).performClick();
        waitForList(R.id.menu_rcv, 2);
        activity = controller.recreate().get();
        RecyclerView menu = waitForList(R.id.menu_rcv, 2);
        // After recreation FindGameFragment must hold exactly one MenuFragment and one
        // ContentFragment; a second pair would mean restored children were added to again.
        Fragment find = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        assertEquals(FindGameFragment.class, find.getClass());
        assertEquals(Arrays.asList(MenuFragment.class, ContentFragment.class),
                find.getChildFragmentManager().getFragments().stream().map(Object::getClass).collect(java.util.stream.Collectors.toList()));
        // Clicking a topic in the restored menu must still change the content pane, showing the
        // two restored panes are wired together.
        item(menu, 1).performClick();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rcv_new_product_list)).getAdapter().getItemCount() == 10);
    }

    /**
     * Idling the main looper lets the pager commit its fragment transaction, so instantiateItem
     * finds the fragment already attached and returns it instead of making another.
     */
    private Fragment page(int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
    }

    /**
     * Requires exactly first rows, pulls up once, then requires exactly all rows, and returns the
     * names in list order.
     */
    private static List<String> loadTwoPages(Fragment page, int first, int all) throws Exception {
        RecyclerView list = page.getView().findViewById(R.id.rcv_new_product_list);
        waitFor(() -> list.getAdapter().getItemCount() == first);
        ((SmartRefreshLayout) page.getView().findViewById(R.id.smart_refresh)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == all);
        return names(list);
    }

    /**
     * findViewById gives null until the screen's fragment has made its view, so the null check
     * comes first in the same condition.
     */
    private RecyclerView waitForList(int id, int count) throws Exception {
        waitFor(() -> activity.findViewById(id) != null
                && ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount() == count);
        return activity.findViewById(id);
    }
}
