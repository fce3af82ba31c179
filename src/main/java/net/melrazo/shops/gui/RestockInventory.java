/*
 * Holds the 54 slots of the restock screen together with the owner and listing index they belong
 * to. The expected item is looked up from ShopDataManager on each call rather than stored, so it
 * reflects the listing as it currently is. takeAll is the one step that both hands over and clears
 * the deposits.
 */
package net.melrazo.shops.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;

public class RestockInventory implements class_1263 {
    /**
     * Every slot starts as the empty stack, so slot reads never return null.
     */
    private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(54, class_1799.field_8037));
    private final String ownerUuid;
    private final int listingIndex;

    public RestockInventory(String ownerUuid, int listingIndex) {
        this.ownerUuid = ownerUuid;
        this.listingIndex = listingIndex;
    }

    public String getOwnerUuid() { return ownerUuid; }
    public int getListingIndex() { return listingIndex; }

    /**
     * Returns a one-item copy of the listing's stack, or the empty stack when the index is out of
     * range for the owner's current listings.
     */
    public class_1799 getExpectedItem() {
        List<ShopListing> listings = ShopDataManager.getShop(ownerUuid);
        if (listingIndex >= 0 && listingIndex < listings.size())
            return listings.get(listingIndex).getItemStack().method_46651(1);
        return class_1799.field_8037;
    }

    public int getDepositedTotal() {
        int total = 0;
        // Only non-empty stacks are summed; 54 empty slots give 0.
        for (class_1799 s : slots) if (!s.method_7960()) total += s.method_7947();
        return total;
    }

    /**
     * Copies each non-empty slot before clearing it, so the returned list keeps its items and the
     * inventory is left empty.
     */
    public List<class_1799> takeAll() {
        List<class_1799> out = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++)
            if (!slots.get(i).method_7960()) {
                out.add(slots.get(i).method_7972());
                slots.set(i, class_1799.field_8037);
            }
        return out;
    }

    @Override public int method_5439() { return 54; }
    @Override public boolean method_5442() {
        for (class_1799 s : slots) if (!s.method_7960()) return false;
        return true;
    }
    @Override public class_1799 method_5438(int slot) { return slots.get(slot); }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 s = slots.get(slot);
        if (s.method_7960()) return class_1799.field_8037;
        // method_7971 splits the amount off the slot's stack, shrinking it in place.
        return s.method_7971(amount);
    }
    /**
     * Hands back the stack itself and leaves the slot empty.
     */
    @Override public class_1799 method_5441(int slot) {
        class_1799 s = slots.get(slot);
        slots.set(slot, class_1799.field_8037);
        return s;
    }
    @Override public void method_5447(int slot, class_1799 stack) { slots.set(slot, stack); }
    @Override public void method_5431() {}
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() {
        for (int i = 0; i < slots.size(); i++) slots.set(i, class_1799.field_8037);
    }
}
