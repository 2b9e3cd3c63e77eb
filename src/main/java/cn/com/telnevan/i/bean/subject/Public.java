/*
 * Named item with a selection flag; equals compares only ID and ignores Name and isSelected.
 */
package cn.com.telnevan.i.bean.subject;

import java.io.Serializable;

public class Public implements Serializable {
    private static final long serialVersionUID = 887L;
    public String ID;
    public String Name;

    public boolean isSelected;

    @Override
    public boolean equals(Object obj) {
        Public item = (Public) obj;
        return item.ID.equals(this.ID);
    }
}
