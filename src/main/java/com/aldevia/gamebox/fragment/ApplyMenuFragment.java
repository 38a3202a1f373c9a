/*
 * Shows the sub-catalogs of the third root catalog as a selectable list and passes the catalog ID
 * of a tapped entry to one registered listener. onCreateView finds the list view, builds the
 * adapter and its click handler, then posts the catalog request whose reply fills the adapter. The
 * listener, set by the content fragment through setOnDataTransmissionListener, is the only link
 * between the two fragments.
 */
package com.aldevia.gamebox.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.aldevia.gamebox.NetAddress;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.adapter.ClassifyMenuAdapter;
import com.aldevia.gamebox.bean.ClassifyMenuBean;
import com.aldevia.gamebox.bean.GameClassifyBean;
import com.aldevia.gamebox.bean.ListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ApplyMenuFragment extends Fragment {
    private RecyclerView mMenuRcv;
    private ClassifyMenuAdapter classifyMenuAdapter;


    /**
     * Receives the catalog ID of the tapped sub-catalog; the content fragment uses it to reset and
     * reload its list.
     */
    public interface OnDataTransmissionListener {
        void dataTransmission(String data);
    }

    /**
     * Null until setOnDataTransmissionListener is called; taps before then only move the
     * highlight.
     */
    private OnDataTransmissionListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, null);
        // findView must come first because initMenuRcv attaches the adapter to mMenuRcv, and
        // getMenu comes after so the adapter exists when its reply calls setData.
        findView(view);
        //初始化菜单
        initMenuRcv();
        //请求网络数据
        getMenu();
        return view;
    }


    private void findView(View view) {
        mMenuRcv = view.findViewById(R.id.menu_rcv);
    }


    private void initMenuRcv() {
        //请求分类数据
        getClassifyMenu();
        //创建适配器
        classifyMenuAdapter = new ClassifyMenuAdapter(getActivity());
        //设置布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置纵向布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理
        mMenuRcv.setLayoutManager(linearLayoutManager);
        //添加适配器
        mMenuRcv.setAdapter(classifyMenuAdapter);
        classifyMenuAdapter.setOnItemClickListener(new ClassifyMenuAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                // The highlight changes before the listener runs, so the menu shows the new choice
                // even when no listener is set.
                classifyMenuAdapter.changeSelected(position);
                if (mListener != null) {
                    mListener.dataTransmission(id);
                }
            }
        });

    }

    private void getMenu() {
        OkHttpUtils
                .post()
                .url(NetAddress.CATALOG_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("游戏类别", "类别" + call + e + id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("游戏类别", "类别" + response);
                        Gson gson = new Gson();
                        ClassifyMenuBean classifyMenuBean = gson.fromJson(response, ClassifyMenuBean.class);
                        List<ClassifyMenuBean.DataBeanX.DataBean> data1 = ListBean.items(classifyMenuBean);
                        // The menu is the third root's sub-catalogs: with fewer roots it stays empty.
                        if (data1.size() < 3) {
                            return;
                        }
                        String catalogName = data1.get(2).getCatalogName();
                        Log.e("游戏类别2", "名字" + catalogName);
                        List<ClassifyMenuBean.DataBeanX.DataBean.SubClassBean> subClass = data1.get(2).getSubClass();
                        // Without sub-catalogs the adapter keeps whatever it showed before; with
                        // only one, the second name is logged as null instead of being read past
                        // the end.
                        if (subClass != null && subClass.size() > 0) {
                            String catalogName1 = subClass.get(0).getCatalogName();
                            String catalogName2 = subClass.size() > 1 ? subClass.get(1).getCatalogName() : null;
                            Log.e("游戏类别2", "名字" + catalogName1);
                            Log.e("游戏类别2", "名字" + catalogName2);
                            Log.e("携带的ID", catalogName1 + "接口TWO" + subClass.get(0).getCatalogID());
                            // Menu rows are the third root's sub-catalogs in reply order, so
                            // position 0 is the sub-catalog the content fragment loads by default.
                            classifyMenuAdapter.setData(subClass);

                        }
                    }
                });


    }

    private void getClassifyMenu() {
        OkHttpUtils
                .post()
                .url(NetAddress.INDEX_GAME_CLASSIFY_URL)
                .addHeader("sign", "YOUR_API_SIGN")
                .addParams("page", "1")
                .addParams("limit", "15")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        GameClassifyBean gameClassifyBean = gson.fromJson(response, GameClassifyBean.class);
                        List<GameClassifyBean.DataBeanX.DataBean> data1 = ListBean.items(gameClassifyBean);


                    }
                });
    }

    //调用该方法传递数据
    public void setOnDataTransmissionListener(OnDataTransmissionListener listener) {
        // Keeps a single listener; a later call replaces the earlier one, and null stops taps from
        // being forwarded.
        this.mListener = listener;
    }
}
