/*
 * Runs the clickable shop list: a six-row chest screen over ShopsBrowserInventory. A click on a
 * filled slot closes this screen and opens that owner's shop with a sound, while shift-click moves
 * nothing.
 */
package net.melrazo.shops.gui;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.melrazo.shops.util.ShopSounds;

public class ShopsBrowserHandler extends class_1707 {
    private final ShopsBrowserInventory shopInv;

    public ShopsBrowserHandler(int syncId, class_1661 playerInv, ShopsBrowserInventory shopInv) {
        super(class_3917.field_17327, syncId, playerInv, shopInv, 6);
        this.shopInv = shopInv;
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Clicks outside the 54 top slots, including the player inventory and negative indices,
        // are ignored.
        if (slotIndex < 0 || slotIndex >= 54) return;
        String ownerUuid = shopInv.getOwnerAt(slotIndex);
        // Empty slots map to null, so clicking them does nothing.
        if (ownerUuid != null && player instanceof class_3222 sp) {
            // Closes this screen before opening the shop screen.
            sp.method_7346();
            ShopScreenHelper.openPlayerShop(sp, ownerUuid);
            ShopSounds.playOpenSound(sp);
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }

    @Override
    public boolean method_7597(class_1657 player) { return true; }
}
