/*
 * Shows a list of backup files, each as its name with ".csv" removed and a readable size, and
 * offers delete and restore from a popup menu on each row. Both actions go through one
 * confirmation dialog keyed by an action code before they reach the Drive helper. Deletion runs on
 * a background thread and removes the row back on the calling thread. Restore passes the file id
 * and the local database helper to the Drive helper and reports the outcome with a toast. The
 * Drive helper field is only assigned by refrecedata, so that method must run before any delete or
 * restore is confirmed.
 */
package com.mirovik.calculatorplus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.mirovik.calculatorplus.Helpers.CPD;
import com.mirovik.calculatorplus.Helpers.DriveServiceHelper;
import com.mirovik.calculatorplus.R;
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper;
import com.mirovik.calculatorplus.model.Filemodel;
import com.mirovik.calculatorplus.sharedprefrense.SharedPref;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GooglrdriveFileAdapter extends RecyclerView.Adapter<GooglrdriveFileAdapter.GooglrdriveFileHolder> {

    /**
     * Rows to display; refrecedata assigns the caller's list reference without copying, so later
     * changes the caller makes to that list show through here.
     */
    public ArrayList<Filemodel> file_list = new ArrayList<>();
    Context context;
    public Activity activity;
    SharedPref sharedPreferenceClass;
    DataBaseHelper dbHelper;
    /**
     * Set only in refrecedata; delete and importfil both call it directly.
     */
    DriveServiceHelper mDriveServiceHelper;


    public GooglrdriveFileAdapter(Activity activity, Context context, ArrayList<Filemodel> file_list) {
        this.activity = activity;
        this.context = context;
        this.file_list = file_list;
        sharedPreferenceClass = SharedPref.Companion.newInstance(context);
        // Kept for restore, where it is passed to readFile with the file id.
        dbHelper=new DataBaseHelper(activity,null);
    }

    @NonNull
    @Override
    public GooglrdriveFileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list, parent, false);
        return new GooglrdriveFileHolder(itemView, viewType);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull GooglrdriveFileHolder holder, int position) {
        Filemodel filemodel = file_list.get(position);
        // String.replace removes every ".csv" occurrence, so "backup.csv" shows as "backup".
        holder.tvName.setText(filemodel.getName().replace(".csv",""));
        holder.tv_size.setText(formatSize(filemodel.getSize()));

        holder.btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built again on each tap and anchored to this row's options icon.
                PopupMenu menu = new PopupMenu(activity, holder.btnOption);
                menu.inflate(R.menu.googledrive_item);

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Action code 1 confirms deletion and 2 confirms restore; the position is
                        // the row index at bind time, reused later when the user answers.
                        if (item.getItemId() == R.id.delete_file) {
                            alert(position,1);
                            return true;
                        }
                        if (item.getItemId() == R.id.import_file) {
                            alert(position,2);
                            return true;
                        }
                        // Any other menu item is reported as not handled.
                        return false;
                    }
                });
                menu.show();
            }
        });

        // Hide the divider under the last item only
        if (position == file_list.size() - 1) {
            holder.view_bottom.setVisibility(View.GONE);
        } else {
            holder.view_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the Drive delete on a new single-thread executor, then posts the list removal through a
     * Handler tied to the calling thread's looper, so file_list is only changed on that thread.
     */
    private  void delete(int position,String id){
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                mDriveServiceHelper.deleteFile(id);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by the index captured at confirmation, then rebinds every row so
                        // the divider on the new last row is hidden.
                        file_list.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        // shutdown lets the already queued task run to the end but accepts no new work, so the
        // thread stops after the delete.
        executorService.shutdown();
    }

    /**
     * Replaces the row list and the Drive helper together, then redraws every row.
     */
    public void refrecedata(ArrayList<Filemodel> filtereddata,DriveServiceHelper mDriveServiceHelper) {
        file_list=filtereddata;
        this.mDriveServiceHelper=mDriveServiceHelper;
        notifyDataSetChanged();

    }

    /**
     * value picks the action, 1 for delete and 2 for restore; the file id is read from file_list
     * only when Yes is pressed. Any other value shows a dialog with no message whose Yes does
     * nothing.
     */
    private void alert(int position,int value){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        if (value==1){
            alertDialog.setMessage("Are you sure you want to delete these backup file?");
        } else if (value==2) {
            alertDialog.setMessage("Are you sure you want to restore these backup file?");
        }
        alertDialog.setPositiveButton("Yes", (dialog, option) -> {
            if (value==1){
                delete(position,file_list.get(position).getId());
            } else if (value==2) {
                importfil(file_list.get(position).getId());;
            }

        });
        alertDialog.setNegativeButton("No", (dialog, option) -> dialog.dismiss());
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shows a progress dialog until the Drive read task completes; both the success and the
     * failure branch dismiss it before showing the toast.
     */
    private void importfil(String id) {
        CPD.ShowDialogCustom(context,context.getResources().getString(R.string.please_wait));
        mDriveServiceHelper.readFile(id,activity,dbHelper)
                .addOnCompleteListener(new OnCompleteListener<Pair<String, String>>() {
                    @Override
                    public void onComplete(@NonNull Task<Pair<String, String>> task) {
                        CPD.DismissDialogCustom();
                        if (task.isSuccessful()) {
                            Toast.makeText(activity, "Restored successfully.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "Restore failed.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        return file_list.size();
    }

    /**
     * Turns a byte count given as a decimal string into 1024-based units with at most one decimal
     * place. For example "1536" gives log10(1536)/log10(1024) ≈ 1.06, truncated to group 1, and
     * 1536/1024 = 1.5, so "1.5 kB"; "500" stays in group 0 as "500 B". A string that is not a
     * whole number makes parseLong throw NumberFormatException.
     */
    public static String formatSize(String sizeString){
        DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.#");
        String[] SIZE_UNITS = new String[]{"B", "kB", "MB", "GB", "TB"};
        long size=Long.parseLong(sizeString);
        // Returns "0" for zero and negative sizes before log10 is reached, which would give
        // negative infinity for 0 and NaN for a negative value.
        if (size <= 0) return "0";
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return DECIMAL_FORMAT.format(size / Math.pow(1024, digitGroups)) + " " + SIZE_UNITS[digitGroups];
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that binding does not
     * search the view tree again.
     */
    public class GooglrdriveFileHolder extends RecyclerView.ViewHolder {
        TextView tvName,tv_size;
        RelativeLayout relativeLayout;
        ImageView btnOption;
        View view_bottom;

        public GooglrdriveFileHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_filename);
            tv_size = itemView.findViewById(R.id.tv_filesize);
            relativeLayout = itemView.findViewById(R.id.lay_file);
            btnOption=itemView.findViewById(R.id.iv_options);
            view_bottom=itemView.findViewById(R.id.view_bottom);

        }
    }


}
