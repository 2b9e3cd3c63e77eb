/*
 * A named group of Code entries, held in Colleges.clist.
 */
package cn.com.telnevan.i.bean.products;

import java.io.Serializable;
import java.util.ArrayList;

public class CollegeClassBean implements Serializable {

	public String name;

	public ArrayList<Code> list;
}
