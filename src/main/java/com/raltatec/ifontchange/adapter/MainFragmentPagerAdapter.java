/*
 * Fragment pager adapter filled through addFragment, which appends each fragment and its title to
 * two parallel lists so that one index addresses both. getCount and getItem read the fragment
 * list, and getPageTitle reads the title list.
 */
package com.raltatec.ifontchange.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltatec.ifontchange.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 适配器
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private final List<CharSequence> titles = new ArrayList<CharSequence>();

	public MainFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(CharSequence title, BaseFragment fragment) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// An out-of-range position returns null instead of throwing; getPageTitle gets an
		// IndexOutOfBoundsException from the list in the same case.
		return (position >= 0 && position < fragments.size()) ? fragments
				.get(position) : null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
