package unnamed;

/** Reads bytes into a byte array. */
public interface ByteArrayReader {

  /**
   * off and len select the region of b that receives the bytes.
   */
  int read(byte[] b, int off, int len)
      throws ReadFailedException, DataSourceException, WrappedException, StreamFormatException,
          ReadInterruptedException, ReaderIOException;
}
