/*
 * Static helpers for files under the BadJokes/save folder on external storage, for Bmob backend
 * queries and for the soft keyboard. saveJsonList writes a list of Jsonable objects as one JSON
 * array on a single line. loadJsonList rebuilds that list through a prototype, so both calls need
 * the same file name and element type. syncUserThumb starts an asynchronous query, and
 * ThumbSyncListener applies its result to the stored user.
 */
package com.obteza.sync;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.obteza.bean.MyUser;
import com.obteza.bean.User;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StorageUtils {

    /**
     * Copies the file at the local path url to BadJokes/save/share.jpg in 100-byte chunks; url is
     * opened with FileInputStream, not fetched over a network. Each call overwrites the previous
     * copy. Returns that path, or an empty string if opening, copying or closing fails.
     */
    public static String saveShareImage (Context context,String url){
        OutputStream out = null ;
        InputStream in = null;
        String path = Environment.getExternalStorageDirectory() + "/BadJokes/save";
        File folder = new File(path) ;
        if (!folder.exists()) {
            //if directory doesn't exists, create it
            folder.mkdirs();
        }
        path = path + "/share.jpg";
        try {
            out = new FileOutputStream(path);
            in = new FileInputStream(url);
            byte[] buffer = new byte[100];
            int count;

            while ((count = in.read(buffer,0,100))!=-1){
                out.write(buffer, 0, count);
            }

        } catch (Exception e) {
            Log.i("what", url+e);
            Log.i("what", path);
            path="";
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                path="";
            }
        }
        return path;
    }

    /**
     * Creates the save folder if it is absent. An empty name returns the folder path itself, and
     * any other name is appended, so "data" gives .../BadJokes/save/data. A null name throws
     * NullPointerException.
     */
    public static String getSavePath (String name){
        String path = Environment.getExternalStorageDirectory() + "/BadJokes/save";
        File folder = new File(path) ;
        if (!folder.exists()) {
            //if directory doesn't exists, create it
            folder.mkdirs();
        }
        if(!name.equals("")){
            path = path + "/"+name;
        }
        return path;
    }

    public static boolean saveJsonList (List<Jsonable> list, String fileName){
        JSONArray array = new JSONArray();
        for (Jsonable element: list){
            array.put(element.toJSON());
        }
        BufferedWriter mWriter = null;
        try {
            mWriter = new BufferedWriter(new OutputStreamWriter (new FileOutputStream(StorageUtils.getSavePath(fileName))));
            mWriter.write(array.toString());
            Log.i("what",array.toString());
            // The buffered text only reaches the file when close runs in finally. If close fails,
            // that block returns false, which overrides this true.
            return true;
        } catch (FileNotFoundException e) {
            Log.e("what",""+e);
            return false;
        } catch (IOException e) {
            Log.e("what",""+e);
            return false;
        }finally {
            try {
                if (mWriter != null) {
                    mWriter.close();
                }
            } catch (IOException e) {
                Log.e("what",""+e);
                return false;
            }
        }
    }

    /**
     * Returns null when the file is missing (the first run), unreadable or not valid JSON. It
     * returns an empty list when the file is empty, so callers must check for null before using
     * the result.
     */
    public static ArrayList<Jsonable> loadJsonList (Jsonable prototype, String fileName){
        BufferedReader mReader = null;
        ArrayList<Jsonable> list = new ArrayList<>();

        try {
            mReader = new BufferedReader(new InputStreamReader(new FileInputStream(getSavePath(fileName))));
            String line ;
            // Only the first line is read, which matches saveJsonList writing the whole array as
            // one line.
            line = mReader.readLine();
            if(line!=null){
                JSONArray array = (JSONArray)new JSONTokener(line).nextValue();
                for (int i= 0; i<array.length();i++){
                    JSONObject object = array.getJSONObject(i);
                    list.add(prototype.newJsonable(object));
                }

            }
        } catch (FileNotFoundException e) {
            Log.e("what",""+e+">>>>>>>>>>first time");

            return null;
        }catch (IOException e){
            Log.e("what",""+e);
            return null;
        } catch (JSONException e) {
            Log.e("what",""+e);
            return null;
        }finally {
            try {
                mReader.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return list;

    }


    /**
     * Does nothing when no user is stored locally. Otherwise it queries the backend for the record
     * with that user's objectId, and ThumbSyncListener copies its thumb value onto the local
     * object once results arrive.
     */
    public static void syncUserThumb (Context context){

        final MyUser user = User.getUser(context);
        if(user!=null){
            BmobQuery<MyUser> bmobQuery = new BmobQuery();
            bmobQuery.addWhereEqualTo("objectId", user.getObjectId());
            bmobQuery.findObjects(context, new ThumbSyncListener(context,user));
        }


    }


    /**
     * Fetches up to num records whose mThumb is above zero, sorted by batch and then by mThumb,
     * both descending. page is passed straight to setSkip, so it is a row offset rather than a
     * page index: num 10 with page 20 returns rows 21 to 30.
     */
    public static <T>void queryPage (Context context, int num, int page, FindListener<T> listener){
        BmobQuery<T> query = new BmobQuery();
        query.setLimit(num);
        query.setSkip(page);
        query.addWhereGreaterThan("mThumb",0);
        query.order("-batch,-mThumb");
        query.findObjects(context,listener);
    }

    public static void showKeyboard (EditText view, Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard (EditText view, Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
