/*
 * Session verbosity levels, each carrying the wire number that getNumber returns. forNumber maps 0
 * and 1 back to constants and yields null for any other number, so decoding callers must handle
 * null.
 */
package unnamed;

public enum SessionVerbosity implements Internal.EnumLite {
    SESSION_VERBOSITY_NONE(0),
    GAUGES_AND_SYSTEM_EVENTS(1);
    
    public final int number;

    SessionVerbosity(int i) {
        this.number = i;
    }

    public static SessionVerbosity forNumber(int i) {
        SessionVerbosity sessionVerbosity;
        switch (i) {
            case 0:
                sessionVerbosity = SESSION_VERBOSITY_NONE;
                break;
            case 1:
                sessionVerbosity = GAUGES_AND_SYSTEM_EVENTS;
                break;
            default:
                sessionVerbosity = null;
                break;
        }
        return sessionVerbosity;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public static final class Converter implements Internal.b {
        public static final Internal.b CONVERTER = new Converter();
    }
}
