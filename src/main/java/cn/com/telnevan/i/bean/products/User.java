/*
 * Plain holder of a remembered sign-in; the three-argument constructor sets every field at once.
 */
package cn.com.telnevan.i.bean.products;

/**
 * A remembered sign-in (user name and password), kept in the local database.
 */
public class User {
    /**
     * The id is boxed, so a User made with the no-arg constructor has a null id until one is set.
     */
    private Long id;
    private String userName;
    private String passWord;

    public User() {
    }

    public User(Long id, String userName, String passWord) {
        this.id = id;
        this.userName = userName;
        this.passWord = passWord;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
