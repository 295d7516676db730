/*
 * Describes path lookup, whole-content reads, offset writes, flushing and closing of a backing
 * file.
 */
package unnamed;

public interface FileStore {
    String getPath();

    byte[] readBytes();

    void write(long offset, String writable);

    void flush();

    void close();
}
