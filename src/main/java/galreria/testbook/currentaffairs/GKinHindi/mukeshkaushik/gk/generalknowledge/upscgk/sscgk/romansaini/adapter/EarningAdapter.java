/*
 * Shows two parallel string lists as rows of one RecyclerView, pairing each points value with the
 * earning text at the same index. Every row inflates the pdf_row layout, and the holder caches its
 * two TextViews so that binding only sets text. The row count comes from pointslist alone, so
 * earninglist must be at least as long, or binding that row throws IndexOutOfBoundsException.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.R;

import java.util.ArrayList;

public class EarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces both lists with the caller's own references. Later edits to those
     * lists appear once the adapter is notified of the change.
     */
    private ArrayList<String> pointslist = new ArrayList<>();
    private ArrayList<String> earninglist = new ArrayList<>();
    private Context context;


    public EarningAdapter(Context context, ArrayList<String> pointslist, ArrayList<String> earninglist) {
        this.context = context;
        this.pointslist = pointslist;
        this.earninglist = earninglist;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_row, parent, false);
        return new RecyclerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerHolder recyclerholder = (RecyclerHolder) holder;
        // Prepending "" turns a null entry into the text "null", so setText never receives null
        // here.
        recyclerholder.points.setText("" + pointslist.get(position));
        recyclerholder.name.setText(earninglist.get(position));
    }


    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    public int getItemCount() {
        return pointslist.size();
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public TextView points, name;

        public RecyclerHolder(View view) {
            super(view);
            // Both views are looked up once per inflated row, not on every bind.
            this.name = (TextView) view.findViewById(R.id.textView8);
            this.points = (TextView) view.findViewById(R.id.textView11);


        }

    }

}
