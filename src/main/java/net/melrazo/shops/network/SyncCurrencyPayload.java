/*
 * Carries a player's balance and the currency-enabled flag to the client in one payload;
 * ShopsNetworking registers ID with CODEC, and ShopsNetworkingClient's receiver, keyed by the same
 * ID, copies both values into client state.
 */
package net.melrazo.shops.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Single payload that carries both the player's balance and whether the
 * currency system is currently enabled.
 */

public record SyncCurrencyPayload(int balance, boolean currencyEnabled) implements class_8710 {

    public static final class_8710.class_9154<SyncCurrencyPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("snurbos_shops", "sync_currency"));

    /**
     * Encodes balance, then currencyEnabled, and passes the decoded values to the constructor in
     * that same order.
     */
    public static final class_9139<class_2540, SyncCurrencyPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_49675, SyncCurrencyPayload::balance,
                    class_9135.field_48547, SyncCurrencyPayload::currencyEnabled,
                    SyncCurrencyPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
