/*
 * Base activity that hands every activity result to one replaceable listener, so a plug-in that
 * starts a page for result can receive its answer through this activity.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;

public class ActivityBase extends Activity {

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Only one listener is held: each set replaces the previous one, and while it is null, results
     * are dropped.
     */
    private OnActivityResultListener onActivityResultListener;

    public void setOnActivityResultListener(OnActivityResultListener listener) {
        onActivityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
