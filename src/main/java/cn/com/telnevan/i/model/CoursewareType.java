/*
 * Integer codes one through six for courseware kinds, held as static fields.
 */
package cn.com.telnevan.i.model;

public class CoursewareType {
    public static int Flash = 1;
    public static  int Html = 2;
    public static  int Video = 3;
    public static  int Other = 4;
    public static  int Ebook1 = 5;
    public static  int Ebook2 = 6;
}
