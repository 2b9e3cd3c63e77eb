package cn.com.telnevan.i.document;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

/**
 * A class document or folder. The answer of a folder listing is one too, with the entries in
 * Data.
 */
public class DocumentBean extends BaseBean {
    public List<DocumentBean> Data;

    public String Id;
    public String Name;
    public boolean IsFolder;
    public int FileCount;
    public String FileSizeName;
    /**
     * File extension, picks the icon.
     */
    public String Format;
    public String Url;
}
