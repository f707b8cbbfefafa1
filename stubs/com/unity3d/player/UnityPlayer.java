/*
 * Stand-in for Unity's player bridge (the real Unity engine cannot be had here).
 * Only the member the SDK calls: UnitySendMessage records each (object, method, data) in
 * MESSAGES, where the start and the tests read it, and prints it.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

	/** Every message sent, in order, each as {object, method, data}. */
	public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String object, String method, String data) {
		MESSAGES.add(new String[] {object, method, data});
		System.out.println("[unity] " + object + "." + method + "(" + data + ")");
	}
}
