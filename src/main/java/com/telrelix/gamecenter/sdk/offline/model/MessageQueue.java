/*
 * Synchronized first-in, first-out list of ProtocolMessage items. enqueue appends at the tail,
 * getHead exposes up to count items from the front, and dropHead removes the same span.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import java.util.LinkedList;
import java.util.List;

public class MessageQueue {

	private LinkedList queue;

	public MessageQueue() {

		queue = new LinkedList();
	}

	/**
	 * Returns a subList view backed by the queue, not a copy; a count larger than the queue is
	 * clamped, so count 5 with 3 items queued returns all 3.
	 */
	public synchronized List getHead(int count) {

		int targetCount = count - 1;
		System.out.println("before:" + queue.size());
		if (queue.size() <= targetCount) {
			targetCount = queue.size() - 1;
		}

		List list = queue.subList(0, targetCount + 1);
		System.out.println("end:" + queue.size());
		return list;
	}

	public synchronized void enqueue(ProtocolMessage message) {

		queue.add(message);
	}

	public synchronized void dropHead(int count) {

		int targetCount = count - 1;
		System.out.println("before:" + queue.size());
		if (queue.size() <= targetCount) {
			targetCount = queue.size() - 1;
		}

		// Clearing the view removes those items from the underlying queue; for example, count 2
		// with 5 items queued leaves 3.
		queue.subList(0, targetCount + 1).clear();
		System.out.println("end:" + queue.size());
	}
}
