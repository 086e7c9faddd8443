/*
 * A fixed-size barcode entry view that draws the content of BaseEntryView and then overlays a
 * laser animation. init creates the LaserAnimator, and the drawing, visibility, detach and measure
 * overrides all forward to it, so they depend on init having run first. onMeasure ignores what the
 * parent offers and takes every size from dimension resources. It lays out the background and
 * barcode rectangles before the animator re-measures.
 */
package com.dranotix.presence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

public final class AztecView extends BaseEntryView {

  private LaserAnimator laserAnimator;

  public AztecView(
      @NonNull Context context
  ) {
    this(context, null);
  }

  public AztecView(
      @NonNull Context context,
      @Nullable AttributeSet attrs
  ) {
    this(context, attrs, 0);
  }

  public AztecView(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void init(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr
  ) {
    super.init(context, attrs, defStyleAttr);
    // The animator is built after super.init, so it is attached to a view whose base setup has
    // already finished.
    laserAnimator = new LaserAnimator(this);
    laserAnimator.init(0.3F, 0.3F, false);
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);
    laserAnimator.onDraw(canvas);
  }

  @Override
  protected void onVisibilityChanged(
      @NonNull View changedView,
      int visibility
  ) {
    laserAnimator.onVisibilityChanged(changedView, visibility);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    laserAnimator.onDetachedFromWindow();
  }

  @NonNull
  @Override
  Bitmap getEditModeBitmap() {
    // Only the edit-mode preview uses this image, which is decoded from a placeholder drawable
    // through the instrumentation wrapper rather than BitmapFactory itself.
    return BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.se_sdk_qr_placeholder);
  }

  @Override
  float getInternalPadding() {
    // getDimensionPixelSize rounds the dimension to whole pixels, and the int is widened to float
    // on return.
    return getResources().getDimensionPixelSize(R.dimen.se_sdk_pdf_internal_padding);
  }

  @Override
  String getDefaultSubtitleText() {
    return "";
  }

  @Override
  protected int getSuggestedMinimumHeight() {
    return getResources().getDimensionPixelSize(R.dimen.se_sdk_aztec_min_height);
  }

  @Override
  protected int getSuggestedMinimumWidth() {
    return getResources().getDimensionPixelSize(R.dimen.se_sdk_aztec_min_width);
  }

  @Override
  protected void onMeasure(
      int widthMeasureSpec,
      int heightMeasureSpec
  ) {
    // Both measure specs are ignored, so the view keeps its fixed resource size even when the
    // parent offers less room.
    setMeasuredDimension(
        getResources().getDimensionPixelSize(R.dimen.se_sdk_aztec_view_width),
        getResources().getDimensionPixelSize(R.dimen.se_sdk_aztec_view_height)
    );

    backgroundRectF.left = 0;
    backgroundRectF.top = 0;
    backgroundRectF.bottom = getMeasuredHeight();
    backgroundRectF.right = getMeasuredWidth();

    // The barcode is inset by the padding on the left, top and right; for example, a width of 300
    // with padding 16 gives a left of 16 and a right of 284. Its bottom comes from a fixed barcode
    // dimension rather than from padding.
    barcodeRectF.left = backgroundRectF.left + getInternalPadding();
    barcodeRectF.top = backgroundRectF.top + getInternalPadding();
    barcodeRectF.bottom = barcodeRectF.top +
        getResources().getDimensionPixelSize(R.dimen.se_sdk_aztec_barcode_dimension);
    barcodeRectF.right = backgroundRectF.right - getInternalPadding();

    // The animator is told to re-measure last, after both rectangles hold their new bounds.
    laserAnimator.onMeasure();
  }

  @Override int getBackgroundRadius() {
    // The radius is a fixed number and is not read from resources.
    return 16;
  }
}
