/*
 * Singleton FIFO of analytics messages. addLog appends from any thread; uploadLogs takes up to a
 * batch from the head, sends it through EventApi, and removes those entries only when the send
 * succeeds. flushPending repeats this until the queue empties or a send fails.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.HandlerDispatcher;
import com.telrelix.gamecenter.sdk.offline.model.MessageQueue;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;
import com.telrelix.gamecenter.sdk.offline.net.EventApi;

import org.json.JSONArray;

/**
 * 统计日志队列：ProtocolMessage 入队，AnalysisService 按批上传到 eventUrl。
 */
public class SendLogManager {

	private static SendLogManager instance;
	private final MessageQueue queue = new MessageQueue();
	/**
	 * Mirrors the queue size; every change to it happens under this object's lock together with
	 * the queue change.
	 */
	private int count = 0;
	/**
	 * Serializes uploads so two callers never send the same head entries twice.
	 */
	private final Object uploadLock = new Object();

	public static synchronized SendLogManager getInstance() {
		if (instance == null) {
			instance = new SendLogManager();
		}
		return instance;
	}

	public synchronized void addLog(ProtocolMessage log) {
		queue.enqueue(log);
		count++;
	}

	public synchronized int getCount() {
		return count;
	}

	/** 上传队首至多 batch 条，成功后移出队列；网络请求不占用入队的锁 */
	public boolean uploadLogs(int batch) {
		synchronized (uploadLock) {
			JSONArray events = new JSONArray();
			synchronized (this) {
				// A batch of 0 or less returns false, so flushPending stops at once if maxCount is
				// not positive.
				if (count <= 0 || batch <= 0) {
					return false;
				}
				// getHead may return fewer than batch entries, so events.length(), not batch, is
				// what gets removed below.
				for (Object log : queue.getHead(batch)) {
					events.put(((ProtocolMessage) log).toJson());
				}
			}
			// The network call runs outside this object's lock, so addLog is not blocked; new logs
			// go to the tail and leave the sent head entries in place.
			boolean sent = new EventApi(HandlerDispatcher.appContext).sendEvent(events);
			if (sent) {
				synchronized (this) {
					// With count 5 and batch 3, three are sent and dropped, leaving count 2; a
					// failed send keeps all five for a retry.
					queue.dropHead(events.length());
					count -= events.length();
				}
			}
			return sent;
		}
	}

	/** 发送配置到达前积压的日志 */
	public void flushPending() {
		int batch = HandlerDispatcher.logConfig.maxCount;
		// Loops until the queue is empty or a send fails; a failure leaves the rest queued.
		while (getCount() > 0 && uploadLogs(batch)) {
		}
	}
}
