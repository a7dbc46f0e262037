/*
 * Stores and reads TrackingDALModel records through the YQRealmManager base, passing every query
 * result through the base class's copy helpers before returning it. getActivatedList and
 * getArchiveList split records by the isArchived flag, and the lookup methods go by tracking
 * number. insertFormFlutter replaces all stored records with ones parsed from JSON strings,
 * converting numbers, timestamps and defaults field by field. resetModel clears a record's fetched
 * tracking data back to defaults while keeping its tracking number and pin time.
 */
package belmevo.app.trackrecorddal.trackingdal;

import com.google.gson.Gson;

import logging.Logger;

import io.realm.Sort;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import belmevo.app.fundamental.Tools.realm.YQRealmManager;

/**
 * Realm订单追踪记录模型管理器
 */
public class TrackingDALRealmManager extends YQRealmManager<TrackingDALModel> {

    // region 初始化模块

    static final String TAG = "TrackingDALRealmManager";

    /**
     * Obtains the Realm instance once, at construction, before any query method runs.
     */
    public TrackingDALRealmManager() {
        // 初始化一次Realm实例
        getRealmInstance();
    }

    // endregion

    // region 自定义方法

    /**
     * 获取所有未归档的追踪数据
     *
     * @return 所有未归档的追踪数据
     */
    public List<TrackingDALModel> getActivatedList() {
        // Pinned records come first by descending topTimestamp, and ties are broken by the newest
        // latestUpdateTime.
        return getCopyRealmResults(realmResults -> realmResults
                .where()
                .equalTo("isArchived", false)
                .sort("topTimestamp", Sort.DESCENDING, "latestUpdateTime", Sort.DESCENDING)
                .findAll());
    }


    /**
     * 获取所有已归档的追踪数据
     *
     * @return 所有已归档的追踪数据
     */
    public List<TrackingDALModel> getArchiveList() {
        return getCopyRealmResults(realmResults -> realmResults
                .where()
                .equalTo("isArchived", true)
                .sort("latestUpdateTime", Sort.DESCENDING)
                .findAll());
    }

    /**
     * 通过订单编号获取追踪数据
     *
     * @param trackNo 订单编号
     * @return 对应的追踪数据
     */
    public TrackingDALModel getModelByTrackNo(String trackNo) {
        return super.copy(super.getModel(trackNo));
    }

    /**
     * 通过订单编号列表获取追踪数据列表
     *
     * @param trackNoList 订单编号列表
     * @return 对应的追踪数据列表
     */
    public List<TrackingDALModel> getModelListByTrackNoList(List<String> trackNoList) {
        try {
            // Any failure in lookup or copying is logged and turned into an empty list, so callers
            // cannot tell an error from no matches.
            return super.copy(super.getModels(trackNoList));
        } catch (Exception ex) {
            Logger.error(TAG, "getModelListByTrackNoList异常：%s", ex);
            return new ArrayList<>();
        }
    }

    /**
     * 写入一组Json数据
     *
     * @param jsonList 待会入的Json数据集合
     */

