package com.eltefen.util;

import android.app.Activity;
import android.support.v4.widget.v;
import android.support.v7.a.e;
import android.view.View;

/**
 * Each callback first forwards to the optional delegate. Two callbacks also hide the keyboard for
 * the activity's focused view.
 */
public class KeyboardDrawerListener implements v {

    private e delegate;
    private Activity activity;
    private Runnable pendingAction;

    public KeyboardDrawerListener(Activity activity, e delegate) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {
        if (delegate != null) {
            delegate.a(arg0);
        }
    }

    public void setDelegate(e delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(View arg0) {
        if (delegate != null) {
            delegate.a(arg0);
        }
    }

    @Override
    public void a(View arg0, float arg1) {
        if (delegate != null) {
            delegate.a(arg0, arg1);
        }
        View v = activity.getCurrentFocus();
        if (v != null) {
            AppUtils.hideKeyboard(v);
        }
    }

    /**
     * Replaces any earlier action that has not run yet.
     */
    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void b(View arg0) {
        if (delegate != null) {
            delegate.b(arg0);
        }
        View v = activity.getCurrentFocus();
        if (v != null) {
            AppUtils.hideKeyboard(v);
        }
        // The pending action is posted to the main thread once, then cleared so a later call does
        // not repeat it.
        if (pendingAction != null) {
            AppUtils.postToMainThread(pendingAction);
            pendingAction = null;
        }
    }
}
