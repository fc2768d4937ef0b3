// Stand-in for the upload SDK's inner part: maps each command type to its reply handler.
package handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import protocol.CommandType;

public class HandlerRegistry {
	private static final Map<CommandType, Class<? extends ReplyHandler>> handlers = new ConcurrentHashMap<>();

	public static void register(CommandType type, Class<? extends ReplyHandler> handler) { handlers.put(type, handler); }

	public static Class<? extends ReplyHandler> get(CommandType type) { return handlers.get(type); }
}
