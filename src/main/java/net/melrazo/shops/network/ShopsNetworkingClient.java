package net.melrazo.shops.network;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.melrazo.shops.client.ShopsClientState;

// ── Client-side packet registration
@Environment(EnvType.CLIENT)
public class ShopsNetworkingClient {

    /**
     * Registers a global receiver, so the handler survives world changes and must be registered
     * only once.
     */
    public static void register() {
        // Single unified handler — updates both balance and currencyEnabled on the client thread
        ClientPlayNetworking.registerGlobalReceiver(SyncCurrencyPayload.ID, (payload, ctx) ->
            ctx.client().execute(() -> {
                // Runs on the client thread via execute, so the state is never written from the
                // network thread.
                ShopsClientState.setBalance(payload.balance());
                // Balance is set before the flag, so a reader between the two sets can see a new
                // balance with the old flag.
                ShopsClientState.setCurrencyEnabled(payload.currencyEnabled());
            })
        );
    }
}