    @SuppressWarnings({"ConstantConditions", "DuplicatedCode"})
    public void insertFormFlutter(List<String> jsonList) {
        // 导入前清空原有数据
        deleteAll();
        // deleteAll has already run, so an empty list still wipes every stored record; a null list
        // throws only after that wipe.
        if (jsonList.isEmpty()) {
            Logger.info(TAG, "jsonList为空");
        } else {
            for (String s : jsonList) {

                // Gson parses untyped JSON numbers into Double, which is why numeric fields below
                // are cast to Double and then narrowed with intValue.
                Map<String, Object> map = new Gson().fromJson(s, Map.class);

                TrackingDALModel trackingDALModel = new TrackingDALModel();

                trackingDALModel.setTrackNo((String) map.get("trackNo"));

                // A missing packageStatus becomes 0; for example 3 in the JSON arrives as 3.0 and
                // is stored as 3.
                Double packageStatus = (Double) map.get("packageStatus");
                if (packageStatus == null) {
                    packageStatus = 0D;
                }
                trackingDALModel.setPackageState(packageStatus.intValue());

                // firstCarrier is required: if it is absent, requireNonNull throws
                // NullPointerException, ending the import at this entry after earlier entries were
                // inserted.
                trackingDALModel.setFirstCarrier(((Double) Objects.requireNonNull(map.get("firstCarrier"))).intValue());

                trackingDALModel.setLatestEvent((String) map.get("latestEvent"));

                trackingDALModel.setTrackNoAlias((String) map.get("trackNoAlias"));

                trackingDALModel.setArchived((Boolean) map.get("isArchived"));

                trackingDALModel.setHadRead((Boolean) map.get("hadRead"));

                // topTimestamp arrives as a string and is parsed with Long.valueOf; when absent
                // the field stays null, and non-numeric text throws NumberFormatException.
                String topTimestamp = (String) map.get("topTimestamp");
                if (topTimestamp != null) {
                    trackingDALModel.setTopTimestamp(Long.valueOf(topTimestamp));
                }

                trackingDALModel.setExtraInfo((String) map.get("extra"));


                String latestUnreadTrackTimeText = (String) map.get("latestUnreadTrackTime");
                String latestUpdateTimeText = (String) map.get("latestUpdateTime");
                try {
                    // A text that fails to parse is only logged, leaving latestUnreadTrackTime
                    // null for the comparison below.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
                    if (latestUnreadTrackTimeText != null) {
                        trackingDALModel.setLatestUnreadTrackTime(format.parse(latestUnreadTrackTimeText));
                    }
                } catch (ParseException e) {
                    Logger.error(TAG, e.toString());
                }
                try {
                    // The six fraction digits are microseconds: SimpleDateFormat would read them all
                    // as milliseconds, so only the first three are parsed.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                    if (latestUpdateTimeText != null) {
                        trackingDALModel.setLatestUpdateTime(format.parse(latestUpdateTimeText.replaceFirst("(\\.\\d{3})\\d+$", "$1")));
                    }
                } catch (ParseException e) {
                    Logger.error(TAG, e.toString());
                }
                // Missing times count as the epoch, so latestUpdateTime becomes the later of the
                // two; for example an unread time of 10:05 and an update time of 10:00 store
                // 10:05, and when both are missing the record gets new Date(0).
                Date latestUnreadTrackTime = trackingDALModel.getLatestUnreadTrackTime() == null ? new Date(0) : trackingDALModel.getLatestUnreadTrackTime();
                Date latestUpdateTime = trackingDALModel.getLatestUpdateTime() == null ? new Date(0) : trackingDALModel.getLatestUpdateTime();
                if (latestUnreadTrackTime.compareTo(latestUpdateTime) > 0) {
                    trackingDALModel.setLatestUpdateTime(latestUnreadTrackTime);
                } else {
                    trackingDALModel.setLatestUpdateTime(latestUpdateTime);
                }
                // Each entry is inserted on its own as a one-element array, so an exception on a
                // later entry keeps the earlier ones.
                TrackingDALModel[] trackingDALModels = {trackingDALModel};
                insert(trackingDALModels);
            }
            Logger.info(TAG, "单号添加完成");
        }
    }


    /**
     * 重置Model,数据重新获取
     */
    public TrackingDALModel resetModel(TrackingDALModel trackingDALModel) {
        // Mutates and returns the same instance; if it is a managed Realm object, Realm requires
        // these setters to run inside a write transaction.
        trackingDALModel.setFirstCarrier(0);
        trackingDALModel.setSecondCarrier(0);
        trackingDALModel.setTrackNoAlias(null);
        trackingDALModel.setPackageState(0);
        trackingDALModel.setSubPackageState(0);
        trackingDALModel.setTrackRet(null);
        trackingDALModel.setLatestEvent(null);
        trackingDALModel.setExtraInfo(null);
        trackingDALModel.setTrackResult(null);
        trackingDALModel.setTrackStateType(2);
        trackingDALModel.setHadRead(true);
        // Both timestamps become the current time, so the reset record sorts as newest by
        // latestUpdateTime within its topTimestamp group.
        trackingDALModel.setLatestUpdateTime(new Date(System.currentTimeMillis()));
        trackingDALModel.setTrackTime(null);
        trackingDALModel.setShowTranslateResult(false);
        trackingDALModel.setArchived(false);
        trackingDALModel.setFirstCarrierUser(false);
        trackingDALModel.setSecondCarrierUser(false);
        trackingDALModel.setTagType(null);
        trackingDALModel.setLocalStandardTime(new Date(System.currentTimeMillis()));
        return trackingDALModel;
    }

    // endregion
}
