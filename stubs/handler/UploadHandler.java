// Stand-in for the upload SDK's inner part: upload and thumbnail replies, delivered on the main thread.
package handler;

import android.content.Context;
import com.sdk.upload.callback.PairCallback;
import com.sdk.upload.callback.ProgressCallback;
import core.BaseService;
import db.RecordStore;
import net.Connection;
import org.json.JSONObject;
import request.Request;
import request.RequestManager;
import request.RequestState;

public class UploadHandler implements ReplyHandler {
	@Override
	public void handle(Context context, Connection connection, String requestId, int code, JSONObject body) throws Exception {
		Request request = RequestManager.getInstance(context).find(requestId);
		if (request == null) return;
		String name = body.optString("name"), url = body.optString("url");
		if (code != 0) {
			request.setState(RequestState.FAILED);
			BaseService.runOnMain(() -> request.callback.onError(code, body.optString("msg")));
		} else if (request.modelId > 0) {
			request.setState(RequestState.DONE);
			BaseService.runOnMain(() -> ((PairCallback) request.callback).onPair(url, name));
		} else if (body.has("progress")) {
			int progress = body.getInt("progress");
			BaseService.runOnMain(() -> ((ProgressCallback) request.callback).onProgress(progress));
		} else {
			request.setState(RequestState.DONE);
			RecordStore.getInstance(context).recordUpload(request.path, request.length, name, url);
			BaseService.runOnMain(() -> ((ProgressCallback) request.callback).onStatus(name, url));
		}
	}
}
