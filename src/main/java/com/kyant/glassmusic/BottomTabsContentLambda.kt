/*
 * Draws a row of equal-width tabs and a circular indicator that slides over them, both through
 * backdrop layers that blur and refract only on API 33 and later. The row records its pixels into
 * backdrop, and the indicator draws that layer behind itself, so it shows the tabs beneath it
 * through its lens. Taps and drags both write selectedTab and move the shared animatable, whose
 * value is the indicator's x offset in pixels. The expanded flag is true only while dragging, and
 * it drives springs that grow the row and the indicator.
 */
package com.kyant.glassmusic

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastRoundToInt
import androidx.compose.ui.util.lerp
import com.kyant.backdrop.LayerBackdrop
import com.kyant.backdrop.backdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.refraction
import com.kyant.backdrop.effects.saturate
import com.kyant.backdrop.shadow.backdropShadow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * All inputs are fields, and the body reads only these and the box constraints; animatable,
 * selectedTab and expanded are shared with the caller and written here.
 */
class BottomTabsContentLambda(
    private val index: Int,
    private val backdrop: LayerBackdrop,
    private val tabBackdrop: LayerBackdrop,
    private val padding: Float,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val color: Color,
    private val scope: CoroutineScope,
    private val selectedTab: MutableState<MainNavTab?>,
    private val expanded: MutableState<Boolean>,
    private val radius: Float,
    private val content: BottomTabsScope.(MainNavTab) -> BottomTabsScope.BottomTab,
    private val tabsScope: BottomTabsScope,
    private val color1: Color,
    private val color2: Color,
) {
    /**
     * Every width below comes from the box's maxWidth, so animatable offsets are in the same
     * pixels.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // 計算總寬度和單個 tab 的底層寬度
        val horizontalPadding = index * 2f
        // index serves as an inset of two pixels per unit, and the same index * 2 reappears in the
        // indicator's height and layout size.
        val totalPadding = horizontalPadding
        // Clamped so a large inset gives zero widths instead of negative ones.
        val availableWidth = (boxScope.constraints.maxWidth - totalPadding).coerceAtLeast(0f)
        val isExpanded = expanded.value
        val entries = MainNavTab.entries
        // Example: maxWidth 400 and index 4 give 392, and with four entries each tab is 98 px
        // wide.
        val tabWidth = availableWidth / entries.size
        // The largest indicator offset is the start of the last tab, 392 - 98 = 294 in the
        // example, and every write to animatable is clamped to 0..backdropWidth.
        val backdropWidth = (availableWidth - tabWidth).coerceAtLeast(0f)

        // Critically damped, so the row grows without overshoot; the same value also gates the
        // indicator's lens effects.
        val selectedProgress = animateFloatAsState(
            targetValue = if (isExpanded) 1f else 0f,
            animationSpec = spring(dampingRatio = 1f, stiffness = 300f),
        )
        // The layer scales the row up, while onDrawBackdrop draws tabBackdrop at the inverse
        // factor to counter that growth for the sampled content.
        Row(
            modifier = Modifier
                .backdrop(backdrop)
                .graphicsLayer(remember(selectedProgress) { BottomTabsGraphicsLambda(radius, selectedProgress) })
                .backdropShadow(CircleShape)
                .drawBackdrop(tabBackdrop) {
                    shape = CircleShape
                    // Below API 33 the row keeps its shape and shadow but gets no saturation, blur
                    // or refraction.
                    if (Build.VERSION.SDK_INT >= 33) {
                        saturate()
                        blur()
                        refraction(12f.dp.toPx(), size.minDimension / 2f)
                    }
                    onDrawBackdrop = BottomTabsScaleLambda(radius, selectedProgress)
                    onDrawSurfaceWithHighlight { }
                }
                .fillMaxSize()
                .padding(padding.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            // 每个 tab 等宽分布
            entries.forEach { tab ->
                key(tab) {
                    // 基础透明度：选中状态 0.8f（更明显的提示）
                    val selectedBackgroundAlpha = animateFloatAsState(
                        targetValue = if (selectedTab.value == tab && !isExpanded) 0.8f else 0f,
                        animationSpec = spring(dampingRatio = 0.8f, stiffness = 200f),
                    )
                    // key(tab) ties each tab's alpha animation to the tab itself rather than to
                    // its position in the loop.
                    val bottomTab = tabsScope.content(tab)
                    val tabContentColor = remember { TabScope(color1) }
                    bottomTab.Content(
                        tabContentColor,
                        Modifier
                            .clip(CircleShape)
                            .drawBehind(
                                remember(selectedBackgroundAlpha) {
                                    // Fills the clipped circle with color2 at 0.8 alpha for the
                                    // selected tab while not dragging, fading to 0 otherwise.
                                    BottomTabsTintLambda(color2, selectedBackgroundAlpha)
                                }
                            )
                            .pointerInput(Unit) {
                                // A tap changes the selection at once and animates the indicator
                                // to that tab's start, for example 2 * 98 = 196 for the third tab.
                                detectTapGestures {
                                    selectedTab.value = tab
                                    scope.launch {
                                        animatable.animateTo(
                                            (entries.indexOf(tab) * tabWidth).coerceIn(0f, backdropWidth)
                                        )
                                    }
                                }
                            }
                            .weight(1f),
                    )
                }
            }
        }

        // Lens 放大的圆角矩形
        val magnifierProgress = animateFloatAsState(
            targetValue = if (isExpanded) 1f else 0f,
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 300f),
        )
        // Twice as stiff as the width spring and both are underdamped, so the height bounces ahead
        // of the width when a drag starts or ends.
        val magnifierHeightProgress = animateFloatAsState(
            targetValue = if (isExpanded) 1f else 0f,
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 600f),
        )

        // 选中状态圆形放大镜（需要应用放大透镜效果）
        Spacer(
            Modifier
                .layout { measurable, constraints ->
                    val width = tabWidth.fastRoundToInt()
                    val height = (constraints.maxHeight - index * 2).coerceAtLeast(0)
                    // The child grows up to 16 dp wider and taller, but the reported size stays
                    // fixed, so the growth overflows without moving neighbours.
                    val placeable = measurable.measure(
                        Constraints.fixed(
                            lerp(width.toFloat(), width + 16f.dp.toPx(), magnifierProgress.value)
                                .fastRoundToInt().coerceAtLeast(0),
                            lerp(height.toFloat(), height + 16f.dp.toPx(), magnifierHeightProgress.value)
                                .fastRoundToInt().coerceAtLeast(0),
                        )
                    )
                    // BottomTabsPlacementLambda centres the larger child in the slot and then
                    // shifts it by index on both axes.
                    layout(
                        width + index * 2,
                        height + index * 2,
                        placementBlock = BottomTabsPlacementLambda(placeable, width, index, height),
                    )
                }
                .graphicsLayer {
                    // The offset is read inside the layer block, so each animation frame only
                    // moves the layer.
                    translationX = animatable.value
                }
                .background(color, CircleShape)
                .backdropShadow(CircleShape)
                // Expand effect when dragging
                .drawBackdrop(backdrop) {
                    shape = CircleShape
                    // At rest the indicator is a plain coloured circle with a shadow, and the lens
                    // appears once the row starts expanding.
                    if (Build.VERSION.SDK_INT >= 33 && selectedProgress.value > 0f) {
                        blur()
                        refraction(12f.dp.toPx(), 24f.dp.toPx())
                    }
                }
                .draggable(
                    state = rememberDraggableState { delta ->
                        scope.launch {
                            // snapTo applies each drag delta at once, clamped, so the indicator
                            // follows the finger and stays within the row.
                            animatable.snapTo((animatable.value + delta).coerceIn(0f, backdropWidth))
                        }
                    },
                    orientation = Orientation.Horizontal,
                    onDragStarted = {
                        expanded.value = true
                    },
                    onDragStopped = {
                        expanded.value = false
                        val targetIndex = (animatable.value / tabWidth).fastRoundToInt()
                            .coerceIn(0, entries.lastIndex)
                        selectedTab.value = entries[targetIndex]
                        scope.launch {
                            // Snaps to the nearest tab: an offset of 150 with 98 px tabs gives
                            // 1.53, which rounds to index 2 and a target of 196; the index clamp
                            // keeps far offsets on the last tab.
                            animatable.animateTo((targetIndex * tabWidth).coerceIn(0f, backdropWidth))
                        }
                    },
                )
        )
    }
}
