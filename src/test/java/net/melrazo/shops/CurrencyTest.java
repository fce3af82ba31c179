/*
 * Exercises the dollar mode switched by /shops currency. It covers starting balances on the
 * sidebar, money moving on a purchase, the pause a mode switch puts on listings, and the
 * per-player hideboard command. Balances are read from the sidebar scores a viewer sees and from
 * the sync payload sent to the client on join.
 */
package net.melrazo.shops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.melrazo.shops.gui.EditPriceInventory;
import org.junit.jupiter.api.Test;

class CurrencyTest extends HostHarness {

	/**
	 * Throws a NullPointerException when the viewer has no sidebar or no score under that name,
	 * because get returns null and unboxing fails.
	 */
	private static int score(String viewer, String name) { return player(viewer).sidebar.scores().get(name); }

	@Test
	void aFirstJoinGivesAThousandOnTheSidebarAndARejoinKeepsASpentBalance() {
		run("/shops currency true", "join Ann", "join Cal");
		assertEquals(1000, score("Cal", "Cal"));
		// The stone costs 300 dollars, so Cal's one purchase leaves 1000 - 300 = 700. The payload
		// on rejoin must carry that balance, not a fresh thousand.
		list("Ann", "minecraft:stone", 5, 300);
		openShop("Cal", "Ann");
		run("click Cal 0", "leave Cal");
		assertTrue(run("join Cal").contains("[client Cal] received snurbos_shops:sync_currency SyncCurrencyPayload[balance=700, currencyEnabled=true]"));
		assertEquals(700, score("Cal", "Cal"));
	}

	@Test
	void dollarsMoveFromBuyerToSellerWithBothScoresAndAShortBalanceIsRefused() {
		run("/shops currency true", "join Sam", "join Tia");
		// Sam ends at 1000 + 600 = 1600 and Tia at 1000 - 600 = 400; each viewer sees the other's
		// score.
		list("Sam", "minecraft:emerald", 5, 600);
		openShop("Tia", "Sam");
		assertTrue(run("click Tia 0").contains("[to Sam] Tia bought Emerald for $600!"));
		assertEquals(400, score("Sam", "Tia"));
		assertEquals(1600, score("Tia", "Sam"));
		assertEquals(1, count("Tia", "minecraft:emerald"));

		// 400 is less than 600, so the second purchase changes neither the score nor the emerald
		// count.
		assertTrue(run("click Tia 0").contains("[to Tia] Not enough money! Need $600 (you have $400)"));
		assertEquals(400, score("Tia", "Tia"));
		assertEquals(1, count("Tia", "minecraft:emerald"));
	}

	@Test
	void switchingIsForOpsPausesEveryListingUntilSavedBroadcastsAndSyncsEachClient() {
		run("/shops currency true", "join Dan", "join Eli", "give Eli minecraft:diamond 5");
		list("Dan", "minecraft:dirt", 5, 2);
		// Before being made op, a player is told the subcommand is unknown.
		assertTrue(run("Eli /shops currency false").contains("[error to Eli] Unknown or incomplete command"));
		run("op Dan");
		String out = run("Dan /shops currency false");
		assertTrue(out.contains("[to Eli] [Shops] Currency OFF — prices now use diamonds"));
		assertTrue(out.contains("[to Eli] ⚠ All shop listings have been paused!"));
		assertTrue(out.contains("[client Eli] received snurbos_shops:sync_currency SyncCurrencyPayload[balance=1000, currencyEnabled=false]"));
		// Turning currency off removes the sidebar.
		assertNull(player("Eli").sidebar);

		openShop("Eli", "Dan");
		assertTrue(lore("Eli", 0).contains("⚠ PAUSED — awaiting owner review"));
		assertTrue(run("click Eli 0").contains("[to Eli] This listing is paused"));
		openShop("Dan", "Dan");
		// Dan opens his own listing's editor and saves it unchanged, which is enough to lift the
		// pause.
		run("click Dan 0");
		assertTrue(run("click Dan " + EditPriceInventory.CONFIRM).contains("sales resumed"));
		openShop("Eli", "Dan");
		assertTrue(run("click Eli 0").contains("[to Eli] Bought Dirt x1!"));
	}

	@Test
	void hideboardTogglesOnePlayersSidebarAndIsUnknownWhileCurrencyIsOff() {
		// With currency off, hideboard is not a known command.
		run("/shops currency false", "join Fay", "join Gil");
		assertTrue(run("Fay /shops hideboard").contains("[error to Fay] Unknown or incomplete command"));
		run("/shops currency true");
		assertTrue(run("Fay /shops hideboard").contains("[to Fay] Scoreboard hidden."));
		assertNull(player("Fay").sidebar);
		// Only Fay's sidebar is hidden; Gil's stays.
		assertNotNull(player("Gil").sidebar);
		assertTrue(run("Fay /shops hideboard").contains("[to Fay] Scoreboard shown."));
		assertNotNull(player("Fay").sidebar);
	}
}
