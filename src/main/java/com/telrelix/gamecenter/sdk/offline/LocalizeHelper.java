/*
 * Looks up a localized string by key. When no LocalizeManager instance exists yet, it first loads
 * one from the classpath resource assets/localize.xml.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.helper.LocalizeManager;
import com.telrelix.gamecenter.sdk.offline.helper.Logger;

import java.io.InputStream;

public class LocalizeHelper {
	public static final String getLocalizedString(Context mContext,String key){
		try{
			LocalizeManager mLocalizeManager = LocalizeManager.getInstance(mContext);
			// A null instance triggers loading from the bundled XML before the lookup.
			if(mLocalizeManager==null){
				InputStream mInputStream = LocalizeHelper.class.getClassLoader().getResourceAsStream("assets/localize.xml");
				LocalizeManager.getInstance(mContext, mInputStream);
				mInputStream.close();
			}
			return LocalizeManager.getInstance(mContext).getString(key);
			
		}catch(Exception e){
			// Any failure, such as a missing resource leaving the stream null, is logged, and the
			// method returns null.
			Logger.logException(e);
		}
		return null;
	}
}
