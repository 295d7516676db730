package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Built-in lists of device models (Build.MODEL) for the GPU filters, used when the cloud setting
 * gives none: on the black list filters are not used, on the white list they are used without a
 * GPU probe. The shipped entries are not in the tree, so both lists start empty.
 */
public class DeviceFilterLists {
    public static final List<String> blackList = new ArrayList<>();
    public static final List<String> whiteList = new ArrayList<>();
}
