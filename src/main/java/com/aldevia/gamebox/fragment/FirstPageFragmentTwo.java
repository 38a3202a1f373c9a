/*
 * Shows a vertical list of games from two catalog roots and grows it one page at a time as the
 * user pulls up to load more. getMenu requests the catalog first and saves the root IDs of its
 * first two entries. Its reply starts getInfoRanking for page 1, and each game-list reply appends
 * to pageInfo and hands the whole list to the adapter. onLoadMore advances the page counter num
 * and asks for the next page, or requests the catalog again while no root ID is known. Tapping a
 * row opens SearchDetailActivity for that game's ID.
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
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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

public class FirstPageFragmentTwo extends Fragment implements OnLoadMoreListener {
    private RecyclerView mRcvDownRankingList;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Every game received so far, in arrival order. Each reply appends its page, and the adapter
     * is given the full list.
     */
    private List<SearchBean.DataBeanX.DataBean> pageInfo;
    /**
     * Root ID of the first catalog entry. It is null until a catalog reply sets it, and while it
     * is null onLoadMore requests the catalog instead of a page.
     */
    private String rootID;
    /**
     * Root ID of the second catalog entry, sent together with rootID as one comma-joined value.
     */
    private String rootID1;
    private SearchAdapter searchAdapter;
    /**
     * Number of the page most recently asked for, starting at 1. onLoadMore increments it before
     * the request, and a failed request steps it back.
     */
    private int num = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appoitment, null);
        mRcvDownRankingList = view.findViewById(R.id.rcv_new_product_list);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        pageInfo = new ArrayList<>();
        // A new view starts again at the first page, once getMenu has the root IDs again.
        num = 1;
        rootID = null;
        initSmartRefresh();
        initRcvDownRanking();
        return view;
    }

    private void initSmartRefresh() {
        mSmartRefresh.setEnableRefresh(false);//禁用刷新
        mSmartRefresh.setEnableLoadMore(true);//启用加载更多
        mSmartRefresh.setOnLoadMoreListener(this);

        //加载更多图标设置
        mSmartRefresh.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(MyApplication.context);
            }
        });

    }

    private void initRcvDownRanking() {
        // The catalog request is asynchronous, so its reply comes through the callback after this
        // method has created searchAdapter below, and the page load it starts can fill the
        // adapter.
        getMenu();

            searchAdapter = new SearchAdapter(getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

            mRcvDownRankingList.setLayoutManager(linearLayoutManager);
            mRcvDownRankingList.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener(new SearchAdapter.ItemClickListener() {

                @Override
                public void onItemClick(int position, String id) {
                    Intent intent=new Intent();
                    intent.setClass(getContext(), SearchDetailActivity.class);
                    intent.putExtra("ID",id);
                    startActivity(intent);
                }
            });

    }

    /**
     * Fetches the catalog list and keeps the root IDs of its first two entries. The first page is
     * requested only once both are known, and only by the first reply.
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
                        // Requires at least two catalog entries; with fewer the list stays empty.
                        if (data1.size() < 2 || rootID != null) {
                            return;
                        }
                        String catalogName = data1.get(0).getCatalogName();
                        Log.e("下载榜获取ID","名字"+catalogName);

                        rootID = data1.get(0).getRootID();
                        rootID1 = data1.get(1).getRootID();

                        Log.e("下载榜获取ID","名字"+rootID);

                        // Inside the callback, num is the fragment's field, so a catalog request
                        // repeated from onLoadMore asks for the page count as it stands (1 at
                        // start) rather than an advanced one.
                        getInfoRanking(num,rootID,rootID1);

                    }
                });
    }

    private void getInfoRanking(int num,String rootID,String rootID1) {
        OkHttpUtils
                .post()
                .url(NetAddress.GAME_LIST_URL)
                .addHeader("sign","SIGN_PLACEHOLDER")
                .addParams("page",num+"")
                .addParams("pagesize","10")
                .addParams("rootid",rootID+","+rootID1)
                .addParams("catalogid","")
                .addParams("search","")
                .addParams("sort","5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page is not counted, so the next load-more asks for it again.
                        if (num == FirstPageFragmentTwo.this.num) {
                            FirstPageFragmentTwo.this.num--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("下载榜","第四个"+response);
                        SearchBean searchBean = new Gson().fromJson(response, SearchBean.class);
                        List<SearchBean.DataBeanX.DataBean> data1 = ListBean.items(searchBean);
                        pageInfo.addAll(data1);

                        if (pageInfo!=null&&pageInfo.size()>0) {
                            // The adapter receives the whole accumulated list, not only this page.
                            // Once earlier pages exist, an empty reply still calls setData.
                            searchAdapter.setData(pageInfo);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Reuses the root IDs saved by getMenu. Without them the catalog is asked for again, and
        // its reply loads the page.
        if (rootID == null) {
            getMenu();
        } else {
            // The prefix increment makes the request and the field agree on the new page, for
            // example 1 becomes 2.
            getInfoRanking(++num,rootID,rootID1);
        }
        // This runs as soon as the request is sent, before its reply arrives. The reply itself
        // updates the adapter through setData.
        searchAdapter.notifyDataSetChanged();
        // finishLoadMore(500) ends the footer animation after 500 ms, whether or not the reply has
        // arrived.
        refreshLayout.finishLoadMore(500);
    }



}
