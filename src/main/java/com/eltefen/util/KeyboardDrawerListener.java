/*
 * Drawer listener that forwards every drawer callback to an optional ActionBarDrawerToggle and
 * adds keyboard and deferred-action handling. While the drawer slides and when it closes, it hides
 * the soft keyboard of the activity's focused view. An action given to setPendingAction is posted
 * to the main thread on the next close and then cleared.
 */
package com.eltefen.util;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

public class KeyboardDrawerListener implements DrawerLayout.DrawerListener {

    private ActionBarDrawerToggle delegate;
    private Activity activity;
    /**
     * Cleared once posted, so a later close posts nothing unless setPendingAction is called again.
     */
    private Runnable pendingAction;

    public KeyboardDrawerListener(Activity activity, ActionBarDrawerToggle delegate) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (delegate != null) {
            delegate.onDrawerStateChanged(newState);
        }
    }

    public void setDelegate(ActionBarDrawerToggle delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (delegate != null) {
            delegate.onDrawerOpened(drawerView);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (delegate != null) {
            delegate.onDrawerSlide(drawerView, slideOffset);
        }
        // activity is dereferenced here and in onDrawerClosed, so the constructor must get a
        // non-null one.
        View v = activity.getCurrentFocus();
        if (v != null) {
            AppUtils.hideKeyboard(v);
        }
    }

    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (delegate != null) {
            delegate.onDrawerClosed(drawerView);
        }
        View v = activity.getCurrentFocus();
        if (v != null) {
            AppUtils.hideKeyboard(v);
        }
        // Posting instead of calling run means the action runs only after this callback and the
        // toggle's close handling have returned.
        if (pendingAction != null) {
            AppUtils.postToMainThread(pendingAction);
            pendingAction = null;
        }
    }
}
