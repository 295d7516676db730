package unnamed;

import java.lang.reflect.Method;

/**
 * A subscriber method found through NetworkSubscribe: its parameter type, the network type it
 * wants and the method.
 */
public class NetworkMethod {
    public final Class<?> parameterType;
    public final int netType;
    public final Method method;

    public NetworkMethod(Class<?> parameterType, int netType, Method method) {
        this.parameterType = parameterType;
        this.netType = netType;
        this.method = method;
    }
}
