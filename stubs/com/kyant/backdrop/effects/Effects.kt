/*
 * Stand-in for com.kyant.backdrop.effects (see ../LayerBackdrop.kt). The plain stand-in draws the
 * backdrop as it is: saturation, blur, refraction and dispersion are left out, so these calls
 * change nothing.
 */
package com.kyant.backdrop.effects

import com.kyant.backdrop.BackdropEffectScope

fun BackdropEffectScope.saturate() {}

fun BackdropEffectScope.blur() {}

fun BackdropEffectScope.refraction(height: Float, amount: Float) {}

fun BackdropEffectScope.refractionWithDispersion(height: Float, amount: Float) {}
