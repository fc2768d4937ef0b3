// Stand-in for the upload SDK's inner part: one row of the cache entries table.
package entry;

public class CacheEntry {
	private final long createTime, maxAge;
	private final int status;

	public CacheEntry(long createTime, int status, long maxAge) {
		this.createTime = createTime;
		this.status = status;
		this.maxAge = maxAge;
	}

	public long getCreateTime() { return createTime; }
	public int getStatus() { return status; }
	public long getMaxAge() { return maxAge; }
}
