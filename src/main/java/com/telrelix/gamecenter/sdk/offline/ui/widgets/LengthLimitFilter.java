/*
 * An input filter that caps the text length at 6 characters or 12. The limit is 6 when either the
 * existing text or the incoming text has a CJK ideograph, CJK or general punctuation, or a
 * half-width or full-width form; otherwise it is 12. Input that would go past the cap is cut to
 * fit or dropped.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthLimitFilter implements InputFilter {
	private int limit;
	private int shortLimit = 6;
	private int longLimit = 12;

	private boolean containsCjk(String str) {
		boolean found = false;
		for (int index = 0; str != null && !"".equals(str)
				&& index < str.length(); ++index) {
			Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock
					.of(str.charAt(index));
			if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
				found = true;
				break;
			}
		}
		return found;
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The whole existing text is checked, not only the part being replaced. One such character
		// anywhere lowers the limit.
		if (containsCjk(dest.toString()) || containsCjk(source.toString())) {
			limit = shortLimit;
		} else {
			limit = longLimit;
		}
		// This is the room left after removing the replaced range. Example: limit 12, a
		// 10-character text, and replacing 2 characters gives 12 - 8 = 4. A 6-character paste is
		// then cut to its first 4 characters.
		int restrictLen = limit - (dest.length() - (dend - dstart));
		CharSequence result = null;
		if (restrictLen <= 0) {
			// An empty result rejects the input completely.
			result = "";
		} else {
			if (restrictLen >= (end - start)) {
				// No need to edit
			} else {
				result = source.subSequence(start, restrictLen + start);
			}
		}
		return result;
	}
}
