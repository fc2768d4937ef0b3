// Stand-in for the upload SDK's inner part: the disk cache folder.
package cache;

import java.io.File;

public class DiskCache {
	private final File dir;

	public DiskCache(File dir) { this.dir = dir; }

	public String getPath() { return dir.getAbsolutePath(); }
}
