/*
 * Supplier that reads the holder's o field on every call, so it reflects later changes to that
 * field.
 */
package unnamed;

public final class ValueSupplier2 implements ps6 {
    public final zt4 holder;

    public ValueSupplier2(zt4 holder) {
        this.holder = holder;
    }

    @Override // unnamed.ps6
    public final Object a() {
        return this.holder.o;
    }
}
