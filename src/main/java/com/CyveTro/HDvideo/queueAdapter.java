package com.CyveTro.HDvideo;

import app.util.AppUtils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per DownloadManager id. Each bound row is refreshed by its own background thread.
 */
class queueAdapter extends RecyclerView.Adapter<queueAdapter.ViewHolder> {

    private ArrayList<Long> mData;
    Activity activity;
    /**
     * Titles longer than 19 characters are shown as their first 19.
     */
    private int maxTitleLength = 19;

    queueAdapter(Activity activity, ArrayList<Long> data) {
        this.mData = data;
        this.activity = activity;
    }


    //looping for download progress running
    private void downloadOnProgress(final TextView title, final TextView path, final ProgressBar progress, final TextView megabyte, final TextView percentage, final Long downloadid, final Activity activity, final int position) {

        // On success or failure, the row's id is removed on the UI thread from mData and from
        // MainActivity.downloadid, by id: the position captured when the row was bound is stale
        // once an earlier row has gone.
        final Runnable removeRow = new Runnable() {
            @Override
            public void run() {
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mData.size());
                mData.remove(downloadid);

                MainActivity.downloadid.remove(downloadid);
                notifyDataSetChanged();
            }
        };

        // The thread queries the download twice a second until it succeeds or fails, until the
        // row's views are bound again or recycled, or until an exception ends it through the
        // catch below.
        final Object binding = new Object();
        title.setTag(binding);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (title.getTag() == binding) {

                        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadid);
                        Cursor c = downloadManager.query(query);
                        // If the id is no longer known to DownloadManager, the cursor is empty.
                        // The column reads below then throw, and the loop ends.
                        c.moveToFirst();

                        // The byte columns are longs: getInt would give 0 or truncate files over 2 GiB.
                        final long c_currentFileSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        final long c_totalFileSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        final String c_path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        final String c_title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                        final int c_downloadedStatus = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        // On success or failure, the row is removed and polling stops.
                        if (c_downloadedStatus == DownloadManager.STATUS_SUCCESSFUL) {
                            c.close();
                            activity.runOnUiThread(removeRow);
                            break;
                        }

                        if (c_downloadedStatus == DownloadManager.STATUS_FAILED) {
                            c.close();
                            activity.runOnUiThread(removeRow);
                            break;
                        }


                        //formula to find the percentage
                        final int dl_progress = c_totalFileSize > 0 ? (int) ((c_currentFileSize * 100L) / c_totalFileSize) : 0;

                        // Views may only be touched on the UI thread. The posted values are final
                        // copies from this iteration.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title.setText(c_title.length() > maxTitleLength ? c_title.substring(0, maxTitleLength) : c_title);
                                path.setText(c_path);
                                megabyte.setText(AppUtils.formatProgress(dl_progress,c_totalFileSize));
                                percentage.setText(String.valueOf(dl_progress) + "%");

                                progress.setProgress(dl_progress);

                            }
                        });
                        c.close();
                        Thread.sleep(500);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }


        }).start();

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Every bind starts a new polling thread for the row at that position; the thread of the
     * holder's previous bind then ends.
     */
    public void onBindViewHolder (final ViewHolder holder, final int position) {
        try {
            downloadOnProgress(holder.title, holder.path, holder.progress, holder.megabyte, holder.percentage, mData.get(position), activity, position);
        } catch (Exception e) {

        }
    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        // A recycled row's polling thread ends before its next query.
        holder.title.setTag(null);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recycler_queue_adapter, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, path, megabyte, percentage;

        LinearLayout remover;
        private ProgressBar progress;

        ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            path = itemView.findViewById(R.id.path);
            megabyte = itemView.findViewById(R.id.megabyte);
            percentage = itemView.findViewById(R.id.percentage);
            progress = itemView.findViewById(R.id.progress);
            remover = itemView.findViewById(R.id.remover);
            remover.setOnClickListener(this);
            // Progress is in percent, 0 to 100, matching dl_progress.
            progress.setProgress(0);
            progress.setMax(100);
        }

        @Override
        public void onClick(View view) {
            // Cancels the download in DownloadManager first, then drops its id from mData and from
            // MainActivity.downloadid. Failures are ignored and the row stays.
            if (R.id.remover == view.getId()) {
                try {
                    DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The position is read once: after notifyItemRemoved it is NO_POSITION.
                    int position = getAdapterPosition();
                    Long id = mData.get(position);
                    downloadManager.remove(id);
                    mData.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mData.size());
                    MainActivity.downloadid.remove(id);
                } catch (Exception e) {
                }
            }
        }

    }

}
