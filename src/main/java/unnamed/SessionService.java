/*
 * Declares the operations of a session that can be passed through Android Binder IPC, because it
 * extends IInterface. Most calls take a ConnectionHandle together with an AdConfig and
 * AdCallbacks. The methods that declare RemoteException are the ones whose callers must handle a
 * failed remote call. The getters, cancelRequest and setEnabled declare no checked exception.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Extending IInterface means each implementation must supply asBinder(), which Android uses to
 * send the object across processes.
 */
public interface SessionService extends IInterface {
	void close() throws RemoteException;

	boolean isReady();

	SessionInfo getInfo();

	SessionHandle getRunner();

	SessionConfig getConfig();

	State getState();

	void detach(ConnectionHandle handle) throws RemoteException;

	boolean hasData() throws RemoteException;

	Status getStatus();

	void sendMessage(ConnectionHandle handle, AdConfig config, String message, AdCallbacks callbacks) throws RemoteException;

	void cancelRequest(ConnectionHandle handle);

	void setEnabled(boolean enabled);

	void onStop() throws RemoteException;

	void release() throws RemoteException;

	void prepareRead(ConnectionHandle handle, IoBuffer buffer, AdConfig config, String name, String data, AdCallbacks callbacks) throws RemoteException;

	void sendRequest(ConnectionHandle handle, AdConfig config, String request, AdCallbacks callbacks) throws RemoteException;

	void connect(ConnectionHandle handle, AdConfig config, String name, String data, AdCallbacks callbacks) throws RemoteException;

	void prepareWrite(ConnectionHandle handle, IoBuffer buffer, AdConfig config, String name, String data, AdCallbacks callbacks) throws RemoteException;

	RemoteResult getSession();

	void onStart() throws RemoteException;

	void queryItems(ConnectionHandle handle, AdConfig config, String name, String data, AdCallbacks callbacks, QueryParams params, List items) throws RemoteException;

	void reset() throws RemoteException;

	void fetchLists(ConnectionHandle handle, FetchRequest request, List lists) throws RemoteException;

	ConnectionHandle getVersion() throws RemoteException;

	void startDownload(ConnectionHandle handle, AdConfig config, String name, FetchRequest request, String data) throws RemoteException;

	void submitBatch(ConnectionHandle handle, BatchItem item, List items) throws RemoteException;

	void startSession(AdConfig config, String name) throws RemoteException;

	void dispose(ConnectionHandle handle) throws RemoteException;

	SessionHandle getHandle();
}
