package net.melrazo.shops.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.melrazo.shops.SnurbosShops;

// ── Server Networking Setup
// Registers the mod's packet types

public class ShopsNetworking {

    /**
     * Register the S2C packet channels.
     */
    public static void registerServerPackets() {
        // Payload types must be registered before any code sends SyncCurrencyPayload, or the send
        // fails for an unknown type.
        SnurbosShops.LOGGER.info("[Shops] Registering network packets...");

        // S->C payload registration.
        PayloadTypeRegistry.playS2C().register(SyncCurrencyPayload.ID, SyncCurrencyPayload.CODEC);

        SnurbosShops.LOGGER.info("[Shops] Packets registered.");
    }

}
