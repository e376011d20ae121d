package com.lz.localgamedzmysq.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.bean.SelectItemBean;

import java.util.List;

/**
 * The wish list of the index page: each row shows the wish and its count, the selected wish in
 * gold. A tap selects the wish through IndexActivity, the delete button removes it there. The list
 * is IndexActivity's own, so its changes show after its notify calls.
 */
public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.ViewHolder> {
    private IndexActivity mActivity;
    private int mLayoutId;
    private List<SelectItemBean> mList;

    public SelectItemAdapter(IndexActivity activity, int layoutId, List<SelectItemBean> list) {
        this.mActivity = activity;
        this.mLayoutId = layoutId;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SelectItemBean bean = mList.get(position);
        holder.mTextName.setText(bean.getText());
        holder.mTextCnt.setText("" + bean.getTunkCnt());
        // The selected wish is marked in the gold of the wish title, the others in grey.
        int color = bean.isSelected() ? Color.parseColor("#b89355") : Color.parseColor("#8f92a1");
        holder.mTextName.setTextColor(color);
        holder.mTextCnt.setTextColor(color);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.selectItem(bean);
            }
        });
        holder.mImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's current position: removals shift rows without binding them again.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mActivity.removeData(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        TextView mTextCnt;
        ImageView mImageDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.tv_name);
            mTextCnt = itemView.findViewById(R.id.tv_cnt);
            mImageDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
