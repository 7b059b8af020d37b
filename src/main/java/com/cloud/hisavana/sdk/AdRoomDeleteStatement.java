/*
 * Supplies the SQL text for one of twenty-one fixed statements, chosen by kind when the object is
 * built, while the superclass receives the database. The statements clear or trim the ad,
 * attribution, download and AB tables, or update download progress, size, status and AB request
 * times. Each ? placeholder must be supplied in the order it appears in the text.
 */
package com.cloud.hisavana.sdk;

/**
 * kind selects one fixed SQL statement. Any value outside 0–19 yields the tornetra_ab_room
 * request_time update.
 */
public final class AdRoomDeleteStatement extends app.deferred.ClickReporter {
    /**
     * Fixed at construction, so one instance always returns the same statement.
     */
    public final int kind;

    public AdRoomDeleteStatement(androidx.room.TransactionDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM default_ad_room";
            case 1:
                return "DELETE FROM adList_room WHERE codeSeatId = ? AND ad_creative_id = ?";
            case 2:
                // Only offline ads (is_offline_ad = 1) of the seat go, and only those whose
                // ad_request_ver is below the given value.
                return "DELETE FROM adList_room WHERE codeSeatId = ? AND ad_request_ver < ? AND is_offline_ad = 1";
            case 3:
                // The counterpart to case 2: removes the seat's non-offline ads whatever their
                // request version.
                return "DELETE FROM adList_room WHERE codeSeatId = ? AND is_offline_ad = 0";
            case 4:
                return "DELETE FROM adList_room";
            case 5:
                return "DELETE FROM attr_click_room";
            case 6:
                // The single value is a row count; the subquery picks that many smallest _id
                // values, so with 10 the ten lowest ids are deleted.
                return "DELETE FROM attr_impression_room WHERE _id IN (SELECT _id FROM attr_impression_room ORDER BY _id ASC LIMIT ?)";
            case 7:
                return "DELETE FROM attr_impression_room";
            case 8:
                return "DELETE FROM DOWNLOAD_CHILD WHERE taskId = ?";
            case 9:
                return "UPDATE DOWNLOAD_CHILD SET progress = ? WHERE fileId = ?";
            case 10:
                return "UPDATE DOWNLOAD_CHILD SET size = ? WHERE fileId= ?";
            case 11:
                return "DELETE FROM DOWNLOAD_TASK WHERE taskId=?";
            case 12:
                return "UPDATE DOWNLOAD_TASK SET size = ?, timestamp = ? WHERE taskId = ?";
            case 13:
                return "UPDATE DOWNLOAD_TASK SET status = ?, timestamp = ? WHERE taskId = ?";
            case 14:
                return "UPDATE DOWNLOAD_TASK SET progress = ?, timestamp = ? WHERE taskId = ?";
            case 15:
                return "DELETE FROM DOWNLOAD_RANGE WHERE taskId = ?";
            case 16:
                return "UPDATE DOWNLOAD_RANGE SET progress = ? WHERE rangeId = ?";
            case 17:
                return "DELETE FROM tornetra_local_ab_room";
            case 18:
                // Removes the layers with the oldest request_time first; with LIMIT 2 and request
                // times 5, 1 and 9, the rows at 1 and 5 are deleted.
                return "DELETE FROM tornetra_ab_room WHERE layer_id IN (SELECT layer_id FROM tornetra_ab_room ORDER BY request_time ASC LIMIT ?)";
            case 19:
                return "DELETE FROM tornetra_ab_room";
            default:
                // The first ? is the new request_time and the second the layer_id to update.
                return "UPDATE tornetra_ab_room SET request_time = ? WHERE layer_id = ?";
        }
    }
}
