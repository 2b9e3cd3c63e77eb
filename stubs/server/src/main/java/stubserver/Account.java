package stubserver;

/**
 * One account: the seeded one from accounts.json or one registered while the server runs.
 */
public class Account {
    public String id;
    public String guid;
    public String userid;
    public String password;
    public String phone;
    public String nick;
    public String name;
    public String email;
    public String head;
    public String headImg;
}
