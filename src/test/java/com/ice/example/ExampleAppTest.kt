/*
 * Robolectric tests run ExampleActivity through its lifecycle and check the behaviour of the base
 * classes. They cover set-up, toasts from toastMsg, the progress overlay, hiding the keyboard on
 * outside touches, HTML wrapping, the activity list, EventBus registration, pager refresh and
 * logging. JUnit creates a new instance for each test, so every test gets a freshly built activity
 * from the controller field. idle drains the main looper so that posted work, such as the pager
 * attaching its fragment, runs before the assertions.
 */
package com.ice.example

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.ice.framework.adapter.CommonViewPagerAdapter
import com.ice.framework.base.BaseActivity
import com.ice.framework.event.NullEvent
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExampleAppTest {

    /**
     * setup runs create, start, postCreate, resume and visible, so initView and initData have
     * already run when each test begins.
     */
    private val controller = Robolectric.buildActivity(ExampleActivity::class.java).setup()
    private val activity = controller.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is the fragment ExampleActivity gave the pager; tests call idle first so the pager has
     * attached it.
     */
    private fun fragment() = (activity.binding.pager.adapter as CommonViewPagerAdapter).fragments[0] as ExampleFragment

    @Test
    fun activitySetUpRunsInitDataOnEveryStart() {
        assertSame(activity.binding.root, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals(listOf("Apple", "Banana", "Cherry"), activity.adapter.list)
        var loads = 0
        activity.adapter.notifyDataSetChangedListener = { loads++ }
        // A restart runs onStart again and initData runs there, so exactly one new load reaches
        // the adapter.
        controller.pause().stop().restart()
        assertEquals(1, loads)
    }

    @Test
    fun toastMsgShowsAToastFromActivityAndFragment() {
        activity.viewModel.toastMsg.value = "Saved"
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // Idling lets the pager create the fragment before its view model is touched.
        idle()
        fragment().viewModel.toastMsg.value = "From the page"
        assertEquals("From the page", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showProgressBarShowsAndDismissesTheOverlayOnce() {
        val decor = activity.window.decorView as ViewGroup
        val children = decor.childCount
        activity.viewModel.showProgressBar.value = true
        // The repeated values check that a second true adds no second overlay and a second false
        // removes nothing more.
        activity.viewModel.showProgressBar.value = true
        assertEquals(children + 1, decor.childCount)
        activity.viewModel.showProgressBar.value = false
        activity.viewModel.showProgressBar.value = false
        assertEquals(children, decor.childCount)
    }

    @Test
    fun touchOutsideTheFocusedEditTextHidesTheKeyboard() {
        idle()
        val edit = activity.binding.edit
        val imm = activity.getSystemService(InputMethodManager::class.java)!!
        shadowOf(activity).setCurrentFocus(edit)
        imm.showSoftInput(edit, 0)
        val at = IntArray(2).also { edit.getLocationInWindow(it) }
        fun touch(y: Float) = activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5f, y, 0))
        // A touch inside the edit text keeps the keyboard open; a touch 20 pixels below its bottom
        // edge must close it.
        touch(at[1] + edit.height / 2f)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        touch(at[1] + edit.height + 20f)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun getHtmlDataWrapsTheBodyOrGivesThePlaceholder() {
        // getHtmlData is reached through reflection with isAccessible, as the test cannot call it
        // directly.
        val html = BaseActivity::class.java.getDeclaredMethod("getHtmlData", String::class.java).apply { isAccessible = true }
        val page = html.invoke(activity, "<b>Hi</b>") as String
        assertTrue(page.startsWith("<html><head><meta name=\"viewport\" content=\"width=device-width"))
        assertTrue(page.endsWith("</head><body><b>Hi</b></body></html>"))
        // Null and empty bodies must both give the same page as the placeholder body.
        assertEquals(html.invoke(activity, "<p>/<p>"), html.invoke(activity, null))
        assertEquals(html.invoke(activity, "<p>/<p>"), html.invoke(activity, ""))
    }

    @Test
    fun activityTasksHoldOnlyUndestroyedActivities() {
        assertTrue(activity in BaseActivity.activityTasks)
        // Destroy must take the activity out of the shared activityTasks list.
        controller.pause().stop().destroy()
        assertFalse(activity in BaseActivity.activityTasks)
    }

    @Test
    fun eventsArriveWhileRegistered() {
        var loads = 0
        activity.adapter.notifyDataSetChangedListener = { loads++ }
        EventBus.getDefault().post(RefreshEvent())
        // Only RefreshEvent reaches onRefresh, so the count rises by exactly one.
        EventBus.getDefault().post(NullEvent())
        assertEquals(1, loads)
        idle()
        val fragment = fragment()
        assertTrue(EventBus.getDefault().isRegistered(fragment))
        // After destroy, neither the activity nor the fragment is registered, so the later
        // RefreshEvent leaves the count at 1.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(fragment))
        EventBus.getDefault().post(RefreshEvent())
        assertEquals(1, loads)
    }

    @Test
    fun fragmentSetUpRunsInitDataOnEveryResume() {
        idle()
        val fragment = fragment()
        assertSame(fragment.binding.root, fragment.view)
        assertEquals("Page shown 1 times", fragment.binding.text.text.toString())
        // Pausing and resuming the activity resumes the fragment again, which reruns initData and
        // raises visits to 2.
        controller.pause().resume()
        assertEquals("Page shown 2 times", fragment.binding.text.text.toString())
    }

    @Test
    fun rowClickSelectsTogglesAndNotifies() {
        idle()
        assertEquals(3, activity.binding.list.childCount)
        activity.binding.list.getChildAt(1).performClick()
        // Clicking row 1 records it in selectPosition and selectPositions and toasts its text,
        // Banana; a second click removes it again.
        assertEquals(1, activity.adapter.selectPosition)
        assertEquals(listOf(1), activity.adapter.selectPositions)
        assertEquals("Banana", ShadowToast.getTextOfLatestToast())
        activity.binding.list.getChildAt(1).performClick()
        assertEquals(emptyList<Int>(), activity.adapter.selectPositions)
    }

    @Test
    fun replacingTheFragmentsRefreshesThePager() {
        idle()
        val second = ExampleFragment()
        (activity.binding.pager.adapter as CommonViewPagerAdapter).fragments = arrayListOf(fragment(), second)
        activity.binding.pager.currentItem = 1
        idle()
        assertTrue(second.isResumed)
        val first = ExampleFragment()
        (activity.binding.pager.adapter as CommonViewPagerAdapter).fragments = arrayListOf(first, second)
        activity.binding.pager.currentItem = 0
        idle()
        assertTrue(first.isResumed)
    }

    @Test
    fun loggerPrintsAfterInit() {
        // The message reaches ShadowLog only if start-up has set Logger up to print.
        Logger.d("hello from the example")
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("hello from the example") })
    }
}
