/*
 * Shows the account page. On create and on each resume it reads the current Bmob user and sets the
 * static loggedIn flag; when someone is signed in it fills the name, an edit hint and the avatar.
 * The contact, clear-cache and user-info rows always get listeners, but the logout row gets one
 * only while someone is signed in. UserInfoClickListener reads loggedIn and LogoutClickListener
 * clears it.
 */
package com.obteza.badjokes.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obteza.badjokes.R;
import com.obteza.bean.MyUser;
import com.obteza.data.JokeContent;

public class UserFragment extends Fragment
{
  /**
   * Static, so it outlives this instance and is shared with the listeners in this package.
   */
  static boolean loggedIn;
  ImageView avatarView;
  TextView nameView;
  TextView stateView;
  private MyUser currentUser;

  private View clearCacheView;
  private View contactView;
  private View logoutView;
  private View userInfoView;

  /**
   * Requires currentUser to be non-null; the avatar is replaced only when the icon URL is
   * non-empty, and its tint is cleared before the small icon loads.
   */
  private void refreshUserInfo()
  {
    this.nameView.setText(this.currentUser.getUsername());
    this.stateView.setText(getActivity().getResources().getString(R.string.click_to_edit));
    String iconUrl = this.currentUser.getIconUrl();
    if ((iconUrl != null) && (!iconUrl.equals("")))
    {
      this.avatarView.setColorFilter(null);
      ImageLoader.getInstance().displayImage(this.currentUser.getSmallIcon(getActivity()), this.avatarView, JokeContent.displayOptions);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.user_fragment, container, false);
    this.avatarView = ((ImageView)view.findViewById(R.id.imageButton_user_icon));
    this.nameView = ((TextView)view.findViewById(R.id.textview_user_name));
    this.stateView = ((TextView)view.findViewById(R.id.textView_user_state));
    this.clearCacheView = view.findViewById(R.id.view_clear_cache);
    this.logoutView = view.findViewById(R.id.view_login_out);
    this.userInfoView = view.findViewById(R.id.user_info);
    this.contactView = view.findViewById(R.id.view_contactUS);
    // onCreate has just set loggedIn from the current user, so a signed-in user sees their info as
    // soon as the view exists.
    if (loggedIn)
    {
      refreshUserInfo();
      this.logoutView.setOnClickListener(new LogoutClickListener(this));
    }

    this.contactView.setOnClickListener(new ContactClickListener(this));
    this.clearCacheView.setOnClickListener(new ClearCacheClickListener(this));
    this.userInfoView.setOnClickListener(new UserInfoClickListener(this));
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.currentUser = BmobUser.getCurrentUser(getActivity(), MyUser.class);
    if (this.currentUser != null)
      loggedIn = true;
    else
      loggedIn = false;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Reading the user again here picks up a sign-in or edit made on another screen; a null user
    // only clears the flag and leaves the views as they were.
    this.currentUser = BmobUser.getCurrentUser(getActivity(), MyUser.class);
    if (this.currentUser != null)
    {
      loggedIn = true;
      refreshUserInfo();
      this.logoutView.setOnClickListener(new LogoutClickListener(this));
    }
    else
    {
      loggedIn = false;
    }
  }
}
