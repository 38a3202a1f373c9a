/*
 * Shows a three-column, vertically scrolling grid of games for one topic, loaded from the server
 * 18 items at a time. When the view is created it asks for the topic list and, unless setData has
 * already chosen a topic, loads page 1 of the first topic. setData switches to another topic and
 * starts again at page 1, and pulling up loads the next page. Every page is appended to pageInfo,
 * and the adapter is given that whole list. mId and num are shared by these paths and by the
 * asynchronous replies, so a reply for a topic that is no longer shown is dropped and a failed
 * page is counted back.
 */
package com.aldevia.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.aldevia.gamebox.adapter.SpecialContentAdapter;
import com.aldevia.gamebox.bean.ListBean;
import com.aldevia.gamebox.bean.SpecialBean;
import com.aldevia.gamebox.bean.SpecialContentBean;
import com.aldevia.gamebox.tool.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as its own load-more listener, which initSmartRefresh registers.
 */
public class ContentFragment extends Fragment implements OnLoadMoreListener {

    private SpecialContentAdapter specialContentAdapter;
    private RecyclerView mContentRcv;
    /**
     * All pages loaded for the current topic, in the order they arrived. It is created in
     * onCreateView and emptied by setData.
     */
    private List<SpecialContentBean.DataBeanX.DataBean> pageInfo;
    /**
     * Id of the topic being shown, null until setData or the topic-list reply sets it. Each page
     * reply is checked against it.
     */
    private String mId;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * 1-based page number sent as "page". setData and a new view reset it to 1 and onLoadMore
     * increments it.
     */
    private int num =  1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_appoitment,null);


        mContentRcv=view.findViewById(R.id.rcv_new_product_list);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        pageInfo =new ArrayList<>();
        // A recreated view starts again from page 1 with no topic, so the topic-list reply picks
        // the first topic.
        num = 1;
        mId = null;
        // Both init calls use the views found just above, so they must run after those lookups.
        initSmartRefresh();
        initRcvContent();


        return view;
    }

    //上拉刷新
    private void initSmartRefresh() {
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnLoadMoreListener(this);
        // This setter is static, so it sets the footer factory for SmartRefreshLayout in general,
        // not only for this instance.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(MyApplication.context);

            }
        });
    }

    /**
     * Switches to topic id. The grid's backing list is emptied at once and page 1 is requested.
     * pageInfo is created in onCreateView, so this must be called only after the view exists.
     */
    public void setData(String id) {
        num = 1;
        pageInfo.clear();
        mId = id;
        getRcvContent(id,num);
        Log.e("查看分类的ID","分类ID"+id);
    }

    private void initRcvContent() {
        // The topic list is requested before the adapter is built. Its reply comes back later
        // through the callback, after this method has assigned specialContentAdapter.
        getInfoSpecialTitle();

        specialContentAdapter = new SpecialContentAdapter(getContext());

        // Three columns, so a full page of 18 items fills six rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mContentRcv.setLayoutManager(gridLayoutManager);
        mContentRcv.setAdapter(specialContentAdapter);

        // Tapping a game opens SearchDetailActivity and passes the game's id under "ID".
        specialContentAdapter.setOnItemClickListener(new SpecialContentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {

                Intent intent = new Intent();

                intent.setClass(getContext(),SearchDetailActivity.class);

                intent.putExtra("ID",id);

                startActivity(intent);


            }
        });


    }
    //获取筛选的ID
    private void getInfoSpecialTitle() {
        // A failed topic-list request is ignored. mId stays null, so the next load-more asks for
        // the list again.
        OkHttpUtils.post()
                .url(NetAddress.APPSPECIAL_URL)
                .addHeader("sign","YOUR_SIGN_KEY")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String json, int id) {
                Log.e("下载专题","下载专题"+json);
                Gson gson = new Gson();
                SpecialBean specialBean = gson.fromJson(json, SpecialBean.class);
                List<SpecialBean.DataBeanX.DataBean> specialBeanList = ListBean.items(specialBean);

                    // Defaults to the first topic so the grid is filled before any setData call.
                    // A topic that setData chose first stays; with no topics the grid stays empty.
                    if (specialBeanList.isEmpty() || mId != null) {
                        return;
                    }
                    mId = specialBeanList.get(0).getId();
                    Log.e("查看分类的ID","第一个"+mId);


                getRcvContent(mId,num);

            }
        });
    }

    //获取专题下的游戏列表
    private void getRcvContent(String id,int num) {
        // Kept so the reply can tell whether setData has moved to another topic in the meantime.
        final String spid = id;

        OkHttpUtils.post()
                .url(NetAddress.GET_SPLIST_URL)
                .addHeader("sign","YOUR_SIGN_KEY")
                .addParams("spid",id)
                .addParams("pagesize","18")
                .addParams("page",""+num)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The page is not counted, so the next load-more asks for it again.
                if (num == ContentFragment.this.num) {
                    // For example, load-more raises num to 3 and page 3 fails, so num drops back
                    // to 2 and the next load-more asks for page 3 again. If setData has reset num
                    // to 1 in the meantime, 3 does not equal 1 and the reset is kept.
                    ContentFragment.this.num--;
                }
            }

            @Override
            public void onResponse(String json, int id) {
                Log.e("专题下面的数据","专题"+json);
                // A page of a topic that setData has since left is dropped.
                if (!spid.equals(mId)) {
                    return;
                }

                        Gson gson = new Gson();
                        SpecialContentBean specialContentBean = gson.fromJson(json, SpecialContentBean.class);

                        List<SpecialContentBean.DataBeanX.DataBean> specialContentBeanData = ListBean.items(specialContentBean);

                         // Pages are appended, so page 2's 18 items follow page 1's in the list.
                         // Repeated items are not removed.
                         pageInfo.addAll(specialContentBeanData);


                // An empty result leaves the adapter's list unchanged, but the notify below still
                // redraws the grid.
                if (pageInfo != null && pageInfo.size() > 0) {
                    specialContentAdapter.setData(pageInfo);
                }
                specialContentAdapter.notifyDataSetChanged();

            }
        });

    }

    //实现上拉加载更多数据
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The request is asynchronous. The notify below runs before the new page arrives, and the
        // callback notifies again once it is appended. The footer closes after 500 ms whether or
        // not the page has loaded.
        // Without a topic yet the topic list is asked for again, and its reply loads the page.
        if (mId == null) {
            getInfoSpecialTitle();
        } else {
            // num is raised before the request, and onError lowers it again if this page fails.
            num++;
            getRcvContent(mId,num);
        }
        specialContentAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore(500);
    }
}
