/*
 * Holds two parallel lists filled by addFragment, so position i maps to the i-th fragment and the
 * i-th title. The pager reads getCount, getItem and getPageTitle from them. Pages have to be added
 * before the adapter is attached, or the pager told with notifyDataSetChanged.
 */
package ld;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter of the main screen's tabs: one fragment per page, in the order they were added,
 * each with the title its tab shows.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * The pages are told of becoming visible through setUserVisibleHint, which the tab fragments
     * override.
     */
    @SuppressWarnings("deprecation")
    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Adding to both lists together keeps their indices aligned; a repeated fragment is added
     * again as another page.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks getItem only when it has no fragment for this position yet,
        // and this hands back the stored instance rather than building one.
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
