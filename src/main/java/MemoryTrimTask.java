public final class MemoryTrimTask implements Runnable {

    public Heap allocator;
    public int slotIndex = -1;
    public static int progress = 0;
    public int pageIndex = -1;
    public int segmentIndex = -1;
    public int offset = -1;
    public boolean fallback = false;
    public Object lock = new Object();

    public final void configure(final Heap allocator,
                                final int pageIndex,
                                final int segmentIndex,
                                final int offset,
                                final boolean fallback) {
        this.allocator = allocator;
        this.pageIndex = pageIndex;
        this.segmentIndex = segmentIndex;
        this.offset = offset;
        this.slotIndex = -1;
        this.fallback = fallback;
        // progress is static, so configuring any task resets the value shared by all of them.
        MemoryTrimTask.progress = 0;
    }

    public final void configureSlot(final Heap allocator, final int slotIndex) {
        this.allocator = allocator;
        this.slotIndex = slotIndex;
        this.pageIndex = -1;
        this.segmentIndex = -1;
        this.offset = -1;
        this.fallback = false;
        MemoryTrimTask.progress = 0;
    }

    @Override
    public final void run() {
        // Slot indexes below 0, such as the unset -1, take the page trim path instead of trimSlot.
        if (this.slotIndex >= 0) {
            this.allocator.trimSlot(this.slotIndex);
        } else {
            // state 3 while trimming, state 6 once done
            this.allocator.setState(3);
            Thread.yield();
            // The lock is per instance, so this only serializes repeated runs of this same task.
            synchronized (this.lock) {
                System.gc();
                if (!fallback) {
                    MemoryOps.trim(pageIndex, segmentIndex, offset);
                } else {
                    // options[0] packs two 16-bit values: low half and high half
                    final short fallbackSegment = (short) (Heap.options[0] & 0xFFFF);
                    // Masking then shifting splits the packed word, e.g. 0x00050003 gives
                    // fallbackSegment 3 and fallbackOffset 5; the short casts keep the sign bit.
                    final short fallbackOffset = (short) ((Heap.options[0] & ~0xFFFF) >> 16);
                    if (!MemoryOps.tryTrim(pageIndex, segmentIndex, offset)) {
                        System.gc();
                        MemoryOps.trim(0, fallbackSegment, fallbackOffset);
                    }
                }
            }
            this.allocator.setState(6);
        }
        // Both branches finish here, so 100 marks completion of either trim kind.
        MemoryTrimTask.progress = 100;
    }

}
