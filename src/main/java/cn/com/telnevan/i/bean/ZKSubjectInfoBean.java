/*
 * Holds the subject lists offered for selection, split into major and Public groups that share one
 * nested entry type.
 */
package cn.com.telnevan.i.bean;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ZKSubjectInfoBean extends BaseBean {

    public SubjectMap subjectMap;


    public class SubjectMap implements Serializable{

        private static final long serialVersionUID = 370208365L;

        public List<Public> major = null;

        /**
         * The field and the nested class are both named Public; inside List<Public>, the name
         * resolves to the type.
         */
        public List<Public> Public = null;

        public class Public implements Serializable{

            private static final long serialVersionUID = 370208365L;
            public long bankId;
            public String code;
            public long createTime;
            public String id;
            public Object memo;
            public String name;
            public long paperCount;
            public long type;
            public String typeName;
            public boolean isSelected;
            public String bankName;

            /**
             * Two entries count as equal when their id strings match, so contains, indexOf and
             * remove on these lists match by id.
             */
            @Override
            public boolean equals(Object obj) {
                Public p = (Public) obj;
                return p.id.equals(this.id);
            }
        }

    }
}
