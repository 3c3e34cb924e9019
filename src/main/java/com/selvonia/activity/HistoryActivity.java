/*
 * Lists the history entries stored in TblHistory and lets the user delete, edit or favourite them,
 * reporting each change to another screen through local broadcasts on INTENT_FILTER_MAIN_EDIT. The
 * history list is the same object the adapter holds and reverses, so the positions the adapter
 * reports index straight into it. Every change to that list must be followed by an adapter
 * notification. toggleVisiblity switches between the list and a no-data message whenever the list
 * may have become empty.
 */
package com.selvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvonia.Adapter.HistoryAdapter;
import com.selvonia.R;
import com.selvonia.bean.Bean_History;
import com.selvonia.dbhelper.TblHistory;
import com.selvonia.util.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivity extends BaseActivity
{
    RecyclerView recyclerView;
    TextView noDataView;
    HistoryAdapter adapter;
    ArrayList<Bean_History> history;
    ImageView favView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_data_list);
        super.onCreate(savedInstanceState);
        setTitle(R.string.history);
        setupActionBar();
        setupLayoutManager();
        setHistoryAdapter();
        toggleVisiblity();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home, the up arrow enabled in setupActionBar, closes this screen, and the event is still
        // passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void initVariables()
    {
        favView = findViewById(R.id.imgfav);
        recyclerView = findViewById(R.id.rvdata_list);
        noDataView = findViewById(R.id.tvnodatafound);
    }
    void deleteItem(int pos)
    {
        // The deleted entry is read and broadcast before it is removed from the list, because
        // history.get(pos) would afterwards return a different row or fail.
        Intent intent = new Intent(Constants.INTENT_FILTER_MAIN_EDIT);
        intent.putExtra(Constants.IS_DATA_DELETED, history.get(pos));
        LocalBroadcastManager.getInstance(HistoryActivity.this).sendBroadcast(intent);
        TblHistory.getInstance().deletByID(history.get(pos).getID());
        history.remove(pos);
        // The removal plus the range change make the rows after pos rebind, so their click
        // listeners capture their new positions.
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, history.size());
        toggleVisiblity();
    }
    @Override
    public void bindWidgetEvents()
    {
    }
    void setupActionBar()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    void setupLayoutManager()
    {
        // A grid with one span gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
    }
    public void setHistoryAdapter()
    {
        history = TblHistory.getInstance().selectAll();
        adapter = new HistoryAdapter(history, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteClickListener(new HistoryAdapter.OnDeleteClick()
        {
            @Override
            public void onClick(int pos)
            {
                deleteItem(pos);
            }
            @Override
            public void onEditClick(int pos)
            {
                Intent intent = new Intent(Constants.INTENT_FILTER_MAIN_EDIT);
                // Sends the chosen entry off for editing and closes the history screen at once.
                intent.putExtra(Constants.IS_DATA_EDITED, history.get(pos));
                LocalBroadcastManager.getInstance(HistoryActivity.this).sendBroadcast(intent);
                finish();
            }
            @Override
            public void onFavoriteClick(int pos)
            {
                // The broadcast is sent before the flag is flipped below.
                Intent intent = new Intent(Constants.INTENT_FILTER_MAIN_EDIT);
                intent.putExtra(Constants.IS_FAVORITE_CHANGED, history.get(pos));
                LocalBroadcastManager.getInstance(HistoryActivity.this).sendBroadcast(intent);
                // The flag flips between 0 and 1, and any non-zero value counts as a favourite and
                // becomes 0.
                if (history.get(pos).getISFAVOURITE() == 0)
                {
                    history.get(pos).setISFAVOURITE(1);
                    TblHistory.getInstance().updateFavourite(history.get(pos).getID(), 1);
                }
                else
                {
                    history.get(pos).setISFAVOURITE(0);
                    TblHistory.getInstance().updateFavourite(history.get(pos).getID(), 0);
                }
                // Refilling the same list object the adapter holds, then reversing it, reproduces
                // the order the adapter constructor gave, so positions stay consistent.
                history.clear();
                history.addAll(TblHistory.getInstance().selectAll());
                Collections.reverse(history);
                adapter.notifyItemChanged(pos);
                adapter.notifyDataSetChanged();
            }
        });
    }
    public void toggleVisiblity()
    {
        if (history.size() == 0)
        {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
