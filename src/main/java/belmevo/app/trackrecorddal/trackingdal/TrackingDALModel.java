/*
 * Realm-persisted record of one tracked parcel, keyed by its tracking number, holding carrier
 * choices, user flags such as archived, read and pinned time, package state codes, the raw
 * tracking result and several timestamps. Most accessors pass a field through unchanged;
 * getPackageState turns a stored null into 0, and getSyncJson serializes the whole record through
 * a SyncModelWrapper with Gson. TrackingDALRealmManager filters these records by isArchived and
 * sorts them by topTimestamp and latestUpdateTime, so those fields decide which list a record
 * appears in and where.
 */
package belmevo.app.trackrecorddal.trackingdal;

import com.google.gson.Gson;

import logging.Logger;

import io.realm.RealmObject;

import java.util.Date;

import io.realm.annotations.PrimaryKey;
import sync.SyncModelWrapper;

/**
 * 订单追踪记录模型
 */
public class TrackingDALModel extends RealmObject {
    /**
     * 主键,订单号
     */
    @PrimaryKey
    private String trackNo;

    /**
     * 订单追踪信息ID
     */
    private String trackInfoID;

    /**
     * 主要物流商
     */
    private int firstCarrier;

    /**
     * 次要物流商
     */
    private int secondCarrier;

    /**
     * 选择的多物流商
     */
    private String selectedMulCarriers;

    /**
     * 用户自定义昵称
     */
    private String trackNoAlias;

    /**
     * 是否归档
     */
    private Boolean isArchived;

    /**
     * 订单是否标识为已读
     */
    private Boolean hadRead;

    /**
     * 置顶时间戳
     */
    private Long topTimestamp;

    /**
     * 业务类型
     */
    private Integer tagType;

    /**
     * 额外信息
     */
    private String extraInfo;

    /**
     * 订单最后修改时间
     */
    private Date latestUpdateTime;

    /**
     * 订单最后未读轨迹时间
     */
    private Date latestUnreadTrackTime;

    /**
     * 订单最新一条轨迹时间
     */
    private Date latestTrackTime;

    /**
     * 目前最新未读轨迹的哈希码
     */
    private Integer latestUnreadEventHash;

    /**
     * 用来判断是否当前追踪结果是否翻译
     */
    private Boolean isShowTranslateResult;

    /**
     * 主要物流商用户标识
     */
    private boolean isFirstCarrierUser;

    /**
     * 次要物流商用户标识
     */
    private boolean isSecondCarrierUser;

    /**
     * 订单状态
     */
    private Integer packageState;

    /**
     * 订单原始的子状态码
     */
    private Integer subPackageState;

    /**
     * 返回结果中的 ret
     */
    private Integer trackRet;

    /**
     * 物流最后更新的具体内容
     */
    private String latestEvent;

    /**
     * 原始请求返回的json
     */
    private String trackResult;

    /**
     * 物流追踪结果读取类型
     */
    private Integer trackStateType;

    /**
     * 最新的轨迹更新时间,可能为空值
     */
    private Date trackTime;

    /**
     * 本地对比标准时间
     */
    private Date localStandardTime;

