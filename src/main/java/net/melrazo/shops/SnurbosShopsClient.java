/*
 * Client-only entry point whose one job is to register the client-side shop packet handlers.
 */
package net.melrazo.shops;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.melrazo.shops.network.ShopsNetworkingClient;

@Environment(EnvType.CLIENT)
public class SnurbosShopsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ShopsNetworkingClient.register();
	}
}
