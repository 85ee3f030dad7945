/*
 * Lays out a screen of frosted controls floating over a song grid. The grid is recorded into a
 * layer backdrop, and the circular buttons, a bar and the tab bar draw translucent surfaces
 * sampled from that layer. BottomTabs works in two layers: its tab row is recorded into a second
 * backdrop, and a highlight drawn after it samples that row. The caller owns the selected-tab
 * state; BottomTabs writes to it on tap and reads it to place the highlight. In each Box, anything
 * that records a backdrop comes before the siblings that draw from it.
 */
package com.kyant.glassmusic

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.kyant.backdrop.LayerBackdrop
import com.kyant.backdrop.backdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.rememberLayerBackdrop
import com.kyant.backdrop.shadow.backdropShadow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun BottomTabs(
    selectedTabState: MutableState<MainNavTab?>,
    backdrop: LayerBackdrop,
    containerColor: Color,
    modifier: Modifier = Modifier,
    content: BottomTabsScope.(tab: MainNavTab) -> BottomTabsScope.BottomTab
) {
    // Records the tab row so the selection indicator can refract it
    val tabsBackdrop = rememberLayerBackdrop()
    // Density converts the dp padding to whole pixels for the offset arithmetic below.
    val density = LocalDensity.current
    val containerHeight = 64.dp
    val tabsPadding = 4.dp
    val tabsPaddingPx = with(density) { tabsPadding.roundToPx() }
    val contentColor = Color.Black
    val accentColor = Color(0xFF64B5F6)

    // One scope instance is remembered and handed to every tab's content call, so all tabs share
    // it across recompositions.
    val tabsScope = remember { BottomTabsScope() }
    val gestureScope = rememberCoroutineScope()

    // Two pieces of press state: isPressed switches the highlight tint at once, while
    // tabPressProgress drives the animated scale.
    val isPressed = remember { mutableStateOf(false) }
    val tabPressProgress = remember {
        Animatable(0f)
    }

    BoxWithConstraints(
        modifier
            .height(containerHeight)
            .fillMaxWidth()
            .pointerInput(Unit) {
                // The empty tap handler makes the whole bar, padding included, a pointer target,
                // so presses on its gaps are handled by the bar rather than by what lies beneath.
                detectTapGestures { }
            }
    ) {
        val tabs = MainNavTab.entries
        // The width is computed twice: in dp for sizing and in whole pixels for offsets. For
        // example, a 328 dp bar with 4 dp padding and four tabs gives (328 - 8) / 4 = 80 dp per
        // tab. The pixel version uses integer division and drops any remainder.
        val tabWidth = (maxWidth - tabsPadding * 2) / tabs.size
        val tabWidthPx = (constraints.maxWidth - tabsPaddingPx * 2) / tabs.size
        // Because the state holds a MainNavTab and entries lists every value, indexOf finds a real
        // slot here.
        // A null state, with no tab selected, gives -1.
        val selectedIndex = tabs.indexOf(selectedTabState.value)
        // The highlight's place: an offset in pixels from the first tab, which taps and drags move
        // from 0 to maxOffset, the start of the last tab.
        val maxOffset = (tabWidthPx * (tabs.size - 1)).toFloat()
        val tabOffset = remember { Animatable((tabWidthPx * selectedIndex).toFloat().coerceIn(0f, maxOffset)) }
        val isDragging = remember { mutableStateOf(false) }

        // This is the bar's glass background. It comes first, so the tab row and the highlight
        // draw on top of it.
        Box(
            Modifier
                .backdropShadow(CircleShape)
                .drawBackdrop(
                    backdrop = backdrop,
                    onDrawSurface = { drawRect(containerColor.copy(0.5f)) }
                )
                .fillMaxSize()
        )

        // Recording this row into tabsBackdrop is what gives the highlight below something to
        // sample.
        Row(
            Modifier
                .backdrop(tabsBackdrop)
                .fillMaxSize()
                .padding(tabsPadding)
        ) {
            // The tabs share the row equally by weight, matching the tabWidth arithmetic used for
            // the highlight.
            tabs.forEach { tab ->
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .pointerInput(tab) {
                            // onPress runs on every touch-down. It raises the press state, then
                            // suspends in tryAwaitRelease until the finger lifts or the gesture is
                            // cancelled, and only then lowers it. onTap fires only on a completed
                            // tap, so a cancelled press never changes the selection.
                            detectTapGestures(
                                onPress = {
                                    isPressed.value = true
                                    gestureScope.launch { tabPressProgress.animateTo(1f) }
                                    tryAwaitRelease()
                                    isPressed.value = false
                                    gestureScope.launch { tabPressProgress.animateTo(0f) }
                                },
                                onTap = BottomTabsSelectTab(
                                    selectedTabState, tab, gestureScope, tabOffset, tabWidthPx.toFloat(), maxOffset, isDragging
                                )
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Tab content runs with the shared scope as receiver and the tab as argument.
                    tabsScope.content(tab)
                        .Content(TabScope(contentColor), Modifier)
                }
            }
        }

        // The highlight is declared last so it draws over the recorded tab row.
        Box(
            Modifier
                .offset { IntOffset(tabsPaddingPx + tabOffset.value.roundToInt(), tabsPaddingPx) }
                .graphicsLayer {
                    // Progress 0 to 1 maps to scale 1.0 to 1.2. Because the state is read inside
                    // graphicsLayer, the animation only redraws the layer and does not recompose.
                    val scale = lerp(1f, 1.2f, tabPressProgress.value)
                    scaleX = scale
                    scaleY = scale
                }
                .backdropShadow(CircleShape)
                .drawBackdrop(
                    backdrop = tabsBackdrop,
                    onDrawSurface = {
                        drawRect(
                            if (isPressed.value) accentColor.copy(0.2f)
                            else contentColor.copy(0.1f)
                        )
                    }
                )
                .width(tabWidth)
                .height(containerHeight - tabsPadding * 2)
                .draggable(
                    rememberDraggableState { delta ->
                        gestureScope.launch { BottomTabsDragDelta(0, tabOffset, delta, maxOffset).run() }
                    },
                    Orientation.Horizontal,
                    onDragStarted = { onDragStart(isDragging, it) },
                    onDragStopped = {
                        onDragEnd(it, isDragging, tabOffset, tabWidthPx.toFloat(), maxOffset, selectedTabState, gestureScope)
                    }
                )
        )
    }
}

@Composable
fun MainContent() {
    val containerColor = Color.White
    // The backdrop layer is created with the container colour, and every glass surface on this
    // screen samples it.
    val backdrop = rememberLayerBackdrop(containerColor)

    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the song grid is recorded, so the controls sample the grid and not each other.
        Box(Modifier.backdrop(backdrop).fillMaxSize()) {
            SongsContent()
        }
        // The top row insets itself for system bars and pushes its two 48 dp buttons to opposite
        // edges.
        Row(
            Modifier.padding(horizontal = 16.dp).safeDrawingPadding().height(56.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Box(
                Modifier
                    .backdropShadow(CircleShape)
                    .drawBackdrop(
                        backdrop = backdrop,
                        onDrawSurface = { drawRect(containerColor.copy(0.5f)) }
                    )
                    .clickable { }
                    .size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    Modifier.paint(
                        painterResource(R.drawable.arrow_back_24px),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                )
            }
            Box(
                Modifier
                    .backdropShadow(CircleShape)
                    .drawBackdrop(
                        backdrop = backdrop,
                        onDrawSurface = { drawRect(containerColor.copy(0.5f)) }
                    )
                    .clickable { }
                    .size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    Modifier.paint(
                        painterResource(R.drawable.more_vert_24px),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                )
            }
        }
        // Aligned to the bottom-start corner, the column stacks a 56 dp glass bar above the tab
        // row, 8 dp apart.
        Column(
            Modifier
                .padding(horizontal = 32.dp, vertical = 8.dp)
                .safeDrawingPadding()
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                Modifier
                    .backdropShadow(CircleShape)
                    .drawBackdrop(
                        backdrop = backdrop,
                        onDrawSurface = { drawRect(Color.White.copy(0.5f)) }
                    )
                    .height(56.dp)
                    .fillMaxWidth()
            )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Remembered here, the selected tab starts at Songs and survives recomposition of
                // this row.
                val currentTab = remember { mutableStateOf<MainNavTab?>(MainNavTab.Songs) }
                BottomTabs(
                    selectedTabState = currentTab,
                    backdrop = backdrop,
                    containerColor = containerColor,
                    modifier = Modifier.weight(1f)
                ) { tab ->
                    // Ids 0 to 5 are the icon and label of each tab in MainNavTab's order.
                    BottomTabsScope.BottomTab(
                        { MainContentSingletonLambda(tab.ordinal * 2)(this) },
                        { MainContentSingletonLambda(tab.ordinal * 2 + 1)(this) }
                    )
                }
                Box(
                    Modifier
                        .backdropShadow(CircleShape)
                        .drawBackdrop(
                            backdrop = backdrop,
                            onDrawSurface = { drawRect(Color.White.copy(0.5f)) }
                        )
                        .clickable { }
                        .size(64.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        Modifier.paint(
                            painterResource(R.drawable.search_24px),
                            colorFilter = ColorFilter.tint(Color.Black)
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun SongsContent() {
    // The grid has two fixed columns with 16 dp gaps and padding; the spacers and the heading
    // take a whole row each, the tiles one cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item(span = { GridItemSpan(maxCurrentLineSpan) }) { MainContentSingletonLambda(6)(null) }
        item(span = { GridItemSpan(maxCurrentLineSpan) }) { MainContentSingletonLambda(7)(null) }
        items(100) { SongsContentSingletonLambda()() }
        item(span = { GridItemSpan(maxCurrentLineSpan) }) { MainContentSingletonLambda(8)(null) }
    }
}
