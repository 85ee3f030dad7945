package com.kyant.glassmusic

import android.graphics.Bitmap
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs MainActivity in Robolectric, the host, writes its screen to target/screen.png
 * and prints the texts on it. `mvn test -Dtest=StartMain` (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartMain {
    @After
    fun close() = Screen.closeAll()

    @Test
    fun start() {
        val screen = Screen()
        val file = File("target/screen.png")
        file.outputStream().use { screen.screenshot().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
        println("Texts on it: ${screen.texts()}")
    }
}
