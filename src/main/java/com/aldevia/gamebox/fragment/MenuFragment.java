/*
 * Shows the topic list in a vertical list and uses it to drive a separate content pane.
 * getInfoSpecialTitle fetches the topics and gives them to SpecialMenuAdapter. Tapping a topic
 * marks it selected and passes its specialCode to the ContentFragment tagged "contentFragment" in
 * the same fragment manager.
 */
package com.aldevia.gamebox.fragment;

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
import com.aldevia.gamebox.NetAddress;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.adapter.SpecialMenuAdapter;
import com.aldevia.gamebox.bean.ListBean;
import com.aldevia.gamebox.bean.SpecialBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MenuFragment extends Fragment {

    private SpecialMenuAdapter specialMenuAdapter;
    private RecyclerView mMenuRcv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, null);
        mMenuRcv = view.findViewById(R.id.menu_rcv);
        initRcvSpecialMenu();
        return view;
    }

    private void initRcvSpecialMenu() {
        // The request is asynchronous, and its reply is handled through the callback after the
        // adapter below has been created.
        getInfoSpecialTitle();
        specialMenuAdapter = new SpecialMenuAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mMenuRcv.setLayoutManager(linearLayoutManager);
        mMenuRcv.setAdapter(specialMenuAdapter);

        specialMenuAdapter.setOnItemClickListener(new SpecialMenuAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String specialCode) {
                // The tapped row is marked selected before the content pane is told about it.
                specialMenuAdapter.changeSelected(position);
                // The manager holding this fragment must hold a fragment tagged "contentFragment"
                // of type ContentFragment. If none exists, the lookup returns null and setData throws.
                ContentFragment contentFragment = (ContentFragment) getFragmentManager().findFragmentByTag("contentFragment");
                // specialCode is the value the adapter attaches to the tapped topic, and
                // ContentFragment.setData decides what to show for it.
                contentFragment.setData(specialCode);
            }
        });
    }



    private void getInfoSpecialTitle() {
        OkHttpUtils
                .post()
                .url(NetAddress.APPSPECIAL_URL)
                .addHeader("sign","SIGN_PLACEHOLDER")
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored: the menu stays as it is, and nothing in this class
                    // requests it again.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("下载专题","下载专题"+response);

                        SpecialBean specialBean = new Gson().fromJson(response, SpecialBean.class);
                        List<SpecialBean.DataBeanX.DataBean> data1 = ListBean.items(specialBean);
                        // On a missing or empty topic list the adapter keeps whatever it showed
                        // before.
                        if (data1!=null&&data1.size()>0) {
                            // The adapter is given every topic from this reply.
                            specialMenuAdapter.setData(data1);
                        }
                    }
                });
    }
}
