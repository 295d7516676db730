/*
 * Stateless marker with a shared INSTANCE. Any two objects of exactly this class are equal and all
 * hash to 1, and because the class is final no subclass can exist.
 */
package unnamed;

public final class SingletonMarker {
    public static final SingletonMarker INSTANCE = new SingletonMarker();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> otherClass = obj.getClass();
        if (SingletonMarker.class != otherClass) {
            return false;
        }
        SingletonMarker other = (SingletonMarker) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
