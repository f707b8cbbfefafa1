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
	private int count = 0;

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

	/** 上传队首至多 batch 条，成功后移出队列 */
	public synchronized boolean uploadLogs(int batch) {
		if (count <= 0 || batch <= 0) {
			return false;
		}
		JSONArray events = new JSONArray();
		for (Object log : queue.getHead(batch)) {
			events.put(((ProtocolMessage) log).toJson());
		}
		boolean sent = new EventApi(HandlerDispatcher.appContext).sendEvent(events);
		if (sent) {
			queue.dropHead(batch);
			count = Math.max(0, count - batch);
		}
		return sent;
	}

	/** 发送配置到达前积压的日志 */
	public synchronized void flushPending() {
		int batch = HandlerDispatcher.callback.maxCount;
		while (count > 0 && uploadLogs(batch)) {
		}
	}
}
