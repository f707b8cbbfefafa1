/*
 * Process-wide broadcaster that sends each Message to every registered Handler. It also holds
 * static fields of shared SDK state and a small pool of ChatMessage objects. dispatchMessage holds
 * dispatchLock while it walks the handler list and sends each Handler its own copy. An
 * unregisterHandler call made during that walk is queued in pendingRemovals and applied by
 * flushPendingRemovals once the walk ends.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.listener.Marker;
import com.telrelix.gamecenter.sdk.offline.model.ChatMessage;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.LogConfig;
import com.telrelix.gamecenter.sdk.offline.model.Friend;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 消息派发器
 */
public class HandlerDispatcher {

		public static Context appContext = null;
		private static HandlerDispatcher instance = null;

		public static int lastCode = -1;

		public static boolean isReady = false;

		public static int appId = -1;

		public static int gameId = -1;

		public static String channelId = null;

		public static boolean isPaying = false;
		
		public static Marker registeredCallback = null;

		public static AppInfo gameboxInfo = null;
		public static AppInfo updateInfo = null;
		
		public static String packageName = "com.letanginc.hijoy";

		public static boolean isOfflineMode = false;
		
		public static final ArrayList messagePool = new ArrayList();
		
		public static Friend currentAccount = null;

		/**
		 * Serves only as the monitor for dispatchMessage; its contents play no part there.
		 */
		public static SparseArray dispatchLock = new SparseArray();

		public static final SparseArray appInfoCache = new SparseArray();
		private Context context = null;
		
		private final ArrayList pendingRemovals = new ArrayList();
		/**
		 * Whether or not we are currently dispatching events to Handlers
		 */
		private boolean isDispatching = false;
		
		private final ArrayList handlers = new ArrayList();

		public static LogConfig logConfig;

		private HandlerDispatcher(Context context) {
			this.context = context;
		}

		public static HandlerDispatcher getInstance(Context context) {
			// Keeps the first caller's context, and context arguments on later calls are ignored.
			if (instance == null) {
				instance = new HandlerDispatcher(context);
			}

			return instance;
		}
		
		/**
		 * Returns null when the pool is empty, so callers must then create a ChatMessage
		 * themselves; otherwise it takes the oldest recycled item.
		 */
		public static synchronized ChatMessage obtainPoolItem() {
            // Check to see if we have an available Object in the pool of
            // recycled Objects to reuse
            ChatMessage pooled = null;
            if (messagePool.size() != 0) {
                pooled = (ChatMessage)messagePool.get(0);
                messagePool.remove(pooled);
            }

            return pooled;
	    }
		
		public static synchronized void recyclePoolItem(ChatMessage poolObject) {
            // Adds items as they are, with no reset and no duplicate check.
            messagePool.add(poolObject);
	    }
		 
		private Message copyMessage(Message msg){
			// Each handler needs a fresh Message because a single Message can be queued only once.
			// Only what, obj, arg1 and arg2 are copied, so any data Bundle is dropped and obj is
			// shared by reference.
			Message copy = new Message();
			copy.what = msg.what;
			copy.obj = msg.obj;
			copy.arg1 = msg.arg1;
			copy.arg2 = msg.arg2;
			return copy;
		}
		
		private void flushPendingRemovals() {
	        // Does nothing while a dispatch is running; dispatchMessage calls it again right after
	        // it clears the flag.
	        if (!isDispatching) {
	            for (int i=0; i<pendingRemovals.size(); i++) {
	            	Handler listener = (Handler)pendingRemovals.get(i);
	                if (handlers.contains(listener)){
	                	handlers.remove(listener);
	                }
	            }
	            pendingRemovals.clear();
	        }
	    }
		public void registerHandler(Handler listener){
			// Duplicates are ignored, so a Handler gets each dispatch only once.
			if(!handlers.contains(listener)){
				handlers.add(listener);
			}
		}

		public void dispatchMessage(Message msg) {
			synchronized(dispatchLock){
				// The flag sends removals to pendingRemovals, so handlers is not changed while its
				// iterator is in use.
				isDispatching = true;
				if(handlers!=null&&handlers.size()>0){
					Iterator iterator = handlers.iterator();
					while(iterator.hasNext()){
						Handler handler = (Handler)iterator.next();
						// sendMessage only queues the copy, so each handler processes it later on
						// its own Looper thread, not inside this loop.
						handler.sendMessage(copyMessage(msg));
					}
				}
				isDispatching = false;
				flushPendingRemovals();
			}
		}
		
		public void unregisterHandler(Handler listener){
			if (isDispatching) {
	            pendingRemovals.add(listener);
	        } else {
		        if(handlers.contains(listener)){
					handlers.remove(listener);
	        	}
	        }
		}
}
