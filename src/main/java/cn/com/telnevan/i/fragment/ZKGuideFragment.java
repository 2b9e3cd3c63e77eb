/*
 * Shows one page of a guide: an image, a title and a description passed in through the argument
 * bundle. newInstance stores the three values, onCreate reads them back into fields, and
 * onCreateView inflates the layout and lets initView bind them and wire the clicks. The skip label
 * and, for one image only, the image itself hand control to the hosting ZKGuideActivity's
 * loadMainActivity.
 */
package cn.com.telnevan.i.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.ZKGuideActivity;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZKGuideFragment extends Fragment {

    private int imageResId;
    private String title;
    private String des;

    private static final String IMG = "imageResId";
    private static final String TITLE = "title";
    private static final String DES = "des";

    /**
     * The bundle keys are the IMG, TITLE and DES constants, which onCreate reads back with the
     * same keys.
     */
    public static Fragment newInstance(String title, String txt, int imageResId ){
        ZKGuideFragment fragment = new ZKGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMG,imageResId);
        bundle.putString(TITLE,title);
        bundle.putString(DES,txt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled only when the image key is present; otherwise imageResId stays 0 and
        // title and des stay null.
        if (getArguments() != null) {
            if (getArguments().containsKey(IMG)){
                imageResId = getArguments().getInt(IMG);
                title = getArguments().getString(TITLE);
                des = getArguments().getString(DES);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_guide,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        SimpleDraweeView simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
        simpleDraweeView.setImageResource(imageResId);

        TextView tv_title = view.findViewById(R.id.tv_tile);
        TextView tv_des = view.findViewById(R.id.tv_des);
        tv_title.setText(title);
        tv_des.setText(des);

        // The host must be a ZKGuideActivity or the cast throws; a null activity, as after
        // detaching, makes the tap do nothing.
        view.findViewById(R.id.tv_skip).setOnClickListener(v -> {
            ZKGuideActivity activity = (ZKGuideActivity) getActivity();
            if (activity != null) {
                activity.loadMainActivity();
            }
        });

        // Image taps are ignored unless this page was built with R.mipmap.guide3 as its image.
        simpleDraweeView.setOnClickListener(v -> {
            if (imageResId == R.mipmap.guide3)
            {
                ZKGuideActivity activity = (ZKGuideActivity) getActivity();
                if (activity != null) {
                    activity.loadMainActivity();
                }
            }
        });
    }

}
