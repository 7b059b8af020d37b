/*
 * Binds a SubtitleApiClient built by its database constructor, plus one table row, into a single
 * function. DBUtil.performBlocking in SubtitleApiClient.saveTable calls that function with a
 * DbConnection.
 */
package app.download.query;

import com.transsion.ad.db.scene.InsertAdapter;
import com.transsion.ad.db.scene.UpdateAdapter;
import com.transsion.subtitle_download.db.SubtitleDownloadTable;

import common.UnitValue;

import database.DbConnection;

import functions.UnaryFunction;

/* Runs one of the owner's entity adapters on the given connection, chosen by kind. */
public final class SubtitleDbAction implements UnaryFunction {
    public final int kind;
    public final SubtitleApiClient owner;
    public final SubtitleDownloadTable table;

    public SubtitleDbAction(SubtitleApiClient subtitleApiClient, SubtitleDownloadTable subtitleDownloadTable, int kind) {
        this.kind = kind;
        this.owner = subtitleApiClient;
        this.table = subtitleDownloadTable;
    }

    @Override
    public final Object invoke(Object obj) {
        DbConnection connection = (DbConnection) obj;
        // Kind 0 inserts and returns UnitValue.INSTANCE. Kind 1 updates through
        // callAdapterFactories and any other kind through converterFactories, both returning null.
        switch (this.kind) {
            case 0:
                ((InsertAdapter) this.owner.baseUrl).insert(connection, this.table);
                return UnitValue.INSTANCE;
            case 1:
                ((UpdateAdapter) this.owner.callAdapterFactories).handle(connection, this.table);
                return null;
            default:
                ((UpdateAdapter) this.owner.converterFactories).handle(connection, this.table);
                return null;
        }
    }
}
