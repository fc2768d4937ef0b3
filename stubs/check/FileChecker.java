// Stand-in for the upload SDK's inner part: checks a local file before an upload.
package check;

import com.sdk.upload.TransferState;
import java.io.File;

public class FileChecker {
	/** completed is true when the file exists. */
	public static TransferState check(String path) {
		TransferState state = new TransferState();
		state.setCompleted(new File(path).isFile());
		return state;
	}
}
