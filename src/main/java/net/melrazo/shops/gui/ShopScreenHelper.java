package net.melrazo.shops.gui;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public class ShopScreenHelper {

    public static void openBrowser(class_3222 player, Map<String, String> owners) {
        ShopsBrowserInventory inv = new ShopsBrowserInventory(player, owners);
        // Each opener builds a fresh inventory per call, so screens never share state between
        // viewers or openings.
        player.method_17355(new class_747(
                (syncId, playerInv, p) -> new ShopsBrowserHandler(syncId, playerInv, inv),
                class_2561.method_43470("§6§lPlayer Shops")
        ));
    }

    public static void openPlayerShop(class_3222 player, String ownerUuid) {
        // Ownership is a string compare of the viewer's UUID string with the stored key; the flag
        // decides which handler mode is used.
        boolean isOwner  = player.method_5845().equals(ownerUuid);
        String  ownerName = resolveName(player, ownerUuid);
        PlayerShopInventory inv = new PlayerShopInventory(ownerUuid, isOwner);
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

    // Online name first, then the server's profile cache, else the raw UUID
    private static String resolveName(class_3222 viewer, String uuid) {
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
