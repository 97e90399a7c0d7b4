package app.video.maker.model;

/**
 * A music track for the video: its file, its length in milliseconds and its name.
 */
public class AudioTrack {
    public String path;
    public long duration;
    public String name;
}
