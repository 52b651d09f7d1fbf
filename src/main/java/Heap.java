/**
 * Keeps object slots and an int state per instance, and a static options array shared by all;
 * trimSlot nulls one slot.
 */
public final class Heap {

    public static int[] options = new int[1];
    public int state = 0;
    public Object[] slots;

    public Heap(final int slotCount) {
        this.slots = new Object[slotCount];
    }

    public final void setState(final int state) {
        this.state = state;
    }

    public final void trimSlot(final int slotIndex) {
        this.slots[slotIndex] = null;
    }

}
