/*
 * Plays one video whose id arrives in the launching intent's "id" extra, using the Dailymotion web
 * video view with autoplay on. onCreate loads the banner and interstitial ads. Then initialized
 * wires the views, reads the id, and either shows the network panel or calls requestVideoToPlay.
 * The refresh button reruns requestVideoToPlay, which checks connectivity again before it hands
 * the id to the video view. Both the system back key and the back button go through the video
 * view's back handling.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailymotion.websdk.DMWebVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MehandiVideoPlayer extends Activity implements View.OnClickListener {
	
	ImageView btn_back, btn_refresh, iv_error;
	private DMWebVideoView mVideoView;
	TextView tv_error;
	RelativeLayout r_network;
	String video_id;
	Intent intent;
	boolean isLoading = true;
	boolean showMenu = false;
	String no_network = "", went_wrong = "";
	private InterstitialAd mInterstitialAd;
	FrameLayout frame;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_videoplayer);
		BannerAdmob();
		InterstitialAdmob();
		initialized();
	}
	
	private void initialized()
	{
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		
		intent = getIntent();
		no_network = getResources().getString(R.string.no_network);
		went_wrong = getResources().getString(R.string.went_wrong);
		frame = (FrameLayout) findViewById(R.id.frame);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_error = (TextView) findViewById(R.id.tv_error);
		iv_error = (ImageView) findViewById(R.id.iv_error);
		btn_refresh = (ImageView) findViewById(R.id.btn_refresh);
		
		mVideoView = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
		r_network = (RelativeLayout) findViewById(R.id.r_network);
		
		
		video_id = intent.getStringExtra("id");
		
		btn_back.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		
		// Exceptions thrown while checking the network or starting playback are caught and
		// dropped, with no logging or error display.
		try {
			
			// When the activity starts offline, only the panel is made visible; its text and
			// refresh button keep their layout defaults until requestVideoToPlay runs.
			if (!MehandiConst.isNetworkConnected(this)) {
				
				mVideoView.setVisibility(View.GONE);
				r_network.setVisibility(View.VISIBLE);
				frame.setVisibility(View.GONE);
				
			} else {	
				
				requestVideoToPlay();
				
			}
		} catch (Exception e) {			
		}
					
	}
	
	private void requestVideoToPlay()
	{
		// Repeats the connectivity check, because refresh calls this method directly without going
		// through initialized.
		if (!MehandiConst.isNetworkConnected(this)) {
			showMenu = true;
			isLoading = false;
			tv_error.setText(no_network);
			iv_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.VISIBLE);
			btn_refresh.setVisibility(View.VISIBLE);
			
		} else {
			showMenu = true;
			isLoading = false;
			tv_error.setVisibility(View.GONE);
			iv_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.GONE);
			// The error text is hidden with GONE, but the refresh button is only made INVISIBLE,
			// so the button still takes up its space in the layout.
			btn_refresh.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			// Setting the id and autoplay hands loading and playback over to the video view.
			mVideoView.setVideoId(video_id);
			mVideoView.setAutoPlay(true);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Does not call super, so whether the system back key leaves the activity depends entirely
		// on the video view's handling.
		mVideoView.handleBackPress(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			
			mVideoView.handleBackPress(this);
			// Unlike the system back key, the button also finishes the activity after the video
			// view has handled back.
			finish();
			break;
		
		case R.id.btn_refresh:
			
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			
			requestVideoToPlay();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void BannerAdmob()
    {
   	 //Admob
   		AdView adView = (AdView) this.findViewById(R.id.adView);
   		AdRequest adRequest = new AdRequest.Builder().build();
   		adView.loadAd(adRequest);
    }
	
	/**
	 * Same interstitial setup as the list screen: the first load starts here, and a new load
	 * starts after each close.
	 */
	public void InterstitialAdmob()
   	{		
   		mInterstitialAd = new InterstitialAd(this);
   		mInterstitialAd.setAdUnitId(MehandiAdIds.AD_INIT);
   		mInterstitialAd.setAdListener(new AdListener() 
   		{
   			@Override
			public void onAdClosed() {
   				requestNewInterstitial();
   			}
   		});
   		requestNewInterstitial();
   	}
   	
   	protected void requestNewInterstitial() {
   		AdRequest adRequest = new AdRequest.Builder().build();
   		mInterstitialAd.loadAd(adRequest);
   	}
}
