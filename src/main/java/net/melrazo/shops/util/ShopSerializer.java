package net.melrazo.shops.util;

import com.google.gson.JsonArray;

import java.util.List;

import net.melrazo.shops.data.ShopListing;

/**
 * Serialises a list of {@link ShopListing} records into a JSON string.
 */
public class ShopSerializer {

    /**
     * Convert the given listings list to a compact JSON array string.
     * An empty list produces {@code "[]"}.
     */
    public static String serializeListings(List<ShopListing> listings) {
        // Entries keep the list's order; a null list throws here before anything is built.
        JsonArray arr = new JsonArray();
        for (ShopListing listing : listings) {
            arr.add(listing.toJson());
        }
        // toString gives compact JSON with no whitespace, e.g. two listings become one line.
        return arr.toString();
    }
}
