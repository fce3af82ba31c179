/*
 * Holds every player's shop listings and the server-wide currency switch in static state. They are
 * read from shops.json and settings.json in the world's snurbos_shops folder when the world equal
 * to server.method_30002() loads, and written back when it unloads. While that world is loaded,
 * currentServer is set so saveNow and setCurrencyEnabled can write at any time. A failed load sets
 * loadFailed, which blocks every save until a later load succeeds. Listing lists are handed out
 * live, so callers change the saved data by editing them.
 */
package net.melrazo.shops.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.server.MinecraftServer;
import net.melrazo.shops.SnurbosShops;

public class ShopDataManager {
    /**
     * Owner UUID string to that owner's listings in order; empty lists are kept and saved as empty
     * arrays.
     */
    private static final Map<String, List<ShopListing>> shopData = new HashMap<>();
    private static boolean currencyEnabled = false;
    private static MinecraftServer currentServer = null;
    /**
     * Set by any exception during load and reset at the start of the next load; save checks it
     * first.
     */
    private static boolean loadFailed = false;

    public static void init() {
        ServerWorldEvents.LOAD.register((server, world) -> {
            if (world.equals(server.method_30002())) {
                // Stored before load so saveNow can write as soon as this world is up.
                currentServer = server;
                load(server);
            }
        });
        ServerWorldEvents.UNLOAD.register((server, world) -> {
            if (world.equals(server.method_30002())) {
                save(server);
                // Cleared after the final save so later saveNow calls become no-ops, and a world
                // loaded next in this process starts with none of these shops or this mode.
                currentServer = null;
                shopData.clear();
                currencyEnabled = false;
            }
        });
    }

    private static Path getDataPath(MinecraftServer server) {
        return server.method_27050(net.minecraft.class_5218.field_24188).resolve("snurbos_shops");
    }

    public static void load(MinecraftServer server) {
        Path dataPath = getDataPath(server);
        try {
            // Reset before any reading so a successful load after an earlier failure allows saving
            // again.
            loadFailed = false;
            // This creates the snurbos_shops folder that currency.json is also written into.
            Files.createDirectories(dataPath);

            Path shopFile = dataPath.resolve("shops.json");
            if (Files.exists(shopFile)) {
                JsonObject root = JsonParser.parseString(Files.readString(shopFile)).getAsJsonObject();
                // Clearing happens only after a successful parse of an existing file; a listing
                // that fails to parse aborts the loop with the map partly filled, and stops saving.
                shopData.clear();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    List<ShopListing> listings = new ArrayList<>();
                    // A listing missing item_id, price or stock throws inside
                    // ShopListing.fromJson, which ends the load and sets loadFailed.
                    for (JsonElement el : e.getValue().getAsJsonArray())
                        listings.add(ShopListing.fromJson(el.getAsJsonObject()));
                    shopData.put(e.getKey(), listings);
                }
            }

            Path settingsFile = dataPath.resolve("settings.json");
            if (Files.exists(settingsFile)) {
                JsonObject root = JsonParser.parseString(Files.readString(settingsFile)).getAsJsonObject();
                // A missing key counts as disabled; with no settings file the previous value, or
                // false in a newly loaded world, is kept.
                currencyEnabled = root.has("currency_enabled") && root.get("currency_enabled").getAsBoolean();
            }

            SnurbosShops.LOGGER.info("[Shops] Loaded {} player shops, currency={}", shopData.size(), currencyEnabled);
        } catch (Exception e) {
            loadFailed = true;
            SnurbosShops.LOGGER.error("[Shops] Failed to load shop data", e);
        }
    }

    /**
     * Rewrites both files in full from memory, first shops.json as owner to array of listing
     * objects, then settings.json holding only currency_enabled; if writing shops.json throws,
     * settings.json is not written in that call.
     */
    public static void save(MinecraftServer server) {
        // Files that failed to load are not saved over until a load succeeds, so what they hold
        // is kept.
        if (loadFailed) return;
        Path dataPath = getDataPath(server);
        try {
            Files.createDirectories(dataPath);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            JsonObject root = new JsonObject();
            for (Map.Entry<String, List<ShopListing>> e : shopData.entrySet()) {
                JsonArray arr = new JsonArray();
                for (ShopListing l : e.getValue()) arr.add(l.toJson());
                root.add(e.getKey(), arr);
            }
            Files.writeString(dataPath.resolve("shops.json"), gson.toJson(root));

            JsonObject settings = new JsonObject();
            settings.addProperty("currency_enabled", currencyEnabled);
            Files.writeString(dataPath.resolve("settings.json"), gson.toJson(settings));

            SnurbosShops.LOGGER.info("[Shops] Saved shop data.");
        } catch (Exception e) {
            SnurbosShops.LOGGER.error("[Shops] Failed to save shop data", e);
        }
    }

    /**
     * Does nothing between an unload and the next load, since currentServer is null then.
     */
    public static void saveNow() {
        if (currentServer != null) save(currentServer);
    }

    /**
     * Returns the live list and stores an empty one for an owner with none, so even a lookup adds
     * the owner to getShopOwners and to the next save.
     */
    public static List<ShopListing> getShop(String uuid) {
        return shopData.computeIfAbsent(uuid, k -> new ArrayList<>());
    }

    /**
     * The given list itself is stored, so later changes the caller makes to it are saved too.
     */
    public static void setShop(String uuid, List<ShopListing> listings) {
        shopData.put(uuid, listings);
    }

    /**
     * A read-only view over the same map: it shows later changes, and the lists inside are the
     * live ones that can still be edited.
     */
    public static Map<String, List<ShopListing>> getAllShops() {
        return Collections.unmodifiableMap(shopData);
    }

    /**
     * The map's own key set, so removing a key here removes that owner's shop.
     */
    public static Set<String> getShopOwners() {
        return shopData.keySet();
    }

    public static boolean isCurrencyEnabled() { return currencyEnabled; }

    /**
     * Saved at once rather than only at unload; before a world loads the change stays in memory,
     * and a later load with settings.json present replaces it.
     */
    public static void setCurrencyEnabled(boolean enabled) {
        currencyEnabled = enabled;
        saveNow();
    }
}
