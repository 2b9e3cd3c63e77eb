/*
 * Subject catalogue two levels deep: SubjectMap holds two lists, major and Public, of entries of
 * the nested type Public, each with a selection flag and bank data. Both nested classes are
 * non-static inner classes, so each instance needs an enclosing one.
 */
package cn.com.telnevan.i.bean.zk;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZKSubjectInfoBean extends BaseBean{

    public SubjectMap subjectMap;

    public class SubjectMap implements Serializable{
        private static final long serialVersionUID = 370208365L;

        public List<Public> major;
        /**
         * The field shares the name Public with the nested type, but Java keeps field and type
         * names apart, so the element type still resolves to the class.
         */
        public List<Public> Public;

        public class Public implements Serializable{
            private static final long serialVersionUID = 370208365L;

            public boolean isSelected;
            public String name;
            public String id;
            public long bankId;
            public String bankName;
            public String typeName;
            public String code;
            public long type;
            public Object memo;
            public long paperCount;
            public long createTime;

            /**
             * Equality is by id alone: the argument is cast to Public without a check, and its id
             * must be non-null. Other fields such as isSelected never affect lookups like contains
             * or indexOf.
             */
            @Override
            public boolean equals(Object object) {
                Public student = (Public) object;
                if (student.id.equals(id)) {
                    return true;
                }
                return false;
            }

        }
    }
}
