// Stand-in for the upload SDK's inner part: states of a request.
package request;

public final class RequestState {
	public static final int READY = 0, PAUSED = 1, DONE = 2, FAILED = 3;
}
