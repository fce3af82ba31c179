/*
 * Plays short feedback sounds for shop events at a server player's block position, through the
 * player's world with a null first argument; the methods are independent, so callers invoke one
 * per event.
 */
package net.melrazo.shops.util;

import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ShopSounds {
    public static void playPurchaseSound(class_3222 player) {
        // A purchase plays two sounds at once, layered at the same position.
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14627, class_3419.field_15248, 1.0f, 1.2f);
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14622.comp_349(), class_3419.field_15248, 0.8f, 2.0f);
    }

    public static void playAddSound(class_3222 player) {
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14725.comp_349(), class_3419.field_15248, 0.8f, 1.5f);
    }

    /**
     * Unlike the other methods, this one passes field_15245 rather than field_15248 as its fourth
     * argument.
     */
    public static void playOpenSound(class_3222 player) {
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14982, class_3419.field_15245, 0.5f, 1.0f);
    }

    public static void playErrorSound(class_3222 player) {
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14624.comp_349(), class_3419.field_15248, 1.0f, 0.5f);
    }

}
