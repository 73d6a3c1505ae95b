/*
 * Runs a keyword search for store items and lists the results. The keyboard search action, the
 * search button and pull-to-refresh each clear the adapter and call requestData. requestData posts
 * only when the box has text and the App user id is non-zero; refresh then builds the JSON body in
 * initData and fills the adapter from the reply. Input filters on the search box drop typed
 * punctuation, spaces and emoji before they reach the query. Tapping a result opens
 * MarketDetailActivity with that item.
 */
package com.belranex.themestore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.adapter.ItemRecyclerAdapter;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.SimpleCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.util.V2Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
	
	String searchWord="";
	String userId="";
	
	EditText et_searchApps;
	Context mContext;
	SwipeMenuRecyclerView resultList ;
	SwipeRefreshLayout refreshLayout;
	ItemRecyclerAdapter searchAdapter;
	
	private int mCapacity = 0;

	// capability flags reported to the server
	private int getCapacity(){
		// The value is a fixed constant, so every search request sends the same capacity.
		mCapacity = 16777234;
		return mCapacity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_search );
		// Must be set before initView, which passes it to the adapter constructor and to the
		// listeners built there.
		mContext = this;
		// Must follow initView, because it attaches to searchAdapter, which is created inside
		// initView.
		initView();
		initListener();
	}

	private void initView(){
		et_searchApps = findViewById( R.id.search_apps_et );
		et_searchApps.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled. Returning false leaves the event unconsumed,
				// so the editor's default handling still runs.
				if(actionId==EditorInfo.IME_ACTION_SEARCH) {
					hideInput(mContext, v);
					searchAdapter.clearData();
					searchAdapter.notifyDataSetChanged();
					showError( getString( R.string.searching ) );
					requestData();
				}
				return false;
			}
		} );
		
		// setEtFilter replaces the box's whole filter list, so its two filters alone decide which
		// typed text is dropped.
		setEtFilter(et_searchApps);
				
		((TextView) findViewById( R.id.txt_title )).setText( R.string.str_search );
		findViewById( R.id.img_back ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
		
		findViewById( R.id.search_apps_ib ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty box does nothing; the refresh and editor-action paths reach requestData,
				// which shows a hint instead.
				if (et_searchApps.getText().toString().equals("")) {
					return;
				} else {
					hideInput(mContext, v);
					searchAdapter.clearData();
					searchAdapter.notifyDataSetChanged();
					requestData();
				}
			}
		} );
		resultList = findViewById( R.id.recycler_view );
		searchAdapter = new ItemRecyclerAdapter(mContext);
		resultList.setLayoutManager( new LinearLayoutManager( mContext ) );
		resultList.setAdapter( searchAdapter );
		
		resultList.useDefaultLoadMore(); //你需要自定义尾部的话就别调用此方法。
		
		refreshLayout = findViewById( R.id.refresh_layout );
		refreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// An empty box only stops the spinner, so pull-to-refresh never reaches
				// requestData or its hint.
				if (et_searchApps.getText().toString().equals("")) {
					refreshLayout.setRefreshing( false );
				} else {
					searchAdapter.clearData();
					searchAdapter.notifyDataSetChanged();
					requestData();
				}
			}
		} );
		
		// The spinner starts hidden and shows only when the user pulls; setRefresh(false) hides it
		// again after each reply or hint.
		refreshLayout.setRefreshing( false );
	}

	private void initListener(){
		searchAdapter.setOnItemClickListener( new ItemRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, OsPluginData data) {
				// Opens the detail page only for a non-null item that passes V2Utils.isClickAllowed.
				if(data!=null&& V2Utils.isClickAllowed()){
					Intent intent = new Intent(mContext,MarketDetailActivity.class);
					intent.putExtra( "type",data.getType() );
					intent.putExtra( "data",data );
					startActivity( intent );
				}

			}
		} );
	}

	
	/**
	 * Builds the search body from the App user id and project name, the SDK level, the capacity
	 * flags, a fixed product name, user type 0 and the box's current text as "keyword". A
	 * JSONException keeps the fields put so far and still returns the object.
	 */
	JSONObject initData(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", App.getApplication().getUid());
			jsonObject.put("projectName",App.getApplication().getProjectName());
			jsonObject.put("buildSDK", Build.VERSION.SDK_INT);
			jsonObject.put("capacity", getCapacity());
			jsonObject.put("productName","H6");
			jsonObject.put("keyword",et_searchApps.getText().toString());
			jsonObject.put("usertype",0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Posts to the search URL; the tag ties the request to this activity.
	 */
	public void refresh() {

		// The body is rebuilt from the box on every call, so the query matches the text at the
		// moment of sending.
		JSONObject jsonParams = initData();
		SimpleBodyRequest.Api call = Kalle
                .post(ThemeApi.API_URLS[ThemeApi.ACTION_SEARCH])
                .body(new JsonBody(jsonParams.toString()))
                .tag(this);
		call.perform(new SimpleCallback<OsPluginWrapper>(this) {
			@Override
			public void onResponse(SimpleResponse<OsPluginWrapper, String> response) {
				// On success the adapter's contents are replaced by the returned list, and a null
				// or empty list hides the list and shows the no-result message instead. A failure
				// shows the failure text. Every path ends by stopping the spinner.
				if(response.isSucceed()){
					List<OsPluginData> dataLst = null;
					dataLst = response.succeed().getDataList();
					if (dataLst != null&&dataLst.size()!=0) {
						resultList.setVisibility( View.VISIBLE );
						searchAdapter.clearData();
						searchAdapter.addData(dataLst);
						searchAdapter.notifyDataSetChanged();
					}else {
						resultList.setVisibility( View.GONE );
						showError( getString( R.string.search_null ));
					}

					boolean isEmpty = dataLst == null || dataLst.isEmpty();
					// The first argument is true exactly when no items came back; a 3-item reply
					// passes false.
					resultList.loadMoreFinish(isEmpty, false);
				}else {
					showError( response.failed().toString() );
				}
				setRefresh(false);
			}

		});
	}

	private void requestData() {
		// searchWord keeps the text of the last attempt, whether or not it was sent.
		searchWord=et_searchApps.getText().toString();
		int u = App.getApplication().getUid();
		// Both text and a non-zero user id are needed; the id is stored in App by SplashActivity.
		// For example, text "clock" with uid 0 shows the search_tip hint and sends nothing.
		if (!searchWord.equals("") && u != 0 ) {
			searchAdapter.clearData();
			searchAdapter.notifyDataSetChanged();
			refresh();
		}else {
			setRefresh( false );
			showError( getString( R.string.search_tip ) );
		}
	}
	
	private void setRefresh(boolean isRefresh) {
		refreshLayout.setRefreshing( isRefresh );

	}
	
	/**
	 * Rejects, with a toast, an insertion that equals a single space. Returning "" discards the
	 * inserted text, and null keeps it.
	 */
	public void setEditTextInhibitInputSpace(EditText editText){
		InputFilter filter=new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
					int dend) {
				if (source.equals(" "))
					 {
					 Toast.makeText(mContext, "请不要输入空格", Toast.LENGTH_SHORT).show();
					 return "";
					 }
				return null;
			}
			
		};
		editText.setFilters(new InputFilter[]{filter});
		
	}
	
	/**
	 * Rejects an insertion if it contains any character from the set of ASCII and full-width
	 * punctuation, which also includes a space. Pasting "ab#c" drops all four characters, not just
	 * '#'.
	 */
	public void setEditTextInhibitInputSpeChat(EditText editText){ 
		InputFilter filter=new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
					int dend) {
				String speChat="[ `~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
				Pattern pattern= Pattern.compile(speChat);
				Matcher matcher=pattern.matcher(source.toString());
				if (matcher.find()) {
					 Toast.makeText(mContext, "请不要输入特殊字符", Toast.LENGTH_SHORT).show();
					 return "";
				}
				return null;
			}
			
		};
		editText.setFilters(new InputFilter[]{filter});
		
	}
	
	/**
	 * A null box is ignored. The punctuation filter runs first and the emoji filter second, and
	 * each rejects the whole insertion, with a toast, on any match. The emoji pattern matches the
	 * listed surrogate-pair ranges and the U+2600 to U+27FF block.
	 */
	public void setEtFilter(EditText editText)
	{
		if(editText==null)
			return;
		InputFilter emojiFilter=new InputFilter() {
			
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
					int dend) {
				Pattern pattern= Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE |
	                    Pattern.CASE_INSENSITIVE);
				Matcher matcher=pattern.matcher(source);
				if (matcher.find()) {
					 Toast.makeText(mContext, "请不要输入表情", Toast.LENGTH_SHORT).show();
					 return "";
				}
				return null;
			}
			
		};
		
		InputFilter filter=new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
					int dend) {
				String speChat="[ `~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
				Pattern pattern= Pattern.compile(speChat);
				Matcher matcher=pattern.matcher(source.toString());
				if (matcher.find()) {
					 Toast.makeText(mContext, "请不要输入特殊字符", Toast.LENGTH_SHORT).show();
					 return "";
				}
				return null;
			}
			
		};
		editText.setFilters(new InputFilter[]{filter,emojiFilter});
		
	}
	
	/**
	 * Hides the soft keyboard through the given view's window token, with no extra flags.
	 */
	public void hideInput(final Context context, final View view) {
	      Log.i("搜索应用", "开始隐藏输入法");
	      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	  }

}
