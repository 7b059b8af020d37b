/*
 * Base for tasks bound to a ChunkDataSource. When a task finishes, it clears callback.third and
 * then calls executeNextTask on its optional AppStateHolder.
 */
package ads.tasks;

import android.os.AsyncTask;

import ad.db.query.ChunkDataSource;

import app.analytics.AppStateHolder;

public abstract class AsyncResultTask extends AsyncTask {
    public final ChunkDataSource holder;
    public AppStateHolder callback;

    public AsyncResultTask(ChunkDataSource holder) {
        this.holder = holder;
    }

    public void notifyResult(String name) {
        AppStateHolder callback = this.callback;
        if (callback != null) {
            callback.third = null;
            callback.executeNextTask();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object name) {
        notifyResult((String) name);
    }
}
