/*
 * Backs a pager's tabs with two public lists that callers fill directly. getItem and getCount read
 * the fragment list and getPageTitle reads the title at the same index, so each fragment must be
 * added together with its title.
 */
package app.media.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectAudio's tabs: one fragment and one title per page, in the order they were added.
 */
public class AudioPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its size is the page count. The titles list must be at least as long, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public AudioPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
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
