// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): rows x 9 slots of an
// inventory, then the player's 27 main slots and 9 hotbar slots.
package net.minecraft;

public abstract class class_1707 extends class_1703 {
    protected class_1707(class_3917 type, int syncId, class_1661 playerInv, class_1263 inventory, int rows) {
        super(type, syncId);
        for (int i = 0; i < rows * 9; i++)
            method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        for (int i = 0; i < 36; i++)
            method_7621(new class_1735(playerInv, (i + 9) % 36, 8 + i % 9 * 18, 32 + (rows + i / 9) * 18));
    }
}
