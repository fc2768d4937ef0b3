// Stand-in for the file server: runs in-process on the JVM, keeps files in a local folder and
// serves them over HTTP on 127.0.0.1, at the port of baseUrl.
package net;

import android.content.Context;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;
import model.ScaleModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import protocol.CommandType;
import protocol.ErrorCode;

public class FileServer {
	/** Where stored files go; null means {@code <app files dir>/fileserver}. */
	public static File folder = null;
	public static String baseUrl = "http://newfile.codenow.cn:8080/";
	public static long fileLimit = 10L * 1024 * 1024;
	public static String scaleModels = "[{\"id\":1,\"width\":100,\"height\":100},{\"id\":2,\"width\":200,\"height\":200}]";
	/** Seconds the server clock runs ahead of this one. */
	public static long clockOffset = 0;

	private static HttpServer http;
	/** The folder that HTTP GETs read from: that of the app that last started serving. */
	private static volatile File served;

	private final Context context;

	FileServer(Context context) { this.context = context; }

	private File dir() {
		File dir = folder != null ? folder : new File(context.getFilesDir(), "fileserver");
		dir.mkdirs();
		return dir;
	}

	/** Serves the app's stored files over HTTP, starting the server on first use. */
	public static synchronized void serve(Context context) {
		served = new FileServer(context.getApplicationContext()).dir();
		if (http != null) return;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		http.createContext("/", FileServer::get);
		http.start();
	}

	/** Answers a GET with the stored file that the path names, whatever the query; 404 if none. */
	private static void get(HttpExchange exchange) throws IOException {
		File file = new File(served, new File(exchange.getRequestURI().getPath()).getName());
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
		if (body != null) exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Acts on one request and returns its replies, each: command, request id, code, JSON body. */
	List<ByteBuffer> handle(ByteBuffer request) {
		List<ByteBuffer> out = new ArrayList<ByteBuffer>();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(request.array(),
					request.position(), request.remaining()));
			CommandType type = CommandType.values()[in.readInt()];
			String id = in.readUTF();
			if (type == CommandType.ShakeHands_One) {
				out.add(reply(type, id, 0, new JSONObject().put("time", System.currentTimeMillis() / 1000 + clockOffset)));
			} else if (type == CommandType.ShakeHands_Two) {
				out.add(reply(type, id, 0, new JSONObject().put("fileLimit", String.valueOf(fileLimit)).put("models", scaleModels)));
			} else if (type == CommandType.UpLoad) {
				String name = in.readUTF();
				int modelId = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (modelId > 0) {
					out.add(thumbnail(id, name, modelId));
					return out;
				}
				int dot = name.lastIndexOf('.');
				String stored = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
				try {
					Files.write(new File(dir(), stored).toPath(), data);
				} catch (IOException e) {
					out.add(error(id, ErrorCode.SERVER_ERROR_IO));
					return out;
				}
				out.add(reply(type, id, 0, new JSONObject().put("progress", 100)));
				out.add(reply(type, id, 0, new JSONObject().put("name", stored).put("url", baseUrl + stored)));
			}
			return out;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the named file scaled to the model's size as {@code <name>_<modelId>}, as PNG. */
	private ByteBuffer thumbnail(String id, String name, int modelId) throws IOException, JSONException {
		ScaleModel model = null;
		JSONArray models = new JSONArray(scaleModels);
		for (int i = 0; i < models.length(); i++) {
			ScaleModel m = new ScaleModel(models.getJSONObject(i));
			if (m.getId() == modelId) model = m;
		}
		if (model == null) return error(id, ErrorCode.SDK_ERROR_THUMBNAIL_SCALE_MODE_NOT_EXIST);
		File source = new File(dir(), name);
		BufferedImage image = source.isFile() ? ImageIO.read(source) : null;
		if (image == null) return error(id, ErrorCode.SERVER_ERROR_FILE_NOT_FOUND);
		BufferedImage scaled = new BufferedImage(model.getWidth(), model.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.drawImage(image, 0, 0, model.getWidth(), model.getHeight(), null);
		g.dispose();
		String thumb = name + "_" + modelId;
		if (!ImageIO.write(scaled, "png", new File(dir(), thumb))) return error(id, ErrorCode.SERVER_ERROR_IO);
		return reply(CommandType.UpLoad, id, 0, new JSONObject().put("name", thumb).put("url", baseUrl + thumb));
	}

	private static ByteBuffer error(String id, ErrorCode code) throws IOException, JSONException {
		return reply(CommandType.UpLoad, id, code.getCode(), new JSONObject().put("msg", ErrorCode.getMessage(code)));
	}

	private static ByteBuffer reply(CommandType type, String id, int code, JSONObject body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(type.ordinal());
		out.writeUTF(id);
		out.writeInt(code);
		out.writeUTF(body.toString());
		return ByteBuffer.wrap(bytes.toByteArray());
	}
}
