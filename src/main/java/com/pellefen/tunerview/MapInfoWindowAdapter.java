package com.pellefen.tunerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/*-----------------------------------------------------------------
/ This is the custom info window we make on the map to provide 
/ some description of the location name and detail on the map marker
/----------------------------------------------------------------*/
   class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
      /**
       * Must be an Activity, because getInfoContents casts it to get the layout inflater.
       */
      private final Context context;
      
      MapInfoWindowAdapter(Context inContext) {
         context = inContext;
      }

      @Override
      public View getInfoWindow(Marker marker) {
         // Returning null keeps the default window frame and asks getInfoContents for the inner
         // view.
         return null;
      }

      @Override
      public View getInfoContents(Marker marker) {
         // Throws ClassCastException if the context given is not an Activity.
         Activity activity = (Activity) context;
         View infoView;
         infoView = activity.getLayoutInflater().
               inflate(R.layout.map_infoview, null);
         TextView title = infoView.findViewById(R.id.title);
         TextView detail = infoView.findViewById(R.id.detail);
         title.setText(marker.getTitle());
         detail.setText(marker.getSnippet());
         return (infoView);
      }
   }
