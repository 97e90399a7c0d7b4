/*
 * Draws one column per pixel of width, each sampled from levels and coloured blue between the
 * markers and grey outside, then the two markers in white. onWaveformDrawn fires once, on the
 * first completed draw after each setLevels. A touch picks the marker nearer to where it lands and
 * drags it, never past the other one, reporting every change to the listener.
 */
package photovideo.magicbits.withmusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a track's loudness over time as vertical bars and two markers, start and end. Positions
 * are fractions of the track, 0 to 1; a touch moves the nearer marker and reports it.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void onPositionChanged(float pos);

        void onStartPositionChanged(float startPosition);

        void onEndPositionChanged(float endPosition);

        void onWaveformDrawn();

        void onWaveformTouchEnd();
    }

    public WaveformListener listener;
    public float[] levels;
    /**
     * Touch keeps start no greater than end, both within 0 to 1.
     */
    public float start = 0f, end = 1f;
    public boolean movingStart;
    public boolean drawnReported;
    public Paint paint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    // levels: loudness per time slice, 0 to 1.
    public void setLevels(float[] levels) {
        this.levels = levels;
        // A new track re-arms the one-time onWaveformDrawn report.
        this.drawnReported = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.DKGRAY);
        if (levels == null || levels.length == 0 || w == 0) {
            return;
        }
        for (int x = 0; x < w; x++) {
            // Maps pixel x to a slice: with w 500 and 1000 levels, x 250 reads levels[500]; since
            // x is below w, the index stays below levels.length.
            float level = levels[x * levels.length / w];
            float frac = (float) x / w;
            paint.setColor(frac >= start && frac <= end ? Color.rgb(33, 150, 243) : Color.GRAY);
            // A level of 1 spans the full height and 0 gives a dot on the middle line; each bar is
            // symmetric around h/2.
            canvas.drawLine(x, h / 2f * (1 - level), x, h / 2f * (1 + level), paint);
        }
        paint.setColor(Color.WHITE);
        // Each marker is a 4px white bar centred on its position.
        canvas.drawRect(start * w - 2, 0, start * w + 2, h, paint);
        canvas.drawRect(end * w - 2, 0, end * w + 2, h, paint);
        if (!drawnReported && listener != null) {
            drawnReported = true;
            listener.onWaveformDrawn();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        // Clamped, so a drag past either edge holds the marker at 0 or 1.
        float pos = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the end marker: with start 0.2, end 0.6 and a touch at 0.4, end
                // moves.
                movingStart = Math.abs(pos - start) < Math.abs(pos - end);
                if (listener != null) {
                    listener.onPositionChanged(pos);
                }
                // falls through: a tap also moves the marker
            case MotionEvent.ACTION_MOVE:
                if (movingStart) {
                    // If the finger crosses end, start stops at end rather than the markers
                    // swapping.
                    start = Math.min(pos, end);
                    if (listener != null) {
                        listener.onStartPositionChanged(start);
                    }
                } else {
                    end = Math.max(pos, start);
                    if (listener != null) {
                        listener.onEndPositionChanged(end);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onWaveformTouchEnd();
                }
                break;
        }
        return true;
    }
}
