/*
 * Binds a list of strings to RecyclerView rows. onCreateViewHolder inflates a row,
 * onBindViewHolder sets the row's text and tap handler, and getItemCount sizes the list. The list
 * is the caller's own object, so changes to it show only after the caller notifies the adapter.
 */
package com.example.qsd.edictionary.module.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

import java.util.List;

/**
 * Suggestion list shown under the search box while typing: one row per suggested text. A tap
 * reports the row's position to the listener.
 */
public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.ViewHolder> {
    private List<String> associationList;
    private OnItemClickListener listener;

    public AssociationAdapter(List<String> associationList) {
        this.associationList = associationList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_association, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvAssociation.setText(associationList.get(position));
        // A new click listener is set on every bind, replacing the one that a recycled row
        // carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the row's place at tap time. This may differ from
                    // the bound position after changes, and it is NO_POSITION (-1) if the row was
                    // just removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return associationList == null ? 0 : associationList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAssociation;

        ViewHolder(View view) {
            super(view);
            tvAssociation = (TextView) view.findViewById(R.id.tv_association);
        }
    }

    public abstract static class OnItemClickListener {
        protected abstract void onItemClick(int pos);
    }
}
