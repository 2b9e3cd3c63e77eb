/*
 * Shows one guide page made of an image, a title and a description. newInstance stores the three
 * values in the fragment's argument bundle, onCreate reads them back into fields, and onCreateView
 * inflates the layout and copies the fields into its views.
 */
package cn.com.telnevan.i.fragment.zk;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.telnevan.i.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZKGuideFragment extends Fragment {
    private static final String IMG = "imageResId";
    private static final String TITLE = "title";
    private static final String DES = "des";

    private int imageResId;
    private String title;
    private String des;

    /**
     * The values travel through arguments rather than constructor parameters because the framework
     * re-creates fragments with the no-argument constructor and restores only their arguments.
     */
    public static Fragment newInstance(String title, String des, int imageResId) {
        ZKGuideFragment sampleSlide = new ZKGuideFragment();

        Bundle args = new Bundle();
        args.putInt(IMG, imageResId);
        args.putString(TITLE, title);
        args.putString(DES, des);

        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three values are read only when the image key is present; otherwise imageResId stays
        // 0 and title and des stay null, and initView passes those on unchanged.
        if ((getArguments() != null) && getArguments().containsKey(IMG)) {
            imageResId = getArguments().getInt(IMG);
            title = getArguments().getString(TITLE);
            des = getArguments().getString(DES);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zk_fragment_guide, container, false);
        initView(view);
        return view;
    }

    /**
     * The lookups are cast and used without null checks, so the layout must contain all three ids
     * or this throws.
     */
    private void initView(View view) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
        simpleDraweeView.setImageResource(imageResId);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_tile);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        tv_title.setText(title);
        tv_des.setText(des);
    }
}
