/*
 * Click handler that builds a small JSON object with a money of 800 and a level of 1, and passes
 * its string form to SingleAPI.showItemDetailPage with a null second argument.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

import org.json.JSONException;
import org.json.JSONObject;

class ItemDetailListener implements View.OnClickListener
{

    final MainTest mainTest;

    ItemDetailListener(MainTest mainTest)
    {
        super();
    	this.mainTest = mainTest;
    }

    @Override
    public void onClick(View view)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("money", 800);
            json.put("level", 1);
            SingleAPI.showItemDetailPage(json.toString(), null);
        }
        catch(JSONException e)
        {
            // Because the SDK call sits inside the try, a JSONException from either put skips the
            // page and only prints the trace.
            e.printStackTrace();
        }
    }
}
