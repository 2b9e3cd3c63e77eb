/*
 * Response model carrying the list of provinces, each a Serializable pair of id and display name.
 */
package cn.com.telnevan.newpage.select.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NewProvinceBean extends BaseBean {

    public List<Province> Data;

    public class Province implements Serializable{
        public String proId;
        public String proName;
    }
}
