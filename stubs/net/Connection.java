// Stand-in for the upload SDK's inner part: the link to the file server (here FileServer, in-process).
package net;

import android.content.Context;
import com.sdk.upload.callback.SuccessCallback;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import task.ReadTask;

public class Connection {
	private static final ExecutorService reader = Executors.newSingleThreadExecutor();
	private final FileServer server;
	private final Queue<ByteBuffer> replies = new ConcurrentLinkedQueue<ByteBuffer>();
	private final List<SuccessCallback> waiting = new ArrayList<SuccessCallback>();
	private boolean shaken;

	public Connection(Context context) { server = new FileServer(context); }

	/** Hands the request to the server, which queues its replies. */
	public synchronized void send(ByteBuffer request) { replies.addAll(server.handle(request)); }

	/** The next queued reply, or null. */
	public ByteBuffer poll() { return replies.poll(); }

	/** Runs the task off the main thread. */
	public void receive(ReadTask task) { reader.execute(task); }

	/** True once the handshake is done; until then the callback waits for it. */
	public synchronized boolean whenShaken(SuccessCallback callback) {
		if (!shaken) waiting.add(callback);
		return shaken;
	}

	/** Ends the handshake and hands back the callbacks that waited for it. */
	public synchronized List<SuccessCallback> shaken(boolean ok) {
		shaken = ok;
		List<SuccessCallback> done = new ArrayList<SuccessCallback>(waiting);
		waiting.clear();
		return done;
	}
}
