/*
 * Checks the JSON files the mod keeps in a snurbos_shops folder of the world. shops.json,
 * settings.json and currency.json are written when the host stops and read on the next start or on
 * /shops reload. Files that failed to load must be left as they were, and a host started on
 * another folder must carry over none of the previous world's data. Tests that switch folders
 * start the host again on the class's world at the end, so later tests find it running.
 */
package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldDataTest extends HostHarness {

	/**
	 * Parses one file of the mod folder as a JSON object; this overload reads from the class's
	 * world.
	 */
	private static JsonObject read(String file) throws Exception { return read(world, file); }

	private static JsonObject read(Path folder, String file) throws Exception {
		return JsonParser.parseString(Files.readString(folder.resolve("snurbos_shops").resolve(file))).getAsJsonObject();
	}

	@Test
	void dataIsWrittenOnUnloadAndReadBackOnTheNextLoad() throws Exception {
		run("join Alice", "/shops currency true");
		// This id keys both the shops.json array and the currency.json balance.
		String uuid = player("Alice").method_5845();
		list("Alice", "minecraft:cobblestone", 32, 12);
		// Stopping the host is what writes the files read below.
		host.stop();

		JsonObject listing = read("shops.json").getAsJsonArray(uuid).get(0).getAsJsonObject();
		assertEquals("minecraft:cobblestone", listing.get("item_id").getAsString());
		assertEquals(12, listing.get("price").getAsInt());
		assertEquals(32, listing.get("stock").getAsInt());
		assertTrue(read("settings.json").get("currency_enabled").getAsBoolean());
		assertEquals(1000, read("currency.json").get(uuid).getAsInt());

		Path dir = world.resolve("snurbos_shops");
		// Files edited while the host is stopped are read on restart: a balance of 640 and
		// currency off both reach the client in the join payload.
		Files.writeString(dir.resolve("currency.json"), "{\"" + uuid + "\": 640}");
		Files.writeString(dir.resolve("settings.json"), "{\"currency_enabled\": false}");
		startHost();
		assertTrue(run("join Alice").contains("SyncCurrencyPayload[balance=640, currencyEnabled=false]"));
		openShop("Alice", "Alice");
		// With currency off, the saved price of 12 shows in diamonds again.
		assertTrue(lore("Alice", 0).startsWith("Price: 12 diamonds (for 1 item)\nStock: 32"));
	}

	@Test
	void reloadIsForOpsAndRereadsTheFiles() throws Exception {
		run("join Bob");
		String uuid = player("Bob").method_5845();
		assertTrue(run("Bob /shops reload").contains("[error to Bob] Unknown or incomplete command"));

		// shops.json is replaced while the host runs; the listing appears only after reload, with
		// item_count 2 as the quantity per sale.
		Files.writeString(world.resolve("snurbos_shops").resolve("shops.json"), "{\"" + uuid
				+ "\": [{\"item_id\": \"minecraft:stone\", \"item_count\": 2, \"price\": 3, \"stock\": 10}]}");
		run("op Bob");
		assertTrue(run("Bob /shops reload").contains("[to Bob] Shops reloaded."));
		openShop("Bob", "Bob");
		assertEquals("Stone", label("Bob", 0));
		assertTrue(lore("Bob", 0).startsWith("Price: 3 diamonds (for 2 items)\nStock: 10"));
	}

	@Test
	void filesThatFailToLoadAreNotSavedOver(@TempDir Path other) throws Exception {
		Path dir = Files.createDirectories(other.resolve("snurbos_shops"));
		// A stock of "ten" and a balance of "lots" are not numbers, so loading each file fails.
		String shops = "{\"a\": [{\"item_id\": \"minecraft:dirt\", \"item_count\": 1, \"price\": 3, \"stock\": \"ten\"}]}";
		String balances = "{\"a\": 640, \"b\": \"lots\"}";
		Files.writeString(dir.resolve("shops.json"), shops);
		Files.writeString(dir.resolve("currency.json"), balances);
		host.stop();
		startHost(other);
		run("join Ivy");
		list("Ivy", "minecraft:stone", 5, 2);
		host.stop();
		// Even after a new listing and a stop, both files hold exactly the text written above.
		assertEquals(shops, Files.readString(dir.resolve("shops.json")));
		assertEquals(balances, Files.readString(dir.resolve("currency.json")));
		// Restarts on the shared world so later tests find a running host.
		startHost();
	}

	@Test
	void aWorldLoadedAfterAnotherKeepsNoneOfItsShopsBalancesOrMode(@TempDir Path other) throws Exception {
		run("/shops currency true", "join Hal");
		list("Hal", "minecraft:stone", 5, 2);
		host.stop();
		startHost(other);
		host.stop();
		// The new folder gets empty shops and balances and currency off, although the first world
		// had a listing and currency on.
		assertEquals(0, read(other, "shops.json").size());
		assertEquals(0, read(other, "currency.json").size());
		assertFalse(read(other, "settings.json").get("currency_enabled").getAsBoolean());
		startHost();
	}
}
