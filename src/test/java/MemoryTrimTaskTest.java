/*
 * Tests MemoryTrimTask by its effects on MemoryOps.pages, Heap slots and state, and the static
 * progress counter. Since these are static, each test sets up what it reads, and Heap.options is
 * never reset between tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public final class MemoryTrimTaskTest {

    private static Heap heapWithPage() {
        // Four 8-byte segments show which one was cut while the rest keep length 8.
        MemoryOps.pages = new byte[][][] {{new byte[8], new byte[8], new byte[8], new byte[8]}};
        return new Heap(3);
    }

    @Test
    public void slotTrimReleasesOnlyThatSlot() {
        final Heap heap = new Heap(3);
        heap.slots[1] = "kept";
        heap.slots[2] = "released";
        final MemoryTrimTask task = new MemoryTrimTask();
        task.configureSlot(heap, 2);
        task.run();
        assertNull(heap.slots[2]);
        assertEquals("kept", heap.slots[1]);
        assertEquals(0, heap.state);
        assertEquals(100, MemoryTrimTask.progress);
        heap.slots[0] = "first";
        task.configureSlot(heap, 0);
        task.run();
        assertNull(heap.slots[0]);
    }

    @Test
    public void pageTrimCutsOnlyThatSegment() {
        final Heap heap = MemoryTrimTaskTest.heapWithPage();
        final MemoryTrimTask task = new MemoryTrimTask();
        // Set to 100 first so the next assert shows that configure resets progress to 0.
        MemoryTrimTask.progress = 100;
        task.configure(heap, 0, 1, 4, false);
        assertEquals(0, MemoryTrimTask.progress);
        task.run();
        assertEquals(4, MemoryOps.pages[0][1].length);
        assertEquals(8, MemoryOps.pages[0][0].length);
        assertEquals(8, MemoryOps.pages[0][2].length);
        assertEquals(6, heap.state);
        assertEquals(100, MemoryTrimTask.progress);
    }

    @Test
    public void fallbackTrimsAsAskedElseByOptions() {
        Heap.options[0] = 0x00050003;
        final Heap heap = MemoryTrimTaskTest.heapWithPage();
        final MemoryTrimTask task = new MemoryTrimTask();
        task.configure(heap, 0, 1, 2, true);
        task.run();
        assertEquals(2, MemoryOps.pages[0][1].length);
        assertEquals(8, MemoryOps.pages[0][3].length);
        // Page 7 is out of range for the one-page table, so the requested trim cannot apply, and
        // the test expects segment 3 to shrink to 5 bytes under the options value set above.
        task.configure(heap, 7, 1, 2, true);
        task.run();
        assertEquals(5, MemoryOps.pages[0][3].length);
    }

}
