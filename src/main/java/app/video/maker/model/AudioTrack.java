package app.video.maker.model;

/**
 * A music track for the video: its file and its length in milliseconds.
 */
public class AudioTrack {
    public String path;
    public long duration;
}
