/*
 * Stand-in for the com.sdk.aoe.API outside library (not available here).
 * Only the member the SDK calls: reportExitData records that it was called.
 */
package com.sdk.aoe;

public class API {

	/** How many times reportExitData was called. */
	public static int exitReports = 0;

	public static void reportExitData() {
		exitReports++;
		System.out.println("[aoe] reportExitData");
	}
}
