package unnamed;

/** The app log under another name: the same logger as Logger2. */
public class LogUtil extends Logger2 {
}
