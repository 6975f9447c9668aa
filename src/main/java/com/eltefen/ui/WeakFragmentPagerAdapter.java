package com.eltefen.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Page adapter that tracks live fragments by position without keeping them from garbage
 * collection.
 */
public class WeakFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentActivity activity;

    private final List<PageInfo> pages = new ArrayList<PageInfo>();

    /**
     * Remember the fragments so we can clean up when needed
     */
    private final SparseArray<WeakReference<Fragment>> fragments = new SparseArray<WeakReference<Fragment>>();

    public WeakFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {
        PageInfo pageDef = pages.get(index);
        return Fragment.instantiate(activity, pageDef.className, pageDef.args);

    }

    /**
     * Keeps a weak reference to each fragment the pager instantiates
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any earlier reference for this position is cleared and replaced, so getFragment sees
        // only the latest fragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        WeakReference<Fragment> ref = fragments.get(position);
        if (ref != null) {
            ref.clear();
        }
        fragments.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The entry stays in the array with a cleared reference, so getFragment falls back to
        // getItem for that position.
        WeakReference<Fragment> ref = fragments.get(position);
        if (ref != null) {
            ref.clear();
        }

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * We remembered the actual fragment objects, use them here
     *
     * @param index page index
     * @return the remembered fragment at the given index, or a new one from getItem
     */
    public Fragment getFragment(int index) {
        // A collected or destroyed fragment yields null here. getItem then builds a new instance
        // that the pager does not manage.
        WeakReference<Fragment> ref = fragments.get(index);
        if (ref != null && ref.get() != null) {
            return ref.get();
        } else {
            return getItem(index);
        }
    }

}
