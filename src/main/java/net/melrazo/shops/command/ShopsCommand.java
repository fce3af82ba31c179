/*
 * Builds the /shops command tree and its handlers. Bare /shops opens the shop browser. The
 * currency and reload subcommands need permission level 2, and hideboard is offered only while
 * currency mode is on. Changing the currency mode updates ShopDataManager, shows or hides the
 * scoreboard, freezes every listing, saves, and sends the new balance and mode to each online
 * player. Handlers return 1 when they act and 0 when they refuse.
 */
package net.melrazo.shops.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.melrazo.shops.SnurbosShops;
import net.melrazo.shops.data.CurrencyManager;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;
import net.melrazo.shops.gui.ShopScreenHelper;
import net.melrazo.shops.network.SyncCurrencyPayload;

/**
 * Brigadier command implementation for /shops.
 */
public class ShopsCommand {

    /**
     * Passes when the source meets permission level 2.
     */
    private static boolean isOpOrHost(class_2168 src) {
        return src.method_9259(2);
    }

    /**
     * The hideboard predicate reads the current mode each time it is checked, and toggleHideBoard
     * checks the mode again itself.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("shops")
                .executes(ShopsCommand::openShops)
                .then(class_2170.method_9247("currency")
                        .requires(ShopsCommand::isOpOrHost)
                        .then(class_2170.method_9247("true").executes(ctx -> setCurrency(ctx, true)))
                        .then(class_2170.method_9247("false").executes(ctx -> setCurrency(ctx, false))))
                .then(class_2170.method_9247("info").executes(ShopsCommand::showInfo))
                .then(class_2170.method_9247("hideboard")
                    .requires(src -> ShopDataManager.isCurrencyEnabled())
                    .executes(ShopsCommand::toggleHideBoard))
                .then(class_2170.method_9247("reload")
                    .requires(ShopsCommand::isOpOrHost)
                    .executes(ShopsCommand::reload)));
    }

    /**
     * Non-player sources get an error and 0. The owner map passed to the browser includes every
     * online player, whether or not they own a shop, plus the owner of each stored shop.
     */
    private static int openShops(CommandContext<class_2168> ctx) {
        var src = ctx.getSource();
        class_3222 player;
        try { player = src.method_9207(); }
        catch (Exception e) { src.method_9213(class_2561.method_43470("Only players can use this.")); return 0; }

        // Online players go in first, in player-list order. computeIfAbsent then adds only stored
        // shop owners not already present, so resolveName runs only for offline owners and never
        // overwrites an online name.
        Map<String, String> owners = new LinkedHashMap<>();
        src.method_9211().method_3760().method_14571()
                .forEach(p -> owners.put(p.method_5845(), p.method_5477().getString()));
        for (String uuid : ShopDataManager.getAllShops().keySet())
            owners.computeIfAbsent(uuid, k -> resolveName(src, k));

        ShopScreenHelper.openBrowser(player, owners);
        return 1;
    }

    /**
     * Works the same whether or not the mode actually changes, so repeating the current mode still
     * freezes every listing.
     */
    private static int setCurrency(CommandContext<class_2168> ctx, boolean enabled) {
        var src = ctx.getSource();
        SnurbosShops.LOGGER.info("[Shops] currency set to {}", enabled);

        ShopDataManager.setCurrencyEnabled(enabled);

        if (enabled) {
            CurrencyManager.showScoreboard(src.method_9211());
        } else {
            CurrencyManager.hideScoreboardGlobal(src.method_9211());
        }

        // Freeze all listings when switching modes so shop owners must
        // consciously re-save prices under the new mode before anything can be bought.
        int frozenCount = 0;
        // frozenCount is the total over all shops: two shops with 3 and 4 listings give 7.
        for (List<ShopListing> listings : ShopDataManager.getAllShops().values()) {
            for (ShopListing listing : listings) {
                listing.setFrozen(true);
                frozenCount++;
            }
        }
        ShopDataManager.saveNow(); // persist frozen state immediately

        String modeMsg = enabled
                ? "§6[Shops] §aCurrency ON — prices now use §e$"
                : "§6[Shops] §cCurrency OFF — prices now use §bdiamonds";
        // Broadcast to every online player, not only the sender.
        src.method_9211().method_3760().method_43514(class_2561.method_43470(modeMsg), false);

        if (frozenCount > 0) {
            src.method_9211().method_3760().method_43514(
                    class_2561.method_43470("§c§l⚠ All shop listings have been paused! §7"
                            + "Shop owners must open their shop and re-save each item's price before it can be bought again."),
                    false);
        }

        // Sync currency state and scoreboard visibility to all online clients
        int finalFrozenCount = frozenCount;
        // Only players online now get the new mode and balance here; players joining later get them
        // from CurrencyManager.onPlayerJoin, through the join hook in the mod initializer.
        for (class_3222 p : src.method_9211().method_3760().method_14571()) {
            ServerPlayNetworking.send(p,
                    new SyncCurrencyPayload(
                            CurrencyManager.getBalance(p.method_5845()), enabled));
            // Applied after the payload is sent, for each player, so players on CurrencyManager's
            // hidden list keep their own scoreboard setting.
            CurrencyManager.applyScoreboardVisibility(p);
        }

        // The lambda needs an effectively final copy of the count, which is why finalFrozenCount
        // exists. The true flag also relays this message to other operators.
        src.method_9226(() -> class_2561.method_43470("§aDone! Currency: §e"
                + (enabled ? "ON ($)" : "OFF (diamonds)")
                + " §7(" + finalFrozenCount + " listing(s) paused for review)"), true);
        return 1;
    }

