package app.video.maker.config;

public class TimingConfig {
    /**
     * Frames written per picked image; the preview shows one every secondsPerImage * 30 ms.
     */
    public static int frameCount = 30;
}
