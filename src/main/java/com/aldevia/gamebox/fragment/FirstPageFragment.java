/*
 * Hosts a tabbed ViewPager. FindGameFragmentFactory supplies the fragment for each page by its
 * position, and list supplies the tab titles. setupWithViewPager builds the tabs from the
 * adapter's count and from getPageTitle.
 */
package com.aldevia.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldevia.gamebox.R;
import com.aldevia.gamebox.tool.FindGameFragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends Fragment {
    private List<String> list;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;




    String[] titles =new String[]{"网游","单机","下载榜","新品榜","预约榜"};
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_page, null);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewpager);

        // This list sets both how many pages there are and their titles. With four entries,
        // getItem is asked only for positions 0 to 3.
        list = new ArrayList<>();
        list.add("网游");
        list.add("单机");
        list.add("下载榜");
        list.add("新品榜");


        // The child manager keeps the page fragments inside this fragment and tied to its
        // lifetime.
        FindGamePagerAdapter myPagerAdapter = new FindGamePagerAdapter(getChildFragmentManager());



        mViewPager.setAdapter(myPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);




        return view;
    }
    /**
     * The class is not static, so it can read list from the enclosing fragment.
     */
    class FindGamePagerAdapter extends FragmentPagerAdapter {

        public FindGamePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return FindGameFragmentFactory.create(position);
        }




        @Override
        public int getCount() {
            return list.size();
        }



        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only delegates to FragmentPagerAdapter, which detaches the page fragment and keeps
            // it in the manager instead of removing it.
            super.destroyItem(container, position, object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            return list.get(position);
        }
    }
}
