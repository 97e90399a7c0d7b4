/*
 * Decodes the track once to raw mono 16-bit samples in the cache and draws a waveform from at most
 * 400 peaks. The waveform's listener callbacks then move the start and end, which are fractions of
 * the decoded length. Save runs a second ffmpeg pass that seeks to the start and encodes the
 * chosen span as MP3. Both passes go through run, whose success Runnable carries the next step.
 * durationMs, startMs and endMs are shared by all the steps and stay 0 until the samples have been
 * read.
 */
package photovideo.magicbits.withmusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import app.video.maker.model.AudioTrack;
import app.video.maker.util.AppPaths;
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Cuts a part of the track in extra "pos" (its name in "name"). The waveform's markers choose
 * start and end; Save writes the part as MP3 into the app folder, makes it the chosen music and
 * returns RESULT_OK with "result" true.
 */
public class Crop_cutteraudio_activity extends AppCompatActivity implements WaveformView.WaveformListener {

    // ffmpeg decodes the track to raw mono 16-bit samples at this rate for the waveform.
    public static final int LEVEL_RATE = 8000;

    public String path, name;
    public WaveformView waveformView;
    public TextView startText, endText;
    public long durationMs, startMs, endMs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_audio);
        path = getIntent().getStringExtra("pos");
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_crop_name)).setText(name);
        startText = findViewById(R.id.tv_start_time);
        endText = findViewById(R.id.tv_end_time);
        waveformView = findViewById(R.id.crop_waveform);
        waveformView.setListener(this);
        findViewById(R.id.iv_crop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        readLevels();
    }

    public void readLevels() {
        final File raw = new File(getCacheDir(), "levels.raw");
        raw.delete();
        // -vn drops any video stream, -ac 1 mixes down to mono, and -f s16le writes headerless
        // little-endian 16-bit samples, which showLevels reads two bytes at a time.
        run(new String[]{"-y", "-i", path, "-vn", "-ac", "1", "-ar", String.valueOf(LEVEL_RATE), "-f", "s16le", raw.getAbsolutePath()}, new Runnable() {
            @Override
            public void run() {
                showLevels(raw);
            }
        });
    }

    // Peak loudness of each of up to 400 slices, scaled so the loudest is 1.
    public void showLevels(File raw) {
        try {
            // The whole file is read into memory at 16000 bytes per second of audio, so a 3-minute
            // track takes 2,880,000 bytes.
            byte[] data = new byte[(int) raw.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(raw));
            in.readFully(data);
            in.close();
            int samples = data.length / 2;
            durationMs = samples * 1000L / LEVEL_RATE;
            startMs = 0;
            endMs = durationMs;
            float[] levels = new float[Math.min(400, samples)];
            // max starts at 1, so a silent track is divided by 1 and stays all zero rather than
            // being divided by zero.
            float max = 1;
            for (int i = 0; i < samples; i++) {
                // Sample i goes to slice i times slices divided by samples, computed in long so
                // the product cannot overflow an int. For example, with 24000 samples and 400
                // slices, samples 0–59 fall in slice 0 and samples 60–119 in slice 1.
                int slice = (int) ((long) i * levels.length / samples);
                // The low byte is masked to unsigned and the high byte keeps its sign, so the
                // bytes 0x00, 0x80 give -32768, whose absolute value is 32768.
                float value = Math.abs((short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8)));
                levels[slice] = Math.max(levels[slice], value);
                max = Math.max(max, value);
            }
            for (int i = 0; i < levels.length; i++) {
                levels[i] /= max;
            }
            waveformView.setLevels(levels);
            showTimes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        File dir = AppPaths.basePath;
        dir.mkdirs();
        // The last extension is stripped and _cut.mp3 appended, so "song.m4a" becomes
        // "song_cut.mp3", while a name without a dot is kept whole.
        final File out = new File(dir, name.replaceFirst("\\.[^.]*$", "") + "_cut.mp3");
        out.delete();
        // -ss before -i seeks in the input, and -t is a length rather than an end time. For
        // example, a start of 2000 ms and an end of 5000 ms give -ss 2.000 -t 3.000.
        run(new String[]{"-y", "-ss", seconds(startMs), "-i", path, "-t", seconds(endMs - startMs), "-vn", "-acodec", "libmp3lame", out.getAbsolutePath()}, new Runnable() {
            @Override
            public void run() {
                AudioTrack track = new AudioTrack();
                track.path = out.getAbsolutePath();
                track.duration = endMs - startMs;
                MyApplication.instance.musicData = track;
                MyApplication.instance.isMusicSelected = true;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", true);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    // Runs one ffmpeg command; onSuccess runs when it has finished without error.
    public void run(String[] command, final Runnable onSuccess) {
        try {
            FFmpeg.getInstance(this).execute(command, new FFcommandExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String s) {
                    Toast.makeText(Crop_cutteraudio_activity.this, "Could not process the audio file", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onSuccess(String s) {
                    // Only success moves on to the next step; a failure shows its toast and leaves
                    // the activity open.
                    onSuccess.run();
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String seconds(long ms) {
        // 1234 ms becomes "1.234". Locale.US keeps the decimal separator a dot whatever the device
        // locale, which is the form ffmpeg parses.
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    public void showTimes() {
        startText.setText("Start " + seconds(startMs) + " s");
        endText.setText("End " + seconds(endMs) + " s");
    }

    @Override
    public void onStartPositionChanged(float startPosition) {
        // The marker positions are fractions of the full length, so 0.25 of 3000 ms gives a
        // startMs of 750.
        startMs = (long) (startPosition * durationMs);
        showTimes();
    }

    @Override
    public void onEndPositionChanged(float endPosition) {
        endMs = (long) (endPosition * durationMs);
        showTimes();
    }

    @Override
    public void onPositionChanged(float pos) {
    }

    @Override
    public void onWaveformDrawn() {
    }

    @Override
    public void onWaveformTouchEnd() {
    }
}
