// Stand-in for the upload SDK's inner part: keeps the requests so replies find their callbacks.
package request;

import android.content.Context;
import com.sdk.upload.callback.PairCallback;
import com.sdk.upload.callback.ProgressCallback;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.FileServer;
import protocol.CommandType;

public class RequestManager {
	private static RequestManager instance;
	private final Map<String, Request> requests = new ConcurrentHashMap<String, Request>();

	/** The SDK's first use also has the file server stand-in serve this app's files. */
	public static synchronized RequestManager getInstance(Context context) {
		FileServer.serve(context);
		if (instance == null) instance = new RequestManager();
		return instance;
	}

	private Request add(Request request) {
		requests.put(request.id, request);
		return request;
	}

	public Request newUploadRequest(String path, ProgressCallback callback) {
		return add(new Request(CommandType.UpLoad, callback, path, new File(path).getName(), 0));
	}

	/** Sent as an UpLoad command with a model id; its reply also reaches UploadHandler. */
	public Request newThumbnailRequest(String fileName, int modelId, PairCallback callback) {
		return add(new Request(CommandType.UpLoad, callback, null, fileName, modelId));
	}

	/** An unfinished upload of the same path and length, or null. */
	public Request findUploadRequest(String path, long length) {
		for (Request r : requests.values()) {
			if (r.modelId == 0 && path.equals(r.path) && r.length == length && r.getState() != RequestState.DONE) return r;
		}
		return null;
	}

	public Request find(String id) { return requests.get(id); }
}
