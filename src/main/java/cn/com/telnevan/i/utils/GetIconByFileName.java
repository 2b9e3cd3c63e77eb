/*
 * Picks an icon resource for a file. It first checks the leading part of the content type. When
 * that is not image, audio, video or text, it matches the suffix of the lowercased file name
 * against lists in a fixed order. If nothing matches, it falls back to a generic file icon. Both
 * arguments must be non-null, since each is lowercased.
 */
package cn.com.telnevan.i.utils;

import cn.com.telnevan.i.R;

public class GetIconByFileName {
    public static int getIcon(String contentType, String name) {
        // The whole name is lowercased, not just an extension, so matching is by suffix; for
        // example, "Report.DOCX" becomes "report.docx", which ends with "docx".
        String ext = name.toLowerCase();
        String type = contentType.toLowerCase();

        // The content type wins over the name: "image/png" with the name "a.pdf" yields the image
        // icon.
        if (type.startsWith("image")) {
            return R.mipmap.icon_image;
        } else if (type.startsWith("audio")) {
            return R.mipmap.icon_audio;
        } else if (type.startsWith("video")) {
            return R.mipmap.icon_video;
        } else if (type.startsWith("text")) {
            return R.mipmap.icon_txt;
        } else {

            // The lists are tried in order and the first match returns, so a suffix found in two
            // lists, such as "asf" in both video and audio, gets the earlier list's icon.
            String[] word = {"doc", "docx"};
            for (int i = 0; i < word.length; i++) {
                if (word[i].equals(ext)||ext.endsWith(word[i])) {
                    return R.mipmap.icon_word;
                }
            }

            String[] excel = {"xls", "xlsx", "xlsm", "xlt", "xltx", "xltm"};
            for (int i = 0; i < excel.length; i++) {
                if (excel[i].equals(ext)||ext.endsWith(excel[i])) {
                    return R.mipmap.icon_excel;
                }
            }

            String[] ppt = {"ppt", "pptx"};
            for (int i = 0; i < ppt.length; i++) {
                if (ppt[i].equals(ext)||ext.endsWith(ppt[i])) {
                    return R.mipmap.icon_ppt;
                }
            }

            String[] pdf = {"pdf"};
            for (int i = 0; i < pdf.length; i++) {
                if (pdf[i].equals(ext)||ext.endsWith(pdf[i])) {
                    return R.mipmap.icon_pdf;
                }
            }

            String[] images = {"bmp", "jpg", "jpeg", "png", "tiff", "gif", "pcx",
                    "tga", "exif", "fpx", "svg", "psd", "cdr", "pcd", "dxf",
                    "ufo", "eps", "ai", "raw", "wmf"};
            for (int i = 0; i < images.length; i++) {
                if (images[i].equals(ext)||ext.endsWith(images[i])) {
                    return R.mipmap.icon_image;
                }
            }

            String[] video = {"mp4", "avi", "mov", "wmv", "asf", "navi", "3gp",
                    "mkv", "f4v", "rmvb", "webm"};
            for (int i = 0; i < video.length; i++) {
                if (video[i].equals(ext)||ext.endsWith(video[i])) {
                    return R.mipmap.icon_video;
                }
            }

            String[] audio = {"mp3", "wma", "wav", "mod", "ra", "cd", "md",
                    "asf", "aac", "vqf", "ape", "mid", "ogg", "m4a", "vqf"};
            for (int i = 0; i < audio.length; i++) {
                if (audio[i].equals(ext)||ext.endsWith(audio[i])) {
                    return R.mipmap.icon_audio;
                }
            }

            String[] txt = {"txt"};
            for (int i = 0; i < txt.length; i++) {
                if (txt[i].equals(ext)||ext.endsWith(txt[i])) {
                    return R.mipmap.icon_txt;
                }
            }

            String[] zip = {"zip", "rar"};
            for (int i = 0; i < zip.length; i++) {
                if (zip[i].equals(ext)||ext.endsWith(zip[i])) {
                    return R.mipmap.icon_zip;
                }
            }
        }
        // This is reached when the content type has none of the four prefixes and no list suffix
        // matches, for example "application/octet-stream" with "data.bin".
        return R.mipmap.icon_file;
    }
}
