/*
 * Hosts a Cocos2d-x game on Android and gives the native game code static entry points for Play
 * Games sign-in, in-app billing, Facebook login and sharing, ads, analytics and device utilities.
 * onCreate stores the activity in the static m_Self, which the static entry points dereference,
 * and creates the analytics instance, so those calls rely on onCreate having run first. Helper
 * objects are built only by the init methods and stay null until then; each wrapper checks for
 * null and either does nothing, returns a default, or reports a result code. Helper results are
 * posted to the main looper and then re-posted to the GL thread before the native on*Callback
 * methods are called.
 */
package com.symevel.zooblocku;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity {

	private final static String TAG = "zooblocku";

	/**
	 * Bound to the main looper, so runOnUI lands each callback on the UI thread no matter which
	 * thread the helper reported from.
	 */
	public static Handler UIHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set in onCreate; the static methods below dereference it without a null check, so calling
	 * them before onCreate throws NullPointerException.
	 */
	public static AppActivity m_Self;

	/**
	 * All four helpers stay null until the matching init method runs; every wrapper below tests
	 * for null before use.
	 */
	private BillingHelper	m_BillingHelper;
	private FacebookHelper 	m_FbHelper;
	private GameHelper  	m_GameHelper;
	private AdsHelper m_AdsHelper;

	/**
	 * Static and set in onCreate; the FIRAppEvent methods and errorLog log through it.
	 */
	private static FirebaseAnalytics 	m_FirebaseAnalytics;

	private static String REFERRER = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d( TAG, "onCreate" );

		// Assigned first so static calls coming from the game already see this instance.
		m_Self = this;
		m_FirebaseAnalytics = FirebaseAnalytics.getInstance(this);


		// Logs the Base64 of a "SHA" digest of each signing certificate of this package; lookup or
		// digest failures are only printed and onCreate carries on.
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.symevel.zooblocku", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// From API 28 on, short-edges cutout mode lets the window draw into the display cutout on
		// the short edges of the screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setKeepScreenOn(true);
		// Requests red 5, green 6, blue 5 bits, no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Low profile dims the system bars instead of hiding them.
			glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		return glSurfaceView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d( TAG, "onActivityResult :" + requestCode + ":" + resultCode );
		// Forwarded to each helper that exists, game helper first, so sign-in and login flows
		// started by them get their results.
		if(m_GameHelper != null) m_GameHelper.onActivityResult(requestCode, resultCode, data);
		if(m_FbHelper != null) m_FbHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The length check guards the index 0 read; only a grant of the first permission is
			// logged and nothing else is done.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.v(TAG,"Permission: " + permissions[0] + "was " + grantResults[0]);
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.d( TAG, "onStart" );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d( TAG, "onResume" );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d( TAG, "onPause" );
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log.d( TAG, "onStop" );
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	//-----------
	// Fir Analytics

	public static void FIRAppEventAdsCount( int nums ) {

		// The count becomes part of the event name, so each value is its own event: nums 3 logs
		// "adscount_3" with a constant index of 1.
		Bundle bundle = new Bundle();
		bundle.putInt(FirebaseAnalytics.Param.INDEX, 1);
		String anaName = "adscount_" + Integer.toString( nums );
		m_FirebaseAnalytics.logEvent(anaName, bundle);

	}

	public static void FIRAppEventPlayCount(int nums) {
		Bundle bundle = new Bundle();
		bundle.putInt(FirebaseAnalytics.Param.INDEX, 1);
		// Same naming scheme as the ads count: nums 5 gives "playcount_5".
		String anaName = "playcount_" + Integer.toString( nums );

		m_FirebaseAnalytics.logEvent( anaName, bundle);

	}

	public static void FIRAppEventScore(int score) {
		Bundle bundle = new Bundle();
		bundle.putInt(FirebaseAnalytics.Param.INDEX, 1);
		// score 1200 logs an event named "score_1200".
		String anaName = "score_" + Integer.toString( score );
		m_FirebaseAnalytics.logEvent(anaName, bundle);

	}

	public static void FIRAppEventTopScore(int score, int level) {
		Bundle bundle = new Bundle();
		// Unlike the other events, score and level travel as parameters of the standard post-score
		// event, so the name stays fixed.
		bundle.putInt(FirebaseAnalytics.Param.SCORE, score);
		bundle.putInt( FirebaseAnalytics.Param.LEVEL, level );
		m_FirebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);

	}

	/* 
		Google Game Service
	*/
	public static void initGameCenter()
	{
		// The app id comes from the gms_app_id string resource; the sign-in result goes first to
		// the UI thread, then to the GL thread, so the native onSignCallback runs on the GL
		// thread.
		m_Self.m_GameHelper = new GameHelper( m_Self , m_Self.getResources().getString( R.string.gms_app_id ) ,
		new GameHelper.SignInCallback() {
			@Override
			public void onSignInResult( final boolean isSuccess )	{
				runOnUI( new Runnable() {
					@Override
					public void run() {
						Cocos2dxHelper.runOnGLThread( new Runnable() {
							@Override public void run() {
								Log.d( TAG, "onSignCallback" );
								onSignCallback( isSuccess );
							}
						});
					}
				});
			}
		} );
	}

	public static void signin()
	{
		Log.d( TAG, "signin()" );
		// Without initGameCenter this does nothing and no callback reaches native code.
		if(m_Self.m_GameHelper != null)
		{
			m_Self.m_GameHelper.login();
		}
	}

	public static void signOut()
	{
		Log.d( TAG, "signOut()" );
		// Sign-out is only attempted while a user is signed in.
		if ( m_Self.m_GameHelper != null && m_Self.m_GameHelper.isSignedIn() )
		{
			m_Self.m_GameHelper.signOut();
		}
	}

	public static boolean isSignedIn()
	{
		return m_Self.m_GameHelper != null && m_Self.m_GameHelper.isSignedIn();
	}

	private boolean IsPlayServicesAvailable()
	{
		boolean bResult = false;
		// A missing Play Services package throws NameNotFoundException and leaves the result
		// false; otherwise it is true only when the availability check returns SUCCESS.
		try{
			m_Self.getPackageManager().getApplicationInfo("com.google.android.gms", 0 );
			bResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(m_Self) == ConnectionResult.SUCCESS;
		}
		catch ( PackageManager.NameNotFoundException e ) {
		}
		return bResult;
	}

	/*
		Google Play In app billing
	*/

	private static void buyInapp( String productName )
	{
		Log.d( TAG, "buyInapp" );
		if(m_Self.m_BillingHelper != null ) {
			m_Self.m_BillingHelper.launchPurchase(productName);
		} else {
			// Without a billing helper the failure is still reported to native code, as result 0
			// with empty data, on the GL thread.
			runOnUI( new Runnable() {
				@Override public void run() {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override public void run() {
							onPurchaseCallback( 0, "" );
						}
					});
				}
			});
		}
	}

	public static void initInapp() {
		Log.d( TAG, "billing init" );
		BillingHelper billingHelper = new BillingHelper( m_Self );
		// All three callbacks reach onPurchaseCallback: failures pass the helper error and empty
		// data, price details pass the fixed code 2 with the price string, and purchases pass the
		// helper error and its data.
		billingHelper.initialize( new BillingHelper.BillingCallback() {
			public void onFailure( final int error, final int response ) {
				Log.d( TAG, "onInappCallback onError" );
				runOnUI( new Runnable() {
					@Override public void run() {
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							@Override public void run() {
								onPurchaseCallback( error, "" );
							}
						});
					}
				});
			}

			public void onSkuDetails( final String price) {
				Log.d( TAG, "onUpdatePrice : " + price );
				runOnUI( new Runnable() {
					public void run() {
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							public void run() {
								onPurchaseCallback( 2, price);
							}
						});
					}
				});
			}

			public void onPurchaseData( final int error, final String data) {
				Log.d( TAG, "onPurchased : " + error + ":" + data);
				runOnUI( new Runnable() {
					public void run() {
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							public void run() {
								onPurchaseCallback( error, data);
							}
						});
					}
				});
			}

		});
		// The field is set only after initialize returns, so a buyInapp or restoreInapp made
		// during initialize still takes the fallback path.
		m_Self.m_BillingHelper = billingHelper;
	}

	public static void restoreInapp() {
		if(m_Self.m_BillingHelper != null ) {

			m_Self.m_BillingHelper.restorePurchases();
		} else {
			// Without a billing helper native code gets result 3 with empty data.
			runOnUI( new Runnable() {
				@Override public void run() {
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override public void run() {
							onPurchaseCallback( 3, "" );
						}
					});
				}
			});
		}
	}

	/**
	 * Implemented in the native library; names and signatures must match its JNI symbols or the
	 * call fails with UnsatisfiedLinkError.
	 */
	static native void onSignCallback( boolean bResult );
	static native void onPurchaseCallback( int result, String data );

	/*
		Facebook
	 */
	public static void initFacebook()
	{
		Log.d( TAG, "initFacebook" );
		FacebookHelper fbHelper = new FacebookHelper( m_Self );
		// Login results follow the same UI-thread then GL-thread hop before onFacebookCallback.
		fbHelper.initialize( new FacebookHelper.LoginCallback() {
			public void onResult(final boolean bResult, final String data)
			{
				runOnUI( new Runnable() {
					public void run () {
						Cocos2dxHelper.runOnGLThread( new Runnable() {
							public void run () {
								Log.d( TAG, "onFacebookCallback : " + data );
								onFacebookCallback( bResult, data );
							}
						});
					}
				});
			}
		});
		// Set after initialize, as with billing; the Facebook wrappers below are no-ops until
		// then.
		m_Self.m_FbHelper = fbHelper;
	}

	public static void facebookLogin()
	{
		Log.d( TAG, "facebookLogin" );
		if(m_Self.m_FbHelper != null)
			m_Self.m_FbHelper.login();
	}

	public static void facebookLogout()
	{
		if(m_Self.m_FbHelper != null)
			m_Self.m_FbHelper.logout();
	}

	public static void facebookShareDialog(String link)
	{
		if(m_Self.m_FbHelper != null)
			m_Self.m_FbHelper.shareLink(link);
	}

	public static String facebookGetAccessToken()
	{
		// An empty string stands for no token when Facebook was never initialised.
		return ( m_Self.m_FbHelper != null ) ? m_Self.m_FbHelper.getAccessToken() : "";
	}

	public static boolean facebookCheckLogin()
	{
		return ( m_Self.m_FbHelper != null ) ? m_Self.m_FbHelper.isLoggedIn() : false;
	}

	public static void initAds() {
		// The helper gets the frame layout that Cocos2dxActivity keeps for the GL view, so it can
		// add ad views beside it.
		AdsHelper adsHelper = new AdsHelper( m_Self ,  m_Self.mFrameLayout );
		adsHelper.setCallback( new AdsHelper.AdsCallback() {
			@Override public void onAdsResult(final String placement, final int type, final boolean bResult) {
				runOnUI( new Runnable() {
					@Override public void run() {
						Cocos2dxHelper.runOnGLThread( new Runnable() {
							@Override public void run() {
								// The isVideo argument is always passed as false here.
								onAdsCallback( placement, type, bResult, false );
							}
						});
					}
				});
			}
		});
		m_Self.m_AdsHelper = adsHelper;
	}

	public static boolean showBanner() {
		// false when ads were never initialised.
		return (m_Self.m_AdsHelper != null) ? m_Self.m_AdsHelper.show() : false;
	}

	public static void hideBanner() {
		if( m_Self.m_AdsHelper != null)	m_Self.m_AdsHelper.hide();
	}

	public static void cacheAds(String placement) {
		if( m_Self.m_AdsHelper != null)
			m_Self.m_AdsHelper.cache(placement);
	}

	public static boolean isReadyAds(String placement)
	{
		return (m_Self.m_AdsHelper != null) ? m_Self.m_AdsHelper.isReady(placement) : false;
	}

	public static void playAds(String placement) {
		if( m_Self.m_AdsHelper != null)	m_Self.m_AdsHelper.play(placement);
	}


	static native void onFacebookCallback( boolean bResult, String data);
	static native void onAdsCallback( String placement, int type, boolean bResult, boolean isVideo );

	/*
		Helper Util functions
	 */
	static void runOnUI( Runnable run )		{ UIHandler.post( run ); }
	/**
	 * Gives the manifest versionName, or an empty string when the package lookup fails.
	 */
	public static String getAppVersion()
	{
		String strRet = "";
		try
		{
			PackageInfo pInfo = Cocos2dxActivity.getContext().getPackageManager().getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0);
			strRet = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.i(AppActivity.TAG, "getAppVersion ? " + e );
		}
		return strRet.toString();
	}

	public static String getAppName()
	{
		// This is the simple name of the context's Java class, not the app label: with this
		// activity as context it yields "AppActivity".
		String strRet =  Cocos2dxActivity.getContext().getClass().getSimpleName();
		Log.d( AppActivity.TAG, "returning app name : " + strRet);
		return strRet;
	}

	public static String getPackageIdentifier()
	{
		// The Java package of the context's class, not getPackageName; with this activity as
		// context it is "com.symevel.zooblocku". Store links below use it.
		String strRet = Cocos2dxActivity.getContext().getClass().getPackage().getName();
		Log.d( AppActivity.TAG, "returning app package identifier : " + strRet);
		return strRet;
	}

	public static String getLocalPath()
	{
		String strRet = Cocos2dxActivity.getContext().getFilesDir().getPath();
		Log.d( AppActivity.TAG, "returning local path : " + strRet);
		return strRet;
	}

	public static String getUniqueIdentifier()
	{
		// ANDROID_ID from the secure settings.
		String strRet = Settings.Secure.getString( Cocos2dxActivity.getContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID );
		Log.d( AppActivity.TAG, "returning app package getUniqueIdentifier : " + strRet);
		return strRet;
	}

	public static String getUserAgent()
	{
		// Model, app version, OS release and SDK level joined by slashes: model "ABC", version
		// "1.0", release "13", level 33 give "ABC/1.0/13/(33)".
		return Build.MODEL + "/" + getAppVersion() + "/" + Build.VERSION.RELEASE + "/(" + Build.VERSION.SDK_INT + ")";
	}

	public static String getLanguage()
	{
		Log.i(AppActivity.TAG, "getLanguage :" + Locale.getDefault().toString() );
		// Locale toString joins language and country, such as "en_US".
		String strRet = Locale.getDefault().toString();
		return strRet;
	}

	public static String getAppPage() {
		return "";
	}

	public static String getStore() {
		String store;
		try {
			// Reads the "store" meta-data entry from the manifest; any exception during the lookup
			// falls back to "googleplay".
			ApplicationInfo app = Cocos2dxActivity.getContext().getPackageManager().getApplicationInfo( Cocos2dxActivity.getContext().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;
			store = bundle.getString("store");
			Log.i(AppActivity.TAG, "storename :" + store);
		} catch (Exception e) {
			e.printStackTrace();
			store = "googleplay";
		}
		return store;
	}

	public static String getSignature(){
		Signature[] sigs;
		String result = "";
		try {
			// Only the first signature is hashed; any failure leaves the empty string.
			// Base64.DEFAULT output ends with a newline.
			sigs = Cocos2dxActivity.getContext().getPackageManager().getPackageInfo( Cocos2dxActivity.getContext().getPackageName(), PackageManager.GET_SIGNATURES ).signatures;
			if( sigs.length > 0 ) {
				Signature sig = sigs[0];
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(sig.toByteArray());
				result = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		} catch (Exception e) { }
		return result;
	}


	public static void setReferrer(String r) {
		REFERRER = r;
	}

	//Player ID
	public static String getPlayerID() {
		if(m_Self.m_GameHelper != null) {
			return m_Self.m_GameHelper.getPlayerId();
		}
		return "";	
	}

	public static String getPlayerAccountField(String fieldname) {
		if(m_Self.m_GameHelper != null) {
			// "playername" is the only field supported; any other name, or no game helper, gives
			// an empty string.
			if(fieldname.equals( "playername" )) {
				return m_Self.m_GameHelper.getDisplayName();
			}
		}
		return "";
	}

	//Country code
	public static String getCountry() {
		Log.i(AppActivity.TAG, "getCountry :" + Locale.getDefault().getCountry() );
		// Usually a two-letter region code, and empty when the default locale has no country.
		return Locale.getDefault().getCountry();
	}

	//Error Log
	public static void errorLog(String err) {
		Bundle bundle = new Bundle();
		// Sent as an "error_log" event with the text in the "error" parameter.
		bundle.putString("error", err );
		m_FirebaseAnalytics.logEvent("error_log", bundle );	
	}

	public static void setCrashlyics(String key, int value) {
		// The key becomes the Crashlytics user id and the value is stored under the custom key
		// "stage".
		FirebaseCrashlytics.getInstance().setUserId(key);
		FirebaseCrashlytics.getInstance().setCustomKey("stage", value);
	}


	public static void playVibration( int type ) {
		Vibrator v = (Vibrator)Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// Type 1 vibrates 10 ms and type 2 20 ms; type 3 is a pattern that waits 20, vibrates 5,
		// waits 20, vibrates 5 ms; any other type does nothing.
		if( type == 1 )
			v.vibrate( 10 );
		else if( type == 2 )
			v.vibrate( 20 );
		else if( type == 3 )
			v.vibrate( new long[] {20, 5, 20, 5},-1 /* -1 is don't repeat */) ;
	}

	public static void openReviewPage() {
		// The store picks the link family; the app-store URI is tried first, then the web URL if
		// no activity handles it, then a toast.
		boolean isgoogle = getStore().equals("googleplay");
		try {
			Cocos2dxActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((isgoogle? "market://details?id=":"amzn://apps/android?p=") + getPackageIdentifier())));
		} catch (ActivityNotFoundException e1) {
			try {
				Cocos2dxActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((isgoogle ? "http://play.google.com/store/apps/details?id=":"http://www.amazon.com/gp/mas/dl/android?p=" ) + getPackageIdentifier())));
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(Cocos2dxActivity.getContext(), "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void openURL( String uri )
	{
		try {
			// Uri.parse accepts any string; a link no installed app can open only shows a toast.
			Cocos2dxActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e1) {
			Toast.makeText( Cocos2dxActivity.getContext(), "You don't have any app that can open this link", Toast.LENGTH_SHORT ).show();
		}
	}

	public static void sendSupportMail(String USER_ID) {

		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@studio.example" });
			// No separator is added: USER_ID "42" gives the body "User ID42".
			i.putExtra(Intent.EXTRA_TEXT, "User ID" + USER_ID);
			i.putExtra(Intent.EXTRA_SUBJECT, "[TheShutterSpot] Support");
			i.setType("text/plain");
			Cocos2dxActivity.getContext().startActivity(Intent.createChooser(i, "Choose Email Client"));
		} catch (ActivityNotFoundException e)
		{
			Toast.makeText( Cocos2dxActivity.getContext(), "You don't have any app that can open this link", Toast.LENGTH_SHORT ).show();
		}

	}

	public static void sharedInvite( String urlString ) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// The given text goes in the subject; the body is a download link chosen by store, with
		// this class's package appended for the non-Play link.
		share.putExtra(Intent.EXTRA_SUBJECT, urlString.toString());
		share.putExtra(Intent.EXTRA_TEXT, getStore().equals("googleplay") ? "https://share.example/download" : "http://www.amazon.com/gp/mas/dl/android?p=" + getPackageIdentifier() );
		Cocos2dxActivity.getContext().startActivity(Intent.createChooser(share, "Share Link"));
	}

	public static void sharedImageAndURL(String comment, String path) {

		Log.d(TAG, "sharedImageAndURL" + comment + " : " + path + " : " + Environment.getExternalStorageDirectory().getAbsolutePath() + " : "
		+ Environment.getDataDirectory().getAbsolutePath()
		);
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		// Lets the app chosen to receive the share read the content URI built below.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_SUBJECT, comment.toString());
		share.putExtra(Intent.EXTRA_TEXT, getStore().equals("googleplay") ? "https://share.example/download" + " #ZooBlocku" : "http://www.amazon.com/gp/mas/dl/android?p=" + getPackageIdentifier() );

		File imagePath = new File( path);
		// The authority must match a FileProvider declared in the manifest, and the file must sit
		// under one of its configured paths, or getUriForFile throws IllegalArgumentException.
		Uri imageUri = FileProvider.getUriForFile(Cocos2dxActivity.getContext(), "com.symevel.zooblocku.provider", imagePath);

		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		Cocos2dxActivity.getContext().startActivity(Intent.createChooser(share, "Share image to..."));

	}

	/*
	 * Check Internet connection available
	 */
	public static boolean checkInternetConnected() {
		boolean bRet = false;
		ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();		
		// Only an active Wi-Fi or mobile network that is available and connected counts; then a
		// DNS lookup decides.
		if ((netInfo != null && netInfo.
			isAvailable() && netInfo.isConnected()) && (netInfo.getType() == ConnectivityManager.TYPE_WIFI
			|| netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		) { //ping test
			bRet = isInternetAvailable();
		}
		return bRet;
	}

	/**
	 * Blocking DNS lookup; on the main thread it throws NetworkOnMainThreadException, which the
	 * catch turns into false.
	 */
	public static boolean isInternetAvailable() {
	    boolean bRet = false;
	    try {
	        InetAddress ipAddr = InetAddress.getByName("google.com");
	        bRet = !ipAddr.equals("");
	    } catch (Exception e) { 
	    	bRet = false;
	    }
	    return bRet;
	}

	/*
	* Encode Decode
	*/
	
	public static String encode(String skey, String data) {
		// Key and data are turned into bytes with the platform default charset before DesCipher
		// runs.
		return DesCipher.encryptDes( skey.getBytes(), data.getBytes());
	}

	public static String decode(String skey, String data) {
		// data must be Base64; it is decoded before decryption.
		return DesCipher.decryptDes( skey.getBytes(), Base64.decode(data, Base64.DEFAULT));
	}


}
