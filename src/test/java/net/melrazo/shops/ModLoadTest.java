/*
 * Checks that loading the mod registers the sync payload, the /shops command and the client
 * receiver, and that /shops info prints the help page to the console.
 */
package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.melrazo.shops.client.ShopsClientState;
import net.melrazo.shops.network.SyncCurrencyPayload;
import org.junit.jupiter.api.Test;

class ModLoadTest extends HostHarness {

	@Test
	void entrypointsFromFabricModJsonRegisterThePayloadTheCommandAndTheClientReceiver() {
		// Looking up the codec of the sync payload's ID must not throw.
		assertDoesNotThrow(() -> PayloadTypeRegistry.playS2C().codec(SyncCurrencyPayload.ID));
		assertTrue(run("join Alice", "Alice /shops").contains("[screen Alice] Player Shops"));
		// The client entrypoint's receiver took the payload that the join sent.
		assertEquals(1000, ShopsClientState.getBalance());
	}

	@Test
	void infoRepliesWithTheHelpPage() {
		String out = run("/shops info");
		// The console reply opens with the frame of the help box.
		assertTrue(out.startsWith("[to console] ╔"));
		assertTrue(out.contains("/shops currency true - Enable $ mode"));
		assertTrue(out.contains("Starting balance: $1000"));
	}
}
