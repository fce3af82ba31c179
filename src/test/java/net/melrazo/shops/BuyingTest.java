/*
 * Drives a console-hosted server through HostHarness to check buying from another player's shop.
 * It covers the /shops browser of owner heads, the hints owners and visitors see, a diamond
 * purchase moving items and diamonds both ways, and the refusals for short stock or funds. The
 * host starts once for the class, so each test joins players under names of its own. Listings are
 * made through the Add screen with list, then checked through labels, lore and inventory counts.
 */
package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.melrazo.shops.gui.EditPriceInventory;
import net.melrazo.shops.gui.PlayerShopInventory;
import org.junit.jupiter.api.Test;

class BuyingTest extends HostHarness {

	@Test
	void browserListsOnlineAndOfflineOwnersAndOpensTheirShops() {
		run("join Carol");
		list("Carol", "minecraft:dirt", 5, 1);
		// Carol leaves before Dave opens the browser, so her head cannot come from an online
		// player.
		run("leave Carol", "join Dave", "Dave /shops");
		List<String> heads = new ArrayList<>();
		// Collects the label of each of the 54 browser slots so head positions can be compared.
		for (int i = 0; i < 54; i++) heads.add(label("Dave", i));
		// Online players come first; an offline owner shows by the name the server remembers.
		assertTrue(heads.indexOf("Dave's Shop") >= 0 && heads.indexOf("Dave's Shop") < heads.indexOf("Carol's Shop"));

		run("click Dave " + heads.indexOf("Carol's Shop"));
		assertEquals("Carol's Shop", title("Dave"));
		// A line without a player prefix runs as the console, which the command refuses.
		assertTrue(run("/shops").contains("[error to console] Only players can use this."));
	}

	@Test
	void ownerAndVisitorSeeTheirOwnHintsAndBackReturnsToTheBrowser() {
		run("join Erin", "join Finn");
		list("Erin", "minecraft:stone", 10, 3);
		// The owner gets edit and remove hints at the end of the lore; the visitor below gets a
		// buy hint instead.
		assertTrue(lore("Erin", 0).endsWith("[Left-click to edit]\n[Right-click to remove & reclaim stock]"));
		assertEquals("+ Add Item to Shop", label("Erin", PlayerShopInventory.ADD_SLOT));

		openShop("Finn", "Erin");
		assertEquals("Price: 3 diamonds (for 1 item)\nStock: 10\n[Click to buy 1]", lore("Finn", 0));
		// The Add button slot is empty for a visitor.
		assertTrue(slot("Finn", PlayerShopInventory.ADD_SLOT).method_7960());
		run("click Finn " + PlayerShopInventory.BACK_SLOT);
		assertEquals("Player Shops", title("Finn"));
	}

	@Test
	void diamondsGoToTheOnlineSellerAndTheItemsToTheBuyer() {
		run("join Gus", "join Hal", "give Hal minecraft:diamond 10");
		// Eight ingots at 3 diamonds each: Hal goes from 10 to 7 diamonds, Gus gains 3, and stock
		// drops from 8 to 7.
		list("Gus", "minecraft:iron_ingot", 8, 3);
		openShop("Hal", "Gus");
		String out = run("click Hal 0");
		assertTrue(out.contains("[to Hal] Bought Iron Ingot x1!"));
		assertTrue(out.contains("[to Gus] Hal bought Iron Ingot for 3 diamonds!"));
		assertEquals(7, count("Hal", "minecraft:diamond"));
		assertEquals(1, count("Hal", "minecraft:iron_ingot"));
		assertEquals(3, count("Gus", "minecraft:diamond"));
		assertTrue(lore("Hal", 0).contains("Stock: 7"));
	}

	@Test
	void salesAreRefusedWithoutStockForAWholeSaleOrWithoutEnoughDiamonds() {
		run("join Ike", "join Jo", "give Jo minecraft:diamond 1");
		list("Ike", "minecraft:oak_log", 3, 1);
		// Ike opens the log listing and raises the quantity per sale from 1 to 2.
		run("click Ike 0", "click Ike " + EditPriceInventory.QTY_P1, "click Ike " + EditPriceInventory.CONFIRM);
		list("Ike", "minecraft:stone", 3, 5);

		openShop("Jo", "Ike");
		// This sale takes two of the three logs and Jo's only diamond, which is why Ike ends with
		// one.
		run("click Jo 0");
		assertEquals(2, count("Jo", "minecraft:oak_log"));
		// One log is left, less than a sale of two.
		assertTrue(run("click Jo 0").contains("[to Jo] Out of stock!"));
		assertFalse(lore("Jo", 0).contains("[Click to buy"));
		// The stone costs 5 diamonds and Jo now has none, so the purchase is refused.
		assertTrue(run("click Jo 1").contains("[to Jo] Need 5 diamonds! (have 0)"));
		assertEquals(0, count("Jo", "minecraft:stone"));
		assertEquals(1, count("Ike", "minecraft:diamond"));
	}
}
