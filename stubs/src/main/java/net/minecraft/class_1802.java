// Stand-in for Minecraft's Items (class_1802): the items the mod names, from the stand-in registry.
package net.minecraft;

/**
 * Only eleven items have fields here, unlike the game's Items, which holds one for every vanilla
 * item.
 */
public final class class_1802 {
    public static final class_1792 field_8477 = get("diamond");
    public static final class_1792 field_8575 = get("player_head");
    public static final class_1792 field_8879 = get("red_stained_glass_pane");
    public static final class_1792 field_8761 = get("orange_stained_glass_pane");
    public static final class_1792 field_8581 = get("lime_stained_glass_pane");
    public static final class_1792 field_8656 = get("green_stained_glass_pane");
    public static final class_1792 field_8695 = get("gold_ingot");
    public static final class_1792 field_8106 = get("light_blue_stained_glass_pane");
    public static final class_1792 field_8733 = get("emerald");
    public static final class_1792 field_8107 = get("arrow");
    public static final class_1792 field_8871 = get("gray_stained_glass_pane");

    private static class_1792 get(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }
}
