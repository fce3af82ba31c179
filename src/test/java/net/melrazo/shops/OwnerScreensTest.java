/*
 * Covers the screens an owner reaches from their own shop: the Add screen that lists or restocks,
 * the Edit screen for price and quantity, the Add Stock screen, and removal by right-click. Each
 * step is a console click on a slot index taken from the inventory classes' constants. Results are
 * read from chat output, labels, lore and item counts.
 */
package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.melrazo.shops.gui.AddListingInventory;
import net.melrazo.shops.gui.EditPriceInventory;
import net.melrazo.shops.gui.PlayerShopInventory;
import org.junit.jupiter.api.Test;

class OwnerScreensTest extends HostHarness {

	@Test
	void addingListsRestocksTheSameItemAtTheSamePriceRefusesAnEmptySlotAndClosingReturnsTheStack() {
		run("join Alice");
		// The first listing is 32 at 12; ten more at the same price restock it to 32 + 10 = 42.
		assertTrue(list("Alice", "minecraft:cobblestone", 32, 12).contains("[to Alice] Listed Cobblestone for 12 diamonds with 32 in stock!"));
		assertTrue(list("Alice", "minecraft:cobblestone", 10, 12).contains("(now 42 in stock)"));
		// A different price makes a new listing, which appears in slot 1.
		list("Alice", "minecraft:cobblestone", 5, 5);
		assertTrue(lore("Alice", 0).startsWith("Price: 12 diamonds (for 1 item)\nStock: 42"));
		assertTrue(lore("Alice", 1).startsWith("Price: 5 diamonds (for 1 item)\nStock: 5"));

		run("click Alice " + PlayerShopInventory.ADD_SLOT);
		// Confirming with an empty item slot is refused, and the Add screen stays open.
		assertTrue(run("click Alice " + AddListingInventory.CONFIRM).contains("[to Alice] Put the item you want to sell in the empty slot first!"));
		assertEquals("Add Item to Shop", title("Alice"));

		run("give Alice minecraft:cobblestone 7");
		// Moving all seven into the item slot empties the inventory; closing hands them back.
		shiftIn("Alice", "minecraft:cobblestone");
		assertEquals(0, count("Alice", "minecraft:cobblestone"));
		run("close Alice");
		assertEquals(7, count("Alice", "minecraft:cobblestone"));
		openShop("Alice", "Alice");
		// Neither the refused nor the closed attempt added a third listing.
		assertTrue(slot("Alice", 2).method_7960());
	}

	@Test
	void editingSavesPriceAndQuantityAndBackDiscards() {
		run("join Bea");
		list("Bea", "minecraft:stone", 20, 5);
		// The price goes 5 + 10 = 15, and three +1 clicks take the quantity per sale from 1 to 4.
		run("click Bea 0", "click Bea " + EditPriceInventory.PRICE_P10);
		for (int i = 0; i < 3; i++) run("click Bea " + EditPriceInventory.QTY_P1);
		assertTrue(run("click Bea " + EditPriceInventory.CONFIRM).contains("[to Bea] Saved Stone: 15 diamonds for 4 item(s)"));
		assertTrue(lore("Bea", 0).startsWith("Price: 15 diamonds (for 4 items)"));

		// Back discards the -10, so the saved price stays 15.
		run("click Bea 0", "click Bea " + EditPriceInventory.PRICE_M10, "click Bea " + EditPriceInventory.CANCEL);
		assertEquals("Bea's Shop", title("Bea"));
		assertTrue(lore("Bea", 0).startsWith("Price: 15 diamonds (for 4 items)"));
	}

	@Test
	void editorsKeepPriceAtLeastZeroAndQuantityBetweenOneAndTheStockAndGiveNoItemsOut() {
		run("join Cy");
		list("Cy", "minecraft:dirt", 3, 1);
		// From price 1, -10 clamps to 0; from quantity 1, +10 stops at the stock of 3, and -10
		// then stops at 1.
		run("click Cy 0", "click Cy " + EditPriceInventory.PRICE_M10, "click Cy " + EditPriceInventory.QTY_P10);
		assertEquals("Price: 0 diamonds", label("Cy", EditPriceInventory.PRICE_LBL));
		assertEquals("Qty per sale: 3", label("Cy", EditPriceInventory.QTY_LBL));
		run("click Cy " + EditPriceInventory.QTY_M10);
		assertEquals("Qty per sale: 1", label("Cy", EditPriceInventory.QTY_LBL));
		// After clicking the item display, shift-clicking a button and closing, Cy's inventory is
		// still empty, so no item left the screen.
		run("click Cy " + EditPriceInventory.ITEM_DISPLAY, "click Cy " + EditPriceInventory.PRICE_P10 + " shift", "close Cy");
		assertTrue(player("Cy").method_31548().method_5442());

		openShop("Cy", "Cy");
		// The Add screen clamps its price at zero the same way.
		run("click Cy " + PlayerShopInventory.ADD_SLOT, "click Cy " + AddListingInventory.PRICE_M10);
		assertEquals("Price: 0 diamonds", label("Cy", AddListingInventory.PRICE_LBL));
	}

	@Test
	void addStockTakesOnlyTheListingsItemAndRaisesTheStockOnClose() {
		run("join Dee");
		list("Dee", "minecraft:iron_ingot", 4, 2);
		// Dee holds 10 iron and 5 dirt; only iron may enter the restock grid.
		run("give Dee minecraft:iron_ingot 10", "give Dee minecraft:dirt 5", "click Dee 0", "click Dee " + EditPriceInventory.RESTOCK);
		assertEquals("Add Stock", title("Dee"));
		shiftIn("Dee", "minecraft:dirt");
		shiftIn("Dee", "minecraft:iron_ingot");
		// Dirt picked up cannot be placed in the restock grid either.
		run("click Dee 82", "click Dee 1");
		assertTrue(slot("Dee", 1).method_7960());

		// Stock is raised only when the screen closes: 4 + 10 = 14.
		assertTrue(run("close Dee").contains("[to Dee] Restocked Iron Ingot! +10 added (now 14 in stock)"));
		assertEquals(0, count("Dee", "minecraft:iron_ingot"));
		assertEquals(5, count("Dee", "minecraft:dirt"));
	}

	@Test
	void rightClickRemovesAListingAndReturnsItsStockInWholeStacks() {
		run("join Eve");
		// All three adds share the item and price, so they merge into one listing of 64 + 64 + 22
		// = 150, returned as stacks of 64, 64 and 22.
		list("Eve", "minecraft:cobblestone", 64, 1);
		list("Eve", "minecraft:cobblestone", 64, 1);
		list("Eve", "minecraft:cobblestone", 22, 1);
		assertTrue(run("click Eve 0 right").contains("150 item(s) returned to your inventory."));
		assertEquals(List.of(64, 64, 22), stacks("Eve", "minecraft:cobblestone"));
		assertTrue(slot("Eve", 0).method_7960());
	}
}
