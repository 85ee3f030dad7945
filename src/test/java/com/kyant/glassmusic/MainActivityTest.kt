package com.kyant.glassmusic

import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.sp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTest {
    private val dp = 3f

    private fun Bitmap.rgb(x: Float, y: Float) = getPixel(x.toInt(), y.toInt()).let {
        Triple((it shr 16) and 0xff, (it shr 8) and 0xff, it and 0xff)
    }

    private fun Bitmap.brightness(x: Float, y: Float) = rgb(x, y).let { (r, g, b) -> (r + g + b) / 3 }

    /** How far a point's colour moved from [other]'s: the three channels' changes added up. */
    private fun Bitmap.change(other: Bitmap, x: Float, y: Float) =
        rgb(x, y).toList().zip(other.rgb(x, y).toList()).sumOf { (a, b) -> abs(a - b) }

    /** How blue the accent tint makes a point: blue less red. */
    private fun Bitmap.blueness(x: Float, y: Float) = rgb(x, y).let { (r, _, b) -> b - r }

    /** A point inside the highlight when it rests on [tab], clear of the tab's icon and label. */
    private fun spot(tabs: List<Rect>, tab: Int) =
        tabs[tab].center.x + 0.35f * (tabs[1].center.x - tabs[0].center.x) to tabs[tab].center.y

    private fun Bitmap.level(tabs: List<Rect>, tab: Int) = spot(tabs, tab).let { (x, y) -> brightness(x, y) }

    /** Asserts that the highlight left [from] and now rests on [to], comparing two screenshots. */
    private fun assertMoved(tabs: List<Rect>, before: Bitmap, after: Bitmap, from: Int, to: Int) {
        assertTrue("highlight should leave tab $from", after.level(tabs, from) > before.level(tabs, from) + 10)
        assertTrue("highlight should rest on tab $to", after.level(tabs, to) < before.level(tabs, to) - 10)
    }

    @After
    fun close() = Screen.closeAll()

    @Test
    fun startShowsTheWholeScreen() {
        val screen = Screen()
        assertEquals(listOf("Library", "Settings", "Songs", "Songs"), screen.texts().sorted())
        val shot = screen.screenshot()
        // The tab bar sits at the bottom, 8 dp above the edge, well clear of the back and more buttons.
        assertTrue(screen.tabLabels().all { it.top > shot.height - (8 + 64) * dp && it.bottom < shot.height - 8 * dp })
        // The search button's placeholder word is drawn, dark on the light glass, beside the tab bar.
        val search = (shot.width - 32 * dp - 32 * dp) to (shot.height - 8 * dp - 32 * dp)
        val dark = (-10..10).any { shot.brightness(search.first + it * dp, search.second) < 100 }
        assertTrue("search button shows its word", dark)
    }

    @Test
    fun songGridShowsHeadingThenTilesInTwoColumns() {
        val screen = Screen()
        val heading = screen.bounds("Songs").first { it.width > screen.activity.window.decorView.width / 2 }
        // Grid padding 16, top spacer (no system bars here), spacing 16, heading padding 64.
        assertEquals(96 * dp, heading.top, 1f)
        val shot = screen.screenshot()
        val column = (shot.width - 2 * 16 * dp - 16 * dp) / 2
        val firstRow = heading.bottom + 16 * dp + 16 * dp
        var coloured = 0
        for (row in 0..2) for (col in 0..1) {
            val left = 16 * dp + col * (column + 16 * dp)
            val top = firstRow + row * (column + 16 * dp)
            assertTrue("rounded corner", shot.brightness(left + 2, top + 2) > 250)
            assertEquals("gap between columns", 255, shot.brightness(shot.width / 2f, top + column / 2))
            if (shot.brightness(left + column / 2, top + column / 2) < 250) coloured++
        }
        assertTrue("tiles are coloured: $coloured of 6", coloured >= 4)
    }

    @Test
    fun tabBarShowsEachTabsIconOverItsLabel() {
        val screen = Screen()
        val tabs = screen.tabLabels()
        assertTrue(tabs[0].center.x < tabs[1].center.x && tabs[1].center.x < tabs[2].center.x)
        assertEquals(tabs[1].center.x - tabs[0].center.x, tabs[2].center.x - tabs[1].center.x, 2f)
        val shot = screen.screenshot()
        for (tab in tabs) {
            // The icon, tinted black, stands 2 dp above the label.
            assertTrue(shot.brightness(tab.center.x, tab.top - 2 * dp - 12 * dp) < 60)
        }
    }

    @Test
    fun tapSelectsTheTabAndSpringsTheHighlightToIt() {
        val screen = Screen()
        val tabs = screen.tabLabels()
        val start = screen.screenshot()
        screen.tap(tabs[1].center.x, tabs[1].center.y)
        val library = screen.screenshot()
        assertMoved(tabs, start, library, 0, 1)
        screen.tap(tabs[2].center.x, tabs[2].center.y)
        val settings = screen.screenshot()
        assertMoved(tabs, library, settings, 1, 2)
        // Tapping the selected tab again changes nothing.
        screen.tap(tabs[2].center.x, tabs[2].center.y)
        val again = screen.screenshot()
        for (tab in 0..2) assertEquals(settings.level(tabs, tab), again.level(tabs, tab))
    }

    @Test
    fun releasedDragSnapsToTheNearestTabAtRestOrTheNextInTheFlingDirection() {
        val tabWidth = { tabs: List<Rect> -> tabs[1].center.x - tabs[0].center.x }
        // At rest past the middle of Library: Library.
        Screen().run {
            val tabs = tabLabels()
            val before = screenshot()
            drag(tabs[0].center.x, tabs[0].center.x + 1.3f * tabWidth(tabs), tabs[0].center.y, 20, 300)
            assertMoved(tabs, before, screenshot(), 0, 1)
        }
        // The same drag flung rightwards: Settings.
        Screen().run {
            val tabs = tabLabels()
            val before = screenshot()
            drag(tabs[0].center.x, tabs[0].center.x + 1.3f * tabWidth(tabs), tabs[0].center.y, 5, 0)
            assertMoved(tabs, before, screenshot(), 0, 2)
        }
        // From Settings, flung a little leftwards: Library.
        Screen().run {
            val tabs = tabLabels()
            tap(tabs[2].center.x, tabs[2].center.y)
            val before = screenshot()
            drag(tabs[2].center.x, tabs[2].center.x - 0.3f * tabWidth(tabs), tabs[2].center.y, 3, 0)
            assertMoved(tabs, before, screenshot(), 2, 1)
        }
    }

    @Test
    fun pressScalesAndTintsTheHighlightUntilRelease() {
        val screen = Screen()
        val tabs = screen.tabLabels()
        val half = (tabs[1].center.x - tabs[0].center.x) / 2
        // Just beyond the right end of the highlight at rest on a tab, inside the 1.2 scale.
        val beyond = { tab: Int -> tabs[tab].center.x + half + 4 * dp to tabs[tab].center.y - 6 * dp }
        val before = screen.screenshot()
        screen.touch(MotionEvent.ACTION_DOWN, tabs[1].center.x, tabs[1].center.y)
        screen.idle(800)
        val pressed = screen.screenshot()
        val (sx, sy) = spot(tabs, 0)
        assertTrue("accent tint", pressed.blueness(sx, sy) > before.blueness(sx, sy) + 15)
        val (bx, by) = beyond(0)
        // Over a dark tile the scaled highlight darkens little and tints more, so its colour is compared.
        assertTrue("scaled up", pressed.change(before, bx, by) > 15)
        screen.touch(MotionEvent.ACTION_UP, tabs[1].center.x, tabs[1].center.y)
        screen.idle(1500)
        val released = screen.screenshot()
        val (lx, ly) = spot(tabs, 1)
        assertTrue("plain tint", abs(released.blueness(lx, ly) - before.blueness(lx, ly)) < 6)
        val (ex, ey) = beyond(1)
        assertTrue("normal size", abs(released.brightness(ex, ey) - before.brightness(ex, ey)) < 6)
    }
}
