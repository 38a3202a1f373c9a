package com.aldevia.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.aldevia.gamebox.R;

/**
 * Hosts a menu fragment and a content fragment side by side in two containers of its own layout.
 */
public class MineFragment extends Fragment {

    private FrameLayout mFlyApplyMenu;
    private FrameLayout mFlyApplyContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_game, null);
        mFlyApplyMenu = view.findViewById(R.id.fl_apply_menu);
        mFlyApplyContent = view.findViewById(R.id.fl_apply_content);

        ApplyMenuFragment applyMenuFragment = new ApplyMenuFragment();
        ApplyContentFragment applyContentFragment = new ApplyContentFragment();

        // The children go into this fragment's own manager, which restores them into this view
        // and removes them with this fragment. commit is asynchronous, and by the time it runs the
        // containers in this view are attached.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_apply_menu, applyMenuFragment, "ApplyMenuFragment")
                .commit();

        // A separate transaction. Each onCreateView creates new instances that replace any already
        // in these containers.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_apply_content, applyContentFragment, "ApplyContentFragment")
                .commit();

        return view;
    }
}
