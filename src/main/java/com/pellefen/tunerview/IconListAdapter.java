/*
 * Fills a list with rows built from two parallel arrays, giving each position a label and a
 * drawable resource id.
 */
package com.pellefen.tunerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

//==============================================================================================
// List adapter for the drawer rows, each showing an icon and a label
//==============================================================================================
class IconListAdapter extends ArrayAdapter<String> {

   private final Integer[] icons;
   private final Activity activity;
   private final String[] labels; 

   /**
    * The superclass gets no data, so getCount supplies the row count from labels alone. icons must
    * be at least as long as labels, or getView throws for the extra positions.
    */
   IconListAdapter(Activity act, String[] texts, Integer[] icons) {
      super(act, R.layout.drawer_list_item);
      activity = act;
      labels = texts;
      this.icons = icons;
   }

   @Override
   public int getCount() {
      return labels.length;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      View rowView = activity.getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
      ImageView imageView = rowView.findViewById(R.id.row_image);

      TextView textView = rowView.findViewById(R.id.row_text);
      textView.setText(labels[position]);

      imageView.setImageResource(icons[position]);

      return rowView;
   }
}
