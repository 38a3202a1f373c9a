/*
 * Shows one game's details fetched by ID and lets the user download it through the Aria download
 * manager. onCreate registers the activity with Aria and snapshots the existing task list into
 * temps. It then fires two asynchronous requests: one fills the header, description, screenshots
 * and download bar, and the other fills the comment list. Clicking the bar checks storage
 * permission and creates an Aria task under the app's files directory. Aria then reports progress,
 * stop, resume and completion through the listener proxy, and each callback acts only when the
 * task name equals resName, so url, resName, smallImg and taskId are shared between the detail
 * response, the click path and these callbacks.
 */
package com.aldevia.gamebox.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.aldevia.gamebox.NetAddress;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.adapter.CommentAdapter;
import com.aldevia.gamebox.adapter.PictureTwoAdapter;
import com.aldevia.gamebox.bean.CommentBean;
import com.aldevia.gamebox.bean.ListBean;
import com.aldevia.gamebox.bean.SearchDeatilBean;
import com.aldevia.gamebox.load.DownListingActivity;
import com.aldevia.gamebox.tool.FileSizeUtils;
import com.aldevia.gamebox.tool.InstallApkUtils;
import com.aldevia.gamebox.tool.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvGameIcon;
    private TextView mTvGameName;
    private RecyclerView mRcvPicture;
    private PictureTwoAdapter pictureAdapter;
    private ImageView mIvDownLoad;
    private ImageView mFinish;
    private WebView mWebView;
    private String url;
    private String id;
    private TextView mTvedition;
    private String resName;
    private String smallImg;
    private TextView mTvUpdateTime;
    /**
     * Id returned by Aria when this screen creates a task; the stop, resume and toggle paths act
     * on it, and it stays 0 until a task has been created here.
     */
    private long taskId;
    /**
     * Pause toggle for the download bar once progress is shown: false means the next click stops
     * taskId, and true means the next click resumes it.
     */
    private Boolean status = false;
    private TextView mTvDownLoad;
    private RecyclerView mRcvComment;
    /**
     * Last percentage reported by onTaskRunning, reused for the label when a download is resumed.
     */
    private int percent;
    /**
     * Snapshot of every Aria download task, taken once in onCreate; tasks created later are not
     * added to it.
     */
    private List<AbsEntity> temps;
    private LinearLayout mLlDownLoad;
    private CardView mSearchView;
    /**
     * Request code that links the request in verifyStoragePermissions to
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_detail);
        // Registers this activity with Aria so that task callbacks reach it through the listener
        // proxy.
        Aria.download(this).register();
        mIvGameIcon = findViewById(R.id.iv_game_image);
        mTvGameName = findViewById(R.id.tv_game_title);
        mRcvPicture = findViewById(R.id.picture_rcv);
        mSearchView = findViewById(R.id.find_head_card);
        mFinish = findViewById(R.id.iv_finish);
        mWebView = findViewById(R.id.wb);
        mIvDownLoad = findViewById(R.id.iv_down_load);
        mTvedition = findViewById(R.id.tv_edition);
        mTvUpdateTime = findViewById(R.id.tv_update_time);
        mTvDownLoad = findViewById(R.id.tv_download);
        mLlDownLoad = findViewById(R.id.ll_download);
        mRcvComment = findViewById(R.id.rcv_comment);
        mLlDownLoad.setOnClickListener(this);
        mIvDownLoad.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        id = getIntent().getStringExtra("ID");
        // Taken before initUI because its response reads temps to show the progress of an already
        // known task.
        temps = Aria.download(this).getTotalTaskList();
        initUI(id);
        // The adapters are built after the requests are sent; this relies on the responses
        // arriving as callbacks after onCreate returns, by which time pictureAdapter and
        // commentAdapter exist.
        initRcvPicture();
        initRcvComment(id);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing needs onResume and onPause to be paired for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initRcvComment(String id) {
        initComment(id);
        commentAdapter = new CommentAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvComment.setLayoutManager(linearLayoutManager);
        mRcvComment.setAdapter(commentAdapter);
    }

    private void initComment(String id) {
        // Asks for up to five comments on the resource; a failed request leaves the list empty.
        OkHttpUtils
                .post()
                .url(NetAddress.COMMENT_LIST_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .addParams("resourceid", id)
                .addParams("pagesize", "5")
                .addParams("page", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("评论列表", "评论" + s);
                        CommentBean commentBean = new Gson().fromJson(s, CommentBean.class);
                        List<CommentBean.DataBeanX.DataBean> data1 = ListBean.items(commentBean);
                        // A missing or empty list leaves the adapter as it was.
                        if (data1 != null && data1.size() > 0) {
                            commentAdapter.setData(data1);

                        }


                    }
                });
    }

    /**
     * 任务进行中
     */
    protected void running(DownloadTask task) {
        Log.e("GameDetailActivity","running"+temps);
        if (task.getKey().equals("")){
            String convertSpeed = task.getConvertSpeed();//格式化后的速度
            String speed = String.valueOf(task.getSpeed());//速度

        }

    }

    /**
     * 任务停止下载
     */
    void taskStop(DownloadTask task) {
       String taskName = task.getTaskName();
        Log.e("GameDetailActivity","我被暂停了"+taskName);
        // Stops from other tasks are ignored; for the game on screen it issues stop on taskId and
        // relabels the bar so that the user can continue.
        if (taskName.equals(resName)){
            Aria.download(this).load(taskId).stop();
            mTvDownLoad.setText("继续下载");
        }

    }
    /**
     * 任务恢复下载
     */
    void taskResume(DownloadTask task) {
       String taskName = task.getTaskName();
        if (taskName.equals(resName)){
            // Resumes by taskId rather than by the reporting task's own id, so it targets the task
            // created on this screen.
            Aria.download(this).load(taskId).resume();

        }
        Log.e("GameDetailActivity","taskResume"+taskName);
    }
    /**
     * 任务完成
     */
    void taskComplete(DownloadTask task) {
        String taskName = task.getTaskName();
        if (taskName.equals(resName)){
            // Reports the download to CLICK_URL before offering the install; initDown only logs
            // the reply.
            initDown();
            mTvDownLoad.setText("下载完成");
            // Starts installation at once, then rebinds the bar so that a later tap installs again
            // instead of creating a new download.
            InstallApkUtils.setInstallApk(resName);
            mLlDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InstallApkUtils.setInstallApk(resName);

                }
            });
        }
    }
    /**
     * 任务下载状态下
     * @param task
     */
    public void onTaskRunning(DownloadTask task) {
        long fileSize = task.getFileSize();//文件大小
        String taskName = task.getTaskName();
        String key = task.getKey();

        percent = task.getPercent();//下载进度
        int state = task.getState();//下载状态
        Log.e("GameDetailActivity","下载状态"+state);
        // Progress from other tasks is ignored; only the task named resName updates this screen.
        if (taskName.equals(resName)){
            mTvDownLoad.setText("已下载"+percent+"%");
            // The click listener is replaced on every progress event, so the bar no longer goes
            // through onClick and instead pauses or resumes taskId, with status choosing which.
            mLlDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!status) {

                        Aria.download(SearchDetailActivity.this).load(taskId).stop();
                        mTvDownLoad.setText("继续下载");
                        status = true;

                    } else {
                        Aria.download(SearchDetailActivity.this).load(taskId).resume();
                        // Shows the percent stored by the last progress event, not a freshly read
                        // value.
                        mTvDownLoad.setText("已下载"+percent+"%");
                        status = false;

                    }
                }
            });
        }

    }

    private void initRcvPicture() {
        pictureAdapter = new PictureTwoAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvPicture.setLayoutManager(linearLayoutManager);
        mRcvPicture.setAdapter(pictureAdapter);
        // Opens the tapped screenshot full size by passing its address as the picture extra.
        pictureAdapter.setOnItemClickListener(new PictureTwoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String image) {
                Intent intent = new Intent();
                intent.setClass(SearchDetailActivity.this,EnLargePictureActivity.class);
                intent.putExtra("picture",image);
                startActivity(intent);
            }
        });
    }

    private void initUI(String id) {
        // Loads the detail record for id and fills the whole header; on success everything below
        // runs inside the response callback.
        OkHttpUtils
                .post()
                .url(NetAddress.GAME_DETAIL_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .addParams("ID", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Without the game's details there is no address to download from.
                        mTvDownLoad.setText("暂无下载地址");
                        mLlDownLoad.setBackgroundColor(Color.GRAY);
                        mLlDownLoad.setEnabled(false);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("搜索的该游戏详情", "详情" + s);
                        SearchDeatilBean searchDeatilBean = new Gson().fromJson(s, SearchDeatilBean.class);

                        resName = searchDeatilBean.getResName();
                        smallImg = searchDeatilBean.getSmallImg();
                        String previewImg = searchDeatilBean.getPreviewImg();
                        String content = searchDeatilBean.getContent();
                        url = searchDeatilBean.getUrl();
                        Log.e("搜索的该游戏详情", "详情" + url);
                        String resSize = searchDeatilBean.getResSize();
                        // This local shadows the status field: "0" means downloadable, "1" means
                        // no address, and any other value leaves the label unchanged.
                        String status = searchDeatilBean.getStatus();
                        if (status.equals("0")) {
                            // A size of "0" shows no address and greys the bar but leaves it
                            // enabled; any other value is parsed as a double, so non-numeric text
                            // throws NumberFormatException.
                            if (resSize.equals("0")){
                                mTvDownLoad.setText("暂无下载地址");
                                mLlDownLoad.setBackgroundColor(Color.GRAY);
                            }else{
                                String fileSize = FileSizeUtils.formatFileSize(Double.parseDouble(resSize));
                                mTvDownLoad.setText("下载(" +fileSize+ ")");
                            }

                        } else if (status.equals("1")) {
                            mTvDownLoad.setText("暂无下载地址");
                            mLlDownLoad.setBackgroundColor(Color.GRAY);
                            mLlDownLoad.setEnabled(false);
                        }
                        // If a known task has this url as its key, its progress overrides the
                        // label set above.
                        for (int k = 0; k < temps.size(); k++) {
                            if (url != null) {
                                if (url.equals(temps.get(k).getKey())){
                                    long currentProgress = temps.get(k).getCurrentProgress();
                                    long fileSize = temps.get(k).getFileSize();
                                    int p = 0;
                                    if(fileSize!=0){
                                        // Multiplied in long before the cast so that
                                        // currentProgress * 100 cannot overflow int; for example,
                                        // 512 of 2048 gives 51200 / 2048 = 25, shown as 已下载25%. A
                                        // zero file size keeps p at 0 instead of dividing by zero.
                                        p = (int) (( currentProgress * 100L ) / fileSize );
                                    }
                                    mTvDownLoad.setText("已下载"+p+"%");
                                }
                            }

                        }

                        // Loaded through the application context, so the image request follows the
                        // application's lifecycle rather than this activity's.
                        Glide.with(MyApplication.context)
                                .load(smallImg)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(40)))
                                .into(mIvGameIcon);
                        mTvGameName.setText(resName);
                        String edition = searchDeatilBean.getResVer();
                        // Drops the last three characters of the version before display, so
                        // "2.1.0abc" becomes "2.1.0"; a value shorter than three characters makes
                        // substring throw.
                        String substring = edition.substring(0, edition.length() - 3);
                        mTvedition.setText("版本号：" + substring);
                        String updateTime = searchDeatilBean.getUpdateTime();
                        // Keeps everything before the last space, so "A B C" becomes "A B"; a
                        // value with no space gives index -1 and substring throws.
                        String subUpdate = updateTime.substring(0, updateTime.lastIndexOf(" "));
                        mTvUpdateTime.setText("最近更新：" + subUpdate);
                        // The description arrives as HTML and is rendered in place with a null
                        // base URL.
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        // Screenshot addresses arrive comma-separated and each one is trimmed, so
                        // "a.png, b.png" yields two entries. split never returns null and always
                        // yields at least one element, so the check below always passes.
                        String[] split = previewImg.split(",");
                        List<String> images = new ArrayList<>();
                        for (int j = 0; j < split.length; j++) {
                            images.add(split[j].trim());
                        }
                        if (split != null && split.length > 0) {
                            pictureAdapter.setData(images);
                        }
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // ll_download reaches its case here only until onTaskRunning or taskComplete installs its
        // own listener on the bar.
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_down_load:
                startActivity(new Intent(this, DownListingActivity.class));
                overridePendingTransition(R.anim.instanim, R.anim.outanim);
                break;
            case R.id.find_head_card:
                startActivity(new Intent(this, SearchActivity.class));
                overridePendingTransition(R.anim.instanim, R.anim.outanim);
                break;
            case R.id.ll_download:
                verifyStoragePermissions(this,url,resName,smallImg);
                break;
        }
    }

    /**
     * Posts this game's id to CLICK_URL once a download completes; the reply or error is only
     * logged.
     */
    private void initDown() {
        OkHttpUtils
                .post()
                .url(NetAddress.CLICK_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("查看下载量", "下载量" + call + e + i);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("查看下载量", "下载量" + s);
                    }
                });

    }
    /**
     * Without write permission it only requests it, and onRequestPermissionsResult then creates
     * the task from the fields; with permission it creates the task directly. The target file is
     * the title placed inside getDiskFileDir, and nothing is created unless isInsideDir accepts
     * that path.
     */
    public void verifyStoragePermissions(Activity activity, String down_url, String title, String image) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }else {
            //权限允许
            String dir = getDiskFileDir(MyApplication.context);
            String filePath = dir + "/" + title;
            if (!isInsideDir(dir, filePath)) {
                return;
            }
            // create() returns the new task's id, which is kept in taskId for the stop, resume and
            // toggle paths.
            taskId = Aria.download(MyApplication.context)
                    .load(down_url)
                    .setFilePath(filePath)
                    .setExtendField(image)
                    .create();
            // Using the onCreate snapshot, any known task with this url that is stopped is resumed
            // by its own id, and the label is reset to the last percent.
            for (int i = 0; i < temps.size(); i++) {
                if (down_url.equals(temps.get(i).getKey())) {
                    //若存在 则查看其状态 是否暂停了  暂停了 继续下载
                    if (temps.get(i).getState() == IEntity.STATE_STOP) {
                        long id = temps.get(i).getId();
                        Aria.download(this).load(id).resume();
                        mTvDownLoad.setText("已下载"+percent+"%");
                        status = false;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Results come in the order requested, so grantResults[0] is for
            // READ_EXTERNAL_STORAGE, the first entry of PERMISSIONS_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限
                String dir = getDiskFileDir(MyApplication.context);
                String filePath = dir + "/" + resName;
                if (!isInsideDir(dir, filePath)) {
                    return;
                }
                // Uses the fields because the permission callback carries no download details;
                // they hold whatever the detail response stored.
                taskId = Aria.download(MyApplication.context)
                        .load(url)
                        .setFilePath(filePath)
                        .setExtendField(smallImg)
                        .create();

            } else {
                Toast.makeText(this, "获取文件读写权限失败！", Toast.LENGTH_SHORT).show();
            }
        }

    }



    /**
     * Both paths are made canonical, which resolves ".." segments and symbolic links, and the
     * target must start with the base plus a separator. For example, base /x/files and title ../y
     * give /x/y, which fails, so no task is created; a sibling such as /x/filesY fails too, and so
     * does the base itself. An IOException while resolving also counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getDiskFileDir(Context context) {
        String cachePath;
        // Uses the app's external files directory when external storage is mounted or not
        // removable; otherwise it falls back to the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
            cachePath = context.getExternalFilesDir(null).getPath();
        else
            cachePath = context.getFilesDir().getPath();
        return cachePath;
    }
}
