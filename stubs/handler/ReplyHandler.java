// Stand-in for the upload SDK's inner part: what every reply handler implements.
package handler;

import android.content.Context;
import net.Connection;
import org.json.JSONObject;

public interface ReplyHandler {
	/** code is 0 on success, else an ErrorCode code with the message in body's "msg". */
	void handle(Context context, Connection connection, String requestId, int code, JSONObject body) throws Exception;
}
