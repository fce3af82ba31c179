/*
 * Handles clicks on the 6-row shop menu built over a PlayerShopInventory and acts directly on the
 * owner's listing list from ShopDataManager. The back slot reopens the shop browser and the
 * owner's add slot opens the listing editor. Clicks on listing slots split by viewer and button:
 * the owner edits with left-click or removes a listing and reclaims its stock with right-click,
 * while other players buy with left-click. After a removal or purchase the inventory is refreshed
 * and method_7623 is called. Payment uses CurrencyManager balances in currency mode, or diamonds
 * carried in the player's inventory otherwise.
 */
package net.melrazo.shops.gui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.melrazo.shops.data.CurrencyManager;
import net.melrazo.shops.data.ShopDataManager;
import net.melrazo.shops.data.ShopListing;
import net.melrazo.shops.util.ShopSounds;

public class PlayerShopHandler extends class_1707 {

	private final PlayerShopInventory shopInv;
	private final String ownerUuid;
	private final boolean isOwner;

	/**
	 * Six rows, matching the 54 slots the inventory reports; isOwner is passed separately from the
	 * inventory's own flag and gates every owner action here.
	 */
	public PlayerShopHandler(int syncId, class_1661 playerInv, PlayerShopInventory shopInv, boolean isOwner) {
		super(class_3917.field_17327, syncId, playerInv, shopInv, 6);
		this.shopInv    = shopInv;
		this.ownerUuid  = shopInv.getOwnerUuid();
		this.isOwner    = isOwner;
	}

	@Override
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		// Only class_3222 players are handled, and any index outside the shop's 54 slots is
		// ignored.
		if (!(player instanceof class_3222 sp)) return;
		if (slotIndex < 0 || slotIndex >= 54) return;

		// Back and add are tested before the listing range check, because with 46 or more listings
		// those indices would otherwise be read as listing positions.
		if (slotIndex == PlayerShopInventory.BACK_SLOT) {
			sp.method_7346();
			ShopScreenHelper.openBrowser(sp, buildOwnerMap(sp));
			return;
		}
		if (isOwner && slotIndex == PlayerShopInventory.ADD_SLOT) {
			sp.method_7346();
			ShopScreenHelper.openAddListing(sp, ownerUuid);
			return;
		}

		List<ShopListing> listings = ShopDataManager.getShop(ownerUuid);
		// Listing i sits in slot i, so a click on an empty slot past the end of the list stops
		// here.
		if (slotIndex >= listings.size()) return;

		// For the owner only buttons 0 and 1 act; for other players only button 0 does.
		if (isOwner && button == 0) {
			sp.method_7346();
			ShopScreenHelper.openEditPrice(sp, ownerUuid, slotIndex);
			return;
		}

		if (isOwner && button == 1) {
			// Removes from the list getShop returned, so later listings shift down one index and
			// are redrawn one slot earlier by the refresh.
			ShopListing l = listings.remove(slotIndex);
			returnRemainingStock(sp, l);
			shopInv.refresh();
			this.method_7623();
			return;
		}

