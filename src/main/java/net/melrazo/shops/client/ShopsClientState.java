/*
 * Client-side cache, filled from JSON strings sent by the server. It holds a shop summary list
 * keyed by uuid, a listing list per shop uuid turned into item stacks, and the player's balance
 * and currency flag. Both loaders swallow parse errors, so a malformed payload keeps whatever was
 * parsed before the failing element. The getters hand out the live collections.
 */
package net.melrazo.shops.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class ShopsClientState {

    /**
     * LinkedHashMap keeps shops in the order the server listed them.
     */
    private static final Map<String, PlayerShopInfo> playerShops = new LinkedHashMap<>();
    private static final Map<String, List<ClientListing>> shopListings = new HashMap<>();
    private static int balance = 0;
    private static boolean currencyEnabled = false;

    /**
     * The map is cleared before parsing. If the third element of five is malformed, only the first
     * two shops stay cached.
     */
    public static void loadShopData(String json) {
        playerShops.clear();
        try {
            JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                String uuid = obj.get("uuid").getAsString();
                String name = obj.get("name").getAsString();
                int listingCount = obj.get("listingCount").getAsInt();
                playerShops.put(uuid, new PlayerShopInfo(uuid, name, listingCount));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Builds a fresh list and always stores it, even after a parse error. A bad payload therefore
     * replaces the old listings with a partial or empty list instead of leaving stale ones.
     */
    public static void loadListings(String uuid, String json) {
        List<ClientListing> listings = new ArrayList<>();
        try {
            JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                String itemId = obj.get("item_id").getAsString();
                // A missing item_count means a single item.
                int count = obj.has("item_count") ? obj.get("item_count").getAsInt() : 1;
                double price = obj.get("price").getAsDouble();
                int stock = obj.get("stock").getAsInt();

                // An id string that cannot be parsed throws here, which ends the loop and drops
                // every later listing for this shop.
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(itemId));
                class_1799 stack = new class_1799(item, count);
                listings.add(new ClientListing(stack, price, stock));
            }
        } catch (Exception ignored) {}
        shopListings.put(uuid, listings);
    }

    public static Map<String, PlayerShopInfo> getPlayerShops() { return playerShops; }
    /**
     * An unknown uuid gets a new empty list that is not stored, so anything added to it is lost.
     */
    public static List<ClientListing> getListings(String uuid) {
        return shopListings.getOrDefault(uuid, new ArrayList<>());
    }
    public static int getBalance() { return balance; }
    public static void setBalance(int bal) { balance = bal; }
    public static boolean isCurrencyEnabled() { return currencyEnabled; }
    public static void setCurrencyEnabled(boolean enabled) { currencyEnabled = enabled; }

    @Environment(EnvType.CLIENT)
    public record PlayerShopInfo(String uuid, String name, int listingCount) {}

    @Environment(EnvType.CLIENT)
    public record ClientListing(class_1799 stack, double price, int stock) {}
}
