// Runs a page trim on a thread, then a slot trim, and prints what each did.
public final class TrimExample {

    public static void main(final String[] args) throws InterruptedException {
        final Heap heap = new Heap(4);
        heap.slots[1] = "cached data";
        // Segment 1 starts at 64 bytes, which is longer than the offset 24 used below, so the trim
        // has something to cut.
        MemoryOps.pages = new byte[][][] {{new byte[64], new byte[64]}};
        Heap.options[0] = 0x00100001;
        final MemoryTrimTask task = new MemoryTrimTask();
        // The page-trim test expects this call to leave segment 1 at the offset, 24 bytes, and
        // progress at 100.
        task.configure(heap, 0, 1, 24, false);
        final Thread thread = new Thread(task);
        thread.start();
        // join makes the task's writes to the static fields visible to the prints below.
        thread.join();
        System.out.println("page trim: segment length " + MemoryOps.pages[0][1].length
                + ", state " + heap.state + ", progress " + MemoryTrimTask.progress);
        task.configureSlot(heap, 1);
        // run is called directly here, reusing the same task on the main thread for the slot trim.
        task.run();
        System.out.println("slot trim: slot 1 " + heap.slots[1]
                + ", progress " + MemoryTrimTask.progress);
    }

}
