package com.dranotix.presence;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The laser of the view-based entry views (AztecView): a bar that sweeps to and fro across the view while it is
 * shown, as the Compose laserAnimation modifier does for the Compose barcodes.
 */
final class LaserAnimator {

  private static final long SWEEP_MILLIS = 1500L;
  private static final float BAR_WIDTH_FRACTION = 0.02F;

  private final View view;
  private final Paint paint = new Paint();
  private ValueAnimator animator;
  private boolean vertical;
  private float insetFraction;

  LaserAnimator(@NonNull View view) {
    this.view = view;
  }

  /**
   * @param opacity the bar's opacity (0-1)
   * @param insetFraction the part of the view's height (or width, when vertical) left free at each end of the bar
   * @param vertical whether the bar sweeps from top to bottom rather than from left to right
   */
  void init(float opacity, float insetFraction, boolean vertical) {
    this.vertical = vertical;
    this.insetFraction = insetFraction;
    paint.setColor(Color.BLUE);
    paint.setAlpha(Math.round(opacity * 255));
    animator = ValueAnimator.ofFloat(0F, 1F);
    animator.setDuration(SWEEP_MILLIS);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.addUpdateListener(animation -> view.invalidate());
  }

  void onMeasure() {
    if (view.getVisibility() == View.VISIBLE && !animator.isStarted()) {
      animator.start();
    }
  }

  void onDraw(@NonNull Canvas canvas) {
    float width = view.getMeasuredWidth();
    float height = view.getMeasuredHeight();
    float position = animator.getAnimatedFraction();
    if (vertical) {
      float bar = height * BAR_WIDTH_FRACTION;
      float top = (height - bar) * position;
      canvas.drawRect(width * insetFraction, top, width * (1 - insetFraction), top + bar, paint);
    } else {
      float bar = width * BAR_WIDTH_FRACTION;
      float left = (width - bar) * position;
      canvas.drawRect(left, height * insetFraction, left + bar, height * (1 - insetFraction), paint);
    }
  }

  void onVisibilityChanged(@NonNull View changedView, int visibility) {
    if (visibility == View.VISIBLE) {
      if (!animator.isStarted()) {
        animator.start();
      }
    } else {
      animator.cancel();
    }
  }

  void onDetachedFromWindow() {
    animator.cancel();
  }
}
