/*
 * Turns the screen into a playable keyboard of 28 buttons, each of which stops the current note
 * and plays its own raw sound clip through a fresh MediaPlayer kept in the shared field mp. Two
 * other buttons start and stop a microphone recording into a timestamped file on external storage,
 * and enableButtons keeps exactly one of that pair enabled. A banner ad is inserted into a layout
 * container at creation, an interstitial is requested on every twentieth key press, and the
 * interstitial is shown from its own load callback. A toggle shows and hides a small menu of three
 * link buttons, and the back key asks for confirmation before leaving. The lifecycle callbacks
 * pause and resume the banner, and at the end release the recorder, the player and the banner.
 */
package com.lorlenor.keyboardpiano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class MainActivity extends Activity{
	
	/**
	 * Player for the note now sounding, or null before the first press and after stopPlaying.
	 * Every key handler clears it through stopPlaying before assigning a new player, so only one
	 * player is held at a time.
	 */
	private MediaPlayer mp;
	/**
	 * Assigned in onCreate; onPause, onResume and onDestroy call it without a null check, so they
	 * rely on onCreate having run first.
	 */
	private AdView adView;
	
	/**
	 * Full-screen ad that the key handlers load and that the listener set in onCreate shows once a
	 * load completes.
	 */
	private InterstitialAd interstitial;
    /**
     * Shows the interstitial only when a load has finished; in any other state it returns without
     * effect.
     */
    public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	    	
	    	interstitial.show();
	    }
	  }
    
    
	
	/**
	 * Non-null only between a successful startRecording and the matching stopRecording, which lets
	 * stopRecording tell whether a recording is running.
	 */
	private MediaRecorder recorder = null;
	/**
	 * Extensions appended to the file name; they must match the container chosen from
	 * output_formats.
	 */
	private static final String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
	private static final String AUDIO_RECORDER_FILE_EXT_MP4 = ".mp4";
	private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";
	/**
	 * Shared index into output_formats and file_exts, so the container and the extension come from
	 * the same slot; at 0 the recorder writes MPEG_4 into a file ending in .mp4.
	 */
	private int currentFormat = 0;
	/**
	 * Must stay in the same order as file_exts, since both arrays are read with currentFormat.
	 */
	private int[] output_formats = { MediaRecorder.OutputFormat.MPEG_4,
			MediaRecorder.OutputFormat.THREE_GPP };
	private String file_exts[] = { AUDIO_RECORDER_FILE_EXT_MP4, AUDIO_RECORDER_FILE_EXT_3GP };
	
	/**
	 * Shows recorder errors as a short toast with the two codes the framework passes in; the
	 * recorder and the buttons are left as they are.
	 */
	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
			Toast.makeText(MainActivity.this, "Error: " + what + ", " + extra,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Same reporting for informational events from the recorder, shown with a "Warning" prefix.
	 */
	private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			Toast.makeText(MainActivity.this, "Warning: " + what + ", " + extra,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * One handler for both recording buttons, chosen by view id; a click from any other view
	 * matches no case and does nothing.
	 */
	private View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnstart: {
				Toast.makeText(MainActivity.this, "Start Recording..",
						Toast.LENGTH_SHORT).show();
				// The buttons are flipped before startRecording, so that a failure inside it can
				// flip them back by calling enableButtons(false).
				enableButtons(true);
				startRecording();	
				break;
			}
			case R.id.btnstop: {
				Toast.makeText(MainActivity.this, "Recording is over",
						Toast.LENGTH_SHORT).show();
				Toast.makeText(MainActivity.this, "Sound was recorded on SD Card",
						Toast.LENGTH_SHORT).show();
				// Stop is disabled and start re-enabled before the recorder is stopped and
				// released.
				enableButtons(false);
				stopRecording();
				break;
			}
						
			}
		}
	};
	
	/**
	 * Counts presses across all 28 keys; the interstitial is requested whenever the count before a
	 * press is a multiple of 20.
	 */
	private int keyPresses=0;
	
	/**
	 * The annotation only silences a lint check; the window flag below is what keeps the screen
	 * on.
	 */
	@SuppressLint("Wakelock")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is visible, so the screen does not dim
		// while the keys are being played.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		
		// The interstitial is only created here; its first load request is sent by the first key
		// press, when keyPresses is still 0.
		interstitial = new InterstitialAd(MainActivity.this);
		   interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		   if(!interstitial.isLoaded())
		    Log.d("#", "Load ad error!");
		   else
			Log.d("#", "Load ad ok!");	    
		    // Each completed load shows the ad at once, so any key press that sends a request ends
		    // with an interstitial on screen when that request succeeds.
		    interstitial.setAdListener(new AdListener() {
		      public void onAdLoaded() {
		        displayInterstitial();
		      }
		    });
		    
			    
		    // The banner is built in code and inserted into the container with id reklamicin; the
		    // ad unit and the size are set before loadAd is called.
		    adView = new AdView(this);
		  	adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		  	adView.setAdSize(AdSize.SMART_BANNER);
		  	LinearLayout layout = (LinearLayout) findViewById(R.id.reklamicin);
	     // add adView to the layout
		  	layout.addView(adView);
		  	// A single request is sent for the banner when the activity is created.
		  	AdRequest adRequest = new AdRequest.Builder().build();
		  	adView.loadAd(adRequest);
		
		
		// The menu and the link buttons are final so that the anonymous listeners below can
		// capture them.
		final LinearLayout menu = (LinearLayout) findViewById(R.id.menu);
		// animation and animation1 are applied to the menu when it opens and when it closes,
		// animation2 and animation3 to the toggle itself in the two states, and iconlaricinolan to
		// the three link buttons when the menu opens.
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.menuanimation);
		final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.menuanimation1);
		final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
		final Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point1);
		final Animation iconlaricinolan = AnimationUtils.loadAnimation(this, R.anim.iconlaricin);
		
		
		 final Button facebuton = (Button)findViewById(R.id.button1);
		 final Button moreapp = (Button)findViewById(R.id.button2);
		 final Button yildizlama = (Button)findViewById(R.id.button3);
			 
		 
		   // Hands a market: search URI to whichever app handles ACTION_VIEW for that scheme.
		   moreapp.setOnClickListener(new OnClickListener() {
		  public void onClick(View v) {
		   Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://search?q=ExamplePublisher"));
		   startActivity(intent);
		  }
		
		 });
		   
		   // Same pattern, with a details URI that names a single package.
		   yildizlama.setOnClickListener(new OnClickListener() {
			  public void onClick(View v) {
			   Intent intent = new Intent(Intent.ACTION_VIEW);
			    intent.setData(Uri.parse("market://details?id=com.example.pianoapp"));
			   startActivity(intent);
			  }
			
			 });
		   
		 // Opens a fixed https page through ACTION_VIEW, which the system passes to a browser or
		 // to another app registered for that address.
		 facebuton.setOnClickListener(new OnClickListener() {
		 public void onClick(View view) {
		  try {
		   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleApp"));
		   startActivity(intent);
		  }

		  catch (Exception e) {
		   // start intent to open Facebook page using url
		   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleApp")));
		  }
		 }
		});
		// The checked state of this toggle decides whether the menu is shown.
		final ToggleButton butonmenu = (ToggleButton)findViewById(R.id.butonmenu);
	
		butonmenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            // Checked: the link buttons and the toggle animate, then the menu becomes visible
	            // and runs its open animation. The duration is set to 500 ms on every toggle,
	            // replacing whatever the resource defines.
	            if(isChecked){
	            	facebuton.startAnimation(iconlaricinolan);
	            	moreapp.startAnimation(iconlaricinolan);
	            	yildizlama.startAnimation(iconlaricinolan);
	            	butonmenu.startAnimation(animation2);
	            	// The menu is made visible before its animation is attached, so it can be seen
	            	// during the whole open animation.
	            	menu.setVisibility(menu.VISIBLE);
	            	animation.setDuration(500);
	            	menu.setAnimation(animation); 
	            	animation.start();
	                  
	            }else{
	            	butonmenu.startAnimation(animation3);
	            	// INVISIBLE keeps the menu's space in the layout, so the views around it do
	            	// not move when it closes.
	            	menu.setVisibility(menu.INVISIBLE);
	            	animation1.setDuration(500);
	            	menu.setAnimation(animation1); 
	            	animation1.start();
	            }
	        }
	    });	
		
		// The recording buttons get their shared handler, then start in the idle state: start
		// enabled and stop disabled.
		setButtonHandlers();
		enableButtons(false);
		
		// The 28 keys are looked up by id: btn1 to btn14 use ImageView29 down to ImageView16, and
		// btn15 to btn28 use ImageView59 down to ImageView46, so within each group the btn number
		// rises as the id number falls.
		final Button btn1 = (Button) findViewById(R.id.ImageView29);
		final Button btn2 = (Button) findViewById(R.id.ImageView28);
		final Button btn3 = (Button) findViewById(R.id.ImageView27);
		final Button btn4 = (Button) findViewById(R.id.ImageView26);
		final Button btn5 = (Button) findViewById(R.id.ImageView25);
		final Button btn6 = (Button) findViewById(R.id.ImageView24);
		final Button btn7 = (Button) findViewById(R.id.ImageView23);
		final Button btn8 = (Button) findViewById(R.id.ImageView22);
		final Button btn9 = (Button) findViewById(R.id.ImageView21);
		final Button btn10 = (Button) findViewById(R.id.ImageView20);
		final Button btn11 = (Button) findViewById(R.id.ImageView19);
		final Button btn12 = (Button) findViewById(R.id.ImageView18);
		final Button btn13 = (Button) findViewById(R.id.ImageView17);
		final Button btn14 = (Button) findViewById(R.id.ImageView16);
		final Button btn15 = (Button) findViewById(R.id.ImageView59);
		final Button btn16 = (Button) findViewById(R.id.ImageView58);
		final Button btn17 = (Button) findViewById(R.id.ImageView57);
		final Button btn18 = (Button) findViewById(R.id.ImageView56);
		final Button btn19 = (Button) findViewById(R.id.ImageView55);
		final Button btn20 = (Button) findViewById(R.id.ImageView54);
		final Button btn21 = (Button) findViewById(R.id.ImageView53);
		final Button btn22 = (Button) findViewById(R.id.ImageView52);
		final Button btn23 = (Button) findViewById(R.id.ImageView51);
		final Button btn24 = (Button) findViewById(R.id.ImageView50);
		final Button btn25 = (Button) findViewById(R.id.ImageView49);
		final Button btn26 = (Button) findViewById(R.id.ImageView48);
		final Button btn27 = (Button) findViewById(R.id.ImageView47);
		final Button btn28 = (Button) findViewById(R.id.ImageView46);
		
		// All 28 key handlers below have the same shape and differ only in the raw clip they play,
		// so any change to this logic has to be made in each of them.
		btn1.setOnClickListener(new OnClickListener() {	
	            
	            
	            @Override
	            public void onClick(View arg0) {
	            	    // Releasing the previous player first cuts off a note that is still
	            	    // sounding and frees its resources before the next player is created.
	            	    stopPlaying();
                        // MediaPlayer.create returns a player that is already prepared, so start
                        // can follow straight away.
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses1);            
                        mp.start();

                        // The test reads the count before it is incremented: the 1st, 21st and
                        // 41st presses (counts 0, 20 and 40) each send a new request, and the
                        // listener from onCreate shows the ad when that request loads.
                        if (keyPresses%20==0)
                     	   {
                                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

	                    }
	        });
		
		btn2.setOnClickListener(new OnClickListener() {	
           
           
           @Override
           public void onClick(View arg0) {
           	stopPlaying();
                       mp=MediaPlayer.create(MainActivity.this, R.raw.ses2);      
                       mp.start();
                       if (keyPresses%20==0)
                    	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                    	        interstitial.loadAd(adRequest); 
                    	   }keyPresses=keyPresses+1;

                    }
       });
		
		btn3.setOnClickListener(new OnClickListener() {	
           
           
           @Override
           public void onClick(View arg0) {
           	stopPlaying();
                       mp=MediaPlayer.create(MainActivity.this, R.raw.ses3);            
                       mp.start();
                       if (keyPresses%20==0)
                    	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                    	        interstitial.loadAd(adRequest); 
                    	   }keyPresses=keyPresses+1;

                    }
       });
		
		btn4.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses4);     
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

                     }
        });
		
		btn5.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses5);         
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

                     }
        
        });
		
		btn6.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses6);    
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

                     }
        
        });
		
		btn7.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses7);                   
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

                     }
        
        });
		
		btn8.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses8);       
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn9.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses9);           
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn10.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses10);                
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn11.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses11);             
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

                     }
        
        });
		
		btn12.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses12);         
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn13.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses13);               
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn14.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses14);            
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		// btn15 to btn19 play the same clips as btn10 to btn14, ses10 to ses14.
		btn15.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses10);         
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn16.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses11);               
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;

                     }
        
        });
		
		btn17.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses12);              
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn18.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses13);       
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn19.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses14);           
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn20.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        // From btn20 to btn28 the keys play ses15 to ses23, one clip for each key.
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses15);        
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn21.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses16);       
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn22.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses17);            
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn23.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses18);         
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn24.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses19);          
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn25.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses20);   
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn26.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses21);    
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn27.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses22);    
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		btn28.setOnClickListener(new OnClickListener() {	
            
            
            @Override
            public void onClick(View arg0) {
            	stopPlaying();
                        mp=MediaPlayer.create(MainActivity.this, R.raw.ses23);         
                        mp.start();
                        if (keyPresses%20==0)
                     	   {
			                AdRequest adRequest = new AdRequest.Builder().build();
                     	        interstitial.loadAd(adRequest); 
                     	   }keyPresses=keyPresses+1;
                     }
        
        });
		
		
	}
	
	
	  /**
	   * Stops and releases the current player and clears the field; when mp is null it does
	   * nothing, so it can run before the first note and again in onDestroy.
	   */
	  private void stopPlaying() {
	        if (mp != null) {
	            mp.stop();
	            mp.release();
	            mp = null;
	        }
	    }
	
	/**
	 * Both recording buttons get the same listener, btnClick, which tells them apart by id.
	 */
	private void setButtonHandlers() {
		((Button) findViewById(R.id.btnstart)).setOnClickListener(btnClick);
		((Button) findViewById(R.id.btnstop)).setOnClickListener(btnClick);
	}
	
	/**
	 * Finds the view on every call and casts it to Button, so the id must refer to a Button in
	 * activity_main.
	 */
	private void enableButton(int id, boolean isEnable) {
		((Button) findViewById(id)).setEnabled(isEnable);
	}

	/**
	 * true disables start and enables stop; false does the reverse, so the two buttons are never
	 * enabled together.
	 */
	private void enableButtons(boolean isRecording) {
		enableButton(R.id.btnstart, !isRecording);
		enableButton(R.id.btnstop, isRecording);
	}
	
	/**
	 * Builds the output path in an AudioRecorder folder at the root of external storage and
	 * creates the folder if it is missing. With a clock reading of 12345 ms and currentFormat 0
	 * the result is .../AudioRecorder/12345.mp4, so each take gets a new name unless two takes
	 * start in the same millisecond.
	 */
	private String getFilename() {
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath, AUDIO_RECORDER_FOLDER);
		if (!file.exists()) {
			file.mkdirs();
		}
		return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + file_exts[currentFormat]);
	}
	
	/**
	 * MediaRecorder needs its calls in this order: audio source, then output format, then encoder
	 * and output file, then prepare, then start. AMR_NB is used whichever container currentFormat
	 * picks.
	 */
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(getFilename());
		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);

		// prepare can throw IOException and start can throw IllegalStateException. In both cases
		// the recorder is released, the field is cleared so that stopRecording skips it, and the
		// buttons go back to the idle state.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			enableButtons(false);
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			enableButtons(false);
		}
	}

	/**
	 * The null check makes this do nothing when no recording is running, as in onDestroy. stop
	 * ends the take and closes the file, reset and release free the recorder, and clearing the
	 * field lets the next start create a new one.
	 */
	private void stopRecording() {
		if (null != recorder) {
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}
	
	/**
	 * Replaces the usual back action with a yes/no dialog: no only closes the dialog, and yes runs
	 * the normal back behaviour and then stops the note that is playing.
	 */
	@Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
        .setTitle("Really Exit?")
        .setMessage("Piano Keyboard 2017?")
        .setNegativeButton(android.R.string.no, null)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                MainActivity.super.onBackPressed();
                stopPlaying();
            }
        }).create().show();
    }
	/**
	 * The banner is paused before the superclass handles the pause, and in onResume it is resumed
	 * after the superclass, so the two calls mirror each other.
	 */
	public void onPause() {
	   adView.pause();
	   super.onPause();
	 }
	 @Override
	 public void onResume() {
	  super.onResume();
	  adView.resume();
	 }
	 /** Called before the activity is destroyed. */
	 @Override
	 public void onDestroy() {
	  // The recording and the player are released before the banner is destroyed, so neither keeps
	  // the microphone or an audio player once the activity is gone.
	  stopRecording();
	  stopPlaying();
	  adView.destroy();
	  super.onDestroy();
	 }
}
