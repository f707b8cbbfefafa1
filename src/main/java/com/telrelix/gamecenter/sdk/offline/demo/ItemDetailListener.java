package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

import org.json.JSONException;
import org.json.JSONObject;

class ItemDetailListener implements View.OnClickListener
{

    final MainTest mainTest;

    ItemDetailListener(MainTest maintest)
    {
        super();
    	mainTest = maintest;
    }

    @Override
    public void onClick(View view)
    {
        // Sends {"money":800,"level":1} as a string. If building it throws a JSONException, the
        // exception is logged and no page is shown.
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("money", 800);
            jsonobject.put("level", 1);
            SingleAPI.showItemDetailPage(jsonobject.toString(), null);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
