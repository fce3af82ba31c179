/*
 * Handles clicks on the four-row edit screen for one listing of an owner's shop, found by its
 * index in the list that ShopDataManager.getShop returns. Price and quantity buttons change the
 * values held in EditPriceInventory and push the redrawn slots to the client. Restock, confirm and
 * cancel each close this screen and open another one. Confirm rebuilds the listing, writes it back
 * at the same index and saves at once.
 */
package net.melrazo.shops.gui;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;
import net.melrazo.shops.util.ShopSounds;

public class EditPriceHandler extends class_1707 {

	private final EditPriceInventory inv;
	private final String ownerUuid;
	/**
	 * Position in the owner's listing list; save reads and replaces the entry at this index.
	 */
	private final int listingIndex;

	public EditPriceHandler(int syncId, class_1661 playerInv, EditPriceInventory inv, String ownerUuid, int listingIndex) {
		super(class_3917.field_18666, syncId, playerInv, inv, 4);
		this.inv          = inv;
		this.ownerUuid    = ownerUuid;
		this.listingIndex = listingIndex;
	}

	@Override
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		// Only plain clicks on the buttons act; shift-clicks and every other slot are ignored, so
		// no item can be taken out of this screen.
		if (!(player instanceof class_3222 sp) || actionType == class_1713.QUICK_MOVE) return;

		// Price and quantity cases break out to the update below. Cases that leave the screen
		// return first, so nothing is sent to a screen that has just closed.
		switch (slotIndex) {
			case EditPriceInventory.PRICE_M10 -> inv.adjustPrice(-10);
			case EditPriceInventory.PRICE_M1  -> inv.adjustPrice(-1);
			case EditPriceInventory.PRICE_P1  -> inv.adjustPrice(1);
			case EditPriceInventory.PRICE_P10 -> inv.adjustPrice(10);
			case EditPriceInventory.QTY_M10   -> inv.adjustQuantity(-10);
			case EditPriceInventory.QTY_M1    -> inv.adjustQuantity(-1);
			case EditPriceInventory.QTY_P1    -> inv.adjustQuantity(1);
			case EditPriceInventory.QTY_P10   -> inv.adjustQuantity(10);
			// Opens the restock screen for the same listing index.
			case EditPriceInventory.RESTOCK -> {
				sp.method_7346();
				ShopScreenHelper.openRestock(sp, ownerUuid, listingIndex);
				return;
			}
			case EditPriceInventory.CONFIRM -> {
				save(sp);
				return;
			}
			case EditPriceInventory.CANCEL -> {
				sp.method_7346();
				ShopScreenHelper.openPlayerShop(sp, ownerUuid);
				return;
			}
			default -> { return; }
		}
		// Sends the redrawn buttons; only price and quantity clicks get here.
		this.method_7623();
	}

	private void save(class_3222 sp) {
		List<ShopListing> listings = ShopDataManager.getShop(ownerUuid);
		ShopListing old = listings.get(listingIndex);
		// The quantity per sale is the count of the listing's stack, so the listing is rebuilt
		// around a resized stack; a new listing is not frozen, which resumes its sales.
		ShopListing saved = new ShopListing(old.getItemStack().method_46651(inv.getQuantity()), inv.getPrice(), old.getStock());
		// Replaced in place, so the listing keeps its position and its stock. Example: stone
		// listed at 5, then +10 on price and three +1 clicks on quantity, saves as 15 diamonds for
		// 4 items.
		listings.set(listingIndex, saved);
		ShopDataManager.saveNow();

		// The sales-resumed note is added only when inv.wasFrozen() is true.
		sp.method_7353(class_2561.method_43470("§aSaved §e" + saved.getItemStack().method_7964().getString()
				+ "§a: §6" + EditPriceInventory.priceText(saved.getPrice()) + " §7for §a" + saved.getSaleQuantity() + " item(s)"
				+ (inv.wasFrozen() ? " §a— sales resumed!" : "")), false);
		ShopSounds.playAddSound(sp);
		sp.method_7346();
		ShopScreenHelper.openPlayerShop(sp, ownerUuid);
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		// Returning the empty stack moves nothing on a shift-click, matching the click handler
		// that ignores QUICK_MOVE.
		return class_1799.field_8037;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		// No validity check ever closes this screen.
		return true;
	}
}
