/*
 * Shows a list of history entries in a RecyclerView, where each row has its text, a favourite
 * star, a share button and a delete button. The constructor reverses the caller's list in place
 * and keeps that same list, so the owner and the adapter share one list and one order of
 * positions. Taps on a row become position-based callbacks on the OnDeleteClick listener the owner
 * sets. Sharing and the delete confirmation dialog go through the BaseActivity passed to the
 * constructor.
 */
package com.selvonia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvonia.R;
import com.selvonia.activity.BaseActivity;
import com.selvonia.bean.Bean_History;
import com.selvonia.callback.OnAlertCallback;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.historyHolder>
{
    ArrayList<Bean_History> items;
    public class historyHolder extends RecyclerView.ViewHolder
    {
        TextView textView;
        ImageView deleteView, favView;
        RecyclerView listView;
        ImageView shareView;
        Button editButton;
        public historyHolder(View view)
        {
            super(view);
            deleteView = view.findViewById(R.id.datadelete);
            textView = view.findViewById(R.id.tvtext);
            shareView = view.findViewById(R.id.imgsharer);
            listView = view.findViewById(R.id.rvdata_list);
            favView = view.findViewById(R.id.imgfav);
            editButton = view.findViewById(R.id.btnedit);
        }
    }
    /**
     * The owner gets the adapter position of the tapped row: onClick for a confirmed delete,
     * onFavoriteClick for the star, onEditClick for a tap on the text.
     */
    public interface OnDeleteClick
    {
        void onClick(int pos);
        void onFavoriteClick(int pos);
        void onEditClick(int pos);
    }
    OnDeleteClick deleteListener;
    public void setOnDeleteClickListener(OnDeleteClick f)
    {
        deleteListener = f;
    }
    BaseActivity activity;
    LayoutInflater inflater;
    public HistoryAdapter(ArrayList<Bean_History> items, BaseActivity activity)
    {
        // This reverses the passed list itself, not a copy, so a caller holding the same list sees
        // the new order too; for example [a, b, c] becomes [c, b, a], and position 0 is then c.
        Collections.reverse(items);
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getItemCount()
    {
        return items.size();
    }
    @NonNull
    @Override
    public historyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.recycler_history, null);
        return new historyHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull historyHolder holder, int position)
    {
        // Any ISFAVOURITE value other than 0 shows the dark star, so only 0 means not a favourite.
        if (items.get(position).getISFAVOURITE() == 0)
        {
            holder.favView.setImageResource(R.mipmap.ic_star);
        }
        else
        {
            holder.favView.setImageResource(R.mipmap.ic_stardark);
        }
        holder.textView.setText("" + items.get(position).getTEXT());
        // Each listener captures the position as bound; after a removal, the owner's range-changed
        // notification rebinds the later rows so their captured positions match the data again.
        holder.favView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no listener set, taps on the star and the text, and confirmed deletes, do
                // nothing.
                if(deleteListener == null)
                {
                    return;
                }
                deleteListener.onFavoriteClick(position);
            }
        });
        holder.textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(deleteListener == null)
                {
                    return;
                }
                deleteListener.onEditClick(position);
            }
        });
        holder.shareView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Shares the text currently shown in the row rather than re-reading the list.
                activity.shareText(holder.textView.getText().toString());
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.showAlertDialog(R.string.DeleteFile, R.string.DoYouWantToDelete, new OnAlertCallback()
                {
                    @Override
                    public void onNoButtonClicked()
                    {
                    }
                    @Override
                    public void onYesButtonClicked()
                    {
                        // The delete callback runs only after the user confirms with Yes; No
                        // leaves the row as it is.
                        if(deleteListener == null)
                        {
                            return;
                        }
                        deleteListener.onClick(position);
                    }
                });
            }
        });
    }
}
