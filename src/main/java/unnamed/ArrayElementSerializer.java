/*
 * Writes each element of an array, primitive or object, in index order through one shared element
 * serializer. Reflection lets any array type through. A null value writes nothing, and no length
 * is written.
 */
package unnamed;

import java.lang.reflect.Array;

import javax.annotation.Nullable;

/** Serializes arrays with the {@link BaseSerializer} of the array's element type. */
public class ArrayElementSerializer extends BaseSerializer<Object> {

  public final BaseSerializer elementAdapter;

  public ArrayElementSerializer(BaseSerializer elementAdapter) {
    this.elementAdapter = elementAdapter;
  }

  @Override
  public void write(
      SerializerWriter serializerWriter, @Nullable Object value) {
    if (value == null) {
      return;
    }

    int length = Array.getLength(value);
    for (int i = 0; i < length; ++i) {
      this.elementAdapter.write(
          serializerWriter, Array.get(value, i));
    }
  }
}
