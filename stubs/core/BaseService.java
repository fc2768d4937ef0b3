// Stand-in for the upload SDK's inner part: the shared connection, handshake and main-thread delivery.
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.sdk.upload.callback.ErrorCallback;
import com.sdk.upload.callback.ProgressCallback;
import com.sdk.upload.callback.SuccessCallback;
import net.Connection;
import protocol.CommandType;
import request.Request;
import task.ReadTask;

public class BaseService {
	public static Connection connection;
	private static final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Opens the connection when there is none and shakes hands; callback.onSuccess runs once the
	 * handshake is done, at once when it already is. The stand-in shakes hands once per connection,
	 * whatever handshake says.
	 */
	public void connect(Context context, boolean handshake, SuccessCallback callback) {
		Context app = context.getApplicationContext();
		Connection c;
		boolean opened;
		synchronized (BaseService.class) {
			opened = connection == null;
			if (opened) connection = new Connection(app);
			c = connection;
		}
		if (c.whenShaken(callback)) {
			callback.onSuccess();
		} else if (opened) {
			c.send(new Request(CommandType.ShakeHands_One).toBuffer());
			c.receive(new ReadTask(app, c));
		}
	}

	public static void runOnMain(Runnable runnable) { main.post(runnable); }

	public void postError(final ErrorCallback callback, final int code, final String msg) {
		runOnMain(() -> callback.onError(code, msg));
	}

	public void postResult(final ProgressCallback callback, final String fileName, final String url) {
		runOnMain(() -> callback.onStatus(fileName, url));
	}
}
