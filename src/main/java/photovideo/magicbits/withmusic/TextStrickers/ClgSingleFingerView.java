/*
 * Keeps one sticker's pose as a centre, a scale and a rotation in degrees, applied around the
 * drawable's centre in onDraw. The first draw after setupView places it. Touches then drag it or,
 * from the corner handle, rescale and turn it about the centre. A touch that lands on it hides the
 * frame of every sticker in StickerState.stickers and shows its own, so one is selected at a time.
 */
package photovideo.magicbits.withmusic.TextStrickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.video.maker.util.StickerState;

import photovideo.magicbits.withmusic.R;

/**
 * A sticker over the editing area: shows its drawable; one finger drags it, or, on the corner
 * handle, scales and rotates it. While selected a frame with the handle is drawn on screen; hideFrame
 * hides it.
 */
public class ClgSingleFingerView extends View {
    public Drawable drawable;
    public float centerX, centerY, scale = 1f, rotation;
    /**
     * placed false makes the next onDraw set the pose afresh; frameShown draws the outline and
     * handle and also enables the handle hit test.
     */
    public boolean placed, frameShown;
    // 0 none, 1 drag, 2 scale and rotate
    public int touchMode;
    /**
     * Values taken on the ACTION_DOWN that began a scale-and-rotate gesture; each move is measured
     * against them, not against the previous move.
     */
    public float lastX, lastY, startDistance, startAngle, startScale, startRotation;
    public float handleRadius;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 12dp handle radius; the touch zone around the handle is twice this.
        this.handleRadius = 12 * getResources().getDisplayMetrics().density;
        this.framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    // Centres the sticker (at most half the view's size) once the view has a size, and selects it.
    public void setupView() {
        this.placed = false;
        this.frameShown = true;
        invalidate();
    }

    public void hideFrame() {
        this.frameShown = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.drawable == null || getWidth() == 0) {
            return;
        }
        float w = this.drawable.getIntrinsicWidth(), h = this.drawable.getIntrinsicHeight();
        if (!this.placed) {
            this.centerX = getWidth() / 2f;
            this.centerY = getHeight() / 2f;
            // Example: view 1080x1920 and drawable 800x600 give min(540/800, 960/600) = 0.675. The
            // cap at 1 keeps small stickers from being enlarged, and max(1, ...) keeps a zero or
            // negative intrinsic size from dividing by zero.
            this.scale = Math.min(1f, Math.min(getWidth() / 2f / Math.max(1f, w), getHeight() / 2f / Math.max(1f, h)));
            this.rotation = 0;
            this.placed = true;
        }
        canvas.save();
        canvas.translate(this.centerX, this.centerY);
        canvas.rotate(this.rotation);
        canvas.scale(this.scale, this.scale);
        // Bounds centred on the origin, so the translate, rotate and scale above act about the
        // sticker's centre.
        this.drawable.setBounds((int) (-w / 2), (int) (-h / 2), (int) (w / 2), (int) (h / 2));
        this.drawable.draw(canvas);
        // A capture draws into a bitmap canvas, which is not hardware accelerated: no frame there.
        if (this.frameShown && canvas.isHardwareAccelerated()) {
            this.framePaint.setStyle(Paint.Style.STROKE);
            // Divided by scale because the canvas is scaled: at density 1 and scale 0.5 a 4-unit
            // stroke shows as 2px.
            this.framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / this.scale);
            this.framePaint.setColor(getResources().getColor(R.color.blue));
            canvas.drawRect(-w / 2, -h / 2, w / 2, h / 2, this.framePaint);
            this.framePaint.setStyle(Paint.Style.FILL);
            // The handle sits on the bottom-right corner in sticker units, with a fixed on-screen
            // radius.
            canvas.drawCircle(w / 2, h / 2, this.handleRadius / this.scale, this.framePaint);
            this.framePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(w / 2, h / 2, this.handleRadius / 2 / this.scale, this.framePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.drawable == null) {
            return false;
        }
        float dx = event.getX() - this.centerX, dy = event.getY() - this.centerY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the touch in the sticker's own (unrotated, unscaled) coordinates
                double r = Math.toRadians(-this.rotation);
                // Rotating by minus the rotation and dividing by scale maps the touch into the
                // drawable's unrotated frame, where the sticker is the box of half-sizes hw by hh.
                float lx = (float) (dx * Math.cos(r) - dy * Math.sin(r)) / this.scale;
                float ly = (float) (dx * Math.sin(r) + dy * Math.cos(r)) / this.scale;
                float hw = this.drawable.getIntrinsicWidth() / 2f, hh = this.drawable.getIntrinsicHeight() / 2f;
                // The distance to the corner is multiplied back by scale to compare in screen
                // pixels, so the grab zone stays 24dp in radius at any zoom.
                if (this.frameShown && Math.hypot(lx - hw, ly - hh) * this.scale < 2 * this.handleRadius) {
                    this.touchMode = 2;
                    // A floor of 1 pixel keeps the later division safe when the touch starts on
                    // the centre.
                    this.startDistance = Math.max(1f, (float) Math.hypot(dx, dy));
                    this.startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    this.startScale = this.scale;
                    this.startRotation = this.rotation;
                } else if (Math.abs(lx) <= hw && Math.abs(ly) <= hh) {
                    this.touchMode = 1;
                } else {
                    // outside: the touch goes on to the stickers below
                    return false;
                }
                // Every sticker's frame is hidden first, then this one's is shown again below.
                for (int i = 0; i < StickerState.stickers.size(); i++) {
                    StickerState.stickers.get(i).view.hideFrame();
                }
                this.frameShown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == 1) {
                    // lastX and lastY hold the previous event's point, so the centre moves by each
                    // step's difference.
                    this.centerX += event.getX() - this.lastX;
                    this.centerY += event.getY() - this.lastY;
                } else if (this.touchMode == 2) {
                    // Example: started 100px from the centre at scale 0.5, now 150px away: 0.5 ×
                    // 150 / 100 = 0.75, never below 0.05. The rotation adds the change in angle
                    // around the centre.
                    this.scale = Math.max(0.05f, this.startScale * (float) Math.hypot(dx, dy) / this.startDistance);
                    this.rotation = this.startRotation + (float) Math.toDegrees(Math.atan2(dy, dx)) - this.startAngle;
                }
                break;
            default:
                // Up, cancel and other actions end the gesture; later moves change nothing until a
                // new down.
                this.touchMode = 0;
        }
        this.lastX = event.getX();
        this.lastY = event.getY();
        invalidate();
        // Returning true on a down keeps the rest of the gesture coming to this view.
        return true;
    }
}
