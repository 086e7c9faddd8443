package com.dranotix.presence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the view-based entry views (AztecView): a rounded white card with the barcode in barcodeRectF and the
 * subtitle below it. Subclasses set both rectangles when measured; in the layout editor the barcode is the
 * subclass's placeholder bitmap.
 */
public abstract class BaseEntryView extends View {

  protected final RectF backgroundRectF = new RectF();
  protected final RectF barcodeRectF = new RectF();
  private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public BaseEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    backgroundPaint.setColor(Color.WHITE);
    subtitlePaint.setColor(Color.BLACK);
    subtitlePaint.setTextAlign(Paint.Align.CENTER);
    subtitlePaint.setTextSize(getInternalPadding() * 2);
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);
    float radius = getBackgroundRadius();
    canvas.drawRoundRect(backgroundRectF, radius, radius, backgroundPaint);
    if (isInEditMode()) {
      canvas.drawBitmap(getEditModeBitmap(), null, barcodeRectF, null);
    }
    String subtitle = getDefaultSubtitleText();
    if (!subtitle.isEmpty()) {
      canvas.drawText(subtitle, barcodeRectF.centerX(), barcodeRectF.bottom + getInternalPadding() * 3, subtitlePaint);
    }
  }

  @NonNull
  abstract Bitmap getEditModeBitmap();

  abstract float getInternalPadding();

  abstract String getDefaultSubtitleText();

  abstract int getBackgroundRadius();
}
