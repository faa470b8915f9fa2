/*
 * Lists redeemed point amounts, one row per entry of pointslist, using the same pdf_row layout as
 * the other adapters. Binding hides the points TextView and writes the whole message into the name
 * TextView. For example, the entry "50" is shown as "Redeemed 50 Points ".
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

public class RedeemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<String> pointslist = new ArrayList<>();
    private Context context;


    public RedeemAdapter(Context context, ArrayList<String> pointslist) {
        this.context = context;
        // The list is kept by reference, so the row count follows its current size.
        this.pointslist = pointslist;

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
        // INVISIBLE still reserves the view's space in the row, unlike GONE, so the row keeps the
        // size the layout gives it.
        recyclerholder.points.setVisibility(View.INVISIBLE);
        // The trailing space is part of the shown text. A null entry shows as "Redeemed null
        // Points ".
        recyclerholder.name.setText("Redeemed " + pointslist.get(position) + " Points ");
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
            this.name = (TextView) view.findViewById(R.id.textView8);
            this.points = (TextView) view.findViewById(R.id.textView11);


        }

    }

}
