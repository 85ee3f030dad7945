/*
 * The three tabs in bar order; tests match each name to a label.
 */
package com.kyant.glassmusic

enum class MainNavTab {
    Songs,
    Library,
    Settings
}
