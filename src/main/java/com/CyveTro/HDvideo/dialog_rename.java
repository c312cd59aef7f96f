/*
 * A dialog fragment that renames a file whose path arrives in its arguments. onCreateDialog splits
 * the last path segment into a base name and an extension, and pre-fills an edit field with the
 * base name. On "Change", the file gets the typed name in the same directory with its old
 * extension kept. The media entries then move from the old file to the new one, and the host
 * activity is told through OnCompleteListener, which onAttach takes from that activity.
 */
package com.CyveTro.HDvideo;

import app.util.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class dialog_rename extends DialogFragment {

    /**
     * The four strings are filled in onCreateDialog and read again later by the positive-button
     * listener, so they live as fields and not as locals.
     */
    String extension = "";
    String filepath = "";
    String name = "";
    String fileName="";


  /**
   * Give the full path of the file to rename; it is stored under the "filepath" key that
   * onCreateDialog reads back.
   */
  public static dialog_rename newInstance(String filepath) {
        dialog_rename fragment = new dialog_rename();
        Bundle args = new Bundle();
        args.putString("filepath", filepath);

        fragment.setArguments(args);
        return fragment;
    }


    interface OnCompleteListener {
        void renameFromDialog();  // create an interface for callback
    }

    /**
     * This is set in onAttach only when the host Activity implements OnCompleteListener; otherwise
     * the ClassCastException is caught there and this stays unset.
     */
    private OnCompleteListener mListener;  // variable for sending events

    @Override
    public void onAttach(Context context)   //this method are invoked automatically when contact with the activity
    {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                mListener = (OnCompleteListener) activity;
            } catch (ClassCastException e1) {
                try {
                    throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final EditText input = new EditText(getActivity());
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        filepath =getArguments().getString("filepath");

          fileName = AppUtils.extractByRegex(filepath, "([^/]+$)");
        try {
            // For "a.b.mp4" the last dot gives extension "mp4" and name "a.b". With no dot,
            // lastIndexOf is -1, so substring(0, -1) throws and the catch stores the
            // "emptyorerror" marker.
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            name = fileName.substring(0, fileName.lastIndexOf("."));
        }catch (Exception e){
            name ="";
            extension ="emptyorerror";
        }

        input.setText(name);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change Name :");
        builder.setView(input);

        builder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {



                // The rename is refused when the name could not be split, or when the user left
                // the base name unchanged.
                if (extension.equals("emptyorerror") || name.equals(input.getText().toString())){
                    Toast.makeText(getActivity(), "Sorry we aren't able to rename your file."  , Toast.LENGTH_LONG).show();
                }else {
                    try {
                        // Example: "/sdcard/Movies/clip.mp4" with input "trip" becomes
                        // "/sdcard/Movies/trip.mp4", because the old extension is always appended
                        // to the typed name.
                        Uri uri_from = Uri.parse(filepath);
                        File from = new File(uri_from.getPath());

                        // strip the current file name literally, so names with regex characters work
                        Uri uri_to = Uri.parse(filepath.replace(fileName,"") + input.getText().toString() + "." + extension);
                        File to = new File(uri_to.getPath());

                        // Only after renameTo succeeds are the media entries updated and the
                        // activity asked to refresh.
                        if (from.renameTo(to)) {
                            AppUtils.removeFromMedia(from,getActivity());
                            AppUtils.addToMedia(to,getActivity());

                            mListener.renameFromDialog();  // interact with the activity through the dialog fragment.


                            Toast.makeText(getActivity(), "Renamed Successful."  , Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "There is a problem to rename your file. please try again!" , Toast.LENGTH_LONG).show();
                        }

                    }catch (Exception e){
                        Toast.makeText(getActivity(), "There is a problem to rename your file. please try again!"  , Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

}
