// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3.listener;

import java.util.List;

/**
 * Receives a query's rows. The row type (and so the table) is read from the type argument of the
 * subclass, so a listener must be a subclass that names it, e.g. extends FindListener&lt;JokeBean&gt;.
 */
public abstract class FindListener<T> {

    /** Runs on the caller's thread at the start of findObjects, before the query. */
    public void onStart() {
    }

    public abstract void onSuccess(List<T> list);

    public abstract void onError(int code, String msg);
}
