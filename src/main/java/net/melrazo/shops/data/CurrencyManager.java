/*
 * Keeps each player's money balance in a static map keyed by UUID string and mirrors it onto a
 * scoreboard objective. It loads the balances from currency.json in the world's snurbos_shops
 * folder and saves them back there. init ties loading, scoreboard setup and saving to the load and
 * unload of the one world that equals server.method_30002(). On join a new player gets the
 * starting balance, the score is pushed and a sync payload is sent. The balance methods change
 * only the map, so syncScoreboard must be called to refresh the shown score, and per-player
 * sidebar hiding is kept in an in-memory set that is never saved.
 */
package net.melrazo.shops.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.melrazo.shops.SnurbosShops;
import net.melrazo.shops.network.SyncCurrencyPayload;

public class CurrencyManager {
    /**
     * Every scoreboard method here finds the objective through this one name.
     */
    public static final String SCOREBOARD_OBJECTIVE = "melrazo_money";
    public static final String SCOREBOARD_DISPLAY_NAME = "§6§l$ Balance";
    public static final int STARTING_BALANCE = 1000;

    /**
     * Keys are the strings from method_5845; a key with no entry reads as 0 through getBalance.
     */
    private static final Map<String, Integer> balances = new HashMap<>();
    /**
     * UUID strings of players whose sidebar applyScoreboardVisibility blanks; unlike balances it
     * is neither saved nor cleared on unload.
     */
    private static final Set<String> hiddenScoreboard = new HashSet<>();
    /**
     * Set by loadBalances; null before the first load or after a failed read, which makes
     * saveBalances do nothing.
     */
    private static Path dataPath;

    public static void init() {
        ServerWorldEvents.LOAD.register((server, world) -> {
            // Other worlds firing this event are ignored, so balances load once rather than once
            // per loaded world.
            if (world.equals(server.method_30002())) {
                loadBalances(server);
                setupScoreboard(server);
            }
        });
        ServerWorldEvents.UNLOAD.register((server, world) -> {
            if (world.equals(server.method_30002())) {
                saveBalances(server);
                // Emptied so a world loaded next in this process starts with none of these balances.
                balances.clear();
            }
        });
    }

    /**
     * Only a UUID with no entry gets STARTING_BALANCE, so a player saved at 0 stays at 0: a new
     * player gets 1000, spends down to 0, and rejoins with 0.
     */
    public static void onPlayerJoin(net.minecraft.class_3222 player) {
        String uuid = player.method_5845();
        if (!balances.containsKey(uuid)) {
            balances.put(uuid, STARTING_BALANCE);
            SnurbosShops.LOGGER.info("Gave {} starting balance of ${}", player.method_5477().getString(), STARTING_BALANCE);
        }
        syncScoreboard(player);
        applyScoreboardVisibility(player);
        // The joining client learns its balance and the current mode, as setCurrency tells those online.
        ServerPlayNetworking.send(player, new SyncCurrencyPayload(getBalance(uuid), ShopDataManager.isCurrencyEnabled()));
    }

    /**
     * Writes the stored balance, or 0 for an unknown UUID, into the player's score; it does
     * nothing when the player has no server or the objective does not exist yet, so calling it
     * before setupScoreboard has no effect.
     */
    public static void syncScoreboard(net.minecraft.class_3222 player) {
        if (player.method_5682() == null) return;
        net.minecraft.class_269 scoreboard = player.method_5682().method_3845();
        net.minecraft.class_266 obj = scoreboard.method_1170(SCOREBOARD_OBJECTIVE);
        if (obj == null) return;
        int balance = getBalance(player.method_5845());
        // The score holder is built from the player's name string, while balances are keyed by
        // UUID.
        scoreboard.method_1180(net.minecraft.class_9015.method_55422(player.method_5477().getString()), obj)
                .method_55410(balance);
    }

    /**
     * Creates the objective only if it is missing, and puts it in slot field_45157 only when
     * currency is enabled; with currency off the slot is not touched.
     */
    public static void setupScoreboard(MinecraftServer server) {
        net.minecraft.class_269 scoreboard = server.method_3845();
        net.minecraft.class_266 existing = scoreboard.method_1170(SCOREBOARD_OBJECTIVE);
        if (existing == null) {
            existing = scoreboard.method_1168(
                    SCOREBOARD_OBJECTIVE, net.minecraft.class_274.field_1468,
                    net.minecraft.class_2561.method_43470(SCOREBOARD_DISPLAY_NAME),
                    net.minecraft.class_274.class_275.field_1472, false, null
            );
        }
        if (ShopDataManager.isCurrencyEnabled()) {
            scoreboard.method_1158(net.minecraft.class_8646.field_45157, existing);
        }
    }

