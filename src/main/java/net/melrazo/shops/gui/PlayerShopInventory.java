/*
 * Builds the 54-slot, read-only view of one owner's shop from ShopDataManager, placing listing i
 * in slot i for at most 45 listings. Each listing slot shows a copy of the item with its price,
 * per-sale quantity, a stock or paused line, and click hints that depend on whether the viewer is
 * the owner. The bottom row holds a back button and, for owners, an add button. refresh rebuilds
 * every slot and is called again by PlayerShopHandler after each removal or purchase.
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
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;

public class PlayerShopInventory implements class_1263 {

	/**
	 * Both lie past MAX_LISTING_INDEX, so no listing is drawn over them; the handler tests them
	 * before treating a slot as a listing.
	 */
	public static final int BACK_SLOT  = 45;
	public static final int ADD_SLOT   = 49;
	public static final int MAX_LISTING_INDEX = 44;

	/**
	 * Sized to the 54 slots that method_5439 reports.
	 */
	private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(54, class_1799.field_8037));
	private final String ownerUuid;
	private final boolean isOwner;

	public PlayerShopInventory(String ownerUuid, boolean isOwner) {
		this.ownerUuid = ownerUuid;
		this.isOwner   = isOwner;
		refresh();
	}

	public void refresh() {
		// Clearing first matters after a removal: without it, the slot of the former last listing
		// would keep its old stack.
		for (int i = 0; i < 54; i++) slots.set(i, class_1799.field_8037);
		List<ShopListing> listings = ShopDataManager.getShop(ownerUuid);
		boolean currencyMode = ShopDataManager.isCurrencyEnabled();

		// Listings past index 44 stay in the data but are never drawn, so they can't be clicked
		// from this view.
		for (int i = 0; i < listings.size() && i <= MAX_LISTING_INDEX; i++) {
			ShopListing listing = listings.get(i);
			class_1799 display = listing.getItemStack().method_7972();
			// Uses the same wording as EditPriceInventory.priceText, with colour codes added and
			// this class's own fmt.
			String priceStr = currencyMode
					? "§6$" + fmt(listing.getPrice())
					: "§b" + fmt(listing.getPrice()) + " diamonds";
			int qty = listing.getSaleQuantity();

			List<class_2561> lore = new ArrayList<>();
			// qty 1 reads "(for 1 item)" and qty 3 reads "(for 3 items)".
			lore.add(class_2561.method_43470("Price: " + priceStr + " §7(for " + qty + " item" + (qty > 1 ? "s" : "") + ")")
					.method_27694(s -> s.method_10978(false)));
			// Frozen is checked before stock, so a paused listing never shows its stock count.
			if (listing.isFrozen()) {
				lore.add(class_2561.method_43470("§c§l⚠ PAUSED — awaiting owner review").method_27694(s -> s.method_10978(false)));
			} else if (listing.getStock() == -1) {
				lore.add(class_2561.method_43470("§aStock: Unlimited").method_27694(s -> s.method_10978(false)));
			} else if (listing.getStock() == 0) {
				lore.add(class_2561.method_43470("§c§lOUT OF STOCK").method_27694(s -> s.method_10978(false)));
			} else {
				lore.add(class_2561.method_43470("§aStock: " + listing.getStock()).method_27694(s -> s.method_10978(false)));
			}
			// Owners see the edit and remove hints even on unavailable listings; buyers see the
			// buy hint only when isAvailable holds.
			if (isOwner) {
				lore.add(class_2561.method_43470("§e[Left-click to edit]").method_27694(s -> s.method_10978(false)));
				lore.add(class_2561.method_43470("§c[Right-click to remove & reclaim stock]").method_27694(s -> s.method_10978(false)));
			} else if (listing.isAvailable()) {
				lore.add(class_2561.method_43470("§e[Click to buy " + qty + "]").method_27694(s -> s.method_10978(false)));
			}
			display.method_57379(class_9334.field_49632, new class_9290(lore));
			slots.set(i, display);
		}

		class_1799 back = new class_1799(class_1802.field_8107);
		back.method_57379(class_9334.field_49631, class_2561.method_43470("§7§l← Back to Shop List").method_27694(s -> s.method_10978(false)));
		slots.set(BACK_SLOT, back);

		// For non-owners the add slot keeps the field_8037 set by the clear above.
		if (isOwner) {
			class_1799 add = new class_1799(class_1802.field_8581);
			add.method_57379(class_9334.field_49631, class_2561.method_43470("§a§l+ Add Item to Shop").method_27694(s -> s.method_10978(false)));
			add.method_57379(class_9334.field_49632, new class_9290(List.of(
					class_2561.method_43470("§7Click to open the listing editor").method_27694(s -> s.method_10978(false)),
					class_2561.method_43470("§7Same item + same price = restock!").method_27694(s -> s.method_10978(false))
			)));
			slots.set(ADD_SLOT, add);
		}
	}

	/**
	 * Trims whole numbers in the same way as EditPriceInventory.fmt: 7.0 shows as "7" and 7.5 as
	 * "7.5".
	 */
	private String fmt(double d) { return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d); }

	public String getOwnerUuid() { return ownerUuid; }

	@Override public int method_5439()                          { return 54; }
	@Override public boolean method_5442()                      { return false; }
	@Override public class_1799 method_5438(int slot)           { return slots.get(slot); }
	@Override public class_1799 method_5434(int s, int a)       { return class_1799.field_8037; }
	@Override public class_1799 method_5441(int slot)           { return class_1799.field_8037; }
	@Override public void method_5447(int slot, class_1799 stack) {}
	@Override public void method_5431()                         {}
	@Override public boolean method_5443(class_1657 player)     { return true; }
	@Override public void method_5448()                         {}
}
