package cn.com.telnevan.i;

/**
 * Permission name constants for push messaging; the strings carry the cn.com.telnevan.zk prefix
 * rather than this package's name.
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cn.com.telnevan.zk.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "cn.com.telnevan.zk.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "cn.com.telnevan.zk.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "cn.com.telnevan.zk.permission.PUSH_WRITE_PROVIDER";
  }
}
