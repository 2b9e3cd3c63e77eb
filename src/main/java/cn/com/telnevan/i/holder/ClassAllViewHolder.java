/*
 * Row holder that shows a title and an image resolved from a resource name.
 */
package cn.com.telnevan.i.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ClassAllViewHolder加载布局
 */
public class ClassAllViewHolder extends RecyclerView.ViewHolder {
    //布局里的控件，这里只用到了一个显示的TextView
    private TextView mTextView;
    //图片的背景
    private SimpleDraweeView simpleDraweeView;

    public ClassAllViewHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.text);
        //找到布局相应id
        simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
    }

    //在布局里显示TextView
    public void bindItem(String title,String img) {
        mTextView.setText(title);
        //图片加载
        if(simpleDraweeView!=null){
            int id = mTextView.getResources().getIdentifier(img, "mipmap", "cn.com.telnevan.zk");
            simpleDraweeView.setImageURI(Uri.parse("res://mipmap/"+  id));
        }
    }

    //转化文本string
    @Override
    public String toString() {
        // Returns the title last set by bindItem.
        return mTextView.getText().toString();
    }
}
