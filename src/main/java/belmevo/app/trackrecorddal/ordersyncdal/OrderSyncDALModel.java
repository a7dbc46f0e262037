/*
 * Realm-persisted record that pairs a tracking number, used as the primary key, with a sync JSON
 * string and a server last-modified date; its accessors read and write these three fields
 * unchanged.
 */
package belmevo.app.trackrecorddal.ordersyncdal;

import io.realm.RealmObject;

import java.util.Date;

import io.realm.annotations.PrimaryKey;

public class OrderSyncDALModel extends RealmObject {
    /**
     * Primary key, so Realm holds at most one record per TrackNo value.
     */
    @PrimaryKey
    private String TrackNo;
    private String syncJson;
    private Date serverLastModifiedTime;

    public Date getServerLastModifiedTime() {
        return serverLastModifiedTime;
    }

    public String getSyncJson() {
        return syncJson;
    }

    public String getTrackNo() {
        return TrackNo;
    }

    public void setServerLastModifiedTime(Date serverLastModifiedTime) {
        this.serverLastModifiedTime = serverLastModifiedTime;
    }

    public void setSyncJson(String syncJson) {
        this.syncJson = syncJson;
    }

    public void setTrackNo(String trackNo) {
        TrackNo = trackNo;
    }
}
