/*
 * Shows one image full screen from the intent's "imageUrl" extra, loaded through Glide as an
 * animated GIF when the "isgif" extra is non-zero and as a still bitmap otherwise. Tapping the
 * image goes back, and an activity started without an intent finishes at once.
 */
package com.belranex.themestore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belranex.themestore.R;

public class PreviewImageActivity extends Activity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_preview_image );

    if (getIntent() != null) {
      // A missing "isgif" extra reads as 0, so the bitmap path is the default.
      int isgif = getIntent().getIntExtra( "isgif", 0 );
      String imageUrl = getIntent().getStringExtra( "imageUrl" );
      final ImageView bigImage=findViewById( R.id.bigImage);
    
      if (isgif != 0) {
        Glide.with( this )
                .asGif()
                .load( imageUrl )
                .into( bigImage );
      } else {

        Glide.with( this )
                .asBitmap()
                .load( imageUrl )
                .into( bigImage );
      }

      bigImage.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      } );
    } else
      finish();
  }
}