		if (!isOwner && button == 0) {
			ShopListing listing = listings.get(slotIndex);
			// The frozen and out-of-stock cases get separate messages, and this check runs before
			// the self-purchase test.
			if (!listing.isAvailable()) {
				if (listing.isFrozen()) {
					sp.method_7353(class_2561.method_43470("§cThis listing is paused — the owner needs to review the price first."), false);
				} else {
					sp.method_7353(class_2561.method_43470("§cOut of stock!"), false);
				}
				ShopSounds.playErrorSound(sp);
				return;
			}
			// Compares UUID strings because the menu can be opened with isOwner false by the
			// shop's own owner.
			if (sp.method_5845().equals(ownerUuid)) {
				sp.method_7353(class_2561.method_43470("§cYou can't buy from your own shop!"), false);
				return;
			}
			processPurchase(sp, listing);
			shopInv.refresh();
			this.method_7623();
		}
	}

	/** Return any remaining stock to the owner when removing a listing. */
	private void returnRemainingStock(class_3222 sp, ShopListing l) {
		// Unlimited stock (-1) has nothing to hand back, so only the removal message is sent and
		// no sound plays.
		if (l.getStock() == -1) {
			sp.method_7353(class_2561.method_43470("§cRemoved §e"
					+ l.getItemStack().method_7964().getString() + "§c from your shop."), false);
			return;
		}

		int remaining = l.getStock();
		if (remaining > 0) {
			// One-item template; each pass gives at most toReturn.method_7914() items, so 150
			// remaining with a cap of 64 hands out 64, 64, then 22.
			class_1799 toReturn = l.getItemStack().method_46651(1);
			int give;
			while (remaining > 0) {
				give = Math.min(remaining, toReturn.method_7914());
				sp.method_31548().method_7398(toReturn.method_46651(give));
				remaining -= give;
			}
			sp.method_7353(class_2561.method_43470("§cRemoved §e"
					+ l.getItemStack().method_7964().getString()
					+ "§c from your shop. §a" + l.getStock()
					+ " item(s) returned to your inventory."), false);
		} else {
			sp.method_7353(class_2561.method_43470("§cRemoved §e"
					+ l.getItemStack().method_7964().getString()
					+ "§c from your shop. (No stock left to return.)"), false);
		}
		ShopSounds.playAddSound(sp);
	}

	/**
	 * Online players come first, keyed by UUID with their names, in the order the server lists
	 * them; each shop owner not already present is then added with its UUID string as its label,
	 * since computeIfAbsent leaves existing names alone.
	 */
	private Map<String, String> buildOwnerMap(class_3222 viewer) {
		Map<String, String> owners = new LinkedHashMap<>();
		for (class_3222 p : viewer.method_5682().method_3760().method_14571())
			owners.put(p.method_5845(), p.method_5477().getString());
		for (String uuid : ShopDataManager.getAllShops().keySet())
			owners.computeIfAbsent(uuid, k -> k);
		return owners;
	}

	private void processPurchase(class_3222 buyer, ShopListing listing) {
		// Fractional prices round up: 2.1 charges 3. Every later step uses this int price.
		int price = (int) Math.ceil(listing.getPrice());
		boolean currencyMode = ShopDataManager.isCurrencyEnabled();
		class_1799 item = listing.getItemStack();

		if (currencyMode) {
			// The withdrawal is tried first, so the seller is credited only after the buyer has
			// paid; the deposit happens whether or not the seller is online.
			if (!CurrencyManager.withdraw(buyer.method_5845(), price)) {
				buyer.method_7353(class_2561.method_43470(
						"§cNot enough money! Need $" + price
								+ " (you have $" + CurrencyManager.getBalance(buyer.method_5845()) + ")"), false);
				ShopSounds.playErrorSound(buyer);
				return;
			}
			CurrencyManager.deposit(ownerUuid, price);
			class_3222 seller = buyer.method_5682().method_3760()
					.method_14602(UUID.fromString(ownerUuid));
			// An offline seller gets no message or scoreboard sync, though their balance was
			// updated above.
			if (seller != null) {
				CurrencyManager.syncScoreboard(seller);
				seller.method_7353(class_2561.method_43470("§a" + buyer.method_5477().getString()
						+ " bought §e" + item.method_7964().getString() + "§a for §6$" + price + "§a!"), false);
			}
			CurrencyManager.syncScoreboard(buyer);
		} else {
			// Counts diamonds across every slot before taking any, so a buyer who can't pay loses
			// nothing.
			int totalDiamonds = 0;
			for (int i = 0; i < buyer.method_31548().method_5439(); i++) {
				class_1799 s = buyer.method_31548().method_5438(i);
				if (s.method_7909() == class_1802.field_8477) totalDiamonds += s.method_7947();
			}
			if (totalDiamonds < price) {
				buyer.method_7353(class_2561.method_43470(
						"§cNeed " + price + " diamonds! (have " + totalDiamonds + ")"), false);
				ShopSounds.playErrorSound(buyer);
				return;
			}
			int toRemove = price;
			// Takes from the earliest slots first until the price is met; with stacks of 10 and 64
			// and a price of 20, the first slot gives 10 and the second 10.
			for (int i = 0; i < buyer.method_31548().method_5439() && toRemove > 0; i++) {
				class_1799 s = buyer.method_31548().method_5438(i);
				if (s.method_7909() == class_1802.field_8477) {
					int take = Math.min(s.method_7947(), toRemove);
					s.method_7934(take);
					toRemove -= take;
				}
			}
			class_3222 seller = buyer.method_5682().method_3760()
					.method_14602(UUID.fromString(ownerUuid));
			// The seller's diamonds are placed in their inventory only while they are online.
			if (seller != null) {
				seller.method_31548().method_7398(new class_1799(class_1802.field_8477, price));
				seller.method_7353(class_2561.method_43470("§a" + buyer.method_5477().getString()
						+ " bought §e" + item.method_7964().getString() + "§a for §b" + price + " diamonds§a!"), false);
			}
		}

		// A copy is inserted, since inserting uses the stack up and the line below still names it.
		buyer.method_31548().method_7398(item.method_7972());
		// Unlimited stock (-1) is never decreased.
		if (listing.getStock() != -1) {
			listing.decreaseStock();
		}

		ShopSounds.playPurchaseSound(buyer);
		// Two particle bursts at the buyer: 15 particles one block above their position and 8 half
		// a block above.
		class_243 pos = buyer.method_19538();
		buyer.method_51469().method_14199(class_2398.field_11220,
				pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 15, 0.3, 0.5, 0.3, 0.1);
		buyer.method_51469().method_14199(class_2398.field_11211,
				pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 8, 0.4, 0.4, 0.4, 0.0);
		// The count shown is the stored stack's own count.
		buyer.method_7353(class_2561.method_43470("§aBought §e" + item.method_7964().getString()
				+ " x" + item.method_7947() + "§a!"), false);
	}

	/**
	 * Returns field_8037 for every slot without moving anything.
	 */
	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		return class_1799.field_8037;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return true;
	}
}
