// Stand-in for the upload SDK's inner part: one request to the file server and its callback.
package request;

import com.sdk.upload.callback.ErrorCallback;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.UUID;
import protocol.CommandType;

public class Request {
	public final String id = UUID.randomUUID().toString();
	private final CommandType type;
	public final ErrorCallback callback;
	/** Local path and length of an upload (null and 0 for a thumbnail). */
	public final String path;
	public final long length;
	/** The uploaded file's name, or the stored name a thumbnail is made from. */
	public final String fileName;
	/** Scale model of a thumbnail request, 0 for an upload. */
	public final int modelId;
	private volatile int state = RequestState.READY;

	Request(CommandType type, ErrorCallback callback, String path, String fileName, int modelId) {
		this.type = type;
		this.callback = callback;
		this.path = path;
		this.length = path == null ? 0 : new File(path).length();
		this.fileName = fileName;
		this.modelId = modelId;
	}

	/** A request that carries only its command, such as a handshake. */
	public Request(CommandType type) { this(type, null, null, null, 0); }

	public void setState(int state) { this.state = state; }
	public int getState() { return state; }

	/** Command and id; for an upload also file name and bytes, for a thumbnail name and model. */
	public ByteBuffer toBuffer() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(type.ordinal());
			out.writeUTF(id);
			if (type == CommandType.UpLoad) {
				out.writeUTF(fileName);
				out.writeInt(modelId);
				byte[] data = modelId > 0 ? new byte[0] : Files.readAllBytes(new File(path).toPath());
				out.writeInt(data.length);
				out.write(data);
			}
			return ByteBuffer.wrap(bytes.toByteArray());
		} catch (IOException e) {
			state = RequestState.FAILED;
			return null;
		}
	}
}
