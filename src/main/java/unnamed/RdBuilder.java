/*
 * Builds a ProtoMessage through chained calls on the instance held by the MessageBuilder base;
 * both constructors start from ProtoMessage's default instance. The mutators share one inline
 * guard: if isBuilt is set, they call copyOnWrite and clear the flag before changing anything.
 * Most then call the matching static ProtoMessage method on the instance and return this. The
 * getters at the end read the current instance directly without the guard, and the two list
 * getters wrap the result in unmodifiable views. Fields can be set in any order, and only the
 * first mutation after a build calls copyOnWrite.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RdBuilder extends MessageBuilder implements MessageView {

    public RdBuilder() {
        super(ProtoMessage.getDefaultInstance());
    }

    /**
     * The token is accepted but never read; this constructor starts from the same default instance
     * as the no-argument one.
     */
    public RdBuilder(BuilderToken token) {
        super(ProtoMessage.getDefaultInstance());
    }

    /**
     * The guard runs before the write. Clearing isBuilt right after copyOnWrite means later calls
     * in the same chain skip it. Returning this lets calls chain, e.g. new
     * RdBuilder().setIntX(1).setIntY(2).
     */
    public final RdBuilder setIntX(int v) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setIntX((ProtoMessage) this.instance, v);
        return this;
    }

    /**
     * Same guard and write as setIntX. Any change to the guard must be repeated in each mutator,
     * because none of them share a helper.
     */
    public final RdBuilder setIntY(int v) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setIntY((ProtoMessage) this.instance, v);
        return this;
    }

    /**
     * The builder keeps no field of its own for this boolean; the value lives only in the
     * instance.
     */
    public final RdBuilder setFlagA(boolean z) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setFlagA((ProtoMessage) this.instance, z);
        return this;
    }

    /**
     * If ProtoMessage.setStringB rejects the argument, the guard has already run, so isBuilt stays
     * cleared and copyOnWrite has already been called. The string is passed as given, with no
     * trimming or checking here.
     */
    public final RdBuilder setStringB(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringB((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setFlagC(boolean z) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setFlagC((ProtoMessage) this.instance, z);
        return this;
    }

    /**
     * The string setters from B through D0 share this shape and differ only in which ProtoMessage
     * setter they call.
     */
    public final RdBuilder setStringD(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringD((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringF(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringF((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringH(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringH((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringJ(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringJ((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringL(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringL((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringN(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringN((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringP(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringP((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringQ(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringQ((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringR(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringR((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringT(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringT((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringW(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringW((ProtoMessage) this.instance, str);
        return this;
    }

    /**
     * The holder is built at the moment of this call and the result is cast to ProtoNode. A holder
     * that builds another type fails with ClassCastException, after the guard has already cleared
     * isBuilt.
     */
    public final RdBuilder appendNode(ProtoBuilderHolder protoBuilderHolder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.appendNode((ProtoMessage) this.instance, (ProtoNode) protoBuilderHolder.build());
        return this;
    }

    public final RdBuilder setStringY(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringY((ProtoMessage) this.instance, str);
        return this;
    }

    public final RdBuilder setStringD0(String str) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setStringD0((ProtoMessage) this.instance, str);
        return this;
    }

    /**
     * Clearers take no argument but still run the guard, so clearing right after a build also
     * calls copyOnWrite.
     */
    public final RdBuilder clearFlagA() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagA((ProtoMessage) this.instance);
        return this;
    }

    /**
     * Takes a raw Iterable, so element types are not checked at compile time; the whole iterable
     * goes to ProtoMessage in one call.
     */
    public final RdBuilder addAllListA(Iterable iterable) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.addAllListA((ProtoMessage) this.instance, iterable);
        return this;
    }

    public final RdBuilder clearFlagB() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagB((ProtoMessage) this.instance);
        return this;
    }

    /**
     * Same raw Iterable contract as addAllListA, written through ProtoMessage.addAllListB.
     */
    public final RdBuilder addAllListB(Iterable iterable) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.addAllListB((ProtoMessage) this.instance, iterable);
        return this;
    }

    public final RdBuilder clearFlagC() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagC((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder addAllListC(Iterable iterable) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.addAllListC((ProtoMessage) this.instance, iterable);
        return this;
    }

    /**
     * Each clearer from D on runs the guard and then a single ProtoMessage clear call, with one
     * exception further down.
     */
    public final RdBuilder clearFlagD() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagD((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagE() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagE((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagF() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagF((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagG() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagG((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagH() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagH((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagJ() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagJ((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagK() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagK((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagL() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagL((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagM() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagM((ProtoMessage) this.instance);
        return this;
    }

    // Always fails with a NullPointerException.
    public final RdBuilder clearFlagN() {
        // The guard runs before the throw, so isBuilt is already cleared and copyOnWrite has been
        // called when the exception leaves.
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage message = (ProtoMessage) this.instance;
        int fieldNumber = ProtoMessage.fieldNumber;
        throw null;
    }

    public final RdBuilder clearFlagS() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagS((ProtoMessage) this.instance);
        return this;
    }

    public final RdBuilder clearFlagT() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.clearFlagT((ProtoMessage) this.instance);
        return this;
    }

    /**
     * The long setters, first through tenth, each write one long field of the instance, with
     * addNode placed among them.
     */
    public final RdBuilder setFirstLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setFirstLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setSecondLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setSecondLong((ProtoMessage) this.instance, j);
        return this;
    }

    /**
     * Inserts at index i the node built from the holder at call time. Any range rule for i belongs
     * to ProtoMessage.addNode, and a non-ProtoNode result fails at the cast.
     */
    public final RdBuilder addNode(int i, ProtoBuilderHolder protoBuilderHolder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.addNode((ProtoMessage) this.instance, i, (ProtoNode) protoBuilderHolder.build());
        return this;
    }

    public final RdBuilder setThirdLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setThirdLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setFourthLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setFourthLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setFifthLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setFifthLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setSixthLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setSixthLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setSeventhLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setSeventhLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setEighthLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setEighthLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setNinthLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setNinthLong((ProtoMessage) this.instance, j);
        return this;
    }

    public final RdBuilder setTenthLong(long j) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setTenthLong((ProtoMessage) this.instance, j);
        return this;
    }

    /**
     * The int setters P, R, V and Z, like X and Y, pass the value on unchanged; any range rule
     * lives in ProtoMessage.
     */
    public final RdBuilder setIntP(int i) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setIntP((ProtoMessage) this.instance, i);
        return this;
    }

    public final RdBuilder setIntR(int i) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setIntR((ProtoMessage) this.instance, i);
        return this;
    }

    public final RdBuilder setIntV(int i) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setIntV((ProtoMessage) this.instance, i);
        return this;
    }

    /**
     * Passes the index and the message unchanged to ProtoMessage.setValue; unlike setValueBuilder,
     * there is no build step.
     */
    public final RdBuilder setValue(int i, DataMessage dataMessage) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setValue((ProtoMessage) this.instance, i, dataMessage);
        return this;
    }

    /**
     * Despite the name, this appends: it builds the holder, casts the result to DataMessage and
     * calls ProtoMessage.addValue, just as addValue does with a ready message.
     */
    public final RdBuilder setValueBuilder(ProtoValueBuilderHolder protoValueBuilderHolder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.addValue((ProtoMessage) this.instance, (DataMessage) protoValueBuilderHolder.build());
        return this;
    }

    /**
     * Appends an already built message directly, with no build or cast step.
     */
    public final RdBuilder addValue(DataMessage dataMessage) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.addValue((ProtoMessage) this.instance, dataMessage);
        return this;
    }

    public final RdBuilder setIntZ(int i) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        ProtoMessage.setIntZ((ProtoMessage) this.instance, i);
        return this;
    }

    /**
     * Reads the live instance without the guard, so it sees changes made since the last build.
     */
    public final DataMessage getValue(int i) {
        return ((ProtoMessage) this.instance).getValue(i);
    }

    public final ProtoNode getNode(int index) {
        return ((ProtoMessage) this.instance).getNode(index);
    }

    /**
     * Returns a view, not a copy, of the list the instance returns at call time; writing through
     * it throws UnsupportedOperationException.
     */
    public final List getFirstList() {
        return Collections.unmodifiableList(((ProtoMessage) this.instance).getFirstList());
    }

    /**
     * Same read-only view as getFirstList, over the second list.
     */
    public final List getSecondList() {
        return Collections.unmodifiableList(((ProtoMessage) this.instance).getSecondList());
    }

    /**
     * Read straight from the current instance, with no copy made.
     */
    public final int getNodeCount() {
        return ((ProtoMessage) this.instance).getNodeCount();
    }

    /**
     * Returned as the instance holds it; no guard runs for reads.
     */
    public final String getFirstString() {
        return ((ProtoMessage) this.instance).getFirstString();
    }

    public final String getSecondString() {
        return ((ProtoMessage) this.instance).getSecondString();
    }

    /**
     * Read directly from the instance, like the other getters.
     */
    public final long getFirstLong() {
        return ((ProtoMessage) this.instance).getFirstLong();
    }

    public final long getSecondLong() {
        return ((ProtoMessage) this.instance).getSecondLong();
    }

    /**
     * Read from the current instance without the guard.
     */
    public final int getIntValue() {
        return ((ProtoMessage) this.instance).getIntValue();
    }
}
