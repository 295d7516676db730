package unnamed;

/**
 * Posted by the AI cutout task: status 0 means a model file is missing, so the screens leave AI
 * mode; any other status means the AI cutout can run.
 */
public class AiStatusEvent {
    public final int status;

    public AiStatusEvent(int status) {
        this.status = status;
    }
}
