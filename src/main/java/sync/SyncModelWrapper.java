/*
 * Copies the user-set fields of a TrackingDALModel into final fields when constructed, so later
 * changes to the model do not reach it; the class declares no getters or other methods.
 */
package sync;

import java.util.Date;

import belmevo.app.trackrecorddal.trackingdal.TrackingDALModel;

/**
 * 同步模型: what a user sets on a record, the part that is synced.
 */
public class SyncModelWrapper {
    private final String trackNo;
    private final String trackNoAlias;
    private final int firstCarrier;
    private final int secondCarrier;
    private final String selectedMulCarriers;
    /**
     * These three are boxed and keep a null the model returns, which the two carrier ints cannot
     * hold.
     */
    private final Boolean isArchived;
    private final Long topTimestamp;
    private final Integer tagType;
    private final String extraInfo;
    private final Date latestUpdateTime;

    public SyncModelWrapper(TrackingDALModel model) {
        trackNo = model.getTrackNo();
        trackNoAlias = model.getTrackNoAlias();
        firstCarrier = model.getFirstCarrier();
        secondCarrier = model.getSecondCarrier();
        selectedMulCarriers = model.getSelectedMulCarriers();
        isArchived = model.getArchived();
        topTimestamp = model.getTopTimestamp();
        tagType = model.getTagType();
        extraInfo = model.getExtraInfo();
        latestUpdateTime = model.getLatestUpdateTime();
    }
}
