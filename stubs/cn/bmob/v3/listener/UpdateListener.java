// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3.listener;

/** Result of update, delivered later on the main thread. */
public abstract class UpdateListener {

    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
