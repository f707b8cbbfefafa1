package com.telrelix.gamecenter.sdk.offline.helper;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 多语言文本：assets/localize.xml（&lt;string name="key"&gt;text&lt;/string&gt;）读入后按 key 取值，进程内只读一次
 */
public class LocalizeManager {

	private static LocalizeManager instance;

	private final HashMap<String, String> strings = new HashMap<String, String>();

	/** The loaded instance, or null before the file was read. */
	public static LocalizeManager getInstance(Context context) {
		return instance;
	}

	/** Reads the whole stream now (the caller closes it afterwards). */
	public static synchronized LocalizeManager getInstance(Context context, InputStream in)
			throws XmlPullParserException, IOException {
		LocalizeManager manager = new LocalizeManager();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
				String name = parser.getAttributeValue(null, "name");
				manager.strings.put(name, parser.nextText());
			}
		}
		instance = manager;
		return manager;
	}

	public String getString(String key) {
		return strings.get(key);
	}
}
