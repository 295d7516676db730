/*
 * Adapts fl4 to g46: a(Object) ignores its argument and returns source.F().
 */
package unnamed;

public final class SupplierAdapter implements g46 {
  public final fl4 source;

  public SupplierAdapter(fl4 source) {
    this.source = source;
  }

  @Override
  public Object a(Object unused) {
    return source.F();
  }
}
