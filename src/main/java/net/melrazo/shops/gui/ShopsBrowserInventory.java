/*
 * Builds the read-only grid of shop entries for the browser, one player head per owner, each named
 * after the owner and listing how many items they sell. slotToOwner records which owner UUID each
 * filled slot stands for, and the handler uses it to resolve clicks. Every remove or set call is a
 * no-op, so players cannot take the heads.
 */
package net.melrazo.shops.gui;

import com.mojang.authlib.properties.PropertyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;

public class ShopsBrowserInventory implements class_1263 {
    private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(54, class_1799.field_8037));
    /**
     * Only filled slots have an entry, so getOwnerAt returns null for any other slot.
     */
    private final Map<Integer, String> slotToOwner = new HashMap<>();

    public ShopsBrowserInventory(class_3222 viewer, Map<String, String> owners) {
        int i = 0;
        for (Map.Entry<String, String> e : owners.entrySet()) {
            // At most 53 owners are shown (slots 0-52); slot 53 always stays empty. Order follows
            // the map's iteration order.
            if (i >= 53) break;
            String uuid  = e.getKey();
            String name  = e.getValue();
            List<ShopListing> listings = ShopDataManager.getShop(uuid);

            // Owner's player head, named and described as a shop entry
            class_1799 head = new class_1799(class_1802.field_8575);
            // The head gets a profile built from the owner's name alone, with no id and an empty
            // property map.
            head.method_57379(class_9334.field_49617,
                    new class_9296(Optional.of(name), Optional.empty(), new PropertyMap()));
            head.method_57379(class_9334.field_49631,
                    class_2561.method_43470(name + "'s Shop").method_27694(s -> s.method_10978(false).method_36139(0xFFAA00)));
            List<class_2561> lore = List.of(
                    class_2561.method_43470("§7" + listings.size() + " items for sale")
                            .method_27694(s -> s.method_10978(false)),
                    class_2561.method_43470("§aClick to browse!")
                            .method_27694(s -> s.method_10978(false))
            );
            head.method_57379(class_9334.field_49632, new class_9290(lore));

            slots.set(i, head);
            slotToOwner.put(i, uuid);
            i++;
        }
    }

    public String getOwnerAt(int slot) { return slotToOwner.get(slot); }

    @Override public int method_5439() { return 54; }
    @Override public boolean method_5442() { return false; }
    @Override public class_1799 method_5438(int slot) { return slots.get(slot); }
    /**
     * Removal returns the empty stack and leaves the slot unchanged.
     */
    @Override public class_1799 method_5434(int slot, int amount) { return class_1799.field_8037; }
    @Override public class_1799 method_5441(int slot) { return class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { }
    @Override public void method_5431() { }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { }
}
