// Stand-in for Minecraft's PlayerInventory (class_1661): hotbar slots 0..8 and main slots 9..35.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    /**
     * Only the 36 main slots; Minecraft's also counts four armor slots and the offhand.
     */
    private final class_1799[] stacks = new class_1799[36];
    private final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
        method_5448();
    }

    @Override public int method_5439() { return stacks.length; }
    @Override public boolean method_5442() { return Arrays.stream(stacks).allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public class_1799 method_5434(int slot, int amount) { return stacks[slot].method_7971(amount); }
    @Override public class_1799 method_5441(int slot) {
        class_1799 taken = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return taken;
    }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    @Override public void method_5431() {}
    @Override public boolean method_5443(class_1657 player) { return player == this.player; }
    @Override public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }

    /**
     * Fills stacks of the same item, then empty slots, never past the max stack size; what does
     * not fit is dropped. The given stack is used up.
     */
    public void method_7398(class_1799 stack) {
        for (class_1799 held : stacks) stack.moveOnto(held, stack.method_7947());
        for (int i = 0; i < stacks.length && !stack.method_7960(); i++)
            if (stacks[i].method_7960()) stacks[i] = stack.method_7971(stack.method_7914());
        if (!stack.method_7960()) player.drop(stack.method_7971(stack.method_7947()));
    }
}
