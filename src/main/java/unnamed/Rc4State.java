/*
 * RC4 state: the constructor runs the key-scheduling permutation over 256 bytes using the key, and
 * the i and j indexes used for output start at zero.
 */
package unnamed;

public final class Rc4State {
    public final byte[] sbox;
    public int i;
    public int j;

    public Rc4State(final byte[] key) {
        this.sbox = new byte[256];
        for (int i = 0; i < 256; ++i) {
            this.sbox[i] = (byte)i;
        }
        int n = 0;
        for (int j = 0; j < 256; ++j) {
            final byte b = this.sbox[j];
            // b is a signed byte, but & 0xFF keeps n in 0..255. An empty key makes j % key.length
            // throw ArithmeticException.
            n = (n + b + key[j % key.length]) & 0xFF;
            this.sbox[j] = this.sbox[n];
            this.sbox[n] = b;
        }
        this.i = 0;
        this.j = 0;
    }
}
