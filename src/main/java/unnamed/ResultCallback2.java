/*
 * Passes a finished asynchronous result to one of five handlers chosen by kind, casting target,
 * arg and the result to the types that handler expects. Kind 0 completes a pending purchase and
 * kind 1 finishes an exporter's transfer removal. Kind 2 starts race sessions with fetched bytes,
 * kind 3 fans a record buffer out to weakly held listeners, and any other kind finishes a
 * VideoSourceFragment item removal.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class ResultCallback2 implements FailureCallback {
	public final int kind;
	public final Object target;
	public final Object arg;

	public ResultCallback2(Object target, int kind, Object arg) {
		this.kind=kind;
		this.target=target;
		this.arg=arg;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onFailure(Object o, Exception exception) {
		switch (this.kind) {
			case 0:
				BillingClient billingClient=(BillingClient)this.target;
				Status2 status=(Status2)this.arg;
				Boolean b=(Boolean)o;
				CancellableTask asyncOperation=billingClient.purchaseListener;
				// Nothing happens unless both a purchase listener and a session id are present.
				if(asyncOperation!=null) {
					String str=billingClient.sessionId;
					if(str!=null) {
						int state=status.code;
						// Code 0 finishes with the purchase matching the session's product id, and
						// code 1 finishes with neither result nor error. Any other code finishes
						// with an error built from that code.
						if(state==0) {
							ChannelSettings purchase=billingClient.findPurchaseByProductId(str);
							billingClient.purchaseListener.finishWith(purchase, null);
						} else {
							if(state==1) {
								asyncOperation.finishWith(null, null);
							} else {
								asyncOperation.finishWith(null, BillingClient.createErrorResult("Purchase", state));
							}
						}
						// Once sessionId is cleared, later calls skip completion until a new id is
						// set.
						billingClient.sessionId=null;
					}
				}
				return;
			case 1:
				Exporter exporter=(Exporter)this.target;
				TransferFile transferFile=(TransferFile)this.arg;
				Boolean booleanResult=(Boolean)o;
				AppContainer appContainer=exporter.app;
				// The pending flag is cleared before either branch, so success and failure both
				// release the exporter.
				exporter.operationPending=false;
				if(booleanResult) {
					RecentSessions recentSessions=exporter.recentSessions;
					recentSessions.getClass();
					// A paused transfer stays in the list. Otherwise the entry is removed, and its
					// file is deleted only when the transfer is ok and has a file.
					if(!transferFile.isPaused()) {
						if(transferFile.isOk() && transferFile.getFile()!=null) {
							transferFile.getFile().delete();
						}
						recentSessions.items.remove(transferFile);
						recentSessions.onItemsChanged();
					}
					exporter.refresh();
				} else {
					exporter.refresh();
					if(exception!=null) {
						exporter.host.showOkDialog(appContainer.fileStorage.getText(2406), appContainer.fileStorage.formatText(exception.getMessage(), 2407), null, null);
					}
				}
				return;
			case 2:
				TransferManager transferManager=(TransferManager)this.target;
				ArrayList arrayList=(ArrayList)this.arg;
				TreeMap treeMap=(TreeMap)o;
				// lastError is overwritten on every call, so it becomes null when no exception is
				// passed.
				transferManager.lastError=exception;
				Iterator iterator=arrayList.iterator();
				while(iterator.hasNext()) {
					RaceSession raceSession=(RaceSession)iterator.next();
					// A ready session starts only when treeMap holds bytes for its start and end
					// location pair. A session that is not ready starts with null.
					if(raceSession.eventSink.isReady()) {
						byte[] bytes=null;
						if(treeMap!=null) {
							SessionInfo sessionInfo=raceSession.eventSink;
							bytes=(byte[])treeMap.get(new PairKey(sessionInfo.startLocation, sessionInfo.endLocation));
						}
						if(bytes!=null) {
							raceSession.start(bytes);
						}
					} else {
						raceSession.start(null);
					}
				}
				// The track is loaded and listeners are notified once, after every session has
				// been handled.
				transferManager.tracker.loadTrack();
				transferManager.notifyListeners();
				return;
			case 3:
				ChannelMonitor channelMonitor=(ChannelMonitor)this.target;
				String str2=(String)this.arg;
				BinaryRecordBuffer binaryRecordBuffer=(BinaryRecordBuffer)o;
				if(binaryRecordBuffer!=null) {
					// Listeners whose weak reference has been cleared are skipped but stay in
					// samples.
					ArrayList arrayList2=((MediaSeekIndex)channelMonitor.values).samples;
					if(arrayList2!=null) {
						Iterator iterator2=arrayList2.iterator();
						while(iterator2.hasNext()) {
							ResponseListener responseListener=(ResponseListener)((WeakReference)iterator2.next()).get();
							if(responseListener!=null) {
								responseListener.onMessage(str2, binaryRecordBuffer);
							}
						}
					}
				}
				return;
			default:
				VideoSourceFragment videoSourceFragment=(VideoSourceFragment)this.target;
				VideoItem videoItem=(VideoItem)this.arg;
				Boolean booleanResult5=(Boolean)o;
				AppContainer appContainer5=videoSourceFragment.app;
				// On failure without an exception, clearing importPending is the only effect.
				videoSourceFragment.importPending=false;
				if(booleanResult5) {
					videoSourceFragment.removeItem(videoItem);
				} else if(exception!=null) {
					videoSourceFragment.host.showOkDialog(appContainer5.fileStorage.getText(2406), appContainer5.fileStorage.formatText(exception.getMessage(), 2407), null, null);
					videoSourceFragment.activity.reset();
				}
				return;
		}
	}
}
