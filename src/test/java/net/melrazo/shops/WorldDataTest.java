package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class WorldDataTest extends HostHarness {

	private static JsonObject read(String file) throws Exception {
		return JsonParser.parseString(Files.readString(world.resolve("snurbos_shops").resolve(file))).getAsJsonObject();
	}

	@Test
	void dataIsWrittenOnUnloadAndReadBackOnTheNextLoad() throws Exception {
		run("join Alice", "/shops currency true");
		String uuid = player("Alice").method_5845();
		list("Alice", "minecraft:cobblestone", 32, 12);
		host.stop();

		JsonObject listing = read("shops.json").getAsJsonArray(uuid).get(0).getAsJsonObject();
		assertEquals("minecraft:cobblestone", listing.get("item_id").getAsString());
		assertEquals(12, listing.get("price").getAsInt());
		assertEquals(32, listing.get("stock").getAsInt());
		assertTrue(read("settings.json").get("currency_enabled").getAsBoolean());
		assertEquals(1000, read("currency.json").get(uuid).getAsInt());

		Path dir = world.resolve("snurbos_shops");
		Files.writeString(dir.resolve("currency.json"), "{\"" + uuid + "\": 640}");
		Files.writeString(dir.resolve("settings.json"), "{\"currency_enabled\": false}");
		startHost();
		assertTrue(run("join Alice").contains("SyncCurrencyPayload[balance=640, currencyEnabled=false]"));
		openShop("Alice", "Alice");
		assertTrue(lore("Alice", 0).startsWith("Price: 12 diamonds (for 1 item)\nStock: 32"));
	}

	@Test
	void reloadIsForOpsAndRereadsTheFiles() throws Exception {
		run("join Bob");
		String uuid = player("Bob").method_5845();
		assertTrue(run("Bob /shops reload").contains("[error to Bob] Unknown or incomplete command"));

		Files.writeString(world.resolve("snurbos_shops").resolve("shops.json"), "{\"" + uuid
				+ "\": [{\"item_id\": \"minecraft:stone\", \"item_count\": 2, \"price\": 3, \"stock\": 10}]}");
		run("op Bob");
		assertTrue(run("Bob /shops reload").contains("[to Bob] Shops reloaded."));
		openShop("Bob", "Bob");
		assertEquals("Stone", label("Bob", 0));
		assertTrue(lore("Bob", 0).startsWith("Price: 3 diamonds (for 2 items)\nStock: 10"));
	}
}
