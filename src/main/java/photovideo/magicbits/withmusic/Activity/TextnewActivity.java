/*
 * Turns the typed text into a white, shadowed image sized to fit it, for use as a sticker. done
 * measures every line to size the bitmap and draws the lines into it. It keeps the result in a
 * static field rather than in the result intent, then returns RESULT_OK. Empty or blank input
 * shows a toast and keeps the screen open.
 */
package photovideo.magicbits.withmusic.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import photovideo.magicbits.withmusic.R;

// Type a text; Done draws it on a transparent bitmap that the editors add as a sticker (request 5555).
public class TextnewActivity extends AppCompatActivity {
    public static Bitmap textBitmap;
    public EditText textInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_textnew);
        this.textInput = (EditText) findViewById(R.id.etText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    public void done() {
        String text = this.textInput.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 48 scaled by the screen density, so on a density-2 screen the text is
        // 96 px tall.
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setShadowLayer(4, 2, 2, getResources().getColor(R.color.black));
        String[] lines = text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this subtraction gives the full height of one line from its top
        // to its bottom.
        float lineHeight = metrics.descent - metrics.ascent;
        int pad = 8;
        // The bitmap is the widest line plus 8 px on each side. For example, a widest line of
        // 300.7 px and two lines of 112.5 px give a bitmap of 316 by 241.
        textBitmap = Bitmap.createBitmap((int) width + 2 * pad, (int) (lineHeight * lines.length) + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        for (int i = 0; i < lines.length; i++) {
            // The baseline of line i sits at pad minus ascent plus i line heights, so the top of
            // the first line meets the padding.
            canvas.drawText(lines[i], pad, pad - metrics.ascent + i * lineHeight, paint);
        }
        setResult(RESULT_OK);
        finish();
    }
}
