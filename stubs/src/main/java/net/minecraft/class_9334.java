// Stand-in for Minecraft's DataComponentTypes (class_9334); the same class serves as a component type.
package net.minecraft;

public final class class_9334<T> {
    /** The custom name. */
    public static final class_9334<class_2561> field_49631 = new class_9334<>();
    /** The lore lines. */
    public static final class_9334<class_9290> field_49632 = new class_9334<>();
    /** The profile a player head shows. */
    public static final class_9334<class_9296> field_49617 = new class_9334<>();

    private class_9334() {}
}
