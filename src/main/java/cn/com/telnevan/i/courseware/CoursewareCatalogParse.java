package cn.com.telnevan.i.courseware;

import android.text.TextUtils;
import android.util.Xml;

import cn.com.telnevan.i.bean.my_study.cws.VideoCwCatalogItem;
import cn.com.telnevan.i.bean.my_study.cws.VideoCwTag;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 课件目录解析. The catalog (runtime/manifest/xml) is a tree of item elements; an item that plays a
 * video carries the video's id in its mediaId attribute and its name in a title child, e.g.
 * {@code <item identifier="i1" mediaId="1001"><title>第一讲</title></item>}. Items without a
 * mediaId are chapters and only group the others. A video with a quiz names it in quizId and the
 * second it shows at in quizTime.
 */
public class CoursewareCatalogParse {

    /**
     * The playable items in document order; an unreadable catalog gives the items read so far.
     */
    public static List<VideoCwCatalogItem> parseVideoCwCatalog(InputStream in) {
        List<VideoCwCatalogItem> items = new ArrayList<>();
        // Open items, innermost last; null for a chapter.
        List<VideoCwCatalogItem> open = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The catalog is read as UTF-8 whatever its prolog says.
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("item".equals(name)) {
                        String mediaId = parser.getAttributeValue(null, "mediaId");
                        VideoCwCatalogItem item = null;
                        if (!TextUtils.isEmpty(mediaId)) {
                            item = new VideoCwCatalogItem();
                            // A mediaId that is not a number throws NumberFormatException. That
                            // ends the parse, and the items before it are kept.
                            item.mediaId = Long.parseLong(mediaId.trim());
                            String quizId = parser.getAttributeValue(null, "quizId");
                            if (!TextUtils.isEmpty(quizId)) {
                                item.tag = new VideoCwTag();
                                item.tag.quizId = quizId;
                                item.tag.time = Integer.parseInt(parser.getAttributeValue(null, "quizTime").trim());
                            }
                            // The item is added before its title is read. The title is set later
                            // on the same object.
                            items.add(item);
                        }
                        // Chapters push null too. This keeps the stack in step with the end tags,
                        // and a title inside a chapter is never given to a video.
                        open.add(item);
                    } else if ("title".equals(name) && !open.isEmpty()) {
                        VideoCwCatalogItem item = open.get(open.size() - 1);
                        // nextText reads up to the title's end tag, so the following next() moves
                        // past it.
                        String title = parser.nextText();
                        if (item != null) {
                            item.title = title.trim();
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && "item".equals(parser.getName()) && !open.isEmpty()) {
                    open.remove(open.size() - 1);
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return items;
    }
}
