package com.kyant.glassmusic

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** MainActivity run in Robolectric as the program joins it: its texts, touches and pixels. */
class Screen {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { open += it }
    val activity: MainActivity = controller.get()
    private val root = find(activity.window.decorView)!!
    private val view = root.view
    private var time = SystemClock.uptimeMillis()

    init {
        idle(500)
    }

    private fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    fun idle(millis: Long) {
        repeat((millis / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            time += 16
        }
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun texts(): List<String> = root.semanticsOwner.getAllSemanticsNodes(true).flatMap { texts(it) }

    /** Bounds in pixels of each text node that reads [text], top to bottom. */
    fun bounds(text: String): List<Rect> = root.semanticsOwner.getAllSemanticsNodes(true)
        .filter { text in texts(it) }.map { it.boundsInRoot }.sortedBy { it.top }

    /** The tab labels, Songs, Library and Settings, left to right. */
    fun tabLabels(): List<Rect> = MainNavTab.entries.map { tab -> bounds(tab.name).first { it.width < view.width / 3f } }

    fun touch(action: Int, x: Float, y: Float, millis: Long = 16) {
        idle(millis)
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y, 50)
        idle(1500)
    }

    /** Drags from x0 to x1 in steps of 16 ms, then rests there for [restMillis] before lifting. */
    fun drag(x0: Float, x1: Float, y: Float, steps: Int, restMillis: Long) {
        touch(MotionEvent.ACTION_DOWN, x0, y)
        for (step in 1..steps) touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / steps, y)
        touch(MotionEvent.ACTION_MOVE, x1, y, restMillis)
        touch(MotionEvent.ACTION_UP, x1, y)
        idle(1500)
    }

    fun screenshot(): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        return bitmap
    }

    companion object {
        /** The running test's Screens. */
        private val open = mutableListOf<ActivityController<MainActivity>>()

        /**
         * Closes the running test's Screens; each test that makes one calls this last. Compose's main
         * dispatcher outlives a test, but Robolectric drops the looper's messages after it: the work
         * that closing posts runs here, or it would be lost and stall every later Screen.
         */
        fun closeAll() {
            open.forEach { it.pause().stop().destroy() }
            open.clear()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
