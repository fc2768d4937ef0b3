// Stands in for the backend SDK: a local replacement for the hosted backend's client SDK; data is kept on this machine.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * A row of the _User table. The signed-in user's objectId is kept in the data file until logOut,
 * so it lasts across restarts. The password column is only read by login.
 */
public class BmobUser extends BmobObject {
    private static final long serialVersionUID = 1L;
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Saves a new user (username and password required, username unique) and signs it in. */
    public void signUp(Context context, SaveListener listener) {
        final String[] id = new String[1];
        Failure failure = write(context, db -> {
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                throw new Failure(BAD_INPUT, "username and password are required");
            }
            if (find(table(db, getTableName()), "username", username) != null) {
                throw new Failure(NAME_TAKEN, "username " + username + " is already taken");
            }
            id[0] = insert(db);
            db.put("currentUser", id[0]);
        });
        if (failure == null) saved(id[0]);
        reply(listener, failure);
    }

    /** Checks username and password, fills this object from its row and signs it in. */
    public void login(Context context, SaveListener listener) {
        reply(listener, write(context, db -> {
            JSONObject row = find(table(db, getTableName()), "username", username);
            if (row == null || password == null || !password.equals(row.optString("password", null))) {
                throw new Failure(BAD_LOGIN, "wrong username or password");
            }
            fill(db, row, new HashSet<String>());
            db.put("currentUser", getObjectId());
        }));
    }

    /** The signed-in user, read fresh from its row; null when nobody is signed in or on error. */
    public static <T> T getCurrentUser(Context context, Class<T> cls) {
        try {
            synchronized (LOCK) {
                JSONObject db = load(context);
                // The hosted SDK hands back the user cached on the device at sign-in without
                // asking the backend; this stub instead rereads the row from the data file on
                // every call, so changes to that row show up at once.
                JSONObject row = find(table(db, "_User"), "objectId", db.optString("currentUser", null));
                if (row == null) return null;
                T user = cls.getDeclaredConstructor().newInstance();
                ((BmobObject) user).fill(db, row, new HashSet<String>());
                return user;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Forgets the signed-in user (an IO error is ignored). */
    public static void logOut(Context context) {
        write(context, db -> db.remove("currentUser"));
    }
}
