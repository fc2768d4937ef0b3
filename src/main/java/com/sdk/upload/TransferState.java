/*
 * Holds the outcome flags and the progress value of one upload, which FileUploader returns to its
 * caller.
 */
package com.sdk.upload;

/**
 * 上传结果返回
 */
public class TransferState {
	
	/**
	 * Stores either a progress value or an error code, as FileUploader and UploadCallback write
	 * error codes into it.
	 */
	private int progress;
	private boolean cancelled;
    private boolean completed;
    private boolean failed;
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	public boolean getCompleted() {
		return completed;
	}
	public void setFailed(boolean failed) {
		this.failed = failed;
	}
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

}
