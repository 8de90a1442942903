/*
 * Shows a driving route on a map from the device's current position to a destination passed in the
 * launching intent. onCreate reads and converts the destination, then starts location updates at
 * once or first asks the user to turn on GPS. Both dialog buttons and the return from the settings
 * screen lead to setLocationClient. A location fix that arrives while no search is running and
 * none has succeeded recenters the map and starts a route search. The result callback draws the
 * route and labels the destination. isSearchLoad and isSearchSuccess are the shared flags that
 * stop repeated searches.
 */
package com.dj.zfwx.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dj.zfwx.client.activity.R;

public class BaiduMapActivity extends ParentActivity implements
		OnGetRoutePlanResultListener {
	public static final String TAG = "BaiduMapActivity";
	/**
	 * Request code for the location settings screen; onActivityResult matches on it to continue
	 * with location setup.
	 */
	private static final int GET_GPSREQUEST = 10310;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;

	private AlertDialog dialog = null;
	/**
	 * Destination coordinates, read from the intent extras and then replaced with the converted
	 * values.
	 */
	private double lon, lat;
	private String strPoiName;
	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Set once a route has been drawn; together with isSearchLoad it stops later location fixes
	 * from starting new searches.
	 */
	boolean isSearchSuccess = false;
	boolean isSearchLoad = false; // 正在搜索中
	private LatLng endNode = null;
	private RoutePlanSearch mSearch = null; // 搜索模块

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		// Must run before the conversion below, which reads lon and lat.
		initInstance();
		mMapView = (MapView) findViewById(R.id.bmapView);

		// 设置终点坐标
		setGoogleGeoPointToBaidu();
		Log.e(TAG, "set baidu point -----> lon = " + lon + " , lat = " + lat);

		if (getGPSEnable()) {
			// 已开启GPS
			setLocationClient();
		} else {
			// 未开启GPS，提示并启动开启
			startGPS();
		}

	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// 关闭定位图层
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		// mMapView is set to null after it is destroyed, so a location callback that arrives later
		// sees null and returns early.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * If querying the location service throws, this shows a message, finishes the activity and
	 * returns true.
	 */
	private boolean getGPSEnable() {
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// 判断GPS是否正常启动
			return locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			showToast("抱歉，此设备不支持查看地图功能，请重试或联系客服！");
			finish();
			e.printStackTrace();
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code, so location setup continues even if the user left GPS off.
		if (requestCode == GET_GPSREQUEST) { // 打开GPS后返回，此处需跟前面startActivityForResult的requestCode相同
			setLocationClient();
		}
	}

	
	/**
	 * Marks a search as running and clears the success flag before issuing it, so
	 * onReceiveLocation does not start a second search while this one is pending. Each call
	 * creates a new search object with this activity as its listener and plans a route from the
	 * given fix to endNode.
	 */
	private void routeSearch(Double fromLat, Double fromLon) {
		isSearchLoad = true;
		isSearchSuccess = false;
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		
		PlanNode stNode = PlanNode.withLocation(new LatLng(fromLat, fromLon));
		PlanNode enNode = PlanNode.withLocation(endNode);
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
				.to(enNode));
	}

	/**
	 * Treats the incoming lat and lon as COMMON coordinates and converts them into the map's own
	 * system. endNode keeps the converted point for routing and the info window, and lat and lon
	 * are updated to match.
	 */
	private void setGoogleGeoPointToBaidu() {
		// 定义Maker坐标点
		LatLng point = new LatLng(lat, lon);

		// 将谷歌的地图转换成百度地图
		CoordinateConverter converter = new CoordinateConverter();
		converter.coord(point);
		converter.from(CoordinateConverter.CoordType.COMMON);

		endNode = converter.convert();
		lat = endNode.latitude;
		lon = endNode.longitude;
	}
	
	/**
	 * Opens the progress dialog that onGetDrivingRouteResult later cancels, enables the
	 * my-location layer, and starts a client that requests a fix every 1000 ms in bd09ll
	 * coordinates with GPS turned on.
	 */
	private void setLocationClient() {
		showProgressBarDialog(R.id.baidu_view_all);
		
		// 开启定位图层
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			if (!isSearchSuccess && !isSearchLoad) {
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(new LatLng(location.getLatitude(), location
								.getLongitude()));
				mBaiduMap.animateMapStatus(u);

				routeSearch(location.getLatitude(), location.getLongitude());
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private void startGPS() {
		AlertDialog.Builder ad = new AlertDialog.Builder(BaiduMapActivity.this);
		ad.setTitle("您还没有打开GPS服务，是否现在开启？");
		ad.setIcon(android.R.drawable.ic_dialog_info);
		ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 打开GPS后返回
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, GET_GPSREQUEST);
				dialog.dismiss();
			}
		});
		ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				setLocationClient();
			}
		});
		// The dialog is made non-cancelable so the user must choose a button; both choices lead to
		// location setup, either directly or after the settings screen.
		dialog = ad.show();
		dialog.setCancelable(false);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The progress dialog is cancelled for every result, including failures.
		cancelProgressBarDialog();
		
		// 获取驾车线路规划结果
		if (result != null
				&& (result.error == SearchResult.ERRORNO.NO_ERROR
						|| result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)) {
			// An ambiguous-address result only shows a message. isSearchLoad stays true in this
			// case and in the not-found branch, so later fixes do not start another search.
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 路线起终点、途经点地址有岐义
				showRegToast("抱歉，起终点或途经点地址有岐义，请重新搜索!");
			} else {
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					isSearchLoad = false;
					isSearchSuccess = true;
					
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					// Only the first returned route line is drawn.
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
					
					// 显示标题气泡
					TextView locationlText = new TextView(this);
					locationlText.setTextAppearance(BaiduMapActivity.this,R.style.text_style_font18_black_bold_l);
					locationlText.setGravity(Gravity.CENTER);
					// Adds 50 px of space below the text inside the label anchored at endNode.
					locationlText.setPadding(0, 0, 0, 50);
					locationlText.setText(strPoiName);
					mBaiduMap.showInfoWindow(new InfoWindow(locationlText,
							 endNode, 0));
				}
			}
		} else {
			showRegToast("抱歉，未找到结果!");
		}
	}

	// 行人、公交路线的回调暂未处理
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onPause() {
		// The map view is passed the activity's pause and resume calls so it can manage its own
		// rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Missing extras leave lon and lat at 0.0, and the check below ends the activity with a
	 * message when either coordinate equals 0.
	 */
	void initInstance() {
		if (getIntent().getExtras() != null) {
			lon = getIntent().getDoubleExtra("LON", 0.0);
			lat = getIntent().getDoubleExtra("LAT", 0.0);
			strPoiName = getIntent().getStringExtra("POINAME");
		}
		Log.e(TAG, "-----> lon = " + lon + " , lat = " + lat);

		if (lon == 0 || lat == 0) {
			showToast("参数有误，请重试！");
			finish();
		}
	}
}
