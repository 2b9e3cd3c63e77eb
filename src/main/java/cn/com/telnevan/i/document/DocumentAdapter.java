/*
 * Binds each DocumentBean to an item_document row, with the name as the title and then either a
 * folder icon with a file count or a file-type icon with the size text.
 */
package cn.com.telnevan.i.document;

import android.content.Context;
import android.widget.ImageView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.recycle.BaseViewHolder;
import cn.com.telnevan.i.adapter.recycle.CommonAdapter;
import cn.com.telnevan.i.utils.GetIconByFileName;

public class DocumentAdapter extends CommonAdapter<DocumentBean> {

    public DocumentAdapter(Context context) {
        super(context,R.layout.item_document);
    }

    @Override
    protected void convert(BaseViewHolder holder, DocumentBean item, int layoutPosition) {
        ImageView imageView = holder.getView(R.id.imageView);
        holder.setText(R.id.tv_tile,item.Name);
        if(item.IsFolder){
            imageView.setImageResource(R.mipmap.icon_folder);
            // Folders show a count built from FileCount, such as "3个资料", instead of a size.
            holder.setText(R.id.tv_size,item.FileCount+"个资料");
        }else {
            holder.setText(R.id.tv_size,item.FileSizeName);
            // For files, the icon depends on the Format field rather than on the name.
            int iconId = GetIconByFileName.getIcon("", item.Format);
            imageView.setImageResource(iconId);
        }
    }
}
