// Stand-in for Minecraft's PlayerEntity (class_1657): a player with an inventory.
package net.minecraft;

public abstract class class_1657 {
    private final class_1661 inventory = new class_1661(this);

    public class_1661 method_31548() { return inventory; }

    /** Drops a stack on the ground at the player's feet. */
    public abstract void drop(class_1799 stack);
}
