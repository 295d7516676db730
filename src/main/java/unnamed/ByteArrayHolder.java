/*
 * Holds a byte array by reference; the constructor stores the array it is given without copying
 * it.
 */
package unnamed;

  public final class ByteArrayHolder
  {
    public final byte[] data;

    /* constructor */ public ByteArrayHolder(byte[] data)
    {
      this.data = data;
    }
  }
