/*
 * Part of the game-center server stand-in (see GameServer).
 */
package gameserver;

class ServiceRoutes {

	static void register(GameServer server) {
	}
}
