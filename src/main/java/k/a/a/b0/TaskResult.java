package k.a.a.b0;

/**
 * The outcome of a background task: error is set when it failed.
 */
public class TaskResult {
    public Exception error;
}
