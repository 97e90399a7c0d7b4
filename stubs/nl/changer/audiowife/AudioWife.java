// Stand-in for the audio player helper of a music-picker library: one MediaPlayer with play/pause buttons, a seek bar and two time labels.
package g.b.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class a_2 {
    public static a_2 instance;
    public MediaPlayer b;
    public SeekBar c;
    public TextView f;
    public ImageView playView, pauseView;
    public Handler handler = new Handler(Looper.getMainLooper());

    // Moves the seek bar and the elapsed-time label while the track plays.
    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (b != null && b.isPlaying()) {
                int pos = b.getCurrentPosition();
                if (c != null) {
                    c.setProgress(pos);
                }
                i(pos);
                handler.postDelayed(this, 200);
            }
        }
    };

    public static a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    // Loads the file into a new MediaPlayer.
    public void b(Context context, Uri uri) {
        b = MediaPlayer.create(context, uri);
        b.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlaying(false);
            }
        });
    }

    public void g(ImageView play) {
        playView = play;
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d();
            }
        });
    }

    public void f(ImageView pause) {
        pauseView = pause;
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c();
            }
        });
    }

    // Shows the elapsed time in the left label.
    public void i(int ms) {
        if (f != null) {
            f.setText(format(ms));
        }
    }

    // Shows the track length in the right label.
    public void h(TextView total) {
        total.setText(format(b.getDuration()));
    }

    public void c() {
        if (b != null && b.isPlaying()) {
            b.pause();
        }
        showPlaying(false);
    }

    public void d() {
        if (b != null) {
            b.start();
            showPlaying(true);
            handler.post(ticker);
        }
    }

    public void e() {
        handler.removeCallbacks(ticker);
        if (b != null) {
            b.release();
            b = null;
        }
    }

    public void showPlaying(boolean playing) {
        if (playView != null) {
            playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
        if (!playing) {
            handler.removeCallbacks(ticker);
        }
    }

    public static String format(int ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
