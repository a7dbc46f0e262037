/*
 * Drives the home-screen tracking widget. Both onUpdate and refresh clicks go through
 * updateWidgets, which builds each widget's RemoteViews, binds its list to YqWidgetService, and
 * wires the add, refresh and list-item controls as broadcasts back to this provider. onReceive
 * routes those broadcasts by action. List items and the add button start MainActivity on a page
 * named in the extras, the refresh button puts a spinner on every widget and asks the Flutter side
 * to start tracking, and other actions go to the base class. isRefreshing is the only state and
 * lasts for one broadcast.
 */
package belmevo.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import i4.Analytics
import i4.Logger
import java.util.Calendar
import java.util.Date
import belmevo.app.MainActivity
import belmevo.app.R
import p4.FlutterBridge

/**
 * Implementation of App Widget functionality.
 */
class YqWidgetProvider : AppWidgetProvider() {
    companion object {
        val TAG = YqWidgetProvider::class.java.name
    }

    /**
     * Set by a refresh click, so that the update it makes shows the spinner; Android makes a new
     * receiver for each broadcast, so a later update shows the refresh button again.
     */
    var isRefreshing = false;

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context, appWidgetManager, appWidgetIds)
    }


    fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        // Fixed click intents are made immutable from API 23 on; below that, no flag is passed.
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }
        // From API 31 the list template must be mutable, because each row's fill-in intent, which
        // carries trackNo, is merged into it.
        val templateIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }
        for (appWidgetId in appWidgetIds) {
            val intent = Intent(context, YqWidgetService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The timestamp, together with a data URI built from the intent's own extras, makes
            // each bind intent compare as distinct, so the system does not reuse an earlier
            // adapter binding for this widget.
            intent.putExtra("Time", Date().time)
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

            val widget = RemoteViews(context.packageName, R.layout.appwidget_main)
            widget.setRemoteAdapter(R.id.list_view, intent)
            // empty_view replaces the list whenever the adapter reports zero items, which the
            // factory does when there are no active records.
            widget.setEmptyView(R.id.list_view, R.id.empty_view)

            val inputIntent = Intent(context, YqWidgetProvider::class.java)
            inputIntent.action = "belmevo.app.appwidget.CLICK_INPUT_ICON"
            // All three broadcasts share request code 0; they remain separate PendingIntents
            // because their actions differ.
            widget.setOnClickPendingIntent(R.id.iv_add, PendingIntent.getBroadcast(context, 0, inputIntent, pendingIntentFlag))

            if (isRefreshing) {
                widget.setViewVisibility(R.id.iv_refresh, View.INVISIBLE)
                widget.setViewVisibility(R.id.iv_refreshing, View.VISIBLE)
                widget.setOnClickPendingIntent(R.id.iv_refresh, null) // 转圈时禁用按钮
            } else {
                widget.setViewVisibility(R.id.iv_refresh, View.VISIBLE)
                widget.setViewVisibility(R.id.iv_refreshing, View.INVISIBLE)
                val refreshIntent = Intent(context, YqWidgetProvider::class.java)
                refreshIntent.action = "belmevo.app.appwidget.CLICK_REFRESH_ICON"
                widget.setOnClickPendingIntent(R.id.iv_refresh, PendingIntent.getBroadcast(context, 0, refreshIntent, pendingIntentFlag))
            }

            val templateIntentItem = Intent(context, YqWidgetProvider::class.java)
            templateIntentItem.action = "belmevo.app.appwidget.CLICK_LIST_ITEM"
            // Each row supplies a fill-in intent (trackNo, or nothing for the view-more row), and
            // the merged broadcast reaches onReceive as CLICK_LIST_ITEM.
            widget.setPendingIntentTemplate(R.id.list_view, PendingIntent.getBroadcast(context, 0, templateIntentItem, templateIntentFlag))

            try {
                // A failed update for one widget is logged, and the loop continues with the
                // remaining ids.
                appWidgetManager.updateAppWidget(appWidgetId, widget)
            } catch (ex: Throwable) {
                Logger.error(TAG, "更新小插件失败,Error:%s", ex)
            }
        }
    }


    override fun onEnabled(context: Context) {
        // 第一次插入小插件到桌面上时执行添加操作
        Analytics.logEvent("其它-插件", "添加")
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        // 最后一个小插件被移除后执行此方法
        Analytics.logEvent("其它-插件", "删除")
        super.onDisabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action is dropped entirely and is not passed to the base class
        // either.
        if (intent.action == null) {
            return
        }

        val openIntent = Intent()
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        openIntent.action = Intent.ACTION_VIEW
        openIntent.putExtra("time", Calendar.getInstance().getTimeInMillis())

        when (intent.action) {
            "belmevo.app.appwidget.CLICK_LIST_ITEM" -> {
                // Record rows put trackNo into their fill-in intent; the view-more row's fill-in
                // intent is empty, so trackNo is null here.
                val trackNo = intent.getStringExtra("trackNo")
                Logger.debug(TAG, "小插件单号:%s选中", trackNo)

                if (trackNo.isNullOrEmpty()) {
                    Analytics.logEvent("其它-插件", "查看更多")
                    openIntent.setData(Uri.parse("parcelapp://m.parcels.example/"))
                } else {
                    Analytics.logEvent("其它-插件", "查看单号")
                    openIntent.setData(Uri.parse("parcelapp://m.parcels.example/result?nums=$trackNo"))
                    intent.putExtra("from", "appwidget")
                }

                // In both branches MainActivity starts on page track_item with the trackNo extra,
                // which is null for view more; NEW_TASK is required because a receiver's context
                // has no activity task.
                val startIntent = Intent(context, MainActivity::class.java)
                startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startIntent.putExtra("page", "track_item")
                startIntent.putExtra("trackNo", trackNo)

                context.startActivity(startIntent)
            }
            "belmevo.app.appwidget.CLICK_INPUT_ICON" -> {
                Analytics.logEvent("其它-插件", "输入")
                Logger.debug(TAG, "小插件添加按钮点击")
                val startIntent = Intent(context, MainActivity::class.java)
                startIntent.putExtra("page", "input")
                startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                context.startActivity(startIntent)
            }
            "belmevo.app.appwidget.CLICK_REFRESH_ICON" -> {
                Analytics.logEvent("其它-插件", "查询")
                // Every widget shows the spinner, then the refresh is handed to the Flutter side via
                // "startTrack".
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, YqWidgetProvider::class.java))
                // This must be set before updateWidgets, which reads it to choose between the
                // spinner and the refresh button.
                isRefreshing = true
                updateWidgets(context, appWidgetManager, appWidgetIds)
                // No result is awaited here; the spinner stays until a later update, made in a new
                // receiver, redraws the views.
                FlutterBridge.methodChannel().invokeMethod("startTrack", null)
            }
            else -> {
                // Standard widget broadcasts reach onUpdate, onEnabled, onDisabled and onDeleted
                // through this call; any exception it throws is logged and not rethrown.
                try {
                    super.onReceive(context, intent)
                } catch (ex: Exception) {
                    Logger.error(TAG, "onReceive错误信息:::${ex}")

                }
            }
        }
    }

}
