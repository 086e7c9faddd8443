/*
 * An Animation subclass with no overrides, so it acts as a plain Animation.
 */
package com.lanmefen.widgetFoundation.utils.base

import android.view.animation.Animation

class WidgetBaseFragmentAnimation : Animation()
