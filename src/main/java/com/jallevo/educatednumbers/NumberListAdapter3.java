/*
 * Shows a list of NumberItem2 entries as RecyclerView rows, each with a title, a subtitle,
 * optional detail text and a coloured strip. The adapter keeps the caller's list by reference, so
 * it reads that list live. onCreateViewHolder inflates a row and hands it whichever click
 * listeners are stored at that moment. onBindViewHolder then copies one item's values into the
 * holder's cached views. A tap or long press on a row reports that row's adapter position and the
 * current list size.
 */
package com.jallevo.educatednumbers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NumberListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private ArrayList<NumberItem2> items;

  NumberListAdapter3(ArrayList<NumberItem2> numberItems) 
  {
    this.items = numberItems;
  }

  public NumberItem2 getItem(int position) 
  {
    return items.get(position);
  }
  
  @Override
  public NumberListAdapter3.NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(LayoutIds.numberListItem, parent, false);
    // Listeners are copied into each holder here, so later calls to the two setters reach only
    // rows created after them.
    return new NumberViewHolder(view, itemClickListener, itemLongClickListener );
  }
  
  void setItemClickListener( OnItemClickListener listener )
  {
    this.itemClickListener = listener;
  }
  
  void setItemLongClickListener( OnItemLongClickListener listener )
  {
    this.itemLongClickListener = listener;
  }
  
  public interface OnItemClickListener
  {
    public void onItemClick( int position, int size );
  }
  
  public interface OnItemLongClickListener
  {
    public void onItemLongClick( int position, int size );
  }
  
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;
  
  @Override
  public int getItemCount() 
  {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) 
  {
    // The cast holds because onCreateViewHolder only ever returns NumberViewHolder instances.
    NumberViewHolder holder = (NumberViewHolder) viewHolder;
      
    // set component properties based on saved values
    holder.titleText.setText( items.get( position).getTitle() );
    holder.titleText.setTextColor( items.get( position).getTextColor() );
    holder.subtitleText.setText( items.get( position).getSubtitle() );
    holder.subtitleText.setTextColor( items.get( position).getTextColor() );

    // Visibility is set in both branches because a recycled holder can still carry the state of
    // its previous item. With no detail, the row collapses to title and subtitle.
    if( items.get( position).getDetail() == null )
      holder.detailText.setVisibility( View.GONE );
    else
    {
      holder.detailText.setVisibility( View.VISIBLE );
      holder.detailText.setText( items.get( position).getDetail() );
      holder.detailText.setTextColor( items.get( position).getTextColor() );
    }
        
    holder.colorStrip.setBackgroundColor( items.get( position ).getBackgroundColor() );
  }
  
  class NumberViewHolder extends RecyclerView.ViewHolder 
      implements View.OnClickListener, View.OnLongClickListener
  {
    TextView titleText;
    TextView subtitleText;
    TextView detailText;
    LinearLayout colorStrip;
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    
    public NumberViewHolder(View numberView, OnItemClickListener clicker, OnItemLongClickListener longClicker) 
    {
      super(numberView);
      
      titleText = (TextView) numberView.findViewById(ViewIds.numberTitle);
      subtitleText = (TextView) numberView.findViewById(ViewIds.numberSubtitle);
      detailText = (TextView) numberView.findViewById(ViewIds.numberDetail);
      colorStrip = (LinearLayout) numberView.findViewById(ViewIds.numberColorStrip);

      // The tag lets code that holds only the row view get back to its holder.
      numberView.setTag(this);

      this.clickListener = clicker;
      numberView.setOnClickListener( this );

      this.longClickListener = longClicker;
      numberView.setOnLongClickListener( this );
    }

    @Override
    public void onClick(View v) 
    {
      if ( this.clickListener != null ) 
      {
        this.clickListener.onItemClick(getAdapterPosition(), items.size() );
      }
    }
    
    @Override
    public boolean onLongClick(View v) 
    {
      if ( this.longClickListener != null ) 
      {
        longClickListener.onItemLongClick(getAdapterPosition(), items.size() );
        // Returning true consumes the long press, so no ordinary click follows it. With no
        // listener, false lets the view's default handling run.
        return true;
      }
      return false;
    }
  }
  
  @Override
  public long getItemId(int position) 
  {
    // The id is the position itself, so it follows the row's place in the list rather than the
    // item in it.
    return position;
  }
}
