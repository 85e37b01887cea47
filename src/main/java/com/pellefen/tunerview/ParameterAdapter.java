/*
 * Shows rows of up to three text columns, each column taken from its own array at the row's
 * position. The first array sets the row count. setSecondColumn swaps in new second-column values
 * and asks the list to redraw, while the other two arrays stay fixed after construction.
 */
package com.pellefen.tunerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

//==============================================================================================
// ArrayAdapter for the parameter rows; the third column is shown only when LogDataStore.secMode is set
//==============================================================================================
class ParameterAdapter extends ArrayAdapter<String> {

   private final Activity activity;
   private final String[] firstColumn;
   private String[] secondColumn;
   private final String[] thirdColumn;

   ParameterAdapter(Activity act, String[] labels, String[] numbers, String[] thirds) {
      super(act, R.layout.parameter_view);
      activity = act;
      firstColumn = labels;
      secondColumn = numbers;
      thirdColumn = thirds;
   }

   /**
    * The new array must be at least as long as firstColumn, since getView indexes it at every
    * position below getCount.
    */
   void setSecondColumn( String[] strings) {
      secondColumn = strings;
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return firstColumn.length;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      View rowView = activity.getLayoutInflater().inflate(R.layout.parameter_view, parent, false);
      TextView textView01 = rowView.findViewById(R.id.TextView01);
      TextView textView02 = rowView.findViewById(R.id.TextView02);
      TextView textView03 = rowView.findViewById(R.id.TextView03);
      textView01.setText(firstColumn[position]);
      textView02.setText(secondColumn[position]);
      // The flag is read on each getView call, so changing it affects rows drawn afterwards, and
      // thirdColumn is indexed only while the flag is set.
      if (LogDataStore.secMode) {
         textView03.setVisibility(View.VISIBLE);
         textView03.setText(thirdColumn[position]);
      } else {
         textView03.setVisibility(View.GONE);
      }
      return rowView;
   }
}