    /**
     * Fixed help text sent only to the caller, with no broadcast to operators.
     */
    private static int showInfo(CommandContext<class_2168> ctx) {
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "\u00a76\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557\n" +
                "\u00a76\u00a7l\u2551  \u00a7e\u00a7lQuarlo's Shops - Info  \u2551\n" +
                "\u00a76\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d\n" +
                "§e/shops §7- Open the shop browser\n" +
                "§7  → Click a head to open their shop\n" +
                "§7  → Left-click an item to buy\n" +
                "§7  → Right-click your own item to remove\n" +
                "§7  → Click the §agreen glass §7to add items\n" +
                "\u00a76\u00a7l\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n" +
                "§e/shops currency true §7- Enable $ mode\n" +
                "§e/shops currency false §7- Use diamonds\n" +
                "§e/shops hideboard §7- Toggle scoreboard\n" +
                "§e/shops info §7- This page\n" +
                "\u00a76\u00a7l\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n" +
                "§7Starting balance: §e$1000\n" +
                "§7Earn only by §aselling items\n" +
                "\u00a76\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);
        return 1;
    }

    private static int toggleHideBoard(CommandContext<class_2168> ctx) {
        // A second guard on top of the command's requires predicate, with a visible error when
        // currency mode is off.
        if (!ShopDataManager.isCurrencyEnabled()) {
            ctx.getSource().method_9213(class_2561.method_43470(
                "§cThis command is only available while currency mode is enabled."));
            return 0;
        }
        class_3222 player;
        // A non-player source fails silently with 0 and no message.
        try { player = ctx.getSource().method_9207(); }
        catch (Exception e) { return 0; }

        String uuid = player.method_5845();
        // Each call flips the player between shown and hidden. Visibility is then applied right
        // away rather than waiting for the next update.
        if (CurrencyManager.isHidden(uuid)) {
            CurrencyManager.removeHiddenPlayer(uuid);
            player.method_7353(class_2561.method_43470("§aScoreboard shown."), false);
        } else {
            CurrencyManager.addHiddenPlayer(uuid);
            player.method_7353(class_2561.method_43470("§7Scoreboard hidden."), false);
        }

        CurrencyManager.applyScoreboardVisibility(player);
        return 1;
    }

    /**
     * Reloads shop data first, then balances. No currency payload is resent here, so online
     * clients keep their cached balance until something else syncs it.
     */
    private static int reload(CommandContext<class_2168> ctx) {
        ShopDataManager.load(ctx.getSource().method_9211());
        CurrencyManager.loadBalances(ctx.getSource().method_9211());
        ctx.getSource().method_9226(() -> class_2561.method_43470("§aShops reloaded."), true);
        return 1;
    }

    /**
     * Tries the online player's name first, then the server's stored profile for that uuid, and
     * falls back to the raw uuid string. A malformed uuid makes UUID.fromString throw, and the
     * catch returns the string unchanged.
     */
    private static String resolveName(class_2168 src, String uuid) {
        try {
            class_3222 online =
                    src.method_9211().method_3760().method_14602(UUID.fromString(uuid));
            if (online != null) return online.method_5477().getString();
            Optional<GameProfile> profile = src.method_9211().method_3793().method_14512(UUID.fromString(uuid));
            return profile.isPresent() ? profile.get().getName() : uuid;
        } catch (Exception e) { return uuid; }
    }
}
