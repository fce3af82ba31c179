// Stand-in for Minecraft's ParticleTypes (class_2398); the same class serves as a particle type.
package net.minecraft;

public record class_2398(String id) {
    public static final class_2398 field_11220 = new class_2398("minecraft:happy_villager");
    public static final class_2398 field_11211 = new class_2398("minecraft:totem_of_undying");
}
