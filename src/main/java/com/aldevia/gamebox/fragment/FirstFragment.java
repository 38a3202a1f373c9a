/*
 * Builds a home screen of four sideways-scrolling grids, each three rows high, and fills them from
 * a single request. A tap on any game opens the detail screen with that game's id. getData sends
 * the request first. The reply is handled later in the callback, after the four init methods have
 * created the adapters. Each section of the reply goes to a grid by its position: 0 to
 * mRcvNewGame, 1 to mRcvOrderGame, 2 to mRcvDown and 3 to mRcyPlayer. Each section's name also
 * becomes the heading above its grid.
 */
package com.aldevia.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.aldevia.gamebox.NetAddress;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.activity.SearchDetailActivity;
import com.aldevia.gamebox.adapter.AppointmentAdapter;
import com.aldevia.gamebox.adapter.DownGameAdapter;
import com.aldevia.gamebox.adapter.NewAdapter;
import com.aldevia.gamebox.adapter.NewGameAdapter;
import com.aldevia.gamebox.bean.FirstBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class FirstFragment extends Fragment implements View.OnClickListener {


    private RecyclerView mRcvNewGame;
    private RecyclerView mRcvOrderGame;
    private NewGameAdapter newGameAdapter;
    private AppointmentAdapter appointmentAdapter;
    private TextView mTvMoreNewGame;
    /**
     * mRcyPlayer is set up in initRcvDown and mRcvDown in initRcvPlayer, so each grid's field name
     * and the name of its init method don't match.
     */
    private RecyclerView mRcyPlayer, mRcvDown;
    private DownGameAdapter downGameAdapter;
    private NewAdapter newAdapter;
    private TextView mTvDownGame, mTvPlayer, mTvNewGame, mTvOrderGame;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, null);
        mRcvNewGame = view.findViewById(R.id.new_game_rcv);
        mRcvOrderGame = view.findViewById(R.id.order_game_rcv);
        mRcyPlayer = view.findViewById(R.id.player_rcv);
        mRcvDown = view.findViewById(R.id.order_game_down);
        mTvMoreNewGame = view.findViewById(R.id.tv_more_new_game);
        mTvNewGame = view.findViewById(R.id.tv_new_game);
        mTvOrderGame = view.findViewById(R.id.tv_order_game);
        mTvDownGame = view.findViewById(R.id.tv_down_game);
        mTvPlayer = view.findViewById(R.id.tv_player);


        // The request is asynchronous. Its reply is handled after these init calls have assigned
        // the four adapters that it fills.
        getData();
        initRcvNewGame();//热门游戏
        initRcvOrderGame();//预约榜单
        initRcvDown();//玩家最喜欢
        initRcvPlayer();//下载榜单


        mTvMoreNewGame.setOnClickListener(this);

        return view;
    }

    private void getData() {
        // One request returns all four sections, and it sends pagesize 12 with them. If it fails,
        // the error is only logged and every grid stays empty.
        OkHttpUtils.post().url(NetAddress.APPDESK_URL).addHeader("sign", "YOUR_SIGN_KEY").addParams("pagesize", "12").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("查看首页数据", "首页数据" + call + e + id);

            }

            @Override
            public void onResponse(String json, int id) {
                Log.e("查看首页数据", "首页数据" + json);


                Gson gson = new Gson();
                FirstBean firstBean = gson.fromJson(json, FirstBean.class);
                FirstBean.DataBeanX data = firstBean.getData();
                // The reply must hold at least four sections, because indices 0 to 3 are read
                // without a size check. With fewer, get throws inside this callback.
                List<FirstBean.DataBeanX.DataBean> dataList = data.getData();

                mTvNewGame.setText(dataList.get(0).getName());
                List<FirstBean.DataBeanX.DataBean.GamelistBean> gamelist1 = dataList.get(0).getGamelist();
                // A null or empty game list leaves that adapter's earlier data in place, although
                // the heading above has already changed.
                if (gamelist1 != null && gamelist1.size() > 0) {
                    newGameAdapter.setData(gamelist1);
                }

                mTvOrderGame.setText(dataList.get(1).getName());
                List<FirstBean.DataBeanX.DataBean.GamelistBean> gamelist2 = dataList.get(1).getGamelist();
                if (gamelist2 != null && gamelist2.size() > 0) {
                    appointmentAdapter.setData(gamelist2);
                }

                // Section 2 fills downGameAdapter, which is shown in mRcvDown.
                List<FirstBean.DataBeanX.DataBean.GamelistBean> gamelist3 = dataList.get(2).getGamelist();
                mTvDownGame.setText(dataList.get(2).getName());
                if (gamelist3 != null && gamelist3.size() > 0) {
                    downGameAdapter.setData(gamelist3);
                }


                // Section 3 fills newAdapter, which is shown in mRcyPlayer.
                mTvPlayer.setText(dataList.get(3).getName());
                List<FirstBean.DataBeanX.DataBean.GamelistBean> gamelist4 = dataList.get(3).getGamelist();
                if (gamelist4 != null && gamelist4.size() > 0) {
                    newAdapter.setData(gamelist4);
                }


            }
        });
    }

    //首页玩家最喜欢
    private void initRcvDown() {
        // Builds the grid for mRcyPlayer with NewAdapter. That adapter receives section 3 of the
        // reply.
        newAdapter = new NewAdapter(getContext());
        // Three spans in a horizontal grid give three rows that scroll sideways. For example, 12
        // games fill four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        mRcyPlayer.setLayoutManager(gridLayoutManager);
        mRcyPlayer.setAdapter(newAdapter);

        newAdapter.setOnItemClickListener(new NewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {

                // All four grids handle a tap the same way: they open SearchDetailActivity with
                // the game's id under "ID".
                Intent intent = new Intent();

                intent.setClass(getActivity(), SearchDetailActivity.class);

                intent.putExtra("ID", id);

                startActivity(intent);
            }
        });

    }
  //首页下载榜

    private void initRcvPlayer() {
        // Builds the grid for mRcvDown with DownGameAdapter. That adapter receives section 2 of
        // the reply.
        downGameAdapter = new DownGameAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        mRcvDown.setLayoutManager(gridLayoutManager);
        mRcvDown.setAdapter(downGameAdapter);

        downGameAdapter.setOnItemClickListener(new DownGameAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {

                Intent intent = new Intent();

                intent.setClass(getActivity(), SearchDetailActivity.class);

                intent.putExtra("ID", id);

                startActivity(intent);


            }
        });


    }

    private void initRcvOrderGame() {
        //预约榜
        appointmentAdapter = new AppointmentAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        mRcvOrderGame.setLayoutManager(gridLayoutManager);
        mRcvOrderGame.setAdapter(appointmentAdapter);

        appointmentAdapter.setOnItemClickListener(new AppointmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchDetailActivity.class);

                intent.putExtra("ID", id);

                startActivity(intent);

            }
        });
    }

    //热门游戏
    private void initRcvNewGame() {
        // The new-game grid receives section 0 of the reply.
        newGameAdapter = new NewGameAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        mRcvNewGame.setLayoutManager(gridLayoutManager);

        mRcvNewGame.setAdapter(newGameAdapter);

        newGameAdapter.setOnItemClickListener(new NewGameAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {

                Intent intent = new Intent();

                intent.setClass(getActivity(), SearchDetailActivity.class);

                intent.putExtra("ID", id);

                startActivity(intent);

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
}
