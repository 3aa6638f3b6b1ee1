/*
 * Feeds a ViewPager from parallel lists, with the fragment and title at the same index, so both
 * lists must have equal length.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages the login fragments, titled by the tab header's list. */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // Only the shown page reaches RESUMED; the others stay STARTED. The lists are kept by
        // reference, so changes to them need notifyDataSetChanged.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
