/*
 * Adapts the unknown-field storage of lite messages to the FieldSetSchema operations. These cover
 * reading and replacing a message's unknownFields, sizing and writing them in plain or message-set
 * form, merging two sets, and clearing the mutable flag. Some methods cast their argument to
 * LiteMessage and others to UnknownFields, so each caller must pass the matching object or the
 * cast throws.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public class LiteFieldSetSchema extends FieldSetSchema {

  @Override
  public Object getFromMessage(Object message) {
    return ((LiteMessage) message).unknownFields;
  }

  @Override
  public int getSerializedSize(Object message) {
    return ((UnknownFields) message).serializedSize();
  }

  // The computed size is cached in the field set.
  @Override
  public int getSerializedSizeAsMessageSet(Object message) {
    // Each entry costs the field-1 tag counted twice, plus a uint32 field 2 holding the field
    // number, plus a bytes field 3 holding the payload. The stored tag is shifted right by three
    // to drop the wire type, so tag 802 gives field number 100. Every value must be a ByteSequence
    // or the cast fails.
    UnknownFields unknowns = (UnknownFields) message;
    int size = unknowns.cachedSize;
    if (size == -1) {
      size = 0;
      for (int i = 0; i < unknowns.count; i++) {
        int tagNumber = unknowns.tags[i] >>> 3;
        ByteSequence value = (ByteSequence) unknowns.objects[i];
        size += CodedWriter.tagSize(1) * 2
                + CodedWriter.uint32Size(2, tagNumber)
                + CodedWriter.bytesSize(3, value);
      }
      // A value of -1 means the size has not been computed yet. Once stored, the sum is reused on
      // later calls.
      unknowns.cachedSize = size;
    }
    return size;
  }

  @Override
  public void makeImmutable(Object message) {
    ((LiteMessage) message).unknownFields.mutable = false;
  }

  @Override
  public Object merge(Object value, Object other) {
    UnknownFields unknowns = (UnknownFields) value;
    UnknownFields otherUnknowns = (UnknownFields) other;
    // When the other set equals EMPTY, the first set is returned as the same object. Otherwise a
    // new mutable set is built from copies, with this set's entries first and the other's after.
    // For example, counts 2 and 3 give arrays of length 5, with the other set's entries at indexes
    // 2 to 4.
    if (!otherUnknowns.equals(UnknownFields.EMPTY)) {
      int count = unknowns.count + otherUnknowns.count;
      int[] tags = Arrays.copyOf(unknowns.tags, count);
      System.arraycopy(otherUnknowns.tags, 0, tags, unknowns.count, otherUnknowns.count);
      Object[] objects = Arrays.copyOf(unknowns.objects, count);
      System.arraycopy(otherUnknowns.objects, 0, objects, unknowns.count, otherUnknowns.count);
      unknowns = new UnknownFields(count, tags, objects, true);
    }
    return unknowns;
  }

  @Override
  public void setToMessage(Object message, Object value) {
    UnknownFields unknowns = (UnknownFields) value;
    ((LiteMessage) message).unknownFields = unknowns;
  }

  @Override
  public void writeAsMessageSetTo(final Object message, final FieldWriter writer) throws CodedWriter.WriteException {
    final UnknownFields unknowns = (UnknownFields) message;
    Objects.requireNonNull(unknowns);
    Objects.requireNonNull(writer);
    for (int i = 0; i < unknowns.count; i++) {
      // Each entry is written as a set item under its field number, with the wire type bits
      // dropped. The writer must be a CodedFieldWriter.
      final int fieldNumber = unknowns.tags[i] >>> 3;
      final Object value = unknowns.objects[i];
      ((CodedFieldWriter) writer).writeSetItem(fieldNumber, value);
    }
  }

  @Override
  public void writeTo(Object message, FieldWriter writer) throws CodedWriter.WriteException {
    ((UnknownFields) message).writeTo(writer);
  }
}
