// Stand-in for Minecraft's ScreenHandler (class_1703): the slots of an open screen, the stack on
// the cursor, and the host's own handling of clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(class_3917 type, int syncId) {}

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** The stack on the cursor goes back to the player. */
    public void method_7595(class_1657 player) {
        player.method_31548().method_7398(cursor);
        cursor = class_1799.field_8037;
    }

    /** The console reads the slots live, so there is nothing to send. */
    public void method_7623() {}

    /**
     * PICKUP with button 0 takes or places the whole stack, button 1 half or one; the same items
     * merge, others swap. QUICK_MOVE repeats while the slot still holds what was moved.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // Any index outside the slots does nothing; Minecraft drops the cursor stack for -999.
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        if (action == class_1713.QUICK_MOVE) {
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved))
                moved = method_7601(player, slotIndex);
            return;
        }
        class_1799 held = slot.method_7677();
        int n = button == 0 ? cursor.method_7947() : 1;
        if (cursor.method_7960()) {
            if (!held.method_7960()) cursor = slot.take(button == 0 ? held.method_7947() : (held.method_7947() + 1) / 2);
        } else if (slot.method_7680(cursor)) {
            if (held.method_7960()) slot.method_53512(cursor.method_7971(Math.min(n, cursor.method_7914())));
            else if (cursor.moveOnto(held, n) == 0 && !class_1799.method_31577(held, cursor)) {
                slot.method_53512(cursor);
                cursor = held;
            }
            slot.method_7668();
        }
    }

    /** Moves stack into the slots from..to-1, merging first; tells whether anything moved. */
    protected boolean method_7616(class_1799 stack, int from, int to, boolean fromLast) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < to - from && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? to - 1 - k : from + k);
                if (pass == 0 && stack.moveOnto(slot.method_7677(), stack.method_7947()) > 0) slot.method_7668();
                // No call to method_7680 here; Minecraft also asks the slot whether the item may
                // go in.
                if (pass == 1 && !slot.method_7681())
                    slot.method_53512(stack.method_7971(stack.method_7914()));
            }
        return stack.method_7947() < before;
    }
}
