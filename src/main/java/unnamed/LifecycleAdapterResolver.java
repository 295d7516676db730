/*
 * Decides once per observer class whether it gets type 2, meaning adapter constructors are cached
 * for it, or type 1 otherwise, and memoizes that answer. getAdapterType first looks for a
 * generated adapter class named after the observer, then checks for methods annotated with
 * OnLifecycleEvent, and finally merges the adapter constructors of observer supertypes, where any
 * type-1 supertype makes the class type 1. Types go into typeCache and constructors into
 * constructorCache, and createAdapter later builds adapters from those constructors.
 */
package unnamed;

import androidx.lifecycle.ClassesInfoCache;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleAdapterResolver {

    /**
     * Memo of the computed type per class, written on every path that returns a freshly computed
     * answer.
     */
    public static Map<Class<?>, Integer> typeCache = new HashMap<>();
    /**
     * Adapter constructors per class, filled only for type-2 classes; a subclass entry merges its
     * supertypes' lists.
     */
    public static Map<Class<?>, List<Constructor<? extends GeneratedAdapter>>> constructorCache = new HashMap<>();

    public static int getAdapterType(Class<?> cls) {
        Integer type = typeCache.get(cls);
        if (type != null) {
            return type;
        }
        // Anonymous and local classes have no canonical name, so no named generated adapter can
        // exist and they fall back to type 1.
        if (cls.getCanonicalName() == null) {
            type = 1;
        } else {
            List<Constructor<? extends GeneratedAdapter>> constructors;
            Constructor<? extends GeneratedAdapter> constructor = null;
            try {
                Class<?> aClass;
                Package aPackage = cls.getPackage();
                String canonicalName = cls.getCanonicalName();
                String name = aPackage != null ? aPackage.getName() : "";
                // Strips the package prefix so that only the nested name is converted; e.g.
                // com.app.Outer.Inner becomes Outer.Inner, then Outer_Inner_LifecycleAdapter, then
                // com.app.Outer_Inner_LifecycleAdapter.
                if (!name.isEmpty()) {
                    canonicalName = canonicalName.substring(name.length() + 1);
                }
                String adapterName = adapterName(canonicalName);
                if (!name.isEmpty()) {
                    adapterName = name + "." + adapterName;
                }
                // Throws ClassNotFoundException when no generated adapter exists; that is caught
                // and leaves constructor null so the annotation checks run.
                aClass = Class.forName(adapterName);
                // A found adapter class must have a constructor taking exactly the observer class;
                // without one the failure is rethrown rather than falling back.
                constructor = (Constructor<? extends GeneratedAdapter>) aClass.getDeclaredConstructor(cls);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException ignored) {
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }

            if (constructor != null) {
                constructorCache.put(cls, Collections.singletonList(constructor));
                type = 2;
            } else {
                ClassesInfoCache infoCache = ClassesInfoCache.sInstance;
                // Reuses any answer already stored in the library's cache before scanning declared
                // methods.
                Boolean cachedHasMethods = infoCache.mHasLifecycleMethods.get(cls);
                boolean hasLifecycleMethods;
                if (cachedHasMethods == null) {
                    Method[] declaredMethods;
                    try {
                        // getDeclaredMethods can fail with NoClassDefFoundError when a signature
                        // refers to a class missing at runtime; it is rethrown as
                        // IllegalArgumentException with guidance.
                        declaredMethods = cls.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    hasLifecycleMethods = false;
                    for (Method method : declaredMethods) {
                        if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                            // The first annotated method triggers building class info from all
                            // declared methods, and the scan stops.
                            infoCache.createInfo(cls, declaredMethods);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }
                    if (!hasLifecycleMethods) {
                        // Only the negative answer is stored here.
                        infoCache.mHasLifecycleMethods.put(cls, Boolean.FALSE);
                    }
                } else {
                    hasLifecycleMethods = cachedHasMethods;
                }

                if (hasLifecycleMethods) {
                    type = 1;
                } else {
                    Class<?> superclass = cls.getSuperclass();
                    constructors = null;

                    // Only supertypes that are themselves observers count; their types are
                    // computed recursively, which also fills their constructor lists.
                    if (superclass != null && LifecycleObserverMarker.class.isAssignableFrom(superclass)) {

                        // Any type-1 observer supertype makes this class type 1 at once, and that
                        // answer is cached before returning.
                        if (getAdapterType(superclass) == 1) {
                            typeCache.put(cls, 1);
                            return 1;
                        }
                        // The superclass is type 2 here, so its constructor list exists; copying
                        // it keeps later interface additions out of the superclass entry.
                        constructors = new ArrayList(constructorCache.get(superclass));

                    }

                    for (Class<?> iface : cls.getInterfaces()) {
                        if (iface != null && LifecycleObserverMarker.class.isAssignableFrom(iface)) {
                            if (getAdapterType(iface) == 1) {
                                typeCache.put(cls, 1);
                                return 1;
                            }
                            if (constructors == null) {
                                constructors = new ArrayList<>();
                            }
                            constructors.addAll(constructorCache.get(iface));
                        }
                    }

                    // With no observer supertype the class is type 1; otherwise, e.g., a
                    // superclass with one constructor plus an interface with one yields a cached
                    // list of two.
                    if (constructors == null) {
                        type = 1;
                    } else {
                        constructorCache.put(cls, constructors);
                        type = 2;
                    }
                }
            }
        }
        typeCache.put(cls, type);
        return type;
    }

    /**
     * Wraps every reflective failure, including an exception thrown inside the adapter
     * constructor, in a RuntimeException.
     */
    public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter> constructor, Object obj) {
        try {
            return constructor.newInstance(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces every dot with an underscore and appends the suffix, so Outer.Inner becomes
     * Outer_Inner_LifecycleAdapter.
     */
    public static String adapterName(String str) {
        StringBuilder sb = new StringBuilder(str.replace(".", "_"));
        sb.append("_LifecycleAdapter");
        return sb.toString();
    }
}
