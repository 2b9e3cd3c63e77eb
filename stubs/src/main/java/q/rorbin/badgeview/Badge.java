// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview), written from this app's calls.
package q.rorbin.badgeview;

/**
 * A number badge drawn on the corner of a target view.
 */
public interface Badge {
    /**
     * 0 hides the badge; above 99 it shows "99+".
     */
    Badge setBadgeNumber(int badgeNum);
}
