/*
 * Hosts a cocos2d game full screen beneath two banner ad views, along with ad and analytics SDK
 * calls. onCreate sets up the window and layout, loads sprite sheets and levels, derives scale
 * factors from the surface size and starts MainScene. It also registers a receiver that switches
 * which banner is visible. When online, a background task fetches a pipe-separated ad response;
 * renderDatas parses its JSON list, a second task downloads the image, and an overlay is shown
 * with a click handler that opens the link and sends a follow-up request. Lifecycle callbacks
 * forward pause, resume and teardown to the director and the SDKs, and the back key goes through
 * SceneManager first.
 */
package com.melvolio.clansrunner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.manager.LocalDataManager;
import com.melvolio.clansrunner.manager.SceneManager;
import com.melvolio.clansrunner.scenes.GameScene;
import com.melvolio.clansrunner.scenes.MainScene;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaneRunnerActivity extends Activity {
	private static final String TAG = "ClaneRunnerActivity";
	private CCGLSurfaceView mGLSurfaceView;
	private AdView bottomAdView = null;
	private AdView topAdView = null;
	private LinearLayout bottomLayout, topLayout;
	/**
	 * Static reference set in onCreate; the overlay's animations are loaded through it.
	 */
	public static Activity activity;
	ConnectionDetector cd;
	AsyncTask<Void, Void, String> mAdsTask;
	AsyncTask<Void, Void, String> mImpressionTask;
	AsyncTask<Void, Void, Bitmap> mImageTask;
	/**
	 * Filled by renderDatas from the JSON list and read later by the image task, the image click
	 * listener and the impression task; all three start empty.
	 */
	String image_url = "";
	String click_url = "";
	String impression_url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Keeps the display awake while the game runs.
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		activity = this;
	    // The bottom banner is aligned only to the bottom edge, so it sits at the left; the top
	    // banner is pinned to the top-right corner.
	    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		bottomLayout = new LinearLayout(this);
		topLayout = new LinearLayout(this);
		bottomAdView = new AdView(this);
		bottomAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		bottomAdView.setAdSize(AdSize.BANNER);
		topAdView = new AdView(this);
		topAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		topAdView.setAdSize(AdSize.BANNER);
		
		AdRequest bottomRequest=new AdRequest.Builder().build();
		bottomAdView.loadAd(bottomRequest);
		AdRequest topRequest=new AdRequest.Builder().build();
		topAdView.loadAd(topRequest);
        bottomLayout.addView(bottomAdView);
        topLayout.addView(topAdView);
		RelativeLayout rl = new RelativeLayout(this);
		// Added first, so the GL view lies underneath both banner rows.
		rl.addView(mGLSurfaceView);
		rl.addView(bottomLayout, bottomParams);
		rl.addView(topLayout, topParams);
		setContentView(rl);
		// Starts with only the bottom banner showing; the broadcast receiver below swaps them.
		topLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		
		
		LocalDataManager.getInstance().initialize(this);

		// Sprite frames are registered before the first scene runs, so scenes can look frames up
		// by name.
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		cache.addSpriteFrames("menu.plist");
		cache.addSpriteFrames("sprites.plist");

		Levels.load();

		CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		// Scale factors are relative to a 480x320 layout. On a 1280x720 surface, scale_ratio and
		// scale_ratio_y are 720 / 320 = 2.25 and scale_ratio_x is 1280 / 480 ≈ 2.67, while the
		// three ground heights become 360, 240 and 72.
		CGSize winSize = CCDirector.sharedDirector().winSize();
		Game.scale_ratio = winSize.height / 320;
		Game.scale_ratio_y = winSize.height / 320;
		Game.scale_ratio_x = winSize.width / 480;
		float winHeight = CCDirector.sharedDirector().winSize().getHeight();
		Game.groundH_y = winHeight / 2;
		Game.groundM_y = winHeight / 3;
		Game.groundL_y = winHeight / 10;

		CCDirector.sharedDirector().setDeviceOrientation(2);
		
		// BuildConfig.DEBUG comes from Boolean.parseBoolean(null), which is false, so the FPS
		// counter stays off.
		CCDirector.sharedDirector().setDisplayFPS(BuildConfig.DEBUG);
		// Targets 60 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

		CCDirector.sharedDirector().runWithScene(MainScene.scene());
		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.onCreate(this);
		 // With no isShow extra, nothing happens. A value of "1" shows the bottom banner and shows
		 // the Pause interstitial only when hasInterstitial reports one ready. Any other value
		 // shows the top banner instead.
		 mBroadcastReceiver = new BroadcastReceiver(){
				 
            @Override
            public void onReceive(Context context, Intent intent) {
                      String isShow = intent.getStringExtra("isShow");
                      if (isShow == null) {
                    	  return;
                      }
                      if("1".equals(isShow)){
                    	  topLayout.setVisibility(View.GONE);
                    	  bottomLayout.setVisibility(View.VISIBLE);
                    	  Chartboost.cacheInterstitial("Pause");
                    	  if (Chartboost.hasInterstitial("Pause")) {
                              Chartboost.showInterstitial("Pause");
                          }
                      }else{
                    	  bottomLayout.setVisibility(View.GONE);
                    	  topLayout.setVisibility(View.VISIBLE);
                      }
            }
       };
       // Only broadcasts with this action reach the receiver; it is unregistered in onDestroy.
       IntentFilter myIntentFilter = new IntentFilter();
       myIntentFilter.addAction("com.ebrothers.ads");
       registerReceiver(mBroadcastReceiver, myIntentFilter);
       cd = new ConnectionDetector(this);
	  //Check if Internet present
	  if (cd.isConnectingToInternet()) {
		  mAdsTask = new AsyncTask<Void, Void, String>() { 
	    	  @Override protected void onPreExecute() {}
	    
	    	  @Override
	    	  protected String doInBackground(Void... params) {
	    	   // Looper.prepare throws if the thread already has a looper, so it is called only on
	    	   // a pool thread that lacks one.
	    	   if(Looper.myLooper()==null){
	    	        Looper.prepare(); }     
	    		ServerUtilities serverUtilities = new ServerUtilities();
	    	    return serverUtilities.getAds(getApplicationContext(), "1");
	    	  }     
	    
	      
	    	@SuppressLint({ "NewApi", "UseSparseArrays" })
			protected void onPostExecute(String resultStatus) {
	    		// split takes a regex, so the pipe is escaped. A response such as "1|...|[...]"
	    		// passes the list in field 2 to renderDatas; any other first field ends here.
	    		String [] separatedStatus= resultStatus.split("\\|");
	    		try {
    				Thread.sleep(500);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
	    		if (separatedStatus[0].equals("1")){
	    			 renderDatas(separatedStatus);
	    		}
	    	}
	      }; 
    	  // The three null parameters are ignored by doInBackground.
    	  mAdsTask.execute(new Void[]{null, null, null});
	  }
       // Analytics start with an anonymous account keyed on the device id.
       TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID","ClaneRunner001");
       TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
       account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
	}

	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Expects separatedStatus[2] to hold a JSON array of ad objects, and an empty array does
	 * nothing. Each object must have ad_id, main_image_url, click_track_url and click_record_url.
	 * Otherwise a JSONException ends the method and is logged, and fields already set from earlier
	 * objects stay in place.
	 */
	protected void renderDatas(String[] separatedStatus) {
		try {  
          JSONArray ja = new JSONArray(separatedStatus[2]);
          int n = ja.length();
          if ( n > 0 ) {
        	// loop through all the json objects in the array; the last one wins
              for (int i = 0 ; i < n; i++) {
                  JSONObject jo = ja.getJSONObject(i);
                  // The value is discarded, but a missing key still throws.
                  jo.getString("ad_id");
                  image_url = jo.getString("main_image_url");
                  click_url = jo.getString("click_track_url");
                  impression_url = jo.getString("click_record_url");
              }
              //UI code
        	  final View overlay = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.interstital_layout, null);

         	 final ImageView image = overlay.findViewById(R.id.image);
       
         	mImageTask = new AsyncTask<Void, Void, Bitmap>() { 
        	@Override protected void onPreExecute() {
                 
        	}
        
        	@Override
        	protected Bitmap doInBackground(Void... params) {
        	   if(Looper.myLooper()==null){
         	        Looper.prepare(); 
         	   }
         	   // Runs off the main thread because loadImage does blocking network I/O.
         	   return loadImage(image_url);
        	 }

        
            	@SuppressLint({ "NewApi", "UseSparseArrays" })
    			protected void onPostExecute(Bitmap bitmap) {
            		// A null bitmap means a bad URL, a network error or undecodable data; the
            		// overlay is then never added.
            		if (bitmap != null) {
            			image.setImageBitmap(bitmap);
  		            	// Layered over the existing content; it starts transparent and fades in
  		            	// while the leftright animation runs.
  		            	addContentView(overlay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
  		            	overlay.setVisibility(View.VISIBLE);
  		            	overlay.setAlpha(0.0f);
  		            	overlay.animate().translationX(overlay.getWidth()).alpha(1.0f);
  		            	overlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.leftright));
       		       
  		            	Button button = overlay.findViewById(R.id.closebutton);
  		            	button.setOnClickListener(new View.OnClickListener() {
				              @Override
				              public void onClick(View v) {
				            	  // Starts the rightleft animation and hides the overlay; the view
				            	  // stays attached to the window.
				            	  overlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rightleft));
				            	  overlay.setVisibility(View.GONE);
				              }
  		            	});
            		
            			image.setOnClickListener(
			            		new View.OnClickListener() {
					              @Override
					              public void onClick(View v) {
						              // Opens click_url in whatever app handles the link. If still
						              // online, it then requests impression_url in the background,
						              // and that response is not used.
						              Intent i = new Intent(Intent.ACTION_VIEW);
						              i.setData(Uri.parse(click_url));
						              startActivity(i);
						             if (cd.isConnectingToInternet()) {
						            	 mImpressionTask = new AsyncTask<Void, Void, String>() { 
						     	    	  @Override protected void onPreExecute() {
						         	   }
						         
						         	   @Override
						         	   protected String doInBackground(Void... params) {
						         	   if(Looper.myLooper()==null){
						         	        Looper.prepare(); 
						         	   }
						         		ServerUtilities serverUtilities = new ServerUtilities();
						         	    return serverUtilities.getAdsImpression(getApplicationContext(), impression_url);
						         	   }     
						         
						           
						         	@SuppressLint({ "NewApi", "UseSparseArrays" })
						 			protected void onPostExecute(String resultStatus) {
						         		try {
						     				Thread.sleep(500);
						     			} catch (InterruptedException e) {
						     				e.printStackTrace();
						     			}
						         	}
						           }; 
						           mImpressionTask.execute(new Void[]{null, null, null});
						           	
						        	  }
					              }//end onClick		
			            			
						     });//end setOnClickListener

            			
            		}
            	}
	      }; 
    	  mImageTask.execute(new Void[]{null, null, null});
          }
      } catch (JSONException e) {           
        Log.e("log_tag", "Error parsing data "+e.toString());
      }
	}

	/**
	 * Returns null when the URL is malformed, when the download fails, or when BitmapFactory
	 * cannot decode the stream. Blocking; it is called only from the image task's background
	 * thread.
	 */
	Bitmap loadImage(String image_location){
        URL imageURL=null;          
        Bitmap bitmap=null;
  		try {
  			imageURL = new URL(image_location);
  		} catch (MalformedURLException e) {
  			e.printStackTrace();
  		}
  		if (imageURL == null) {
  			return bitmap;
  		}
        try {
  			HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
  	        connection.setDoInput(true);
  	        connection.connect();
  	        InputStream inputStream = connection.getInputStream();
  	        bitmap = BitmapFactory.decodeStream(inputStream);
  	        inputStream.close();
  	        connection.disconnect();
  		} catch (IOException e) {
               e.printStackTrace();
  		}
        return bitmap;            
    }
	
	@Override
	public void onStart() {
		super.onStart();
		Chartboost.onStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A running GameScene is paused through Game.delegate first, then the director pauses
		// rendering for whatever scene is current.
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if(scene instanceof GameScene)
		{
			if (Game.delegate != null) {
				Game.delegate.pauseGame();
			}
		}
		
		CCDirector.sharedDirector().pause();
		Chartboost.onPause(this);
		TalkingDataGA.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		CCDirector.sharedDirector().resume();
		Chartboost.onResume(this);
		
		TalkingDataGA.onResume(this);
	}

	@Override
	public void onDestroy()
	{
		// Destroys the ad views, removes the receiver registered in onCreate and ends the
		// director.
		if (bottomAdView != null) 
		{
			bottomAdView.destroy();
		}
		if (topAdView != null)
		{
			topAdView.destroy();
		}
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		CCDirector.sharedDirector().end();


		Chartboost.onDestroy(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. SceneManager gets the first chance to step back, and when it
		// returns false an exit confirmation appears that finishes the activity on confirm. Other
		// keys get the default handling.
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			boolean ret = SceneManager.sharedSceneManager().backTo();
			if(!ret)
			{
				CustomAlertDialog.showExitConfirmDialog(ClaneRunnerActivity.this,
						new DialogInterface.OnClickListener() {
	
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
			}
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
