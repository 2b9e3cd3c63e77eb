/*
 * Shows paper titles with a leading dot, cutting lists longer than five entries down to their
 * first five. setList decides whether an expand control is needed, and showAllData and
 * showFiveData switch between the full list and the cut list, recording the current state in
 * expand.
 */
package cn.com.telnevan.i.adapter.new_course;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CoursePaperAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public CoursePaperAdapter(){
        super(R.layout.item_course_paper,null);
    }
    public boolean expand=false;
    public boolean isShowExpand=false;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv,"·"+item);
    }

    List<String> allData;
    List<String> showData;

    /**
     * Precondition: list is non-null. With 7 entries, showData holds entries 0 to 4 and
     * isShowExpand is true; with 5 or fewer the full list is shown and showData is not rebuilt, so
     * showFiveData relies on an earlier list longer than five.
     */
    public void setList(List<String> list) {
        allData=list;
        if (allData.size()>5){
            isShowExpand=true;
            showData=new ArrayList<>();
            for (int i=0;i<5;i++){
                showData.add(allData.get(i));
            }
            setNewData(showData);
        }else{
            isShowExpand=false;
            setNewData(allData);
        }
    }


    public void showAllData() {
        setNewData(allData);
        expand=true;
    }
    public void showFiveData() {
        setNewData(showData);
        expand=false;
    }
}
