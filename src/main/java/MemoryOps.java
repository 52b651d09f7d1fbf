/*
 * Truncates segments in a shared static page table by replacing them with shortened copies;
 * tryTrim returns false on bad indices, null entries or negative offsets instead of throwing.
 */
import java.util.Arrays;

public final class MemoryOps {

    // pages[p][s] holds the bytes of segment s of page p
    public static byte[][][] pages = new byte[0][][];

    public static void trim(final int pageIndex, final int segmentIndex, final int offset) {
        final byte[] segment = MemoryOps.pages[pageIndex][segmentIndex];
        // Segments no longer than offset stay as they are, so 8 bytes at offset 4 become 4, but 2
        // bytes stay 2.
        if (segment.length > offset) {
            MemoryOps.pages[pageIndex][segmentIndex] = Arrays.copyOf(segment, offset);
        }
    }

    public static boolean tryTrim(final int pageIndex, final int segmentIndex, final int offset) {
        try {
            MemoryOps.trim(pageIndex, segmentIndex, offset);
            return true;
        } catch (final ArrayIndexOutOfBoundsException | NullPointerException
                | NegativeArraySizeException e) {
            return false;
        }
    }

}
