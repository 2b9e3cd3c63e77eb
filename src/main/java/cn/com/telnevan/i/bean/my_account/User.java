package cn.com.telnevan.i.bean.my_account;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Unique;

import java.io.Serializable;

/**
 * The signed-in account: the account info read from the server (id to Mobile) plus the login
 * name and, when remembered, the password. Stored one row per login name, so the login page can
 * suggest remembered accounts and the signed-in user is restored after a restart.
 */
@Entity
public class User implements Serializable {
    /**
     * Null for a new user, so the insert assigns the next id.
     */
    @Id(autoincrement = true)
    private Long localId;
    /**
     * With the name unique, insertOrReplace for the same login name replaces the old row, keeping
     * one row per name.
     */
    @Unique
    public String userName;
    /**
     * null when the password is not remembered.
     */
    public String passWord;

    /**
     * The server's account id, separate from localId, the local row key.
     */
    public String id;
    public String nick;
    /**
     * Full avatar URL.
     */
    public String headImg;
    /**
     * Avatar path on the server; its first segment names the image.
     */
    public String head;
    public String email;
    public String phone;
    /**
     * Capitalised Mobile is kept apart from phone; both are stored.
     */
    public String Mobile;

    @Keep
    public User(Long localId, String userName, String passWord, String id, String nick, String headImg, String head, String email, String phone, String Mobile) {
        this.localId = localId;
        this.userName = userName;
        this.passWord = passWord;
        this.id = id;
        this.nick = nick;
        this.headImg = headImg;
        this.head = head;
        this.email = email;
        this.phone = phone;
        this.Mobile = Mobile;
    }

    /**
     * Leaves every field null.
     */
    @Keep
    public User() {
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHead() {
        return this.head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return this.Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
