package unnamed;

/**
 * Told when an editor view starts (true) or ends (false) attaching new content, such as a
 * picture loading into the cutout editor.
 */
public interface AttachStatusListener {
    void onAttachStatusChanged(boolean enable);
}
