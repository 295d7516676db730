package unnamed;

/** The same app log as {@link Logger2}, under the name some files use. */
public class Logger extends Logger2 {
}
