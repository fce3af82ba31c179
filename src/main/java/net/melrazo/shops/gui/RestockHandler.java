/*
 * Runs a 54-slot deposit screen where a shop owner drops in copies of one listing's item, and on
 * close turns those items into added stock. The item is captured from RestockInventory when the
 * screen opens. On close it is looked up again, and if the listing is gone or its item changed,
 * everything is handed back to the player. The constructor's slot order (restock 0-53, main
 * inventory, hotbar) is what quick-move's index ranges depend on.
 */
package net.melrazo.shops.gui;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;
import net.melrazo.shops.util.ShopSounds;

public class RestockHandler extends class_1703 {
    private final RestockInventory restockInv;
    /**
     * Fixed at construction, so a later change to the listing can be detected on close by
     * comparing this with a fresh lookup.
     */
    private final class_1799 expectedItem;

    public RestockHandler(int syncId, class_1661 playerInv, RestockInventory restockInv) {
        super(class_3917.field_17327, syncId);
        this.restockInv = restockInv;
        this.expectedItem = restockInv.getExpectedItem();

        // Restock slots only accept the listing's item
        for (int row = 0; row < 6; row++)
            for (int col = 0; col < 9; col++) {
                // Row-major layout; for example row 2, col 3 gives index 21 drawn at x 62, y 54.
                int index = col + row * 9;
                method_7621(new class_1735(restockInv, index, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return class_1799.method_31577(stack, expectedItem);
                    }
                });
            }

        // Player main inventory slots 9-35 become handler slots 54-80, and hotbar slots 0-8 follow
        // as 81-89.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(playerInv, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));

        for (int col = 0; col < 9; col++)
            method_7621(new class_1735(playerInv, col, 8 + col * 18, 198));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Restock slots (below 54) move to the player area, filled from its end; player stacks go
        // into 0-53 only if they pass the same item test as the restock slots.
        return ShopScreenHelper.quickMove(field_7761.get(slotIndex), original -> slotIndex < 54
                ? method_7616(original, 54, field_7761.size(), true)
                : class_1799.method_31577(original, expectedItem) && method_7616(original, 0, 54, false));
    }

    @Override
    public boolean method_7597(class_1657 player) { return true; }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        if (!(player instanceof class_3222 sp)) return;

        String ownerUuid = restockInv.getOwnerUuid();
        int listingIndex = restockInv.getListingIndex();
        List<ShopListing> listings = ShopDataManager.getShop(ownerUuid);
        // Emptied before the listing check, so each deposited stack is either returned or counted,
        // never both.
        List<class_1799> deposited = restockInv.takeAll();

        // Listing no longer exists, or another item now stands at its index: hand the items back
        if (listingIndex < 0 || listingIndex >= listings.size()
                || !class_1799.method_31577(restockInv.getExpectedItem(), expectedItem)) {
            for (class_1799 s : deposited) sp.method_31548().method_7398(s);
            return;
        }

        // For example, stacks of 64 and 10 give 74.
        int addedStock = 0;
        for (class_1799 s : deposited) addedStock += s.method_7947();

        if (addedStock > 0) {
            ShopListing listing = listings.get(listingIndex);
            // A stock of -1 is not changed by the deposit, but the save and message still happen.
            if (listing.getStock() != -1)
                listing.setStock(listing.getStock() + addedStock);
            ShopDataManager.saveNow();

            // Reads the stock after the update, so with 5 before and 74 added it reports 79.
            sp.method_7353(class_2561.method_43470("§aRestocked §e" + expectedItem.method_7964().getString()
                    + "§a! +" + addedStock + " added (now " + listing.getStock() + " in stock)"), false);
            ShopSounds.playAddSound(sp);
        }
    }
}
