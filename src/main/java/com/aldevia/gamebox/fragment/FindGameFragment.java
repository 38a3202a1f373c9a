package com.aldevia.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aldevia.gamebox.R;

//查找游戏设置界面
public class FindGameFragment extends Fragment {


    private FrameLayout mFlyMenu ,mFlyContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_game, null);

        mFlyMenu = view.findViewById(R.id.fl_menu);
        mFlyContent = view.findViewById(R.id.fl_content);

        // replace swaps out whatever this fragment's own manager already holds in each container,
        // so recreating this view still leaves one fragment per pane. The tags are the names these
        // fragments are found by.
        MenuFragment menuFragment = new MenuFragment();
        ContentFragment contentFragment = new ContentFragment();
        this.getChildFragmentManager().beginTransaction().replace(R.id.fl_menu,menuFragment,"menuFragment").commit();
        this.getChildFragmentManager().beginTransaction().replace(R.id.fl_content,contentFragment,"contentFragment").commit();

        return view;
    }
}
