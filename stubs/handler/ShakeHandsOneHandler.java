// Stand-in for the upload SDK's inner part: first handshake reply, carrying the server's clock.
package handler;

import android.content.Context;
import com.sdk.upload.callback.SuccessCallback;
import net.Connection;
import org.json.JSONObject;
import prefs.Preferences;
import protocol.CommandType;
import request.Request;

public class ShakeHandsOneHandler implements ReplyHandler {
	@Override
	public void handle(Context context, Connection connection, String requestId, int code, JSONObject body) throws Exception {
		if (code != 0) {
			fail(connection, code, body.optString("msg"));
			return;
		}
		new Preferences(context).setLong("server_interval", System.currentTimeMillis() / 1000 - body.getLong("time"));
		connection.send(new Request(CommandType.ShakeHands_Two).toBuffer());
	}

	/** Hands a failed handshake to the callbacks waiting for it. */
	static void fail(Connection connection, int code, String msg) {
		for (SuccessCallback callback : connection.shaken(false)) callback.onError(code, msg);
	}
}
