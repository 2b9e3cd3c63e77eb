package cn.com.telnevan.i.bean.allclass;

import java.util.List;

/**
 * A section of the all classes list: its title and its class types.
 */
public class ClassTypeData {
    public String title;
    public List<ClassType> list;

    /**
     * A class type, or a section header when isHeader is set.
     */
    public static class ClassType {
        public String text;
        public String img;
        public String code;
        /**
         * With isHeader set, text is the section title and the entry is not a class type.
         */
        public boolean isHeader;
        public int sectionManager;
        public int sectionFirstPosition;

        /**
         * Leaves every field at its default: null, false or 0.
         */
        public ClassType() {
        }

        public ClassType(String text, String img, boolean isHeader, int sectionManager, int sectionFirstPosition) {
            this.text = text;
            this.img = img;
            this.isHeader = isHeader;
            this.sectionManager = sectionManager;
            this.sectionFirstPosition = sectionFirstPosition;
        }

        /**
         * The shorter constructor leaves code null, so only entries built with this one carry a
         * code.
         */
        public ClassType(String text, String img, boolean isHeader, int sectionManager, int sectionFirstPosition, String code) {
            this(text, img, isHeader, sectionManager, sectionFirstPosition);
            this.code = code;
        }
    }

    /**
     * What a click on a class type hands on.
     */
    public static class ItemData {
        /**
         * code and name of the clicked class type.
         */
        public String code;
        public String name;
    }
}
