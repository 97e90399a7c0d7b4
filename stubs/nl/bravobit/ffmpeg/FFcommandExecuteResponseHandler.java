// Stand-in for the FFmpeg-Android library: the callbacks of one command, called on the main looper.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    /** One line of ffmpeg's output. */
    void onProgress(String line);

    /** Exit code 0; the whole output. */
    void onSuccess(String output);

    /** Any other exit, or ffmpeg could not be started; the whole output. */
    void onFailure(String output);

    /** After onSuccess or onFailure. */
    void onFinish();
}
