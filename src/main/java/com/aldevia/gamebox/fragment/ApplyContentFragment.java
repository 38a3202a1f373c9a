/*
 * Shows a paged list of games for one sub-catalog beside the menu fragment, and starts and reacts
 * to Aria downloads. At creation it registers with Aria and builds the views. It then asks the
 * catalog service for a default sub-catalog and listens for menu taps; either one sets catalogID
 * and requests page 1 of the game list. Each reply is appended to pageInfo, and the load-more
 * footer requests the next page number held in num. catalogID, num and pageInfo are shared by the
 * menu callback, the HTTP callbacks and onLoadMore, so a change of sub-catalog resets them
 * together, and replies for an old sub-catalog are dropped by comparing catalog IDs.
 */
package com.aldevia.gamebox.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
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
import com.aldevia.gamebox.adapter.FistPageAdapter;
import com.aldevia.gamebox.adapter.SearchAdapter;
import com.aldevia.gamebox.bean.ClassifyMenuBean;
import com.aldevia.gamebox.bean.FirstPageBean;
import com.aldevia.gamebox.bean.ListBean;
import com.aldevia.gamebox.bean.SearchBean;
import com.aldevia.gamebox.tool.InstallApkUtils;
import com.aldevia.gamebox.tool.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApplyContentFragment extends Fragment implements OnLoadMoreListener {
    private RecyclerView mRcvClassifyContent;
    private FistPageAdapter fistPageAdapter;
    private SearchAdapter searchAdapter;
    /**
     * Number of the last list page requested, starting at 1; onLoadMore raises it before sending
     * the request, and a failed request for that page lowers it back.
     */
    private int num = 1;
    private SmartRefreshLayout mSmartRefresh;
    /**
     * All rows loaded so far for catalogID, across pages; the whole list is handed to the adapter
     * after each page arrives.
     */
    private List<SearchBean.DataBeanX.DataBean> pageInfo;
    /**
     * Sub-catalog now listed; it is null until the catalog reply or a menu tap sets it, and
     * onLoadMore uses that null to decide what to request.
     */
    private String catalogID;
    private List<FirstPageBean.DataBeanX.DataBean> data1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_content, null);
        // Registers this fragment's @Download methods with Aria; the generated proxy then calls
        // running and taskComplete on this instance.
        Aria.download(this).register();
        //寻找控件
        initView(view);
        //初始化smartrefresh
        initSmartRefresh();
        //初始化RecyclerView
        initRcvSearch();
        //数据传递
        ApplyMenuFragment oneMenuFragment = (ApplyMenuFragment) getFragmentManager().findFragmentById(R.id.fl_apply_menu);
        // Expects the menu fragment to be attached already under fl_apply_menu in the same
        // fragment manager, because both the cast and the listener call need a non-null result.
        oneMenuFragment.setOnDataTransmissionListener(new ApplyMenuFragment.OnDataTransmissionListener() {
            @Override
            public void dataTransmission(String data) {
                Log.e("携带的DD", data);
                 // catalogID is set before the request, so this reply passes the check in
                 // initSearch while replies still due for the previous sub-catalog are dropped.
                 // For example, after three loaded pages a tap clears the list and shows only page
                 // 1 of the new sub-catalog.
                 catalogID = data;
                pageInfo.clear();
                searchAdapter.notifyDataSetChanged();
                num = 1;
                initSearch(data, num);
            }
        });
        return view;

    }

    /**
     * Must run before the other init steps, because they read these views and later replies append
     * to pageInfo.
     */
    private void initView(View view) {
        mRcvClassifyContent = view.findViewById(R.id.rcv_classify_content);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        pageInfo = new ArrayList<>();
        num = 1;
        catalogID = null;

    }

    private void initSmartRefresh() {
        // Pull-down refresh is off; only the footer's load-more gesture pages the list, through
        // onLoadMore.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnLoadMoreListener(this);
        // The creator is set through a static method, so the ball-pulse footer becomes the default
        // for SmartRefreshLayouts in general, not only for this one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new BallPulseFooter(context);
            }

        });

    }

    /**
     * Asks the catalog service for the root catalogs and, if no sub-catalog is chosen yet, starts
     * the list on a sub-catalog of the third root, the same root whose sub-catalogs the menu
     * fragment shows.
     */
    private void getMenu() {
        OkHttpUtils
                .post()
                .url(NetAddress.CATALOG_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged; while catalogID stays null, each load-more calls
                        // this method again.
                        Log.e("游戏类别", "类别" + call + e + id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("游戏类别", "类别" + response);
                        Gson gson = new Gson();
                        ClassifyMenuBean classifyMenuBean = gson.fromJson(response, ClassifyMenuBean.class);
                        List<ClassifyMenuBean.DataBeanX.DataBean> data1 = ListBean.items(classifyMenuBean);
                        // The first sub-catalog of the third root, unless a tapped one came first.
                        if (data1.size() < 3 || data1.get(2).getSubClass() == null
                                || data1.get(2).getSubClass().isEmpty() || catalogID != null) {
                            return;
                        }
                        List<ClassifyMenuBean.DataBeanX.DataBean.SubClassBean> subClass = data1.get(2).getSubClass();
                        catalogID = subClass.get(0).getCatalogID();
                        // num is not raised while catalogID is null, so this still asks for page
                        // 1.
                        initSearch(catalogID, num);
                    }
                });


    }

    /**
     * Posts a page request for one sub-catalog, with 12 rows per page and an empty search term;
     * for example, num 3 sends page "3", the third block of 12. The callbacks capture catalogId
     * and num so that each reply can be compared with the fragment's current state.
     */
    private void initSearch(String catalogId, int num) {
        OkHttpUtils
                .post()
                .url(NetAddress.GAME_LIST_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .addParams("page", num + "")
                .addParams("pagesize", "12")
                .addParams("catalogid", catalogId)
                .addParams("search", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page is not counted, so the next load-more asks for it again.
                        if (num == ApplyContentFragment.this.num) {
                            // Only a failure of the latest page rolls the counter back. For
                            // example, num went from 2 to 3, page 3 failed, and num returns to 2.
                            // A failure for an older page, or one after a reset to 1, leaves num
                            // as it is.
                            ApplyContentFragment.this.num--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("分类数据", "搜索2" + response);
                        // A page of a sub-catalog that the menu has since left is dropped.
                        if (!catalogId.equals(catalogID)) {
                            return;
                        }
                        Gson gson = new Gson();
                        SearchBean searchBean = gson.fromJson(response, SearchBean.class);
                        List<SearchBean.DataBeanX.DataBean> data1 = ListBean.items(searchBean);
                        pageInfo.addAll(data1);
                        // pageInfo is never null here; the size test keeps an empty reply on an
                        // empty list from calling setData.
                        if (pageInfo != null && pageInfo.size() > 0) {
                            searchAdapter.setData(pageInfo);
                        }
                    }
                });

    }


    /**
     * Starts the catalog request first; its reply, and any initSearch it triggers, come back later
     * through callbacks, by which time the adapter below is set.
     */
    private void initRcvSearch() {
        getMenu();
        //创建适配器
        searchAdapter = new SearchAdapter(MyApplication.context);
        //创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.context);
        //设置纵向布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理
        mRcvClassifyContent.setLayoutManager(linearLayoutManager);
        //设置适配器
        mRcvClassifyContent.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                // Opens the detail screen for the tapped game, passing its id under the extra
                // "ID".
                Intent intent = new Intent();
                intent.setClass(MyApplication.context, SearchDetailActivity.class);
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        });

    }

    //下载进行中
    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        task.getKey().equals("");
        int p = task.getPercent();      // 任务进度百分比
        String speed = task.getConvertSpeed();  // 任务速度
        String speed1 = String.valueOf(task.getSpeed());
        DownloadEntity entity = task.getEntity();
        long current = entity.getCurrentProgress();
    }

    //下载完成信息
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        // Called through the proxy when Aria reports a finished task; the task name is the only
        // value passed on for installation.
        String taskName = task.getTaskName();
        Log.e("查看完成的名字", "名字" + taskName);
        InstallApkUtils.setInstallApk(taskName);
    }

    private void initRcvContent() {
        getRcvContentData("1");
        //创建适配器
        fistPageAdapter = new FistPageAdapter(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置纵向布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理
        mRcvClassifyContent.setLayoutManager(linearLayoutManager);

        mRcvClassifyContent.setAdapter(fistPageAdapter);
        //设置点击事件
        fistPageAdapter.setOnItemClickListener(new FistPageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchDetailActivity.class);
                intent.putExtra("ID", id + "");
                startActivity(intent);
            }
        });
        fistPageAdapter.setOnTouchClickListener(new FistPageAdapter.TouchClickListener() {
            @Override
            public void onTouchClick(int position, String apkUrl, String title, String image) {
                titles = title;
                download_url = apkUrl;
                images = image;
                verifyStoragePermissions(MyApplication.context, download_url, titles, images);

            }
        });
    }

    private String titles;
    private String download_url;
    private String images;

    private void getRcvContentData(String page) {
        OkHttpUtils
                .post()
                .url(NetAddress.INDEX_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .addParams("page", page)
                .addParams("limit", "30")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("测试2", "出现2" + call + e + id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("测试", "出现" + response);
                        Gson gson = new Gson();
                        FirstPageBean firstPageBean = gson.fromJson(response, FirstPageBean.class);
                        data1 = ListBean.items(firstPageBean);
                    }
                });
    }

    //Permission============请求权限和验证的方法=========================================================================//
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code sent with the permission request; the grant result comes back to the hosting
     * activity tagged with it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Starts a download of url into the app's files directory, saved under name, with avatar
     * stored as Aria's extend field. Without write permission it only requests read and write
     * access and returns, so nothing is queued and the call must be made again after access is
     * granted.
     */
    public static void verifyStoragePermissions(Context context, String url, String name, String avatar) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            String dir = getDiskFileDir(MyApplication.context);
            // Refuses names that resolve outside dir. For example, "../a.apk" resolves to the
            // parent folder and returns here, while "a.apk" becomes dir/a.apk and is queued.
            if (!isInsideDir(new File(dir), new File(dir, name))) {
                return;
            }
            // create() queues the task; its progress and completion reach this fragment only
            // through the registration made in onCreateView.
            Aria.download(MyApplication.context)
                    .load(url)
                    .setFilePath(dir + "/" + name)
                    .setExtendField(avatar)
                    .create();

        }
    }

    /**
     * True only when file lies strictly below base once both paths are resolved, so ".." segments
     * cannot step out. The separator is appended so that a sibling such as files2 does not match
     * the prefix files, and dir itself, or ".", fails because nothing follows the separator. An
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getDiskFileDir(Context context) {
        String cachePath = null;
        // Uses the app-specific external files directory when external storage is mounted or built
        // in, and the internal files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalFilesDir(null).getPath();
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without a sub-catalog yet the catalog is asked for again, and its reply loads the page.
        if (catalogID == null) {
            getMenu();
        } else {
            // The counter is raised before the request; initSearch's error path lowers it again if
            // this page fails.
            num++;
            initSearch(catalogID, num);
        }
        searchAdapter.notifyDataSetChanged();
        // The footer closes after a fixed 500 ms delay rather than when the page arrives; rows are
        // added later by initSearch's reply.
        refreshLayout.finishLoadMore(500);
    }

}
