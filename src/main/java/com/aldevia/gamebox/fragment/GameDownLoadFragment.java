/*
 * Shows a vertical, page-by-page list of games for one catalog root, the root of the third catalog
 * entry. getMenu fetches the catalog and stores that root ID, and its reply asks getInfoRanking
 * for page 1. Every game-list reply appends to pageInfo and gives the adapter the full list.
 * Pull-up load-more advances num to fetch the next page, or repeats the catalog request while
 * rootID is still null. Pull-down refresh is turned off. A tapped row opens SearchDetailActivity
 * with that game's ID.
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

public class GameDownLoadFragment extends Fragment implements OnLoadMoreListener {

    private RecyclerView mRcvDownRankingList;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * Games from every page received so far. Replies append here, and the adapter is handed the
     * whole list.
     */
    private List<SearchBean.DataBeanX.DataBean> pageInfo;
    /**
     * Root ID of the third catalog entry. While it is null, onLoadMore fetches the catalog instead
     * of a page.
     */
    private String rootID;
    private SearchAdapter searchAdapter;
    /**
     * Page most recently requested, 1 at start. It is raised before each load-more request and
     * lowered again when that request fails.
     */
    private int num = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_download, null);
        mRcvDownRankingList = view.findViewById(R.id.rcv_new_product_list);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        pageInfo = new ArrayList<>();
        // A new view starts again at the first page, once getMenu has the root ID again.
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
                // The footer is created from the application context held in MyApplication, not
                // from the context argument.
                return new BallPulseFooter(MyApplication.context);
            }
        });
    }

    private void initRcvDownRanking() {
        // The catalog reply arrives asynchronously through the callback, after searchAdapter below
        // exists, and that reply triggers the first page load.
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
                // SearchDetailActivity reads the game ID from the extra named "ID".
                intent.putExtra("ID",id);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the catalog list, keeps only the third entry's root ID, then loads page 1 for it. Only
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

                        // Needs at least three catalog entries; with fewer the list stays empty.
                        if (data1.size() < 3 || rootID != null) {
                            return;
                        }
                        // Index 2 is the third entry. Entries 0 and 1 are not used here.
                        rootID = data1.get(2).getRootID();
                        Log.e("下载榜获取ID","名字"+rootID);

                        // num here is the field, so a catalog request repeated from onLoadMore
                        // asks for the current page count (1 if nothing has loaded yet).
                        getInfoRanking(num,rootID);
                    }
                });
    }

    private void getInfoRanking(int num,String rootID) {
        OkHttpUtils
                .post()
                .url(NetAddress.GAME_LIST_URL)
                .addHeader("sign","SIGN_PLACEHOLDER")
                .addParams("page",num+"")
                .addParams("pagesize","10")
                .addParams("rootid",rootID)
                .addParams("catalogid","")
                .addParams("search","")
                .addParams("sort","5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page is not counted, so the next load-more asks for it again.
                        if (num == GameDownLoadFragment.this.num) {
                            GameDownLoadFragment.this.num--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("下载榜","第四个"+response);
                        SearchBean searchBean = new Gson().fromJson(response, SearchBean.class);
                        List<SearchBean.DataBeanX.DataBean> data1 = ListBean.items(searchBean);
                        // Pages are appended in the order their replies arrive.
                        pageInfo.addAll(data1);

                        if (pageInfo!=null&&pageInfo.size()>0) {


                            // The full accumulated list goes to the adapter. An empty reply still
                            // calls setData once earlier pages exist.
                            searchAdapter.setData(pageInfo);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the rootID stored by the catalog response. Without it the catalog is asked for
        // again, and its reply loads the page.
        if (rootID == null) {
            getMenu();
        } else {
            // Incrementing first keeps the field equal to the page just requested, for example 2
            // becomes 3.
            getInfoRanking(++num,rootID);
        }
        // Called right after sending, before any reply. The list changes only when a reply calls
        // setData.
        searchAdapter.notifyDataSetChanged();
        // The footer closes 500 ms later, regardless of how long the request takes.
        refreshLayout.finishLoadMore(500);
    }


}
