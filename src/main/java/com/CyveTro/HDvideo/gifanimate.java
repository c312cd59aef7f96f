/*
 * An activity that plays an animated GIF in a GifImageView under a banner ad. The GIF comes from a
 * "gif" extra holding a path or URI string, or from an ACTION_VIEW intent with an image type. The
 * file name, cut before ".gif", becomes the action-bar title, and the home button closes the
 * screen.
 */
package com.CyveTro.HDvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import app.ads.AdLoader;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class gifanimate extends AppCompatActivity {

    GifImageView gifView;
    String title = "playing ...";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifanimatedxml);



        AdLoader.showBannerAd(gifanimate.this, findViewById(R.id.admob_ads));

        try {
            // Example: "/sdcard/a/cat.gif" gives "cat.gif" after the last slash, and splitting on
            // ".gif" leaves "cat".
            if (getIntent().hasExtra("gif")) title = getIntent().getStringExtra("gif").substring(getIntent().getStringExtra("gif").lastIndexOf("/")+1).split("\\.gif")[0];
        }catch (Exception e){
            Toast.makeText(gifanimate.this, "please try again! ." , Toast.LENGTH_LONG).show();
        }

        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // A view intent shows its data URI directly. If the title cannot be parsed, the error
            // is ignored and the earlier title stays.
            if (Intent.ACTION_VIEW.equals(action) && type != null && type.startsWith("image/")) {
                try {
                    title = intent.getData().getPath().substring(intent.getData().getPath().lastIndexOf("/")+1).split("\\.gif")[0];
                }catch (Exception e){

                }
                gifView = findViewById(R.id.gif);
                gifView.setImageURI(intent.getData());
            }
        } catch (Exception e) {

        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        // A "gif" extra is loaded after the view intent is handled, so it replaces any image set
        // above.
        Uri uri = null;
        try {
            if (getIntent().hasExtra("gif")) {

                // From Android N on, the file is passed as a content URI through the FileProvider
                // authority packageName + ".provider"; older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));

                } else {
                    uri = Uri.fromFile(new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));

                }

                gifView = findViewById(R.id.gif);
                gifView.setImageURI(uri);

            }
        } catch (Exception e) {
            Toast.makeText(gifanimate.this, "please try again! .", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
