/*
 * Builds a fixed 36-slot, read-only menu for editing one listing's price and per-sale quantity.
 * The constructor copies price, quantity, stock and frozen state from the listing found by owner
 * and index. Every change goes through adjustPrice or adjustQuantity, which clamp the value and
 * call refresh to rebuild all slots. The edited values stay in this object and are read back
 * through getPrice, getQuantity and wasFrozen. Removals hand back class_1799.field_8037 and writes
 * are dropped, so slot contents change only through refresh.
 */
package net.melrazo.shops.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;

public class EditPriceInventory implements class_1263 {

	/**
	 * Starts as 36 references to the same field_8037 stack; the constructor's call to refresh
	 * overwrites every index before anything reads it.
	 */
	private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

	/**
	 * Slot positions used by refresh and, being public, available to click handling outside this
	 * class; each must be distinct and below 36, or one stack overwrites another during refresh.
	 */
	public static final int ITEM_DISPLAY = 4;
	public static final int PRICE_M10 = 9, PRICE_M1 = 10, PRICE_LBL = 11, PRICE_P1 = 12, PRICE_P10 = 13;
	public static final int QTY_M10 = 18, QTY_M1 = 19, QTY_LBL = 20, QTY_P1 = 21, QTY_P10 = 22;
	public static final int RESTOCK = 29;
	public static final int CONFIRM = 31;
	public static final int CANCEL = 33;

	private final String ownerUuid;
	private final int listingIndex;
	/**
	 * Copied once at construction, so a later change to the listing's stock isn't seen here; -1
	 * means unlimited, shown as ∞, and lifts the upper cap in adjustQuantity.
	 */
	private final int stock;
	/**
	 * Frozen state at open time, while refresh reads the live flag for its warning lines, so the
	 * two can differ if the listing changes while this menu is open.
	 */
	private final boolean wasFrozen;
	private double price;
	private int quantity;

	/**
	 * The listing is found by position in the owner's list; an out-of-range index fails in get
	 * here, before any slot is built.
	 */
	public EditPriceInventory(String ownerUuid, int listingIndex) {
		this.ownerUuid = ownerUuid;
		this.listingIndex = listingIndex;
		ShopListing l = ShopDataManager.getShop(ownerUuid).get(listingIndex);
		this.price = l.getPrice();
		this.quantity = l.getSaleQuantity();
		this.stock = l.getStock();
		this.wasFrozen = l.isFrozen();
		refresh();
	}

	public double getPrice()        { return price; }
	public int getQuantity()        { return quantity; }
	public boolean wasFrozen()      { return wasFrozen; }

	/**
	 * Floors at 0 with no upper cap: price 5 with d = -10 gives max(0, -5) = 0. Each call rebuilds
	 * every slot.
	 */
	public void adjustPrice(double d) {
		price = Math.max(0, price + d);
		refresh();
	}

	/**
	 * Clamps to [1, stock], or to [1, Integer.MAX_VALUE] when stock is -1. Example: stock 25,
	 * quantity 20, d = +10 gives min(25, 30) = 25. With stock 0 the result is max(1, 0) = 1. If
	 * quantity + d wraps past Integer.MAX_VALUE, the negative sum is lifted to 1.
	 */
	public void adjustQuantity(int d) {
		int maxQuantity = stock == -1 ? Integer.MAX_VALUE : stock;
		quantity = Math.max(1, Math.min(maxQuantity, quantity + d));
		refresh();
	}