    /**
     * Returns the boxed flag as stored, so it can be null; a null value matches neither the
     * equalTo false query in getActivatedList nor the equalTo true query in getArchiveList, so
     * such a record appears in neither list.
     */
    public Boolean getArchived() {
        return isArchived;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Primitive int, so a carrier that was never set reads as 0; resetModel writes 0 explicitly
     * and insertFormFlutter requires the value.
     */
    public int getFirstCarrier() {
        return firstCarrier;
    }

    /**
     * Boxed, so null when never set, which is distinct from false; resetModel sets it to true.
     */
    public Boolean getHadRead() {
        return hadRead;
    }

    public String getLatestEvent() {
        return latestEvent;
    }

    public Date getLatestTrackTime() {
        return latestTrackTime;
    }

    public Integer getLatestUnreadEventHash() {
        return latestUnreadEventHash;
    }

    public Date getLatestUnreadTrackTime() {
        return latestUnreadTrackTime;
    }

    /**
     * Second descending sort key in getActivatedList and the only sort key in getArchiveList;
     * insertFormFlutter sets it to the later of the two imported timestamps.
     */
    public Date getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public Date getLocalStandardTime() {
        return localStandardTime;
    }

    /**
     * A stored null is reported as 0 so callers never unbox null here; the raw field can still
     * hold null because setPackageState accepts it. Example: a new model with no state set returns
     * 0.
     */
    public Integer getPackageState() {
        return packageState == null ? 0 : packageState;
    }

    public int getSecondCarrier() {
        return secondCarrier;
    }

    public String getSelectedMulCarriers() {
        return selectedMulCarriers;
    }

    public Boolean getShowTranslateResult() {
        return isShowTranslateResult;
    }

    public Integer getSubPackageState() {
        return subPackageState;
    }

    /**
     * Wraps this record in a SyncModelWrapper and serializes it with a new Gson instance; any
     * exception during wrapping or serialization is logged and becomes a null return, so callers
     * must check for null instead of catching.
     */
    public String getSyncJson() {
        try {
            return new Gson().toJson(new SyncModelWrapper(this));
        } catch (Exception e) {
            Logger.error("TrackingDALModel", "获取同步Json异常： %s", e);
            return null;
        }
    }

    public Integer getTagType() {
        return tagType;
    }

    /**
     * First descending sort key of getActivatedList, so a larger value lists the record higher;
     * may be null, and resetModel leaves it untouched.
     */
    public Long getTopTimestamp() {
        return topTimestamp;
    }

    public String getTrackInfoID() {
        return trackInfoID;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public String getTrackNoAlias() {
        return trackNoAlias;
    }

    public String getTrackResult() {
        return trackResult;
    }

    public Integer getTrackRet() {
        return trackRet;
    }

    public Integer getTrackStateType() {
        return trackStateType;
    }

    public Date getTrackTime() {
        return trackTime;
    }


    /**
     * Primitive boolean, so it reads false when never set.
     */
    public boolean isFirstCarrierUser() {
        return isFirstCarrierUser;
    }

    public boolean isSecondCarrierUser() {
        return isSecondCarrierUser;
    }

    public void setArchived(Boolean archived) {
        isArchived = archived;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFirstCarrier(int firstCarrier) {
        this.firstCarrier = firstCarrier;
    }

    public void setFirstCarrierUser(boolean firstCarrierUser) {
        isFirstCarrierUser = firstCarrierUser;
    }

    public void setHadRead(Boolean hadRead) {
        this.hadRead = hadRead;
    }

    public void setLatestEvent(String latestEvent) {
        this.latestEvent = latestEvent;
    }

    public void setLatestTrackTime(Date latestTrackTime) {
        this.latestTrackTime = latestTrackTime;
    }

    public void setLatestUnreadEventHash(Integer latestUnreadEventHash) {
        this.latestUnreadEventHash = latestUnreadEventHash;
    }

    public void setLatestUnreadTrackTime(Date latestUnreadTrackTime) {
        this.latestUnreadTrackTime = latestUnreadTrackTime;
    }

    public void setLatestUpdateTime(Date latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public void setLocalStandardTime(Date localStandardTime) {
        this.localStandardTime = localStandardTime;
    }

    /**
     * Accepts null, which getPackageState later reports as 0.
     */
    public void setPackageState(Integer packageState) {
        this.packageState = packageState;
    }

    public void setSecondCarrier(int secondCarrier) {
        this.secondCarrier = secondCarrier;
    }

    public void setSecondCarrierUser(boolean secondCarrierUser) {
        isSecondCarrierUser = secondCarrierUser;
    }

    public void setSelectedMulCarriers(String selectedMulCarriers) {
        this.selectedMulCarriers = selectedMulCarriers;
    }

    /**
     * Boxed, so a record that was never set returns null from the getter; resetModel sets false.
     */
    public void setShowTranslateResult(Boolean showTranslateResult) {
        isShowTranslateResult = showTranslateResult;
    }

    public void setSubPackageState(Integer subPackageState) {
        this.subPackageState = subPackageState;
    }

    public void setTagType(Integer tagType) {
        this.tagType = tagType;
    }

    public void setTopTimestamp(Long topTimestamp) {
        this.topTimestamp = topTimestamp;
    }

    public void setTrackInfoID(String trackInfoID) {
        this.trackInfoID = trackInfoID;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public void setTrackNoAlias(String trackNoAlias) {
        this.trackNoAlias = trackNoAlias;
    }

    public void setTrackResult(String trackResult) {
        this.trackResult = trackResult;
    }

    public void setTrackRet(Integer trackRet) {
        this.trackRet = trackRet;
    }

    public void setTrackStateType(Integer trackStateType) {
        this.trackStateType = trackStateType;
    }

    /**
     * May be null, as the field comment notes; resetModel clears it.
     */
    public void setTrackTime(Date trackTime) {
        this.trackTime = trackTime;
    }
}
