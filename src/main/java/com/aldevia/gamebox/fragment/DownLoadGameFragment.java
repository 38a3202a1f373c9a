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

/**
 * Two-pane screen with a menu on one side and content on the other, each hosted in its own
 * FrameLayout.
 */
public class DownLoadGameFragment extends Fragment {
    private FrameLayout mFlyClassifyMenu, mFlyClassifyContent;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_download, null);

        mFlyClassifyMenu = view.findViewById(R.id.fl_apply_menu);
        mFlyClassifyContent = view.findViewById(R.id.fl_apply_content);



        ApplyMenuFragment classifyMenuFragment = new ApplyMenuFragment();
        ApplyContentFragment classifyContentFragment = new ApplyContentFragment();

        // replace swaps out whatever already sits in each container, so recreating this view still
        // leaves one fragment per pane. Each commit runs asynchronously, in this fragment's own
        // manager, which restores the children into this view and removes them with it.
        this.getChildFragmentManager().beginTransaction().replace(R.id.fl_apply_menu, classifyMenuFragment, "classifyMenuFragment").commit();
        this.getChildFragmentManager().beginTransaction().replace(R.id.fl_apply_content, classifyContentFragment, "classifyContentFragment").commit();

        return view;
    }
}