	/**
	 * Fills all 36 slots with border stacks first, then overwrites the display item, the eight
	 * adjust buttons, the two labels and the restock, save and back stacks; every other slot keeps
	 * the border. The listing is looked up again on each call, so the item and the frozen warning
	 * follow the stored data, while price, quantity and stock come from this object's fields.
	 */
	public void refresh() {
		// Formatted once, so the price label, the quantity lore and the save lore all show the
		// same text.
		String p = priceText(price);

		for (int i = 0; i < 36; i++) slots.set(i, border());

		ShopListing l = ShopDataManager.getShop(ownerUuid).get(listingIndex);
		// Works on a copy, so the lore set below never lands on the listing's stored stack.
		class_1799 display = l.getItemStack().method_7972();
		List<class_2561> displayLore = new ArrayList<>();
		displayLore.add(class_2561.method_43470("§7Stock remaining: §a" + (stock == -1 ? "∞" : stock))
				.method_27694(s -> s.method_10978(false)));
		displayLore.add(class_2561.method_43470("§7(stock isn't editable here —").method_27694(s -> s.method_10978(false)));
		displayLore.add(class_2561.method_43470("§7 use §bAdd Stock §7below)").method_27694(s -> s.method_10978(false)));
		// Uses the live frozen flag, so the blank spacer and the four warning lines appear only
		// while the listing is frozen.
		if (l.isFrozen()) {
			displayLore.add(class_2561.method_43470("").method_27694(s -> s.method_10978(false)));
			displayLore.add(class_2561.method_43470("§c§l⚠ PAUSED").method_27694(s -> s.method_10978(false)));
			displayLore.add(class_2561.method_43470("§cCurrency mode changed recently.").method_27694(s -> s.method_10978(false)));
			displayLore.add(class_2561.method_43470("§cReview the price, then save").method_27694(s -> s.method_10978(false)));
			displayLore.add(class_2561.method_43470("§cto resume sales.").method_27694(s -> s.method_10978(false)));
		}
		// Attaches displayLore to the copy under field_49632, replacing whatever the copy held
		// under that key.
		display.method_57379(class_9334.field_49632, new class_9290(displayLore));
		slots.set(ITEM_DISPLAY, display);

		// The price row and the quantity row reuse the same four item types, so their buttons
		// differ only by slot index and name.
		slots.set(PRICE_M10, btn(class_1802.field_8879, "§c-10 Price"));
		slots.set(PRICE_M1,  btn(class_1802.field_8761, "§6-1 Price"));
		slots.set(PRICE_P1,  btn(class_1802.field_8581, "§a+1 Price"));
		slots.set(PRICE_P10, btn(class_1802.field_8656, "§2+10 Price"));

		class_1799 priceLbl = new class_1799(class_1802.field_8695);
		priceLbl.method_57379(class_9334.field_49631, class_2561.method_43470("§6§lPrice: " + p).method_27694(s -> s.method_10978(false)));
		slots.set(PRICE_LBL, priceLbl);

		slots.set(QTY_M10, btn(class_1802.field_8879, "§c-10 Qty"));
		slots.set(QTY_M1,  btn(class_1802.field_8761, "§6-1 Qty"));
		slots.set(QTY_P1,  btn(class_1802.field_8581, "§a+1 Qty"));
		slots.set(QTY_P10, btn(class_1802.field_8656, "§2+10 Qty"));

		class_1799 qtyLbl = new class_1799(class_1802.field_8106);
		qtyLbl.method_57379(class_9334.field_49631, class_2561.method_43470("§b§lQty per sale: " + quantity).method_27694(s -> s.method_10978(false)));
		qtyLbl.method_57379(class_9334.field_49632, new class_9290(List.of(
				class_2561.method_43470("§7Buyer gets §a" + quantity + " items §7for " + p).method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7Max: §a" + (stock == -1 ? "∞" : stock)).method_27694(s -> s.method_10978(false))
		)));
		slots.set(QTY_LBL, qtyLbl);

		// Shares the quantity label's item type; only its name, lore and slot set it apart.
		class_1799 restock = new class_1799(class_1802.field_8106);
		restock.method_57379(class_9334.field_49631, class_2561.method_43470("§b§l📦 Add Stock").method_27694(s -> s.method_10978(false)));
		restock.method_57379(class_9334.field_49632, new class_9290(List.of(
				class_2561.method_43470("§7Opens a chest where you can").method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7deposit more of this exact item.").method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7Only matching items are accepted.").method_27694(s -> s.method_10978(false))
		)));
		slots.set(RESTOCK, restock);

		class_1799 confirm = new class_1799(class_1802.field_8733);
		confirm.method_57379(class_9334.field_49631, class_2561.method_43470("§a§lSAVE CHANGES").method_27694(s -> s.method_10978(false)));
		List<class_2561> confirmLore = new ArrayList<>();
		confirmLore.add(class_2561.method_43470("§7Price: §6" + p).method_27694(s -> s.method_10978(false)));
		confirmLore.add(class_2561.method_43470("§7Qty per sale: §a" + quantity).method_27694(s -> s.method_10978(false)));
		// Reads the same live flag as the display item, so the resume note and the warning always
		// show together.
		if (l.isFrozen()) {
			confirmLore.add(class_2561.method_43470("§a✓ Saving will resume sales").method_27694(s -> s.method_10978(false)));
		}
		confirm.method_57379(class_9334.field_49632, new class_9290(confirmLore));
		slots.set(CONFIRM, confirm);

		class_1799 back = new class_1799(class_1802.field_8107);
		back.method_57379(class_9334.field_49631, class_2561.method_43470("§7§l← Back (discard changes)").method_27694(s -> s.method_10978(false)));
		back.method_57379(class_9334.field_49632, new class_9290(List.of(
				class_2561.method_43470("§7Returns to the shop without saving").method_27694(s -> s.method_10978(false)),
				class_2561.method_43470("§7any price/quantity changes.").method_27694(s -> s.method_10978(false))
		)));
		slots.set(CANCEL, back);
	}

	/**
	 * Each call returns a new stack whose only added component is its name, set through
	 * method_10978(false); package-private, so other classes in this package can call it.
	 */
	static class_1799 btn(class_1792 item, String name) {
		class_1799 s = new class_1799(item);
		s.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27694(st -> st.method_10978(false)));
		return s;
	}

	/**
	 * Filler named with a single space, placed first in every slot by refresh.
	 */
	static class_1799 border() {
		class_1799 s = new class_1799(class_1802.field_8871);
		s.method_57379(class_9334.field_49631, class_2561.method_43470(" ").method_27694(st -> st.method_10978(false)));
		return s;
	}

	/** A price as the screens show it: "$12" in currency mode, else "12 diamonds". */
	static String priceText(double price) {
		return ShopDataManager.isCurrencyEnabled() ? "$" + fmt(price) : fmt(price) + " diamonds";
	}

	/**
	 * Whole values print without a decimal part through the long cast, so 12.0 becomes "12", while
	 * 12.5 stays "12.5".
	 */
	private static String fmt(double d) {
		return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/**
	 * Reports 36 slots that are never empty and usable by every player; removals return
	 * field_8037, and writes, dirty marks and clearing do nothing.
	 */
	@Override public int method_5439()                         { return 36; }
	@Override public boolean method_5442()                     { return false; }
	@Override public class_1799 method_5438(int slot)          { return slots.get(slot); }
	@Override public class_1799 method_5434(int s, int a)      { return class_1799.field_8037; }
	@Override public class_1799 method_5441(int slot)          { return class_1799.field_8037; }
	@Override public void method_5447(int slot, class_1799 stack) {}
	@Override public void method_5431()                        {}
	@Override public boolean method_5443(class_1657 player)    { return true; }
	@Override public void method_5448()                        {}
}
