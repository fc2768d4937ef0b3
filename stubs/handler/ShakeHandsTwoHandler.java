// Stand-in for the upload SDK's inner part: second handshake reply, carrying the server's settings.
package handler;

import android.content.Context;
import com.sdk.upload.callback.SuccessCallback;
import net.Connection;
import org.json.JSONObject;
import prefs.Preferences;

public class ShakeHandsTwoHandler implements ReplyHandler {
	@Override
	public void handle(Context context, Connection connection, String requestId, int code, JSONObject body) throws Exception {
		if (code != 0) {
			ShakeHandsOneHandler.fail(connection, code, body.optString("msg"));
			return;
		}
		Preferences preferences = new Preferences(context);
		preferences.setString("userFileLimit", body.getString("fileLimit"));
		preferences.setString("userScaleModels", body.getString("models"));
		for (SuccessCallback callback : connection.shaken(true)) callback.onSuccess();
	}
}
