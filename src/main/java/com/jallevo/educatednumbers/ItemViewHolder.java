/*
 * Holds the six TextViews of one RecyclerView row. They are found once when the holder is built,
 * so they need not be looked up again each time the row is reused.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ItemViewHolder extends RecyclerView.ViewHolder {

    TextView firstText, secondText, thirdText, fourthText, fifthText, sixthText;

    public ItemViewHolder(View itemView) {
        super(itemView);
        firstText = (TextView) itemView.findViewById(ViewIds.firstItemText);
        secondText = (TextView) itemView.findViewById(ViewIds.secondItemText);
        thirdText = (TextView) itemView.findViewById(ViewIds.thirdItemText);
        fourthText = (TextView) itemView.findViewById(ViewIds.fourthItemText);
        fifthText = (TextView) itemView.findViewById(ViewIds.fifthItemText);
        sixthText = (TextView) itemView.findViewById(ViewIds.sixthItemText);
    }
}
