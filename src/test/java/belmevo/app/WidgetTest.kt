/*
 * Robolectric tests of the home-screen widget: a widget is created through the shadow
 * AppWidgetManager, clicks are broadcasts sent straight to YqWidgetProvider.onReceive, and rows
 * come from the factory of a newly built YqWidgetService. Effects are read back as started
 * activities and as ShadowLog entries under the Analytics tag and the channel name.
 */
package belmevo.app

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import belmevo.app.widget.YqWidgetProvider
import belmevo.app.widget.YqWidgetService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.visibility(id: Int) = findViewById<View>(id)!!.visibility

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Returns the next activity started on the application, or null where the click starts none.
     */
    private fun click(action: String, trackNo: String? = null): Intent? {
        YqWidgetProvider().onReceive(app, Intent(app, YqWidgetProvider::class.java).setAction(action).putExtra("trackNo", trackNo))
        return shadowOf(app).nextStartedActivity
    }

    private fun factory() = Robolectric.buildService(YqWidgetService::class.java).create().get().onGetViewFactory(Intent())

    @Test
    fun widgetShowsListAndButtonsAndLogsItsFirstAndLastInstance() {
        val view = widgets.getViewFor(widgets.createWidget(YqWidgetProvider::class.java, R.layout.appwidget_main))
        YqWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertEquals(View.VISIBLE, view.visibility(R.id.iv_refresh))
        assertEquals(View.INVISIBLE, view.visibility(R.id.iv_refreshing))
        assertEquals("Add", view.text(R.id.iv_add))
        // Creating the widget logs the add event and the disabled broadcast logs the delete event,
        // in that order.
        assertEquals(listOf("其它-插件: 添加", "其它-插件: 删除"), logged("Analytics"))
    }

    @Test
    fun rowsShowAtMostTwentyActiveRecordsThenViewMore() {
        assertEquals(0, factory().count)
        // Twenty-two unread active records T0 to T21, one minute apart, so T21 is newest;
        // packageStatus alternates 0 and 1.
        importRecords(*Array(22) { "T$it" to mapOf<String, Any>("isArchived" to false, "hadRead" to false, "packageStatus" to it % 2,
                "latestUpdateTime" to "2024-05-01 10:%02d:00.000000".format(it),
                "latestEvent" to """{"time_iso": "2024-05-01T10:00:00Z", "description": "Sorted", "location": " "}""") })
        val factory = factory()
        // 21 rows: twenty records, then the view-more row at index 20.
        assertEquals(21, factory.count)
        val row = factory.getViewAt(0).apply(app, null)
        assertEquals("T21", row.text(R.id.title))
        // The location is a single space, so it is blank and only the description is shown.
        assertEquals("Sorted", row.text(R.id.latest_event))
        assertEquals(View.VISIBLE, row.visibility(R.id.view_circle))
        val viewMore = factory.getViewAt(20).apply(app, null)
        assertEquals("View more", viewMore.text(R.id.tv_view_more))
    }

    @Test
    fun clicksOpenPagesAndRefreshShowsSpinner() {
        val opened = click("belmevo.app.appwidget.CLICK_LIST_ITEM", "RB1")!!
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("track_item", opened.getStringExtra("page"))
        assertEquals("RB1", opened.getStringExtra("trackNo"))
        // Without a trackNo the started intent carries a null extra.
        assertNull(click("belmevo.app.appwidget.CLICK_LIST_ITEM")!!.getStringExtra("trackNo"))
        val input = click("belmevo.app.appwidget.CLICK_INPUT_ICON")!!
        Robolectric.buildActivity(MainActivity::class.java, input).create()
        // MainActivity passes the intent's page and trackNo to the channel's openPage, logged here
        // as the argument map's text.
        assertEquals(listOf("openPage {page=input, trackNo=null}"), logged("belmevo.app/native"))

        val widgetId = widgets.createWidget(YqWidgetProvider::class.java, R.layout.appwidget_main)
        click("belmevo.app.appwidget.CLICK_REFRESH_ICON")
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).visibility(R.id.iv_refreshing))
        // The refresh click shows the spinner and calls startTrack on the channel with null
        // arguments.
        assertTrue(logged("belmevo.app/native").contains("startTrack null"))
    }
}
