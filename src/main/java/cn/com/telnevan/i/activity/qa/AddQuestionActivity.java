/*
 * Hosts one of three question fragments in an empty layout, chosen by the integer extra under
 * KEY_QUESTIONTYPE: 0 gives CommonAddQuestionFragment, 1 gives SuperadditionQuestionFragment and 2
 * gives AnswerFragment. On a fresh start it builds the fragment from the intent extras and loads
 * it as the root. On re-creation it looks up the restored fragment by class, using the type that
 * onSaveInstanceState copied from the intent into the bundle. Any other type value leaves the
 * layout empty.
 */
package cn.com.telnevan.i.activity.qa;

import android.os.Bundle;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.fragment.my_study.child.qa.AnswerFragment;
import cn.com.telnevan.i.fragment.my_study.child.qa.CommonAddQuestionFragment;
import cn.com.telnevan.i.fragment.my_study.child.qa.SuperadditionQuestionFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class AddQuestionActivity extends BaseActivity {

    /**
     * Key for both the intent extra and the saved-state entry; a missing value reads as -1, which
     * matches none of the three fragment types.
     */
    public static String KEY_QUESTIONTYPE = "questionType";

    public static String KEY_ADMIN = "admin";

    public static String KEY_ISTEACHER = "isTeacher";

    /**
     * Both record paths go to every fragment type unchanged; an absent extra arrives as null.
     */
    public static String KEY_VOICE_RECORD_PATH = "audio_record_path";

    public static String KEY_VIDEO_RECORD_PATH = "video_record_path";

    public static String KEY_ROOMID = "roomId";

    /**
     * Read only for types 1 and 2.
     */
    public static String KEY_QUESTIONID = "questionId";

    /**
     * Read only for type 2, defaulting to -1 when absent.
     */
    public static String KEY_USERTYPE = "userType";

    /**
     * Set in onCreate to the fragment that was loaded or found after restore.
     */
    private SupportFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);

        // Fragments are created only on a fresh start, because on re-creation the fragment manager
        // restores the existing one and the else branch only finds it.
        if (savedInstanceState == null) {
            if (getIntent().getIntExtra(KEY_QUESTIONTYPE, -1) == 0) {
                fragment = CommonAddQuestionFragment.newInstance(getIntent().getStringExtra(KEY_ROOMID),
                        getIntent().getBooleanExtra(KEY_ADMIN, false), getIntent().getBooleanExtra(KEY_ISTEACHER, false),
                        getIntent().getStringExtra(KEY_VOICE_RECORD_PATH), getIntent().getStringExtra(KEY_VIDEO_RECORD_PATH));
            } else {
                if (getIntent().getIntExtra(KEY_QUESTIONTYPE, -1) == 1) {
                    fragment = SuperadditionQuestionFragment.newInstance(getIntent().getStringExtra(KEY_ROOMID),
                            getIntent().getBooleanExtra(KEY_ADMIN, false), getIntent().getBooleanExtra(KEY_ISTEACHER, false),
                            getIntent().getStringExtra(KEY_VOICE_RECORD_PATH), getIntent().getStringExtra(KEY_VIDEO_RECORD_PATH),
                            getIntent().getStringExtra(KEY_QUESTIONID));
                } else if (getIntent().getIntExtra(KEY_QUESTIONTYPE, -1) == 2) {
                    fragment = AnswerFragment.newInstance(getIntent().getStringExtra(KEY_ROOMID),
                            getIntent().getBooleanExtra(KEY_ADMIN, false), getIntent().getBooleanExtra(KEY_ISTEACHER, false),
                            getIntent().getStringExtra(KEY_VOICE_RECORD_PATH), getIntent().getStringExtra(KEY_VIDEO_RECORD_PATH),
                            getIntent().getStringExtra(KEY_QUESTIONID), getIntent().getIntExtra(KEY_USERTYPE, -1));
                } else {
                    // An unknown type returns before anything is loaded, so the activity stays
                    // open with an empty layout.
                    return;
                }
            }
            // If loading the root fragment throws, the stack trace is printed and the activity
            // finishes instead of staying blank.
            try {
                loadRootFragment(R.id.frame_layout_empty, fragment);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            // The type comes from the bundle written in onSaveInstanceState, not from the intent.
            if (savedInstanceState.getInt(KEY_QUESTIONTYPE, -1) == 0) {
                fragment = findFragment(CommonAddQuestionFragment.class);
            } else if (savedInstanceState.getInt(KEY_QUESTIONTYPE, -1) == 1) {
                fragment = findFragment(SuperadditionQuestionFragment.class);
            } else if (savedInstanceState.getInt(KEY_QUESTIONTYPE, -1) == 2) {
                fragment = findFragment(AnswerFragment.class);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copying the type into outState before calling super is what lets the restore branch in
        // onCreate pick which fragment class to find.
        outState.putInt(KEY_QUESTIONTYPE, this.getIntent().getIntExtra(KEY_QUESTIONTYPE, -1));
        super.onSaveInstanceState(outState);
    }
}
