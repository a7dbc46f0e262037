package u4

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import belmevo.app.MainApplication
import belmevo.app.R
import belmevo.app.trackrecorddal.trackingdal.TrackingDALModel
import com.google.gson.Gson
import k4.DateUtil
import x4.LanguageHolder
import x4.StringResources
import java.util.TimeZone

object TrackingDisplayText {
    /** The alias where set, else the tracking number. */
    fun title(trackInfo: TrackingDALModel): String =
            if (trackInfo.trackNoAlias.isNullOrBlank()) trackInfo.trackNo else trackInfo.trackNoAlias

    /** The latest event (time_iso, description, location), or null where the record has none. */
    fun latestEvent(trackInfo: TrackingDALModel): Map<*, *>? =
            trackInfo.latestEvent?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, Map::class.java) }

    /** The latest event's time in the device's time zone. */
    fun latestEventTime(trackInfo: TrackingDALModel): String? = (latestEvent(trackInfo)?.get("time_iso") as? String)?.let {
        // X reads a Z or offset: 2020-01-02T03:04:00Z shows as 2020-01-02 11:04 in Asia/Shanghai.
        // Text that does not match throws ParseException.
        DateUtil.format(DateUtil.parse(it, "yyyy-MM-dd'T'HH:mm:ssX"), "yyyy-MM-dd HH:mm", TimeZone.getDefault())
    }
}

/**
 * latestEventText example: location "Paris, FR" and description "Delivered" give "Paris, FR
 * Delivered"; a blank location is dropped, leaving the description alone.
 */
object TrackingDisplay {
    /** The tracking number where the title is an alias, else empty. */
    fun subTitle(trackInfo: TrackingDALModel): String =
            if (trackInfo.trackNoAlias.isNullOrBlank()) "" else trackInfo.trackNo

    /** The latest event's location and description on one line. */
    fun latestEventText(trackInfo: TrackingDALModel): String? = TrackingDisplayText.latestEvent(trackInfo)?.let { event ->
        listOfNotNull((event["location"] as? String)?.takeIf { it.isNotBlank() }, event["description"] as? String).joinToString(" ")
    }

    /** The line shown without an event: trackRet is null or -1000 until the record is queried. */
    fun emptyEventText(trackInfo: TrackingDALModel): String {
        // A code such as zh; StringResources gives English for any other.
        val lang = LanguageHolder.current()
        return if (trackInfo.trackRet == null || trackInfo.trackRet == -1000) StringResources.notQueriedText(lang) else StringResources.noTrackingInfoText(lang)
    }

    /** The state image: no state yet (packageState 0), or any other state. */
    fun stateIcon(trackInfo: TrackingDALModel): Int = if (trackInfo.packageState == 0) R.drawable.state_none else R.drawable.state_other

    /** The carrier's logo: one placeholder for every carrier. */
    fun carrierLogo(trackInfo: TrackingDALModel): Bitmap =
            BitmapFactory.decodeResource(MainApplication.context.resources, R.drawable.carrier_logo)
}
