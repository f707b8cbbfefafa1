/*
 * Part of the game-center server stand-in (see GameServer).
 */
package gameserver;

class AccountRoutes {

	static void register(GameServer server) {
	}
}
