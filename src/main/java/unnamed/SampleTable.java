/*
 * Final type whose single constructor takes per-sample timestamps, offsets, sizes, group arrays
 * and a flags entry.
 */
package unnamed;

public final class SampleTable {

    public SampleTable(int timestampsUs[], SampleEntry offsets[], int sizes[], int groups[][][],
        SampleEntry flags) {
    }
}
