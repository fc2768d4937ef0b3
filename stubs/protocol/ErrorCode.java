// Stand-in for the upload SDK's inner part: error codes and their messages.
package protocol;

/**
 * Pairs each upload error with a numeric code and message, read through getCode and the static
 * getMessage.
 */
public enum ErrorCode {
	SDK_ERROR_FILE_NOT_EXIST(9001, "file does not exist"),
	SDK_ERROR_FILE_SIZE_LIMIT(9002, "file is larger than the allowed size"),
	SDK_ERROR_FILE_UPLOADED(9003, "file was already uploaded"),
	SDK_ERROR_THUMBNAIL_FILE_NAME_NULL(9004, "thumbnail file name is empty"),
	SDK_ERROR_THUMBNAIL_MODEL_ID_0(9005, "thumbnail model id must be between 1 and 6"),
	SDK_ERROR_THUMBNAIL_SCALE_MODE_NULL(9006, "the server lists no scale models"),
	SDK_ERROR_THUMBNAIL_SCALE_MODE_NOT_EXIST(9007, "the server does not list this scale model"),
	SERVER_ERROR_FILE_NOT_FOUND(9008, "the server holds no image of this name"),
	SERVER_ERROR_IO(9009, "the server could not write the file");

	private final int code;
	private final String message;

	ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() { return code; }

	public static String getMessage(ErrorCode errorCode) { return errorCode.message; }
}
