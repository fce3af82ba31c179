// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = new class_3414("minecraft:entity.experience_orb.pickup");
    public static final class_3414 field_14982 = new class_3414("minecraft:block.chest.open");
    public static final class_6880<class_3414> field_14622 = new class_6880<>(new class_3414("minecraft:block.note_block.bell"));
    public static final class_6880<class_3414> field_14725 = new class_6880<>(new class_3414("minecraft:block.note_block.pling"));
    public static final class_6880<class_3414> field_14624 = new class_6880<>(new class_3414("minecraft:block.note_block.bass"));
}
