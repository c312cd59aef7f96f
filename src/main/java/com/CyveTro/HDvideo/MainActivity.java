/*
 * Queues DownloadManager downloads of a typed link into the public Downloads folder, records each
 * one's id in the static downloadid list, and shows that folder's sorted file names. onCreate
 * wires the download button and the list's tap and long-press handlers. onResume and the rename
 * dialog's callback both call renameFromDialog, which rebuilds the adapter from the folder. The
 * tap and long-press handlers turn a row position back into a file through downloadedFile, so they
 * rely on the adapter matching the folder. The options menu's queue item opens the queue screen.
 */
package com.CyveTro.HDvideo;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Downloads a link into the public Downloads folder and lists that folder's files: a tap opens a
 * file, a long press renames it. The options menu opens the download queue.
 */
public class MainActivity extends AppCompatActivity implements dialog_rename.OnCompleteListener {

    /** The DownloadManager ids of the downloads started here; the queue lists them. */
    public static ArrayList<Long> downloadid = new ArrayList<>();

    EditText link;
    ArrayAdapter<String> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        link = findViewById(R.id.link);
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download(link.getText().toString().trim());
            }
        });

        // Backed by a growable ArrayList so renameFromDialog can clear and refill it; it stays
        // empty until onResume fills it.
        files = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.files);
        list.setAdapter(files);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = downloadedFile(position);
                // The check is case-sensitive: only names ending in lower-case .gif go to
                // gifanimate with the file path, and any other name, e.g. photo.png or clip.GIF,
                // goes to imageview as a file URI string.
                if (file.getName().endsWith(".gif")) {
                    startActivity(new Intent(MainActivity.this, gifanimate.class).putExtra("gif", file.getPath()));
                } else {
                    startActivity(new Intent(MainActivity.this, imageview.class).putExtra("src", Uri.fromFile(file).toString()));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dialog_rename.newInstance(downloadedFile(position).getPath()).show(getSupportFragmentManager(), "rename");
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up files that appeared or were renamed while another
        // screen was in front.
        renameFromDialog();
    }

    /** Refreshes the list of the Downloads folder's files. */
    @Override
    public void renameFromDialog() {
        String[] names = downloads().list();
        files.clear();
        // File.list returns null when the folder is missing or unreadable, and the list is then
        // left empty.
        if (names != null) {
            // String order puts upper case before lower case, and keeps row positions the same
            // between refreshes of an unchanged folder.
            Arrays.sort(names);
            files.addAll(names);
        }
    }

    private File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    private File downloadedFile(int position) {
        // The position indexes the adapter, so it names the right file only while the adapter
        // still reflects the folder.
        return new File(downloads(), files.getItem(position));
    }

    /** DownloadManager refuses a link that is not http or https; the user is told. */
    private void download(String url) {
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String name = uri.getLastPathSegment();
            request.setTitle(name);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            // The id is added only after enqueue returns, so a refused link leaves downloadid
            // unchanged.
            downloadid.add(((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request));
            Toast.makeText(this, "Downloading " + name, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, this link can't be downloaded.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.queue) {
            startActivity(new Intent(this, queue.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
