/*
 * A translation record stored as a BmobObject, holding its text, thumb count, author and the entry
 * it translates. That entry is either a joke or an image post. Each two-entry constructor sets one
 * of them and leaves the other null, and the author is set separately with setMyUser.
 */
package com.obteza.bean;

import cn.bmob.v3.BmobObject;

public class Translations extends BmobObject {
    private static final long serialVersionUID = -6742529592982814682L;
    private String mTranslate;
    private MyUser mMyUser;
    private Integer mThumb;
    private MyItem mMyItem;
    private JokeBean mJokeBean;

    public Translations() {
        super();
    }

    /**
     * Used for joke translations; the author is left unset.
     */
    public Translations(String translate, Integer thumb,
            JokeBean jokebean) {
        super();
        this.setTranslate(translate);
        this.setThumb(thumb);
        this.setJokeBean(jokebean);
    }
    public JokeBean getJokeBean() {
        return mJokeBean;
    }

    public void setJokeBean(JokeBean jokeBean) {
        this.mJokeBean = jokeBean;
    }

    /**
     * Used for image post translations; the adapter reads the author, text and thumb of such a
     * best translation.
     */
    public Translations(String translate, Integer thumb,
            MyItem myItem) {
        super();
        this.setTranslate(translate);
        this.setThumb(thumb);
        this.setMyItem(myItem);
    }
    public MyItem getMyItem() {
        return mMyItem;
    }

    public void setMyItem(MyItem myItem) {
        this.mMyItem = myItem;
    }

    public MyUser getMyUser() {
        return mMyUser;
    }

    public Integer getThumb() {
        return mThumb;
    }

    public String getTranslate() {
        return mTranslate;
    }

    public void setMyUser(MyUser myUser) {
        this.mMyUser = myUser;
    }

    public void setThumb(Integer thumb) {
        this.mThumb = thumb;
    }

    public void setTranslate(String translate) {
        this.mTranslate = translate;
    }


}
