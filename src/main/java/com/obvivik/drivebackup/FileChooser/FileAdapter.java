/*
 * List adapter for the file chooser that shows FileItem rows with an icon, name, detail text and
 * checkbox, and keeps a checked flag for each row alongside the items. Rows are recycled through a
 * view holder. On each bind the old checkbox listener is removed, the stored flag is restored, and
 * a fresh FileCheckedListener for that position is attached. That listener updates both the flag
 * list and the chooser's selection.
 */
package com.obvivik.drivebackup.FileChooser;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.maxtotalsecurity.R;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends ArrayAdapter {

    Context context;
    private int layout;
    List<FileItem> files;
    /**
     * Parallel to files, one flag per position, all false at construction; it is filled only in
     * the constructor, so positions are valid only up to the item count at that time.
     */
    ArrayList<Boolean> checked;

    /**
     * Returns the FileItem at the position, so callers of the base getItem get the same object as
     * getFile.
     */
    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    /**
     * The objects list is kept by reference as files, so the adapter and the base class share one
     * item list, which is expected to hold FileItem objects.
     */
    public FileAdapter(Context context, int textViewResourceId,
                       List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        layout = textViewResourceId;
        files = objects;
        checked = new ArrayList<Boolean>(files.size());
        for (int i = 0; i < files.size(); i++) {
            checked.add(false);
        }
    }


    public FileItem getFile(int position) {
        return files.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated without a parent, and the holder caches the four child views so
            // later binds of a recycled row skip findViewById.
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.img1);
            holder.name = (TextView) convertView.findViewById(R.id.TextView01);
            holder.detail = (TextView) convertView.findViewById(R.id.TextView02);
            holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.cb_select_file);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The listener is cleared before setChecked below; otherwise restoring a recycled row's
        // state would fire the previous row's listener and change that row's flag and the
        // chooser's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        final FileItem f = files.get(position);
        if (f != null) {
            // The data field decides the row type. Folder and parent-directory rows hide the
            // checkbox so only files can be selected, and parent rows show the path as their
            // detail.
            if (f.getData().equalsIgnoreCase(
                    "folder")) {
                holder.icon.setImageResource(R.drawable.folder);
                holder.checkBox.setVisibility(View.GONE);
                if (holder.detail != null)
                    holder.detail.setText(f.getData());
            } else if (f.getData().equalsIgnoreCase(
                    "parent directory")) {
                holder.icon
                        .setImageResource(R.drawable.folder_back);
                holder.checkBox.setVisibility(View.GONE);
                if (holder.detail != null)
                    holder.detail.setText(f.getPath());
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                String lowercase = f.getName().toLowerCase();
                // Names ending in a bare dot get the generic file icon here, and the extension
                // chain below sets the icon again in any case.
                if (lowercase.endsWith(".")) {
                    holder.icon.setImageResource(R.drawable.file);
                }
                if (holder.detail != null) {
                    holder.detail.setText(f.getData());

                }
                // Each extension branch matches on the lowercased name and picks the generic file
                // icon, except .apk, which uses the launcher icon.
                if (lowercase.endsWith(".doc") || lowercase.endsWith(".docx")) {

                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".ppt") || lowercase.endsWith(".pptx")) {

                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".pdf")) {
                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".apk")) {
                    holder.icon
                            .setImageResource(R.drawable.ic_launcher);


                } else if (lowercase.endsWith(".txt")) {
                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".jpg") || lowercase.endsWith(".jpeg")) {

                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".png")) {
                    holder.icon
                            .setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".zip")) {
                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".rtf")) {

                    holder.icon.setImageResource(R.drawable.file);


                } else if (lowercase.endsWith(".gif")) {
                    holder.icon
                            .setImageResource(R.drawable.file);


                } else {
                    holder.icon.setImageResource(R.drawable.file);


                }

            }
            if (holder.name != null)
                holder.name.setText(f.getName());
        }


        // The checkbox state comes from the flag list rather than the view, so a recycled row
        // shows the right state for its new position.
        holder.checkBox.setChecked(checked.get(position));
        holder.checkBox.setOnCheckedChangeListener(new FileCheckedListener(this, position));
        return (convertView);
    }


    /**
     * Holds a row's child views through the row's tag; name and detail may be absent from the
     * layout, which is why they are null-checked.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView detail;
        AppCompatCheckBox checkBox;
    }


}
