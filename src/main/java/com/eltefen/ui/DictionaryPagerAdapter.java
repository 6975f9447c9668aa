/*
 * Builds the two dictionary tabs: each page is a new WordListFragment whose arguments carry a
 * Language value, and each tab title comes from a string resource.
 */
package com.eltefen.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.eltefen.database.Language;
import com.eltefen.fragment.WordListFragment;
import com.eng.uzb.R;

public class DictionaryPagerAdapter extends WeakFragmentPagerAdapter {

	private Context context;

	public DictionaryPagerAdapter(FragmentActivity activity, FragmentManager fm) {
		super(activity, fm);
		this.context = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Overriding getItem here means pages come from this switch, and the base class's
		// getFragment fallback also creates them through this method.
		Fragment fragment = new WordListFragment();
		Bundle args = new Bundle();
		switch (position) {
			case 0:
				// The key is Language.class.toString(), so the fragment has to read its argument
				// under that same key; position 0 maps to Lang1 and position 1 to Lang2.
				args.putSerializable(Language.class.toString(),
						Language.Lang1);
				break;
			case 1:
				args.putSerializable(Language.class.toString(),
						Language.Lang2);
				break;
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions other than 0 and 1 get an empty title.
		String title = "";
		switch (position) {
			case 0:
				title = context.getString(R.string.tab_first);
				break;
			case 1:
				title = context.getString(R.string.tab_second);
				break;
		}
		return title;
	}
}
