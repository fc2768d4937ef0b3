// Stand-in for the upload SDK's inner part: reads queued replies and runs their handlers.
package task;

import android.content.Context;
import handler.HandlerRegistry;
import handler.ReplyHandler;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import net.Connection;
import org.json.JSONObject;
import protocol.CommandType;

public class ReadTask implements Runnable {
	private final Context context;
	private final Connection connection;

	public ReadTask(Context context, Connection connection) {
		this.context = context;
		this.connection = connection;
	}

	/** Reads until the queue is empty, so replies queued by handlers meanwhile are read too. */
	@Override
	public void run() {
		ByteBuffer reply;
		while ((reply = connection.poll()) != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply.array(),
						reply.position(), reply.remaining()));
				CommandType type = CommandType.values()[in.readInt()];
				String id = in.readUTF();
				int code = in.readInt();
				JSONObject body = new JSONObject(in.readUTF());
				Class<? extends ReplyHandler> handler = HandlerRegistry.get(type);
				if (handler != null) handler.getDeclaredConstructor().newInstance().handle(context, connection, id, code, body);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
