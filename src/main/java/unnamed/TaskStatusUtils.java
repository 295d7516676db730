package unnamed;

/** Log text of a background task's state. */
public class TaskStatusUtils {

    public static String describe(BackgroundTask.Status status) {
        return String.valueOf(status);
    }
}
