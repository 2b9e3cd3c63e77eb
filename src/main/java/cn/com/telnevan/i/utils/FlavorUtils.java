/*
 * Reports the build variant through case-sensitive substring checks against one fixed string that
 * each is* method repeats, and also holds a placeholder helper for a Fresco image view and a fixed
 * tab index. With that string, only isEdu returns true.
 */
package cn.com.telnevan.i.utils;

import cn.com.telnevan.i.R;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class FlavorUtils {

    public static boolean isTest() {
        // Each is* method returns true when its marker occurs anywhere in this literal; "test"
        // does not occur here, so this returns false.
        String currentFlavor = "ztk_Iedu_";

        String flavorTest = "test";

        if (currentFlavor.contains(flavorTest)) {
            return true;
        }
        return false;
    }

    public static boolean isCei() {
        String currentFlavor = "ztk_Iedu_";

        String flavor = "cei";

        if (currentFlavor.contains(flavor)) {
            return true;
        }
        return false;
    }

    public static boolean isEdu() {
        String currentFlavor = "ztk_Iedu_";

        String flavor = "edu";

        if (currentFlavor.contains(flavor)) {
            return true;
        }
        return false;
    }

    public static boolean isZK() {
        String currentFlavor = "ztk_Iedu_";

        String flavor = "zk_";

        // The literal contains "ztk_", and "zk_" is not a substring of it, so this returns false.
        if (currentFlavor.contains(flavor)) {
            return true;
        }
        return false;
    }

    public static boolean isJXUT() {
        String currentFlavor = "ztk_Iedu_";

        String flavor = "jxut_";

        if (currentFlavor.contains(flavor)) {
            return true;
        }
        return false;
    }

    public static boolean isSNIE() {
        String currentFlavor = "ztk_Iedu_";

        String flavor = "snie_";

        if (currentFlavor.contains(flavor)) {
            return true;
        }
        return false;
    }

    public static void changePlaceholderImage(SimpleDraweeView view) {
        // Edits the view's current hierarchy, then assigns it back to the view.
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(R.mipmap.home_placeholder);
        view.setHierarchy(hierarchy);
    }

    /**
     * 主页面学习中心 tab 的位置
     */
    public static int getMainStudyCenterPos(){
        // This index is constant and does not depend on the flavor checks above.
        return 3;
    }
}
