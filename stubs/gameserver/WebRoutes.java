/*
 * Part of the game-center server stand-in (see GameServer).
 */
package gameserver;

class WebRoutes {

	static void register(GameServer server) {
	}
}
