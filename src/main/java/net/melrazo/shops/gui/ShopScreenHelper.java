/*
 * Opens each shop screen the same way: it builds the backing inventory, then hands method_17355 a
 * factory that wraps it in the matching handler under a colored title. Because the lambda captures
 * the inventory, the handler that is created gets the same object the method built. quickMove is
 * shared by the handlers' shift-click code, and resolveName supplies the owner name shown in a
 * shop's title.
 */
package net.melrazo.shops.gui;

import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public class ShopScreenHelper {

    public static void openBrowser(class_3222 player, Map<String, String> owners) {
        ShopsBrowserInventory inv = new ShopsBrowserInventory(player, owners);
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new ShopsBrowserHandler(syncId, playerInv, inv),
                class_2561.method_43470("§6§lPlayer Shops")
        ));
    }

    public static void openPlayerShop(class_3222 player, String ownerUuid) {
        // Ownership is a string comparison of the viewer's method_5845 value with the stored owner
        // UUID.
        boolean isOwner  = player.method_5845().equals(ownerUuid);
        String  ownerName = resolveName(player, ownerUuid);
        PlayerShopInventory inv = new PlayerShopInventory(ownerUuid, isOwner);
        // isOwner is passed both to the inventory and to the handler, so both see the same viewer
        // role.
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new PlayerShopHandler(syncId, playerInv, inv, isOwner),
                class_2561.method_43470("§6§l" + ownerName + "'s Shop")
        ));
    }

    public static void openAddListing(class_3222 player, String ownerUuid) {
        AddListingInventory inv = new AddListingInventory();
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new AddListingHandler(syncId, playerInv, inv, ownerUuid),
                class_2561.method_43470("§a§lAdd Item to Shop")
        ));
    }

    public static void openEditPrice(class_3222 player, String ownerUuid, int listingIndex) {
        EditPriceInventory inv = new EditPriceInventory(ownerUuid, listingIndex);
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new EditPriceHandler(syncId, playerInv, inv, ownerUuid, listingIndex),
                class_2561.method_43470("§e§lEdit Listing")
        ));
    }

    public static void openRestock(class_3222 player, String ownerUuid, int listingIndex) {
        RestockInventory inv = new RestockInventory(ownerUuid, listingIndex);
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new RestockHandler(syncId, playerInv, inv),
                class_2561.method_43470("§b§lAdd Stock")
        ));
    }

    /**
     * A shift-click on a slot that holds real items: move sends the slot's stack on, shrinking it in
     * place, and tells whether anything moved. An emptied slot is cleared, otherwise it is only
     * marked changed; the pre-move copy tells the caller something moved so it keeps repeating the
     * quick-move.
     */
    static class_1799 quickMove(class_1735 slot, Predicate<class_1799> move) {
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;
        class_1799 original = slot.method_7677();
        // The copy is taken before move runs, because move shrinks original and returning it would
        // report only what was left.
        class_1799 copy = original.method_7972();
        // A failed move returns the empty stack, which tells the caller nothing moved.
        if (!move.test(original)) return class_1799.field_8037;
        if (original.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    // Online name first, then the server's profile cache, else the raw UUID
    private static String resolveName(class_3222 viewer, String uuid) {
        // UUID.fromString runs outside the try, so a malformed UUID string throws to the caller.
        class_3222 online = viewer.method_5682().method_3760()
                .method_14602(UUID.fromString(uuid));
        if (online != null) return online.method_5477().getString();
        try {
            var prof = viewer.method_5682().method_3793()
                    .method_14512(UUID.fromString(uuid));
            if (prof.isPresent()) return prof.get().getName();
        } catch (Exception ignored) {}
        return uuid;
    }
}
