/*
 * Server-side entry point. It sets up the shop and currency data managers first, then registers
 * the server packet handlers and hooks the /shops command into the dispatcher event. On each
 * player join it passes a value from the connection handler to CurrencyManager.onPlayerJoin, so
 * players who arrive later still get the currency state.
 */
package net.melrazo.shops;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.melrazo.shops.command.ShopsCommand;
import net.melrazo.shops.data.CurrencyManager;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.network.ShopsNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnurbosShops implements ModInitializer {
	public static final String MOD_ID = "quarlos_shops";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Quarlo's Shops is loading...");

		// Initialise data managers
		ShopDataManager.init();
		// Both managers are set up before any networking or command is registered, so no packet or
		// command runs against uninitialised data.
		CurrencyManager.init();

		// Register server-side networking
		ShopsNetworking.registerServerPackets();

		// Register commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				ShopsCommand.register(dispatcher));

		// Notify the currency manager when a player joins
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
				CurrencyManager.onPlayerJoin(handler.field_14140));

		LOGGER.info("Quarlo's Shops loaded!");
	}
}
