package cn.com.telnevan.i.fragment.my_study.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseBackFragment;

/**
 * Stands in for the missing page StudyFeedBackCorrectionFragment opens once its report is
 * accepted: it thanks the user; back returns to the report.
 */
public class StudyFeedBackSuccessFragment extends BaseBackFragment {

    public static StudyFeedBackSuccessFragment newInstance() {
        return new StudyFeedBackSuccessFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_feedback_success, container, false);
        initToolbarNav((Toolbar) view.findViewById(R.id.toolbar), "我要纠错");
        return view;
    }
}
