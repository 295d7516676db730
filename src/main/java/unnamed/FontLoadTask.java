/*
 * Runs a method looked up through ReflectionTask, passing it two longs read from a shared map
 * along with the context and the anchor view. Results at indexes 1 and 3 go back into the map
 * under keys 1 and 2, where getValue finds them on the next run. Results at indexes 0 and 2 become
 * the first and second values of the message under construction.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class FontLoadTask extends ReflectionTask {
    public final Map values;
    public final View anchorView;

    // Passes the stored values to the reflected method and copies its results into the builder
    @Override
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // Keys missing from the map are passed as Long.MIN_VALUE by getValue.
        long[] conf = {getValue(1), getValue(2)};
        // The receiver is null, so the method is called as a static; the result must hold at least
        // four longs.
        long[] result = (long[]) method.invoke(null, conf, environment.context, anchorView);
        long tempVideoSelectedTime = result[0];
        values.put(1, result[1]);
        long tempVideoFreezeTime = result[2];
        values.put(2, result[3]);
        // Under the builder lock, a builder marked as built goes through copyOnWrite and is
        // unmarked before each setter; the check runs again before the second setter.
        synchronized (this.builder) {
            MessageBuilder builder = this.builder;
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            SignalsMessage.setFirstValue((SignalsMessage) builder.instance, tempVideoSelectedTime);
            MessageBuilder builder1 = this.builder;
            if (builder1.isBuilt) {
                builder1.copyOnWrite();
                builder1.isBuilt = false;
            }
            SignalsMessage.setSecondValue((SignalsMessage) builder1.instance, tempVideoFreezeTime);
        }
    }

    public FontLoadTask(TaskEnvironment response, SignalsBuilder request, int t, Map values, View anchorView) {
        super(response, "nPgtvuonjnkWdghv0SijHg6/i9Y34D7EpYJU2u9rcQe20YVAO3kNDyZXdnFoabyE", "8k8YzM5wR7o+JxVSif6W3gUExnUXRa+1SaNfeXoc/KI=", request, t, 85);
        this.values = values;
        this.anchorView = anchorView;
    }

    public final long getValue(int index) {
        if (values.containsKey(index)) {
            // The map is raw, so a value stored under the key that is not a Long throws
            // ClassCastException here.
            return ((Long) values.get(index)).longValue();
        } else {
            return Long.MIN_VALUE;
        }
    }
}
