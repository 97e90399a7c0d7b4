// Stand-in for the AudioWife player helper: one MediaPlayer with play/pause buttons, a seek bar and two time labels.
package nl.changer.audiowife;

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

public class AudioWife {
    public static AudioWife instance;
    public MediaPlayer mMediaPlayer;
    public SeekBar mSeekBar;
    public TextView mRunTime;
    public ImageView playView, pauseView;
    public Handler handler = new Handler(Looper.getMainLooper());

    // Moves the seek bar and the elapsed-time label while the track plays.
    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int pos = mMediaPlayer.getCurrentPosition();
                if (mSeekBar != null) {
                    mSeekBar.setProgress(pos);
                }
                updateRuntime(pos);
                handler.postDelayed(this, 200);
            }
        }
    };

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    // Loads the file into a new MediaPlayer.
    public void init(Context context, Uri uri) {
        // Unlike the AudioWife library, whose init and setters return the AudioWife so that calls
        // can be chained, this stub's init, setPlayView, setPauseView and setTotalTimeView return
        // nothing.
        mMediaPlayer = MediaPlayer.create(context, uri);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlaying(false);
            }
        });
    }

    /**
     * The library also has setSeekBar and setRuntimeView; this stub has neither, so the seek bar
     * and the elapsed-time label are set only through the public mSeekBar and mRunTime fields.
     */
    public void setPlayView(ImageView play) {
        playView = play;
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    public void setPauseView(ImageView pause) {
        pauseView = pause;
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
    }

    // Shows the elapsed time in the left label.
    public void updateRuntime(int ms) {
        if (mRunTime != null) {
            mRunTime.setText(format(ms));
        }
    }

    // Shows the track length in the right label.
    public void setTotalTimeView(TextView total) {
        total.setText(format(mMediaPlayer.getDuration()));
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        showPlaying(false);
    }

    public void play() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            showPlaying(true);
            handler.post(ticker);
        }
    }

    public void release() {
        handler.removeCallbacks(ticker);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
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
