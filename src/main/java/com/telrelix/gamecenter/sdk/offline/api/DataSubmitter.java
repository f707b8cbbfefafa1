package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.biz.SendLogManager;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;

/**
 *	Hands a log entry to the send log manager.
 */
public class DataSubmitter {
	
	public synchronized static void submit(ProtocolMessage log) {
		SendLogManager.getInstance().addLog(log);
	}
}
