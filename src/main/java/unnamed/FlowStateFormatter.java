package unnamed;

/**
 * The text logged for a user-flow state (1 first open, 2 main screen, 3 gallery); the event
 * names themselves are not in this tree, so the state number is used. Other states give "".
 */
public class FlowStateFormatter {
    public static String format(int state) {
        if (state >= 1 && state <= 3) {
            return String.valueOf(state);
        }
        return "";
    }
}
