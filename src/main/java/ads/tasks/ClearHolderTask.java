/*
 * Sets the holder's a field to null off the main thread, then lets the base class advance its
 * callback.
 */
package ads.tasks;

import ad.db.query.ChunkDataSource;

public final class ClearHolderTask extends AsyncResultTask {
    public ClearHolderTask(ChunkDataSource holder) {
        super(holder);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        this.holder.a = null;
        return null;
    }
}
