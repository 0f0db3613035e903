/*
 * Draws a round, semi-transparent gray button that shows a countdown, a "Skip" label or both,
 * depending on the mode passed at construction. setCountdownText changes the number and asks for a
 * redraw.
 */
package cyvonex.dgdxvkixn.signandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cyvonex.dgdxvkixn.signandroid.util.DisplayUtil;

public final class SkipView extends View {
    /**
     * 11 shows only the countdown, 12 only the label, 14 both stacked with smaller text; other
     * values draw just the circle.
     */
    private int mode;
    private Paint skipPaint;
    private Paint countPaint;
    private String skipLabel = "Skip";
    private String countdownText = "3";
    private Rect skipBounds;
    private Rect countBounds;

    public SkipView(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.skipPaint = new Paint();
        this.countPaint = new Paint();
        this.skipPaint.setAntiAlias(true);
        this.skipPaint.setStrokeWidth(3.0F);
        if (this.mode == 14) {
            this.skipPaint.setTextSize(DisplayUtil.dpToPx(this.getContext(), 13.0F));
            this.countPaint.setTextSize(DisplayUtil.dpToPx(this.getContext(), 16.0F));
        } else {
            this.skipPaint.setTextSize(DisplayUtil.dpToPx(this.getContext(), 15.0F));
            this.countPaint.setTextSize(DisplayUtil.dpToPx(this.getContext(), 18.0F));
        }

        this.skipPaint.setTextAlign(Paint.Align.LEFT);
        this.skipBounds = new Rect();
        // Text bounds are measured once here for the initial strings, and onDraw centres text
        // horizontally with these widths.
        this.skipPaint.getTextBounds(this.skipLabel, 0, this.skipLabel.length(), this.skipBounds);
        this.countPaint.setAntiAlias(true);
        this.countPaint.setStrokeWidth(3.0F);
        this.countPaint.setTextAlign(Paint.Align.LEFT);
        this.countBounds = new Rect();
        this.countPaint.getTextBounds(this.countdownText, 0, this.countdownText.length(), this.countBounds);
    }

    public final void setCountdownText(String text) {
        this.countdownText = text;
        // postInvalidate may be called from a thread other than the UI thread.
        this.postInvalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label paint also fills the circle, so it is gray first and switched to white before
        // any text is drawn.
        this.skipPaint.setARGB(128, 128, 128, 128);
        // The circle is centred at (20dp, 20dp) with radius 20dp, so it fills a 40dp square from
        // the view's top-left corner.
        canvas.drawCircle(DisplayUtil.dpToPx(this.getContext(), 20.0F), DisplayUtil.dpToPx(this.getContext(), 20.0F), DisplayUtil.dpToPx(this.getContext(), 20.0F), this.skipPaint);
        this.skipPaint.setColor(Color.WHITE);
        this.countPaint.setColor(Color.WHITE);
        Paint.FontMetricsInt metrics = this.skipPaint.getFontMetricsInt();
        // Centres text vertically: (height - (bottom - top)) / 2 - top; with height 100, top -30
        // and bottom 8 this gives 62 / 2 + 30 = 61.
        int skipBaseline = (this.getMeasuredHeight() - metrics.bottom + metrics.top) / 2 - metrics.top;
        metrics = this.countPaint.getFontMetricsInt();
        int countBaseline = (this.getMeasuredHeight() - metrics.bottom + metrics.top) / 2 - metrics.top;
        switch(this.mode) {
            case 11:
                canvas.drawText(this.countdownText, this.getMeasuredWidth() / 2 - this.countBounds.width() / 2, countBaseline, this.countPaint);
                return;
            case 12:
                canvas.drawText(this.skipLabel, this.getMeasuredWidth() / 2 - this.skipBounds.width() / 2, skipBaseline, this.skipPaint);
                return;
            case 14:
                // Mode 14 moves the label up and the count down by scaling baselines, e.g. 61
                // becomes about 43 and 80.
                canvas.drawText(this.skipLabel, this.getMeasuredWidth() / 2 - this.skipBounds.width() / 2, (float)(skipBaseline * 0.72D), this.skipPaint);
                canvas.drawText(this.countdownText, this.getMeasuredWidth() / 2 - this.countBounds.width() / 2, (float)(countBaseline * 1.32D), this.countPaint);
            default:
        }
    }
}
