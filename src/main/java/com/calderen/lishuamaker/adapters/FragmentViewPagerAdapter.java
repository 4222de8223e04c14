package com.calderen.lishuamaker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main screen's pages: one fragment per tab, with the tab titles.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> list;
    private final String[] title;

    public FragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, String[] title) {
        // The fragments load through their visible hint (BaseFragment), so the classic behaviour.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.list = list;
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
