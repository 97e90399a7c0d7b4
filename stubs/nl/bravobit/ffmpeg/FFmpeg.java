// Stand-in for the FFmpeg-Android library's FFmpeg: runs Debian's /usr/bin/ffmpeg, one command after another.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpeg {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    private static FFmpeg instance;
    private static int pending;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ffmpeg");
        t.setDaemon(true);
        return t;
    });

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Whether ffmpeg is there to run. */
    public boolean isSupported() {
        return new File(FFMPEG).canExecute();
    }

    /** Queues the command; it runs when the ones before it have ended. */
    public void execute(final String[] args, final FFcommandExecuteResponseHandler handler) {
        synchronized (FFmpeg.class) {
            pending++;
        }
        worker.execute(() -> {
            try {
                run(args, handler);
            } finally {
                synchronized (FFmpeg.class) {
                    pending--;
                    FFmpeg.class.notifyAll();
                }
            }
        });
    }

    /** For tests: waits until no command is queued or running; false on timeout. The callbacks
     * are then posted to the main looper, which the caller lets run. */
    public static synchronized boolean awaitIdle(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (pending > 0) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            FFmpeg.class.wait(left);
        }
        return true;
    }

    private static void run(String[] args, final FFcommandExecuteResponseHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        StringBuilder output = new StringBuilder();
        int exit;
        try {
            List<String> command = new ArrayList<>();
            command.add(FFMPEG);
            command.addAll(Arrays.asList(args));
            // No stdin: an overwrite question without "-y" is answered "no", as no one can type.
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            Reader in = new InputStreamReader(process.getInputStream());
            StringBuilder line = new StringBuilder();
            int ch;
            // ffmpeg ends its progress lines with '\r', the others with '\n'.
            while ((ch = in.read()) != -1) {
                if (ch != '\r' && ch != '\n') {
                    line.append((char) ch);
                } else if (line.length() > 0) {
                    final String text = line.toString();
                    line.setLength(0);
                    output.append(text).append('\n');
                    main.post(() -> handler.onProgress(text));
                }
            }
            if (line.length() > 0) {
                final String text = line.toString();
                output.append(text).append('\n');
                main.post(() -> handler.onProgress(text));
            }
            exit = process.waitFor();
        } catch (Exception e) {
            output.append(e);
            exit = -1;
        }
        final String result = output.toString();
        if (exit == 0) {
            main.post(() -> handler.onSuccess(result));
        } else {
            main.post(() -> handler.onFailure(result));
        }
        main.post(handler::onFinish);
    }
}
