/*
 * Hosts one folder level of materials. It reads the class, parent, class grade and course ids and
 * a title from its Intent, places a DocumentFragment built from them into frameLayout, and shows
 * the title with a back button.
 */
package cn.com.telnevan.i.document;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;

public class DocumentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        // These extra keys must match the ones DocumentFragment writes when it opens a subfolder,
        // which include "classId" and "CourseID".
        String classId = getIntent().getStringExtra("classId");
        String parentId = getIntent().getStringExtra("parentId");
        String title = getIntent().getStringExtra("title");

        String classGradeId = getIntent().getStringExtra("classGradeId");
        String courseID = getIntent().getStringExtra("CourseID");

        // Any missing extra arrives as null and is passed unchanged into the fragment's arguments.
        loadRootFragment(R.id.frameLayout, DocumentFragment.newInstance(classId, parentId, classGradeId, courseID));
        setTitleAndBackspace(title);
    }
}
