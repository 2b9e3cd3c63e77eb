/*
 * Pager adapter that makes one InformationPageFragment per channel. Its owner supplies the channel
 * list through a callback. Each fragment gets its position and this adapter as callback, so it can
 * look up its URL and the selection marker later. While the marker is non-negative, every page
 * reports POSITION_NONE, so the ViewPager rebuilds its pages on the next data change.
 */
package cn.com.telnevan.i.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.telnevan.i.bean.ChannelEntity;
import cn.com.telnevan.i.fragment.information.InformationPageFragment;

import java.util.List;

public class InformationFragmentAdapter extends FragmentPagerAdapter implements InformationPageFragment.InformationPageFragmentCallback {
    private InformationFragmentAdapterCallback mCallback;
    /**
     * Selection marker; -1 means none.
     */
    private int pos = -1;

    public InformationFragmentAdapter(FragmentManager fm, InformationFragmentAdapterCallback callback) {
        super(fm);
        mCallback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages get no data up front. They pull their URL later through getUrl with the position
        // set here.
        InformationPageFragment fragment = InformationPageFragment.newInstance();
        fragment.setCallback(this);
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public int getCount() {
        // Count and titles are read from the callback on each call, so they follow the owner's
        // current list.
        return mCallback.getData().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCallback.getData().get(position).name;
    }

    @Override
    public String getUrl(int position) {
        // Out-of-range positions return an empty string instead of throwing. For example, position
        // 5 with 3 channels gives "".
        if (position >= 0 && position < mCallback.getData().size()) {
            return mCallback.getData().get(position).url;
        } else {
            return "";
        }
    }

    @Override
    public int getSelectPos() {
        return pos;
    }

    public void setSelectPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void resetSelectPos() {
        this.pos = -1;
    }

    @Override
    public int getItemPosition(Object object) {
        // With pos at 2, every page returns POSITION_NONE and is recreated. After resetSelectPos,
        // the default position is used and pages are kept.
        return pos >= 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    public interface InformationFragmentAdapterCallback {
        List<ChannelEntity> getData();
    }

}
