/*
 * Shows a paged list of playlist videos and opens the player for the one tapped. onCreate loads
 * the banner and interstitial ads, then wires the views, the adapter and the paging listener, and
 * creates the API client last. The paging listener and the refresh button both call RequestVideo
 * with c_page. Its success callback appends the page to r_list, advances c_page and updates
 * hasMore. When there is no network or the request fails, the list is replaced by an error panel.
 * Interstitials are shown only when one has already loaded.
 */
package com.solmevio.dress_cutting.videos_2018.suit_stitching_methods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.paging.listview.PagingListView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MehandiVideoPlayList extends Activity implements View.OnClickListener {

	private PagingListView listView;
	private MehandiVideoAdapter mVideoAdapter;
	public ArrayList<MehandiVideoBean> r_list;
	private MehandiApiClientClass mApiClientClass;
	private ImageView img_error, btn_refresh, btn_back;
	private TextView tv_error;
	/**
	 * Starts true in initialized and is afterwards set only from a non-empty response; it decides
	 * whether paging issues another request.
	 */
	private boolean hasMore;
	private ProgressDialog progressDialog;
	boolean isLoading = true;
	boolean showMenu = false;
	boolean showads = true;
	/**
	 * Next page to request. It starts at 1 and becomes the returned page plus one after each
	 * non-empty response.
	 */
	private int c_page = 1;
	String wentWrong = "";
	private String noNetwork = "";
	private InterstitialAd mInterstitialAd;
	/**
	 * Size of the last returned page, used to scroll to the first row of that page.
	 */
	int limit;
	private RelativeLayout r_network;
	int selectedIndex;
	
	/**
	 * Either shows the no-network panel or hides it and fetches the given page asynchronously; the
	 * callback runs later and changes the shared list state.
	 */
	public void RequestVideo(int page)
	{	
		if (!MehandiConst.isNetworkConnected(this)) {
			showMenu = true;
			isLoading = false;
			tv_error.setText(noNetwork);
			img_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			btn_refresh.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			showMenu = false;
			isLoading = true;
			tv_error.setText(noNetwork);
			img_error.setImageResource(R.drawable.no_wifi);
			r_network.setVisibility(View.GONE);
			btn_refresh.setVisibility(View.GONE);
			
			mApiClientClass.m_ApiService.getPlayList(page, new Callback<MehandiVideoPlayResponse>() {
				@Override
				public void success(MehandiVideoPlayResponse playResponse, Response response) {
					// An empty page changes no state, so c_page, hasMore and the list stay as they
					// were.
					if (playResponse.list.size() > 0) {
						c_page = playResponse.page+1;
						limit = playResponse.limit;
						hasMore = playResponse.has_more;
						r_list.addAll(playResponse.list);
						listView.setAdapter(mVideoAdapter);
						listView.setHasMoreItems(hasMore);
						listView.setIsLoading(false);
						// With three pages of 10 loaded, r_list holds 30 items and the selection
						// moves to index 20, the first row of the newest page.
						listView.setSelection(r_list.size() - limit);
					}
					
					Log.i("Response", "Success");
					
				}

				@Override
				public void failure(RetrofitError error) {
					Log.d("RetofitError ", error.toString());
					// The failure path also stops the loading flag and switches to the error panel
					// with the generic error text.
					progressDialog.hide();
					Log.i("Response", "Failed");
					isLoading = false;
					showMenu = true;
					listView.setVisibility(View.GONE);
					btn_refresh.setVisibility(View.VISIBLE);
					tv_error.setText(wentWrong);
					img_error.setImageResource(R.drawable.no_wifi);
					r_network.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rahatvideoplaylist);
		BannerAdmob();
		InterstitialAdmob();
		Log.d("OnCreat", "done");
		initialized();
	}
	
	
	private void initialized()
	{	
		Log.d("initialized", "done");
		// The ad is shown only if its load has already completed; otherwise nothing is shown.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		progressDialog = new ProgressDialog(getApplicationContext());
		// Because hasMore starts true, the first onLoadMoreItems call requests page 1.
		hasMore = true;
		btn_back = (ImageView) findViewById(R.id.btn_back);
		
		noNetwork = getResources().getString(R.string.no_network);
		wentWrong = getResources().getString(R.string.went_wrong);
		
		tv_error = (TextView) findViewById(R.id.tv_error);
		img_error = (ImageView) findViewById(R.id.img_error);
		btn_refresh = (ImageView) findViewById(R.id.btn_refresh);
		
		btn_back.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		
		r_network = (RelativeLayout) findViewById(R.id.internetLayout);
		
		listView = (PagingListView) findViewById(R.id.listView);
		
		r_list = new ArrayList<MehandiVideoBean>();
		
		mVideoAdapter = new MehandiVideoAdapter(this,R.layout.rahat_item_row, r_list);
		listView.setAdapter(mVideoAdapter);
		listView.setHasMoreItems(true);
		
		listView.setPagingableListener(new PagingListView.Pagingable() {
					@Override
					public void onLoadMoreItems() {
						
						// Once a response reports no more pages, the view is told that loading has
						// finished with nothing to add.
						if(hasMore)
						{
							Log.d("list hasMore", ""+hasMore);
							
							RequestVideo(c_page);
							
							Log.d("ListView", "done");
						}
						else
						{
							Log.d("outside list hasMore", ""+hasMore);
							Log.d("onFinish", "done");
							listView.onFinishLoading(false, null);
							Log.d("onFinish afer", "done");
						}
					}
				});
	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
			
			selectedIndex = position;
			
			Log.d("position ", " "+selectedIndex+" "+position);
			
			// positions past the last video (e.g. the loading footer) have no entry
			if(selectedIndex >= r_list.size()) {
				Log.d("selected > list size ", " "+selectedIndex);
			} else {
			
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				
				// The video id is the only data passed to the player, under the extra key "id".
				String videoId = r_list.get(selectedIndex).id;
			
				Log.d("Video path One ", videoId);
				Intent iVideo = new Intent(MehandiVideoPlayList.this, MehandiVideoPlayer.class);
				 
				 iVideo.putExtra("id", videoId);
				 
				 startActivity(iVideo);
			 }
			}
		});
		
		// RequestVideo dereferences this client, so it must exist before any paging or refresh
		// request runs.
		mApiClientClass = new MehandiApiClientClass();
			
	}
	
	@Override
	public void onClick(View v) {
		
		// Refresh asks for the page that c_page points to. That page is still the failed one,
		// because c_page advances only on success.
		switch (v.getId()) {	
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.btn_refresh:
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			Log.d("Refresh", "done");
			RequestVideo(c_page);
			break;
			
		default:
			break;
		}
	}
	
	public void BannerAdmob()
    {
   	 //Admob
   		AdView adView = (AdView) this.findViewById(R.id.adView);
   		AdRequest adRequest = new AdRequest.Builder().build();
   		adView.loadAd(adRequest);
    }
    
   	/**
   	 * Creates the interstitial and starts its first load. After each close a new ad is requested,
   	 * so a later isLoaded check can succeed again.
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
