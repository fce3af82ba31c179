/*
 * Holds the 27-slot grid for adding a listing. Slot 4 is the only real item slot; every other slot
 * is redrawn from the current price as buttons, a price label or filler. AddListingHandler maps
 * clicks on the button indices to adjustPrice, which redraws the grid through refresh. On confirm,
 * the handler takes the stack out with method_5441 and reads getPrice. Only the item slot accepts
 * a set or a removal, so the buttons cannot be carried off.
 */
package net.melrazo.shops.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class AddListingInventory implements class_1263 {

	/**
	 * Wrapped in an ArrayList because Collections.nCopies alone gives an immutable list, and set
	 * is needed here.
	 */
	private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

	/**
	 * In a grid of nine per row, slot 4 is the middle of row 0.
	 */
	public static final int ITEM_SLOT = 4;
	/**
	 * Row 1, columns 0 to 4, with the price label at 11 between the minus and plus buttons.
	 */
	public static final int PRICE_M10 = 9, PRICE_M1 = 10, PRICE_LBL = 11, PRICE_P1 = 12, PRICE_P10 = 13;
	/**
	 * Row 2 holds confirm at column 3 and cancel at column 5.
	 */
	public static final int CONFIRM = 21;
	public static final int CANCEL = 23;

	/**
	 * Starts at one and only ever moves in steps of 1 or 10.
	 */
	private double price = 1;

	/**
	 * Without this first refresh, every slot would stay empty until the price changed.
	 */
	public AddListingInventory() {
		refresh();
	}

	public double getPrice() { return price; }

	/**
	 * Example: at 1, a -10 click gives max(0, -9) = 0, and a later +10 gives 10. The refresh
	 * redraws both the label and the confirm lore with the new price.
	 */
	public void adjustPrice(double d) {
		// Price is clamped at zero, never negative.
		price = Math.max(0, price + d);
		refresh();
	}

	/**
	 * Rebuilds every slot but the item slot, so the stack the owner put there stays.
	 */
	public void refresh() {
		// Formatted once and shared by the label and the confirm lore.
		String p = EditPriceInventory.priceText(price);
		// Filler goes in first and the buttons overwrite their slots afterwards, so this order
		// must stay.
		for (int i = 0; i < 27; i++) if (i != ITEM_SLOT) slots.set(i, EditPriceInventory.border());

		slots.set(PRICE_M10, EditPriceInventory.btn(class_1802.field_8879, "§c-10 Price"));
		slots.set(PRICE_M1,  EditPriceInventory.btn(class_1802.field_8761, "§6-1 Price"));
		slots.set(PRICE_P1,  EditPriceInventory.btn(class_1802.field_8581, "§a+1 Price"));
		slots.set(PRICE_P10, EditPriceInventory.btn(class_1802.field_8656, "§2+10 Price"));
		slots.set(PRICE_LBL, EditPriceInventory.btn(class_1802.field_8695, "§6§lPrice: " + p));

		// The confirm button carries four lore lines that explain the slot and repeat the current
		// price.
		class_1799 confirm = EditPriceInventory.btn(class_1802.field_8733, "§a§lADD TO SHOP");
		confirm.method_57379(class_9334.field_49632, new class_9290(List.of(
				class_2561.method_43470("§7Put the item to sell in the empty slot,").method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7as many as the stock you offer.").method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7Price: §6" + p).method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7Same item + same price = restock!").method_27694(s -> s.method_10978(false))
		)));
		slots.set(CONFIRM, confirm);

		slots.set(CANCEL, EditPriceInventory.btn(class_1802.field_8107, "§7§l← Back (item returned)"));
	}

	@Override public int method_5439()                          { return 27; }
	/**
	 * Counts as empty whenever the item slot is, whatever the buttons hold.
	 */
	@Override public boolean method_5442()                      { return slots.get(ITEM_SLOT).method_7960(); }
	@Override public class_1799 method_5438(int slot)           { return slots.get(slot); }
	/**
	 * Only the item slot can be taken from or set; the buttons and filler stay put.
	 */
	@Override public class_1799 method_5434(int s, int a)       { return s == ITEM_SLOT ? slots.get(s).method_7971(a) : class_1799.field_8037; }
	/**
	 * Returns the previous item-slot stack and leaves the slot empty; confirm and the close
	 * handler take the stack out this way.
	 */
	@Override public class_1799 method_5441(int slot)           { return slot == ITEM_SLOT ? slots.set(slot, class_1799.field_8037) : class_1799.field_8037; }
	/**
	 * Writes to any other slot are dropped, so a click cannot put an item on a button.
	 */
	@Override public void method_5447(int slot, class_1799 stack) { if (slot == ITEM_SLOT) slots.set(slot, stack); }
	@Override public void method_5431()                         {}
	@Override public boolean method_5443(class_1657 player)     { return true; }
	/**
	 * Clears only the item slot; the buttons stay as drawn.
	 */
	@Override public void method_5448()                         { slots.set(ITEM_SLOT, class_1799.field_8037); }
}
