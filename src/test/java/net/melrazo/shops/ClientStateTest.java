/*
 * Checks the client-side cache in ShopsClientState against JSON text. Listings written by
 * ShopSerializer must read back with item, count, price and stock, and shop summaries must load
 * into a map keyed by owner id. The second test shows how a malformed entry stops parsing and how
 * a new summary load replaces the old one.
 */
package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.melrazo.shops.client.ShopsClientState;
import net.melrazo.shops.client.ShopsClientState.ClientListing;
import net.melrazo.shops.client.ShopsClientState.PlayerShopInfo;
import net.melrazo.shops.data.ShopListing;
import net.melrazo.shops.util.ShopSerializer;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

class ClientStateTest {

	@Test
	void serializedListingsAndShopDataAreReadBackByTheClient() {
		// The second listing has a single-item stack and a stock of -1; both must survive the
		// round trip.
		String json = ShopSerializer.serializeListings(List.of(
				new ShopListing(new class_1799(class_1802.field_8477, 3), 2.5, 10),
				new ShopListing(new class_1799(class_1802.field_8575), 7, -1)));
		ShopsClientState.loadListings("u1", json);

		List<ClientListing> listings = ShopsClientState.getListings("u1");
		assertEquals(2, listings.size());
		ClientListing first = listings.get(0);
		assertEquals(class_1802.field_8477, first.stack().method_7909());
		assertEquals(3, first.stack().method_7947());
		assertEquals(2.5, first.price());
		assertEquals(10, first.stock());
		assertEquals(-1, listings.get(1).stock());

		ShopsClientState.loadShopData("[{\"uuid\": \"u1\", \"name\": \"Alice\", \"listingCount\": 2}]");
		// The map must hold exactly the one shop described in the JSON.
		assertEquals(List.of(new PlayerShopInfo("u1", "Alice", 2)), List.copyOf(ShopsClientState.getPlayerShops().values()));
	}

	@Test
	void aBadEntryCutsOffTheRestButKeepsWhatCameBefore() {
		// The middle entry has no price or stock. Parsing stops there, so the valid third entry is
		// dropped and only the stone listing remains.
		ShopsClientState.loadListings("u2", "[{\"item_id\": \"minecraft:stone\", \"price\": 1, \"stock\": 4},"
				+ " {\"item_id\": \"minecraft:dirt\"}, {\"item_id\": \"minecraft:dirt\", \"price\": 1, \"stock\": 4}]");
		List<ClientListing> listings = ShopsClientState.getListings("u2");
		assertEquals(1, listings.size());
		// A missing item_count reads as a stack of one.
		assertEquals(1, listings.get(0).stack().method_7947());

		// The second load replaces the first entirely: a is gone, b is kept, and c, which has no
		// name or count, cuts off the rest.
		ShopsClientState.loadShopData("[{\"uuid\": \"a\", \"name\": \"A\", \"listingCount\": 1}]");
		ShopsClientState.loadShopData("[{\"uuid\": \"b\", \"name\": \"B\", \"listingCount\": 1}, {\"uuid\": \"c\"}]");
		assertEquals(List.of("b"), List.copyOf(ShopsClientState.getPlayerShops().keySet()));
	}
}