    /**
     * Puts the objective back into slot field_45157 for the whole server, and does nothing if the
     * objective was never created.
     */
    public static void showScoreboard(MinecraftServer server) {
        net.minecraft.class_269 scoreboard = server.method_3845();
        net.minecraft.class_266 obj = scoreboard.method_1170(SCOREBOARD_OBJECTIVE);
        if (obj != null) scoreboard.method_1158(net.minecraft.class_8646.field_45157, obj);
    }

    /** Remove sidebar for everyone on the server (keeps the objective so balances still sync). */
    public static void hideScoreboardGlobal(MinecraftServer server) {
        net.minecraft.class_269 scoreboard = server.method_3845();
        scoreboard.method_1158(net.minecraft.class_8646.field_45157, null);
    }

    /**
     * Reading never adds an entry, so only onPlayerJoin, setBalance, withdraw or deposit create an
     * account.
     */
    public static int getBalance(String uuid) { return balances.getOrDefault(uuid, 0); }
    /**
     * Negative amounts are stored as 0; setBalance(u, -50) leaves 0.
     */
    public static void setBalance(String uuid, int amount) { balances.put(uuid, Math.max(0, amount)); }
    /**
     * With 150 stored, withdraw 200 returns false and keeps 150, while withdraw 100 stores 50 and
     * returns true.
     */
    public static boolean withdraw(String uuid, int amount) {
        int bal = getBalance(uuid);
        if (bal < amount) return false;
        balances.put(uuid, bal - amount);
        return true;
    }
    /**
     * An unknown UUID starts from 0 and gets an entry here.
     */
    public static void deposit(String uuid, int amount) { balances.put(uuid, getBalance(uuid) + amount); }

    /**
     * These change only the set; applyScoreboardVisibility must run afterwards for the player's
     * sidebar to change.
     */
    public static void addHiddenPlayer(String uuid) { hiddenScoreboard.add(uuid); }
    public static void removeHiddenPlayer(String uuid) { hiddenScoreboard.remove(uuid); }
    public static boolean isHidden(String uuid) { return hiddenScoreboard.contains(uuid); }

    /**
     * Sends one player a display packet for slot field_45157 that carries null if the player is in
     * the hidden set and the objective otherwise. Each player can then see a different sidebar
     * while the server-wide slot stays unchanged. It does nothing while currency is disabled, when
     * the player has no server, or when the objective is missing.
     */
    public static void applyScoreboardVisibility(net.minecraft.class_3222 player) {
        if (!ShopDataManager.isCurrencyEnabled()) return;
        if (player.method_5682() == null) return;
        net.minecraft.class_269 scoreboard = player.method_5682().method_3845();
        net.minecraft.class_266 obj = scoreboard.method_1170(SCOREBOARD_OBJECTIVE);
        if (obj == null) return;
        boolean hidden = isHidden(player.method_5845());
        net.minecraft.class_2736 packet = new net.minecraft.class_2736(
                net.minecraft.class_8646.field_45157,
                hidden ? null : obj
        );
        player.field_13987.method_14364(packet);
    }

    public static void loadBalances(MinecraftServer server) {
        // dataPath is set before reading, so a world with no currency.json still gets a path and
        // its first save creates the file; the folder itself is not created here.
        dataPath = server.method_27050(net.minecraft.class_5218.field_24188)
                .resolve("snurbos_shops");
        Path file = dataPath.resolve("currency.json");
        try {
            if (Files.exists(file)) {
                JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                // The map is cleared only when the file exists; the unload of the previous world
                // has already emptied it.
                balances.clear();
                for (Map.Entry<String, JsonElement> e : root.entrySet())
                    balances.put(e.getKey(), e.getValue().getAsInt());
            }
        } catch (Exception e) {
            // A file that could not be read is not saved over, so the balances in it are kept.
            dataPath = null;
            SnurbosShops.LOGGER.error("Failed to load currency data", e);
        }
    }

    /**
     * Rewrites the whole file from every map entry, zero balances included, as one JSON object
     * from UUID to integer; the folder must already exist, and write errors are only logged.
     */
    public static void saveBalances(MinecraftServer server) {
        // Skips saving if loading never ran or failed, since there is no path to write to.
        if (dataPath == null) return;
        try {
            JsonObject root = new JsonObject();
            for (Map.Entry<String, Integer> e : balances.entrySet())
                root.addProperty(e.getKey(), e.getValue());
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Files.writeString(dataPath.resolve("currency.json"), gson.toJson(root));
        } catch (Exception e) {
            SnurbosShops.LOGGER.error("Failed to save currency data", e);
        }
    }
}
