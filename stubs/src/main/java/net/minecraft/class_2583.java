// Stand-in for Minecraft's Style (class_2583): italic and colour, null where unset.
package net.minecraft;

public record class_2583(Boolean italic, Integer color) {
    public class_2583 method_10978(Boolean italic) { return new class_2583(italic, color); }

    public class_2583 method_36139(int rgb) { return new class_2583(italic, rgb); }
}
