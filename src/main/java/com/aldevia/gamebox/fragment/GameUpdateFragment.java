/*
 * Lists games for the third catalog entry's root, using a different sort value than the download
 * list, with both pull-down refresh and pull-up load-more. getMenu stores the root ID, and its
 * reply requests page 1 through getInfoNewGame. Replies append to pageInfo and pass the whole list
 * to the adapter. onLoadMore asks for the next page, while onRefresh empties pageInfo, resets num
 * to 1 and requests page 1 again. Both fall back to the catalog request while rootID is still
 * null. Replies for pages beyond the current counter are dropped, which discards pages requested
 * before a refresh.
 */
package com.aldevia.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldevia.gamebox.NetAddress;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.activity.SearchDetailActivity;
import com.aldevia.gamebox.adapter.SearchAdapter;
import com.aldevia.gamebox.bean.ClassifyMenuBean;
import com.aldevia.gamebox.bean.ListBean;
import com.aldevia.gamebox.bean.SearchBean;
import com.aldevia.gamebox.tool.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameUpdateFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {

    private SearchAdapter searchAdapter;
    private RecyclerView mRcvNewGameList;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Current page number, 1 at start. It is raised by load-more, reset to 1 by refresh and
     * lowered by a failed request, and page replies compare their own number with it.
     */
    private int num = 1;
    /**
     * All games shown, gathered across pages. onRefresh empties it before page 1 is fetched again.
     */
    private List<SearchBean.DataBeanX.DataBean> pageInfo;
    /**
     * Root ID of the third catalog entry. Load-more and refresh both request the catalog again
     * while it is null.
     */
    private String rootID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_update, null);
        mRcvNewGameList = view.findViewById(R.id.rcv_new_product_list);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);

        pageInfo = new ArrayList<>();
        // A new view starts again at the first page, once getMenu has the root ID again.
        num = 1;
        rootID = null;
        initSmartRefresh();
        initRcvNewGame();
        return view;
    }

    private void initSmartRefresh() {
        mSmartRefresh.setEnableRefresh(true);//启用刷新
        mSmartRefresh.setEnableLoadMore(true);//启用加载更多
        mSmartRefresh.setOnLoadMoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);//刷新
        //刷新图标设置
        mSmartRefresh.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The refresh header and the load-more footer below are both built from the
                // application context in MyApplication.
                return new ClassicsHeader(MyApplication.context);
            }
        });

        //加载更多图标设置
        mSmartRefresh.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(MyApplication.context);
            }
        });

    }

    private void initRcvNewGame() {
        // The catalog reply comes later through the callback, after searchAdapter is created
        // below.
        getMenu();

        searchAdapter = new SearchAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mRcvNewGameList.setLayoutManager(linearLayoutManager);
        mRcvNewGameList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position, String id) {
                Intent intent=new Intent();
                intent.setClass(getContext(), SearchDetailActivity.class);
                // The game ID from the tapped row travels to SearchDetailActivity under the key
                // "ID".
                intent.putExtra("ID",id);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the catalog list, stores the third entry's root ID, and only then requests page 1. Only
     * the first reply does.
     */
    private void getMenu() {
        OkHttpUtils
                .post()
                .url(NetAddress.CATALOG_URL)
                .addHeader("sign","SIGN_PLACEHOLDER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("下载榜获取ID","类别"+response);

                        ClassifyMenuBean classifyMenuBean = new Gson().fromJson(response, ClassifyMenuBean.class);
                        List<ClassifyMenuBean.DataBeanX.DataBean> data1 = ListBean.items(classifyMenuBean);
                        // Requires three or more catalog entries; with fewer the list stays empty.
                        if (data1.size() < 3 || rootID != null) {
                            return;
                        }
                        String catalogName = data1.get(0).getCatalogName();
                        Log.e("下载榜获取ID","名字"+catalogName);
                        // Index 0 above is read only for the log.
                        rootID = data1.get(2).getRootID();

                        // The field num is passed, so after a refresh that had to request the
                        // catalog again, this asks for page 1.
                        getInfoNewGame(num,rootID);
                    }
                });
    }

    private void getInfoNewGame(int num,String rootID) {
        OkHttpUtils
                .post()
                .url(NetAddress.GAME_LIST_URL)
                .addHeader("sign","SIGN_PLACEHOLDER")
                .addParams("page",num+"")
                .addParams("pagesize","10")
                .addParams("rootid",rootID)
                .addParams("catalogid","")
                .addParams("search","")
                .addParams("sort","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page is not counted, so the next load-more asks for it again.
                        if (num == GameUpdateFragment.this.num) {
                            GameUpdateFragment.this.num--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("第四个","第四个"+response);
                        // A page asked for before a refresh restarted the list is dropped.
                        if (num > GameUpdateFragment.this.num) {
                            return;
                        }
                        SearchBean searchBean = new Gson().fromJson(response, SearchBean.class);
                        List<SearchBean.DataBeanX.DataBean> data1 = ListBean.items(searchBean);
                        // Accepted pages are appended in the order their replies arrive.
                        pageInfo.addAll(data1);

                        if (pageInfo!=null&&pageInfo.size()>0) {

                            // The adapter receives the whole accumulated list. An empty reply
                            // still calls setData once earlier pages exist.
                            searchAdapter.setData(pageInfo);

                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page using the root ID saved by getMenu. Without it the catalog is
        // asked for again, and its reply loads the page.
        if (rootID == null) {
            getMenu();
        } else {
            // The field is incremented before the call, so the reply's check against it passes for
            // this page.
            getInfoNewGame(++num,rootID);
        }
        // Runs immediately after sending, before the reply. New rows appear only when a reply
        // calls setData.
        searchAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore(500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing first makes the page-1 reply start a new list instead of adding to the old one.
        pageInfo.clear();
        num=1;
        if (rootID == null) {
            // Without a root ID, the catalog reply requests page 1, because num is already 1.
            getMenu();
        } else {
            getInfoNewGame(num,rootID);
        }
        searchAdapter.notifyDataSetChanged();
        // The header closes after 500 ms, independent of the reply.
        refreshLayout.finishRefresh(500);
    }
}
