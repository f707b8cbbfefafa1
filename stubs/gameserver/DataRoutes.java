/*
 * Part of the game-center server stand-in (see GameServer).
 */
package gameserver;

class DataRoutes {

	static void register(GameServer server) {
	}
}
