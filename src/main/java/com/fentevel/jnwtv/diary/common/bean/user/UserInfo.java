/*
 * Profile of the signed-in user, as Gson fills it from user/info and as UserInfoUtils stores it as
 * JSON. All fields are public, so userSn and hotSwitch, which have no accessors, are read
 * directly, and account has only a getter. Setters change only this object; a change is kept only
 * once UserInfoUtils.setUserInfo writes it.
 */
package com.fentevel.jnwtv.diary.common.bean.user;

import java.io.Serializable;

/** The signed-in user; haveBindWxMina is "Y" or "N". */
public class UserInfo implements Serializable {
    public String headImgUrl, userNick, account, phoneNumber, wxNick, qqNick, haveBindWxMina, userSn, hotSwitch;

    public String getHeadImgUrl() { return headImgUrl; }
    public void setHeadImgUrl(String headImgUrl) { this.headImgUrl = headImgUrl; }
    public String getUserNick() { return userNick; }
    public void setUserNick(String userNick) { this.userNick = userNick; }
    public String getAccount() { return account; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getWxNick() { return wxNick; }
    public void setWxNick(String wxNick) { this.wxNick = wxNick; }
    public String getQqNick() { return qqNick; }
    public void setQqNick(String qqNick) { this.qqNick = qqNick; }
    public void setHaveBindWxMina(String haveBindWxMina) { this.haveBindWxMina = haveBindWxMina; }
}
