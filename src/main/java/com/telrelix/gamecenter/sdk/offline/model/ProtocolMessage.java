/*
 * Builds outgoing protocol messages and serializes them to JSON. The static factories are the only
 * way to create one; each sets the code, the kind and the fields that kind carries. toJson writes
 * those fields as a pipe-separated string, and the send helpers pair a factory with
 * DataSubmitter.submit.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import com.telrelix.gamecenter.sdk.offline.api.DataSubmitter;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import org.json.JSONObject;

public class ProtocolMessage {

	public int code;
	public int kind;
	public int value;
	public int width;
	public int height;
	public int duration;
	public int extra;
	public int index;
	public int targetId;
	public int subId;
	public int ratio;
	public String text;

	/**
	 * Private, so instances come only from the create factories, each of which fixes the kind.
	 */
	private ProtocolMessage() {

	}

	/**
	 * Maps kind to a group: kinds 1, 2, 4 and 6 give 1, kind 3 gives 2, and every other kind gives
	 * 4.
	 */
	public int getKindGroup() {

		int group = 4;
		switch (kind) {
		case 1:
		case 2:
		case 4:
		case 6:
			group = 1;
			break;
		case 3:
			group = 2;
			break;
		default:
			break;
		}

		return group;
	}

	public static ProtocolMessage createWithSub(int code, int targetId,
			int subId) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.targetId = targetId;
		message.subId = subId;
		message.kind = 11;
		return message;
	}

	public static ProtocolMessage createWithExtra(int code, int targetId,
			int index, int extra) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.targetId = targetId;
		message.index = index;
		message.extra = extra;
		message.kind = 7;
		return message;
	}

	public static ProtocolMessage createKindOnly(int code) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.kind = 19;
		return message;
	}

	public static ProtocolMessage createTyped8(int code, int targetId,
			int index) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.targetId = targetId;
		message.index = index;
		message.kind = 8;
		return message;
	}

	public static ProtocolMessage createText(int code, String text) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.kind = 26;
		message.text = text;
		return message;
	}

	public static ProtocolMessage createWithText(int code, int index, String text) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.index = index;
		message.kind = 25;
		message.text = text;
		return message;
	}

	public static ProtocolMessage createIndexed(int code, int index) {

		ProtocolMessage message = new ProtocolMessage();
		message.code = code;
		message.index = index;
		message.kind = 24;
		return message;
	}

	/**
	 * Produces a "type" key holding kind and a "data" string made of the code followed by the
	 * kind's fields, each ending in a pipe. For example, kind 7 with code 7, targetId 3, index 2
	 * and extra 9 gives "7|3|2|9|". A kind that has no case, or only a break, emits just the code,
	 * as in "19|".
	 */
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		JSONObject varJson = new JSONObject();
		try {

			json.put("type", kind);
			String data = "";
			data += code + "|";

			// Field order depends on kind: kinds 22 and 23 write index before targetId, while
			// kinds 7, 8 and 16 write targetId first.
			switch (kind) {
			case 1:
				data += value + "|";
				break;
			case 2:
				data += width + "|";
				data += height + "|";
				break;
			case 3:
			case 5:
			case 9:
			case 12:
			case 13:
			case 15:
			case 20:
				break;
			case 4:
			default:
				break;
			case 6:
				data += ratio + "|";
				data += duration + "|";
				break;
			case 7:
				data += targetId + "|";
				data += index + "|";
				data += extra + "|";
				break;
			case 8:
				data += targetId + "|";
				data += index + "|";
				break;
			case 10:
				data += targetId + "|";
				break;
			case 11:
				data += targetId + "|";
				data += subId + "|";
				break;
			case 14:
				data += index + "|";
				break;
			case 16:
				data += targetId + "|";
				data += index + "|";
				break;
			case 17:
				data += index + "|";
				break;
			case 18:
				data += targetId + "|";
				break;
			case 21:
				data += index + "|";
				break;
			case 22:
				data += index + "|";
				data += targetId + "|";
				break;
			case 23:
				data += index + "|";
				data += targetId + "|";
				break;
			case 24:
				data += index + "|";
				break;
			case 25:
				// text is appended without escaping, so a pipe inside it looks the same as a
				// separator, and a null text is written as the word null.
				data += index + "|";
				data += text + "|";
				break;
			case 26:
				data += text + "|";
				break;
			}

			json.put("data", data);
		} catch (Exception ex) {

			Logger.logException(ex);
		}

		return json;
	}

	/**
	 * Each send helper builds a message whose code equals its kind and passes it to
	 * DataSubmitter.submit.
	 */
	public static void sendExtra(int targetId, int index, int param) {
		DataSubmitter.submit(createWithExtra(7, targetId, index, param));
	}

	public static void sendPair(int targetId, int index) {
		DataSubmitter.submit(createTyped8(8, targetId, index));
	}

	public static void sendCancel() {
		DataSubmitter.submit(createKindOnly(19));
	}

	public static void sendText(String text) {
		DataSubmitter.submit(createText(26, text));
	}

	public static void sendTextWithIndex(int index, String text) {
		DataSubmitter.submit(createWithText(25, index, text));
	}

	public static void sendIndex(int index) {
		DataSubmitter.submit(createIndexed(24, index));
	}

	/**
	 * The code argument becomes targetId, and the message code is fixed at 11; for example,
	 * sendUpdate(5, 2) submits data "11|5|2|".
	 */
	public static void sendUpdate(int code, int subId) {
		DataSubmitter.submit(createWithSub(11, code, subId));
	}

	/**
	 * Same as sendUpdate.
	 */
	public static void sendSizedUpdate(int code, int subId) {
		DataSubmitter.submit(createWithSub(11, code, subId));
	}
}
