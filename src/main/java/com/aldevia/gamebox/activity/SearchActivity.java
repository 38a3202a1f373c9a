/*
 * Runs a keyword search over a game list with paged server requests and shows the results in a
 * list that grows on pull-up. The search button fixes the current query, resets paging to page one
 * and posts the first request; each load-more raises the page number and posts the next request
 * for the same query. Replies are parsed with Gson and appended to one shared list that the
 * adapter displays, while replies for a replaced query are dropped. Tapping a row opens the detail
 * screen with that row's id, and the screen also shows and clears saved search history.
 */
package com.aldevia.gamebox.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.aldevia.gamebox.NetAddress;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.adapter.SearchAdapter;
import com.aldevia.gamebox.bean.ListBean;
import com.aldevia.gamebox.bean.SearchBean;
import com.aldevia.gamebox.tool.MyApplication;
import com.aldevia.gamebox.tool.SearchHistoryUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, OnLoadMoreListener {

    private ImageView mFinish;
    private TextView tvSearch;
    private EditText EtSearch;
    private RecyclerView mRcvSearch;
    private SmartRefreshLayout mSmartRefresh;
    private TextView mTvSearchHistory,mTvSearchDelete;
    private RelativeLayout mReaSearchDelete;
    private SearchAdapter searchAdapter;
    /**
     * Number of the last requested page, starting at 1; onLoadMore raises it before requesting and
     * onError lowers it back when that same page fails.
     */
    private int num = 1;
    /**
     * Trimmed query of the latest search, null until the first search; replies are kept only when
     * their query matches it.
     */
    private String substance;
    /**
     * All rows received so far for the current query, across pages; cleared on each new search and
     * passed whole to the adapter.
     */
    private List<SearchBean.DataBeanX.DataBean> pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        tvSearch = findViewById(R.id.tv_search);
        EtSearch = findViewById(R.id.et_key_search);
        mRcvSearch = findViewById(R.id.rcv_search);
        mTvSearchHistory = findViewById(R.id.tv_search_history);
        mReaSearchDelete = findViewById(R.id.search_rl_delete);
        mTvSearchDelete = findViewById(R.id.search_tv_delete);
        mFinish = findViewById(R.id.iv_finish);
        tvSearch.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        mReaSearchDelete.setOnClickListener(this);
        pageInfo = new ArrayList<>();
        initSmartRefresh();
        history();
        initRcvSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void history() {
        // Only a non-empty history changes the views: the delete row becomes visible, the other
        // text is hidden and the first stored entry is shown; a null or empty history leaves the
        // layout as inflated. This runs only from onCreate, so entries saved later appear the next
        // time the screen is created.
        List<String> searchHistory = SearchHistoryUtils.getSearchHistory();
        if (searchHistory != null && searchHistory.size() > 0) {
            mReaSearchDelete.setVisibility(View.VISIBLE);
            mTvSearchDelete.setVisibility(View.GONE);
            mTvSearchHistory.setText(searchHistory.get(0));
        }
    }

    private void initSmartRefresh() {
        // Pull-down refresh is off; only pull-up load-more is used, and it calls onLoadMore.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnLoadMoreListener(this);
        // This setter is static, so the footer factory applies to SmartRefreshLayout generally
        // rather than to this one instance; it builds its footer from the application context.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(MyApplication.context);
            }
        });
    }

    private void initRcvSearch() {
        searchAdapter = new SearchAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvSearch.setLayoutManager(linearLayoutManager);
        mRcvSearch.setAdapter(searchAdapter);
        // The adapter reports the clicked row's id, which travels to the detail screen as the "ID"
        // extra.
        searchAdapter.setOnItemClickListener(new SearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, SearchDetailActivity.class);
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        });
    }

    private void initSearch(String s, int num) {
        // Kept so the reply can be matched against the query current when it arrives; e.g. after
        // searching "a" then "b" before a's reply, that reply carries "a" while substance is "b",
        // so it is dropped.
        final String query = s;
        // Each request asks for ten rows of page num, with an empty catalog id and the query as
        // the search text.
        OkHttpUtils.post().url(NetAddress.GAME_LIST_URL).addHeader("sign", "YOUR_SIGN")
                .addParams("page", num + "").addParams("pagesize", "10").addParams("catalogid", "")
                .addParams("search", s)
                .build().execute(new StringCallback() {
            // A failed request changes nothing on screen, and its page is not counted, so the next
            // pull-up asks for it again.
            @Override
            public void onError(Call call, Exception e, int i) {
                // Rolls back only if no later page was requested meanwhile: with num at 2, a
                // failed page 2 resets it to 1 so the next pull-up asks for 2 again; if a pull-up
                // already moved it to 3, it stays at 3.
                if (num == SearchActivity.this.num) {
                    SearchActivity.this.num--;
                }
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("搜索结果", "搜索2" + s);
                // A page of a query that a newer search has replaced is dropped.
                if (!query.equals(substance)) {
                    return;
                }
                // Rows are appended, so page 2's rows follow page 1's ten rows in the same list.
                SearchBean searchBean = new Gson().fromJson(s, SearchBean.class);
                List<SearchBean.DataBeanX.DataBean> data1 = ListBean.items(searchBean);
                pageInfo.addAll(data1);
                // The adapter and keyboard are touched only when the accumulated list has rows. An
                // empty first page leaves the list that onClick emptied.
                if (pageInfo != null && pageInfo.size() > 0) {
                    searchAdapter.setData(pageInfo);
                    hideInput();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Trimming means input of only spaces counts as empty.
                substance = EtSearch.getText().toString().trim();
                // Empty input shows a toast and sends no request; substance still takes the empty
                // value, which later load-more requests use.
                if (substance.equals("")) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    pageInfo.clear();
                    searchAdapter.notifyDataSetChanged();
                    // a new search starts again from the first page
                    num = 1;
                    initSearch(substance, num);
                    // The query is saved to history right after the request is sent, before any
                    // reply.
                    SearchHistoryUtils.saveSearchHistory(substance);
                }
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.search_rl_delete:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("清空所有历史记录");
                // Confirming clears every stored entry and swaps the delete row for the other
                // text, the reverse of what history() shows.
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SearchHistoryUtils.deleteSearchHistory();
                        mReaSearchDelete.setVisibility(View.GONE);
                        mTvSearchDelete.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create();
                dialog.show();
                break;
            default:
                break;
        }
    }

    protected void hideInput() {
        // peekDecorView gives null while the window has no decor view yet, and then the keyboard
        // is left alone.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Before the first search there is no query to ask for more of.
        if (substance == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        // The page advances before the request; onError undoes this if that page fails.
        num++;
        initSearch(substance, num);
        // The new rows come later, from onResponse; this call only refreshes the adapter with what
        // the list already holds.
        searchAdapter.notifyDataSetChanged();
        // The footer's loading state ends after 500 ms whether or not the reply has arrived.
        refreshLayout.finishLoadMore(500);
    }
}
