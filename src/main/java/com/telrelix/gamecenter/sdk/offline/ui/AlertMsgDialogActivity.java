/*
 * Turns an incoming message extra into a ChatMessage and reports it through
 * ProtocolMessage.sendUpdate. For invite kind 101 it also shows an invite dialog once the image is
 * ready. onCreate accepts either a jsonData extra or a msgType plus msgContent pair, and finishes
 * on anything else or on a parse error. For kind 101 it starts InviteImageThread, which posts
 * message 1 to handler; MsgHandler then builds the dialog, and DismissListener finishes this
 * activity.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.telrelix.gamecenter.sdk.offline.helper.Logger;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;
import com.telrelix.gamecenter.sdk.offline.model.ProtocolMessage;
import com.telrelix.gamecenter.sdk.offline.model.TimedRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertMsgDialogActivity extends Activity {

    Context context = null;

    private int msgType = -1;

    /**
     * Package-visible, like context and closeCurrentGame, because MsgHandler reads it to build the
     * dialog.
     */
    ChatMessage chatMessage = null;

    boolean closeCurrentGame = true; // 没有此项目默认关闭当前游戏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before super.onCreate and before any content is set,
        // as window features require.
        super.onCreate(savedInstanceState);
        context = this;

        TimedRecord record = new TimedRecord();

        Bundle myBundle = getIntent().getExtras();
        if (myBundle != null && myBundle.containsKey("jsonData")) {

            String jsonData = myBundle.getString("jsonData");
            try {
                JSONObject json = new JSONObject(jsonData);

                chatMessage = new ChatMessage();
                // The message id doubles as the record time; missing keys throw JSONException and
                // a bad send_time throws ParseException, both caught below.
                record.time = json.getLong("id");
                record.data = json.getString("data");
                String sendtime = json.getString("send_time");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 小写的mm表示的是分钟
                Date date = sdf.parse(sendtime);

                record.date = date;

                chatMessage.bindRecord(context, record);

                msgType = chatMessage.kind;
            } catch (Exception e) {
                Logger.logException(e);
                finish();
                return;
            }

        } else if (myBundle != null && myBundle.containsKey("msgType") && myBundle.containsKey("msgContent")) {
            msgType = myBundle.getInt("msgType");

            try {
                JSONObject jsonObject = new JSONObject(myBundle.getString("msgContent"));
                chatMessage = new ChatMessage();
                chatMessage.parseJson(context, jsonObject);
            } catch (JSONException e) {
                finish();
                return;
            }
            // Optional extras override the values parsed from msgContent.
            if (myBundle.containsKey("msgId")) {
                chatMessage.timestamp = myBundle.getLong("msgId");
            }
            if (myBundle.containsKey("msgdbId")) {
                chatMessage.sequence = myBundle.getInt("msgdbId");
            }

        } else {
            finish();
            return;
        }

        /**
         * 判断是否需要关闭当前游戏
         */
        if (myBundle.containsKey("needCloseCurrentGame")) {
            closeCurrentGame = myBundle.getBoolean("needCloseCurrentGame");
        } else {
            closeCurrentGame = true;// 默认 关闭
        }

        // Update type is 1 for invite kind 101 and 2 for every other kind; it is sent before the
        // switch, so even unknown kinds that finish still report.
        int type = 2;
        if (msgType == 101) {
            type = 1;
        }

        ProtocolMessage.sendUpdate(chatMessage.appId, type);
        // Kinds 1 and 3 to 7 leave the activity open with nothing more done here; any other kind,
        // including 2, finishes it at once.
        switch (msgType) {
            case 1:
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;

            case 7:
                break;
            case 101:
            {
                InviteImageThread imageThread = new InviteImageThread(this);
                imageThread.start();
            }
            break;
            default:
                finish();
                break;
        }
    }

    /**
     * Created with the activity object, so its messages are handled on the UI thread even when
     * sent from InviteImageThread.
     */
    Handler handler = new MsgHandler(this);
}
