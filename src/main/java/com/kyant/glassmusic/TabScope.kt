/*
 * Wraps one Color, exposed as contentColor and set only at construction.
 */
package com.kyant.glassmusic

import androidx.compose.ui.graphics.Color

class TabScope(val contentColor: Color)
