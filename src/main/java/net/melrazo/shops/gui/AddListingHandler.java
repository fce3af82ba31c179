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

/**
 * The Add screen: three rows of container slots, 0 to 26, with the player's slots from 27 on. Only
 * the item slot holds a real stack.
 */
public class AddListingHandler extends class_1707 {

	private final AddListingInventory inv;
	private final String ownerUuid;

	public AddListingHandler(int syncId, class_1661 playerInv, AddListingInventory inv, String ownerUuid) {
		super(class_3917.field_17326, syncId, playerInv, inv, 3);
		this.inv       = inv;
		this.ownerUuid = ownerUuid;
	}

	@Override
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		// Clicks from any other kind of player are dropped, the item slot included.
		if (!(player instanceof class_3222 sp)) return;
		// The item slot and the player's own slots (27 onward) take ordinary clicks and
		// shift-clicks; the other slots are buttons or filler.
		if (slotIndex == AddListingInventory.ITEM_SLOT || slotIndex >= 27) {
			super.method_7593(slotIndex, button, actionType, player);
			return;
		}
		switch (slotIndex) {
			case AddListingInventory.PRICE_M10 -> inv.adjustPrice(-10);
			case AddListingInventory.PRICE_M1  -> inv.adjustPrice(-1);
			case AddListingInventory.PRICE_P1  -> inv.adjustPrice(1);
			case AddListingInventory.PRICE_P10 -> inv.adjustPrice(10);
			case AddListingInventory.CONFIRM -> {
				confirm(sp);
				return;
			}
			case AddListingInventory.CANCEL -> {
				// Closing hands the item back.
				sp.method_7346();
				ShopScreenHelper.openPlayerShop(sp, ownerUuid);
				return;
			}
			default -> { return; }
		}
		// Only the price buttons reach this, so their rebuilt labels get sent; confirm and cancel
		// return first because they close the screen.
		this.method_7623();
	}

	private void confirm(class_3222 sp) {
		// Taking the stack out here leaves the slot empty, so the close below hands nothing back
		// and the items become stock.
		class_1799 stack = inv.method_5441(AddListingInventory.ITEM_SLOT);
		if (stack.method_7960()) {
			sp.method_7353(class_2561.method_43470("§cPut the item you want to sell in the empty slot first!"), false);
			ShopSounds.playErrorSound(sp);
			return;
		}
		double price = inv.getPrice();
		String name = stack.method_7964().getString();
		List<ShopListing> listings = ShopDataManager.getShop(ownerUuid);

		// The same item at the same price restocks that listing rather than adding another.
		ShopListing match = null;
		// Prices set here are whole numbers, so == on the doubles matches a listing saved at the
		// same price.
		for (ShopListing l : listings)
			if (l.getPrice() == price && class_1799.method_31577(l.getItemStack(), stack)) { match = l; break; }

		if (match != null) {
			// A stock of -1 is unlimited and stays so, as in RestockHandler.
			if (match.getStock() != -1)
				match.setStock(match.getStock() + stack.method_7947());
			sp.method_7353(class_2561.method_43470("§aRestocked §e" + name + "§a! +" + stack.method_7947()
					+ " added (now " + match.getStock() + " in stock)"), false);
		} else {
			// The listing keeps a one-item copy and the stack's count becomes the stock, e.g. 32
			// cobblestone at 12 gives stock 32 and one item per sale.
			listings.add(new ShopListing(stack.method_46651(1), price, stack.method_7947()));
			sp.method_7353(class_2561.method_43470("§aListed §e" + name + "§a for §6"
					+ EditPriceInventory.priceText(price) + "§a with " + stack.method_7947() + " in stock!"), false);
		}
		ShopDataManager.saveNow();
		ShopSounds.playAddSound(sp);
		sp.method_7346();
		ShopScreenHelper.openPlayerShop(sp, ownerUuid);
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slotIndex) {
		// The item slot empties into the player's slots; a player's stack goes into the item slot.
		return ShopScreenHelper.quickMove(field_7761.get(slotIndex), original -> slotIndex == AddListingInventory.ITEM_SLOT
				? method_7616(original, 27, field_7761.size(), true)
				: method_7616(original, AddListingInventory.ITEM_SLOT, AddListingInventory.ITEM_SLOT + 1, false));
	}

	@Override
	public boolean method_7597(class_1657 player) { return true; }

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		// Closing without confirming hands the stack in the item slot back to the owner.
		class_1799 left = inv.method_5441(AddListingInventory.ITEM_SLOT);
		if (!left.method_7960()) player.method_31548().method_7398(left);
	}
}
