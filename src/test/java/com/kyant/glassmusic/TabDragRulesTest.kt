package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The drag rules at the row's ends: a row of three 100 px tabs whose last starts at 200. */
class TabDragRulesTest {
    /** Frames 16 ms apart, so the snapping spring settles within the test. */
    private val frames = object : MonotonicFrameClock {
        var time = 0L

        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            time += 16_000_000
            return onFrame(time)
        }
    }

    @Test
    fun dragStepKeepsTheHighlightWithinTheRow() = runBlocking {
        val offset = Animatable(180f)
        BottomTabsDragDelta(0, offset, 50f, 200f).run()
        assertEquals(200f, offset.value)
        BottomTabsDragDelta(0, offset, -250f, 200f).run()
        assertEquals(0f, offset.value)
    }

    private fun release(at: Float, velocity: Float): Pair<MainNavTab?, Float> {
        val offset = Animatable(at)
        val selected = mutableStateOf<MainNavTab?>(null)
        val dragging = mutableStateOf(true)
        runBlocking(frames) { onDragEnd(velocity, dragging, offset, 100f, 200f, selected, this) }
        assertFalse(dragging.value)
        return selected.value to offset.value
    }

    @Test
    fun releaseSnapsToATabAndNeverPastTheEnds() {
        // Flung on past the last tab: the last, not a fourth.
        assertEquals(MainNavTab.Settings to 200f, release(250f, 1000f))
        // Flung back before the first: the first.
        assertEquals(MainNavTab.Songs to 0f, release(-30f, -1000f))
        // At rest half way between Library and Settings: the nearest, rounding up.
        assertEquals(MainNavTab.Settings to 200f, release(150f, 0f))
    }
}
