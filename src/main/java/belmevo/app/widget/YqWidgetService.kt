/*
 * Supplies the rows of the widget's list. onGetViewFactory creates a WidgetViewsFactory, which
 * reads the active tracking records once during construction, builds RemoteViews for at most 20 of
 * them and keeps those cached; its onDataSetChanged hook reloads nothing. getCount adds a
 * view-more row after the records, and that row's empty fill-in intent makes the provider open the
 * app's home URI.
 */
package belmevo.app.widget

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import i4.Logger
import k4.BitmapUtil
import k4.StateIconUtil
import u4.TrackingDisplay
import u4.TrackingDisplayText
import x4.LanguageHolder
import x4.StringResources
import belmevo.app.R
import belmevo.app.trackrecorddal.trackingdal.TrackingDALRealmManager

class YqWidgetService : RemoteViewsService() {
    companion object {
        val TAG = YqWidgetService::class.java.name
    }

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return WidgetViewsFactory(applicationContext)
    }

    private class WidgetViewsFactory(val mContext: Context) : RemoteViewsFactory {
        /**
         * Built record rows, indexed the same way as list positions below itemCount.
         */
        private val cachedViews = ArrayList<RemoteViews>()
        /**
         * Number of record rows, from 0 to 20, not counting the view-more row.
         */
        private var itemCount = 0

        init {
            val list = TrackingDALRealmManager().activatedList
            // Rows are capped at 20: 35 active records give 20 rows plus view more, and 3 records
            // give 3 rows plus view more.
            itemCount = Math.min(list.size, 20)
            Logger.debug(TAG, "更新小插件,小插件单号数量:%s", itemCount)
            cachedViews.clear()
            val adapterList = list.take(itemCount).mapIndexed { index, trackInfo ->
                RemoteViews(mContext.packageName, R.layout.appwidget_listview_item).apply {
                    val iconData = TrackingDisplay.stateIcon(trackInfo)
                    val target = StateIconUtil.getIcon(iconData)
                    // The row icon combines the carrier logo with a state icon chosen from the
                    // record, drawn with corner_radius_12 rounded corners.
                    setImageViewBitmap(R.id.iv_package_state, BitmapUtil.createIcon(logo = TrackingDisplay.carrierLogo(trackInfo), cornerRadius = BitmapUtil.getDimension(R.dimen.corner_radius_12), target = target))
                    // The unread dot is visible only while hadRead is false.
                    setViewVisibility(R.id.view_circle, if (trackInfo.hadRead) View.GONE else View.VISIBLE)
                    setTextViewText(R.id.title, TrackingDisplayText.title(trackInfo))
                    setTextViewText(R.id.sub_title, TrackingDisplay.subTitle(trackInfo))
                    // With a latest event, both text and time are set; otherwise only the
                    // placeholder text is set, and latest_event_time keeps its layout default.
                    if (TrackingDisplayText.latestEvent(trackInfo) != null) {
                        setTextViewText(R.id.latest_event, TrackingDisplay.latestEventText(trackInfo))
                        setTextViewText(R.id.latest_event_time, TrackingDisplayText.latestEventTime(trackInfo))
                    } else {
                        setTextViewText(R.id.latest_event, TrackingDisplay.emptyEventText(trackInfo))
                    }

                    // Only the last record row hides its divider: with 3 rows, the row at index 2
                    // does.
                    if (index == itemCount - 1) {
                        setViewVisibility(R.id.divider, View.GONE)
                    } else {
                        setViewVisibility(R.id.divider, View.VISIBLE)
                    }

                    val intent = Intent()
                    // This extra is merged into the provider's CLICK_LIST_ITEM template, and
                    // onReceive reads it to open this parcel.
                    intent.putExtra("trackNo", trackInfo.trackNo)
                    setOnClickFillInIntent(R.id.loaded_state, intent)
                }
            }

            cachedViews.addAll(adapterList)
        }

        override fun onCreate() {

        }

        /**
         * Does nothing, so the cached rows are rebuilt only when a new factory is constructed.
         */
        override fun onDataSetChanged() {
        }

        override fun onDestroy() {
        }

        // 额外的一项是“查看更多”
        override fun getCount(): Int {
            // No records gives 0 rows, so the empty view shows with no view-more row; 5 records
            // give 6 rows.
            return if (itemCount == 0) 0 else itemCount + 1
        }

        override fun getViewAt(position: Int): RemoteViews {
            if (position < itemCount) {
                // Positions below itemCount come from the cache; position itemCount itself is the
                // view-more row.
                return cachedViews[position]
            } else {
                return RemoteViews(mContext.packageName, R.layout.appwidget_view_more_item).apply {
                    setTextViewText(R.id.tv_view_more, StringResources.viewMoreText(LanguageHolder.current()))
                    // The empty fill-in intent leaves trackNo absent, which the provider treats as
                    // view more.
                    setOnClickFillInIntent(R.id.tv_view_more, Intent())
                }
            }
        }

        /**
         * Returning null lets the host use its default loading view.
         */
        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            // There are two layouts: the record row and the view-more row.
            return 2
        }

        /**
         * Ids are just positions, so hasStableIds reports false.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }

    }
}
