/*
 * Supplies the main ViewPager's pages from a list that addFragment fills in order, so page index
 * equals insertion index; getCount follows the list size.
 */
package com.cynomex.gameboosterplus.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class TabPagerAdapter extends FragmentPagerAdapter {
  /**
   * All fragments should be added before the adapter is set on the pager; getItem throws
   * IndexOutOfBoundsException for any position past the end of the list.
   */
  private final List<Fragment> fragments = new ArrayList<>();

  TabPagerAdapter(FragmentManager manager) {
    super(manager);
  }

  void addFragment(Fragment fragment) {
    fragments.add(fragment);
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    return fragments.size();
  }

  /*
  * POSITION_NONE makes the pager recreate its pages whenever the data set changes.
  * */
  @Override public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
