// Stand-in for the FFmpeg wrapper library: the callbacks of one command, called on the main looper.
package g.a.a;

public interface c_2 {
    void onStart();

    /** One line of ffmpeg's output. */
    void c(String line);

    /** Exit code 0; the whole output. */
    void d(String output);

    /** Any other exit, or ffmpeg could not be started; the whole output. */
    void a(String output);

    /** After d or a. */
    void b();
}
