/*
 * Shows the pr layout and routes clicks by view id: the start button opens IntroActivity, and the
 * ad layout opens a store listing through ACTION_VIEW.
 */
package com.ss.cf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class Pr extends Activity
 {
     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.pr);
       
      
     }
     /**
      * A void method named after its class, not a constructor, so a layout onClick attribute can
      * call it with the clicked view.
      */
     public void Pr(View v){
    	 switch (v.getId()) {
			case R.id.btn_start:
				Intent intro = new Intent(getApplicationContext(),
						IntroActivity.class);
				startActivity(intro);
				break;
			case R.id.layout_ad:
				Intent intent =new Intent(Intent.ACTION_VIEW);
				intent.setData( Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
				startActivity(intent);
			default:
				break;
			}
    	 
     }
     
     
     
 }
