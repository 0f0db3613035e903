/*
 * Starts a task on the shared thread pool from API 11 on, so tasks run in parallel; older releases
 * fall back to plain execute.
 */
package cyvonex.dgdxvkixn.signandroid.util;

import android.os.AsyncTask;
import android.os.Build;

public abstract class AsyncTaskBase extends AsyncTask {
    public final AsyncTask executeCompat(Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return this.execute(params);
        }
    }
}
