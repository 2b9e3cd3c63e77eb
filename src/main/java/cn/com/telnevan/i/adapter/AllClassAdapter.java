/*
 * Builds a sectioned grid of class categories from a bundled JSON resource and feeds it to a
 * SuperSLM GridSLM layout. The constructor flattens the parsed sections into one list, with a
 * header entry followed by its items. Every entry records the adapter position of its section's
 * header, and binding passes that value to the layout params. Taps on non-header cells are routed
 * to an optional listener through the ItemData stored in the view tag.
 */
package cn.com.telnevan.i.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.allclass.ClassTypeData;
import cn.com.telnevan.i.holder.ClassAllViewHolder;
import cn.com.telnevan.i.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.List;

public class AllClassAdapter extends RecyclerView.Adapter<ClassAllViewHolder> implements View.OnClickListener {

    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    /** Linear display mode. */
    private static final int LINEAR = 0;

    /**
     * Flat list mixing headers and items. Its order is the adapter order, fixed once by initData.
     */
    private final ArrayList<ClassTypeData.ClassType> mItems;

    private final Context mContext;

    /**
     * Stored by the constructor and setters; the only effect the setters have is re-notifying the
     * header rows.
     */
    private int mHeaderDisplay;
    private boolean mMarginsFixed;


    public AllClassAdapter(Context context, int headerDisplay) {
        mItems = new ArrayList<>();
        mContext = context;
        mHeaderDisplay = headerDisplay;
        initData();
    }

    /**
     * If the resource fails to parse to a list, the adapter stays empty.
     */
    private void initData() {
        String json = FileUtils.readRawFile(mContext.getResources(), R.raw.classes_edu);
        List<ClassTypeData> data = JSON.parseArray(json, ClassTypeData.class);
        if (data != null) {
            int firstPosition = 0;
            int index = -1;
            int headerCount = 0;
            for (ClassTypeData entity : data) {
                // Alternates 0, 1, 0, … per section, so neighbouring sections get different index
                // values.
                index = (index + 1) % 2;
                // size is the header's own position in mItems. With section A holding 3 items, A's
                // header gets 0 + 0 = 0. The next header gets headerCount 1 + firstPosition 3 = 4,
                // which is exactly where it lands after the header at 0 and items at 1 to 3.
                int size = headerCount + firstPosition;
                headerCount++;
                ClassTypeData.ClassType header = new ClassTypeData.ClassType(entity.title, "", true, index, size);
                mItems.add(header);
                for (ClassTypeData.ClassType item : entity.list) {
                    // Items copy their section's header position, so the whole section shares one
                    // first position.
                    ClassTypeData.ClassType i = new ClassTypeData.ClassType(item.text, item.img, false, index, size, item.code);
                    mItems.add(i);
                    firstPosition++;
                }
            }
        }
    }

    /**
     * Throws for positions outside 0 to getItemCount() - 1.
     */
    public boolean isItemHeader(int position) {
        return mItems.get(position).isHeader;
    }

    public String itemToString(int position) {
        return mItems.get(position).text;
    }

    @Override
    public ClassAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView;
        if (viewType == VIEW_TYPE_HEADER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.allclass_header_item, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.allclass_type_item, parent, false);
            // Only item cells get the click listener; header cells are not clickable through this
            // adapter.
            itemView.setOnClickListener(this);
        }

        return new ClassAllViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ClassAllViewHolder holder, int position) {
        final ClassTypeData.ClassType item = mItems.get(position);
        final View itemView = holder.itemView;
        if (!item.isHeader) {
            // The tag carries the code and name to onClick. Header views get no tag.
            ClassTypeData.ItemData data = new ClassTypeData.ItemData();
            data.code = item.code;
            data.name = item.text;
            itemView.setTag(data);
        }

        holder.bindItem(item.text , item.img);

        // Set the section layout and column count through the layout params
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
        lp.setSlm(GridSLM.ID);
        // Three columns per section.
        lp.setNumColumns(3);

        // 每一个小块都拥有相同的FirstPosition
        lp.setFirstPosition(item.sectionFirstPosition);
        // The params must be set back on the view for the section layout manager to place it.
        itemView.setLayoutParams(lp);


    }

    @Override
    public int getItemViewType(int position) {
        // The type decides which layout onCreateViewHolder inflates.
        return mItems.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setHeaderDisplay(int headerDisplay) {
        mHeaderDisplay = headerDisplay;
        notifyHeaderChanges();
    }

    public void setMarginsFixed(boolean marginsFixed) {
        mMarginsFixed = marginsFixed;
        notifyHeaderChanges();
    }

    /**
     * Rebinds only the header rows so their views pick up changed settings.
     */
    private void notifyHeaderChanges() {
        for (int i = 0; i < mItems.size(); i++) {
            final ClassTypeData.ClassType item = mItems.get(i);
            if (item.isHeader) {
                notifyItemChanged(i);
            }
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored. The cast relies on onBindViewHolder having
        // tagged this item view.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (ClassTypeData.ItemData) view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , ClassTypeData.ItemData data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
