/*
 * Part of the game-center server stand-in (see GameServer).
 */
package gameserver;

class AdRoutes {

	static void register(GameServer server) {
	}
}
