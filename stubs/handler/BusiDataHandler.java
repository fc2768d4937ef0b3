// Stand-in for the upload SDK's inner part: registered, but the file-server stand-in sends it no reply.
package handler;

import android.content.Context;
import net.Connection;
import org.json.JSONObject;

public class BusiDataHandler implements ReplyHandler {
	@Override
	public void handle(Context context, Connection connection, String requestId, int code, JSONObject body) {
	}
}
