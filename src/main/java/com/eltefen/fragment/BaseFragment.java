/*
 * Base class for the app's fragments that keeps each one registered on the shared event bus only
 * while it is attached to an activity.
 */
package com.eltefen.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.eltefen.event.EventBusHolder;

public class BaseFragment extends Fragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBusHolder.getBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHolder.getBus().unregister(this);
    }

}
